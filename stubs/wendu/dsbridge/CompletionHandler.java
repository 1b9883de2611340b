/*
 * Stand-in for DSBridge (wendu.dsbridge), which is not served: a small working replacement with the
 * members this app calls. An asynchronous JS call hands its result back through this handler.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
	void complete(T retValue);

	void complete();

	void setProgressData(T value);
}
