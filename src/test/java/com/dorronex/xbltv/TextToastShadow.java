package com.dorronex.xbltv;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast with its view, a layout holding the message, as Android gives one to an app that
 * targets SDK 28 like this one; Robolectric on SDK 35 leaves it null.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		return toast;
	}
}
