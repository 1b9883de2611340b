/*
 * Stand-in for DSBridge (wendu.dsbridge): the value a JS handler called from Java returns.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
	void onValue(T retValue);
}
