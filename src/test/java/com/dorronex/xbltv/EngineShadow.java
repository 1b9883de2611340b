/*
 * Stands in for Norvomex's static bridge methods under Robolectric and turns each call into one
 * text line in the shared calls list, so that tests can check what the app sent to the engine. For
 * example, transSignalToCocos(1000) records "signal 1000", and with("signal 1000") filters the
 * lines by plain prefix. The list is static and shared across the process, and TestBackend's
 * constructor clears it, so each test sees only its own calls.
 */
package com.dorronex.xbltv;

import com.norvomex.main.Norvomex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what the app hands to the engine's native side, which is absent here. */
@Implements(Norvomex.class)
public class EngineShadow extends ShadowActivity {

	/**
	 * Synchronized so that adds coming from other threads don't interleave with a reader;
	 * iterating over it still needs its lock held.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void transSignalToCocos(int i) {
		calls.add("signal " + i);
	}

	@Implementation
	protected static void transSignalToCocos(int i, String str) {
		calls.add("signal " + i + " " + str);
	}

	@Implementation
	protected static void setUrlCallBack(String key, String content) {
		calls.add("url " + key + " " + content);
	}

	@Implementation
	protected static void acceptedVoice(int score) {
		calls.add("voice " + score);
	}

	@Implementation
	protected static void trainingPayMsg(int id, String orderId, int state) {
		calls.add("trainingPay " + id + " " + orderId + " " + state);
	}

	/** The recorded calls that start with prefix */
	public static List<String> with(String prefix) {
		List<String> out = new ArrayList<>();
		// Holding the list's own lock while iterating stops an add during the loop, which would
		// otherwise throw ConcurrentModificationException.
		synchronized (calls) {
			for (String c : calls) {
				if (c.startsWith(prefix)) {
					out.add(c);
				}
			}
		}
		return out;
	}
}
