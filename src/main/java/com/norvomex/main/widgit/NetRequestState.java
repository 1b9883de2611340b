package com.norvomex.main.widgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dorronex.xbltv.R;

/**
 * 加载中的转圈对话框。
 */
public class NetRequestState extends Dialog {

	public NetRequestState(Context context) {
		super(context, R.style.comm_dialog);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}
}
