package com.norvomex.main.dialog;

import android.content.Context;

import com.dorronex.xblsdkapp.util.SimplePromptDialog;

public class DialogFactory {

	/** 确认/取消提示框，参数与回调都在 adapter 里 */
	public static void showSimplePromptDialog(Context context, DialogAdapter adapter) {
		AbstractDialog dialog = new SimplePromptDialog(context, adapter);
		dialog.show();
	}
}
