/*
 * Sends one-to-one class messages over a single socket.io connection that is opened lazily. The
 * socket URL carries the token current at creation. The payload wraps the target id and the parsed
 * command, and the server's acknowledgement becomes a MsgResultBase for the listener. release
 * closes the connection, so the next send opens a fresh one.
 */
package com.cytato.liveclass.manager;

import com.cytato.liveclass.entity.MsgResultBase;
import com.garrora.abctimesdk.application.BaseApplication;

import org.json.JSONObject;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Class message channel: sends to one person over the class socket; the reply goes to SendListener.
 */
public class MsgChannelManager {

	public interface SendListener {
		void OnResponse(MsgResultBase result);
	}

	private static MsgChannelManager instance;
	private Socket socket;

	public static synchronized MsgChannelManager getInstance() {
		if (instance == null) {
			instance = new MsgChannelManager();
		}
		return instance;
	}

	/**
	 * Created and connected on first use. This method and release share the instance lock, so
	 * creation and teardown do not interleave.
	 */
	private synchronized Socket socket() throws Exception {
		if (socket == null) {
			socket = IO.socket(BaseApplication.SOCKET_URL + "?token=" + BaseApplication.token);
			socket.connect();
		}
		return socket;
	}

	/** Sends to toUserId; reports failure when it cannot be sent */
	public void sendDirectionalMsg(String cmd, String toUserId, final SendListener listener) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("to", toUserId);
			// cmd must be a JSON object string; otherwise the JSONException lands in the catch and
			// the listener gets a failed result.
			payload.put("msg", new JSONObject(cmd));
			socket().emit("message", new Object[] { payload }, new Ack() {
				@Override
				public void call(Object... args) {
					Object data = args.length > 0 ? args[0] : null;
					// Success means the first ack argument is a JSON object. No argument, or any
					// other type, counts as failure, with that value as the data.
					listener.OnResponse(new MsgResultBase(data instanceof JSONObject, data));
				}
			});
		} catch (Exception e) {
			listener.OnResponse(new MsgResultBase(false, new JSONObject()));
		}
	}

	public synchronized void release() {
		if (socket != null) {
			socket.disconnect();
			socket.off();
			socket = null;
		}
	}
}
