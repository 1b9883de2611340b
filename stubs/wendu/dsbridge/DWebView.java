/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, x5 flavour), which is not served: a small
 * working replacement over the served x5 WebView that does the bridging for real, in DSBridge's
 * wire form. The page calls window._dsbridge.call("namespace.method", '{"data":..,"_dscbstub":cb}');
 * Java objects added with addJavascriptObject answer synchronously, or through a CompletionHandler
 * that calls window[cb]. callHandler runs window._handleMessageFromNative({method, callbackId,
 * data}), and the page answers through window._dsbridge.returnValue('{"id":..,"data":..}').
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

	private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<String, Object>();
	private final Map<Integer, OnReturnValue> handlerMap = new HashMap<Integer, OnReturnValue>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int callID = 0;

	public DWebView(Context context) {
		super(context);
		init();
	}

	public DWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		super.addJavascriptInterface(new Bridge(), "_dsbridge");
	}

	public void addJavascriptObject(Object object, String namespace) {
		javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
	}

	/**
	 * The real DSBridge holds calls made before the page's dsbridge script reports it is ready,
	 * and sends them once it is. This stub evaluates each call at once, so a call made before
	 * window._handleMessageFromNative exists reaches nothing.
	 */
	public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
		int id = ++callID;
		if (handler != null) {
			handlerMap.put(id, handler);
		}
		JSONObject info = new JSONObject();
		try {
			info.put("method", method);
			info.put("callbackId", id);
			info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
		} catch (Exception ignored) {
		}
		evaluate("window._handleMessageFromNative(" + info + ")");
	}

	private void evaluate(final String script) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(script, null);
			}
		});
	}

	/** Java method a page calls: finds the namespace's object and method, taking (Object) or (Object, CompletionHandler) */
	String dispatch(String methodName, String argStr) {
		JSONObject ret = new JSONObject();
		try {
			String namespace = "";
			int dot = methodName.lastIndexOf('.');
			if (dot > 0) {
				namespace = methodName.substring(0, dot);
				methodName = methodName.substring(dot + 1);
			}
			ret.put("code", -1);
			Object target = javaScriptNamespaceInterfaces.get(namespace);
			if (target == null) {
				return ret.toString();
			}
			JSONObject args = new JSONObject(argStr);
			Object data = args.opt("data");
			final String callback = args.optString("_dscbstub", null);
			Method async = find(target, methodName, true);
			if (async != null) {
				async.invoke(target, data, new CompletionHandler<Object>() {
					@Override
					public void complete(Object value) {
						send(value, true);
					}

					@Override
					public void complete() {
						send(null, true);
					}

					@Override
					public void setProgressData(Object value) {
						send(value, false);
					}

					private void send(Object value, boolean done) {
						if (callback == null) {
							return;
						}
						JSONObject result = new JSONObject();
						try {
							result.put("code", 0);
							result.put("data", value);
						} catch (Exception ignored) {
						}
						evaluate("try{window." + callback + "(" + result + ".data);" + (done ? "delete window." + callback + ";" : "")
								+ "}catch(e){}");
					}
				});
				ret.put("code", 0);
			} else {
				Method sync = find(target, methodName, false);
				if (sync != null) {
					Object value = sync.invoke(target, data);
					ret.put("code", 0);
					ret.put("data", value);
				}
			}
		} catch (Exception e) {
			android.util.Log.e("DWebView", "call " + methodName + " failed", e);
		}
		return ret.toString();
	}

	private static Method find(Object target, String name, boolean async) {
		for (Method m : target.getClass().getMethods()) {
			Class<?>[] p = m.getParameterTypes();
			if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) {
				continue;
			}
			if (async ? p.length == 2 && p[1] == CompletionHandler.class : p.length == 1) {
				return m;
			}
		}
		return null;
	}

	/** The page's answer to callHandler */
	void onReturnValue(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			final int id = obj.optInt("id");
			final Object data = obj.opt("data");
			final OnReturnValue handler = obj.optBoolean("complete", true) ? handlerMap.remove(id) : handlerMap.get(id);
			if (handler != null) {
				mainHandler.post(new Runnable() {
					@Override
					@SuppressWarnings("unchecked")
					public void run() {
						handler.onValue(data);
					}
				});
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The real DSBridge serves its script's internal _dsb namespace (such as dsinit, returnValue
	 * and hasNativeMethod) through call. Here a _dsb call finds no target and answers code -1, so
	 * a page's answers must come through returnValue.
	 */
	private class Bridge {
		@JavascriptInterface
		public String call(String methodName, String argStr) {
			return dispatch(methodName, argStr);
		}

		@JavascriptInterface
		public void returnValue(String json) {
			onReturnValue(json);
		}
	}
}
