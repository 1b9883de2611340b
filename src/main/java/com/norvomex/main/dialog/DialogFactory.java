package com.norvomex.main.dialog;

import android.content.Context;

import com.dorronex.xblsdkapp.util.SimplePromptDialog;

public class DialogFactory {

	/** OK/cancel prompt; parameters and callbacks are in the adapter */
	public static void showSimplePromptDialog(Context context, DialogAdapter adapter) {
		AbstractDialog dialog = new SimplePromptDialog(context, adapter);
		dialog.show();
	}
}
