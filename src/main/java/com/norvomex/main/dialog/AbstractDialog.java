/*
 * Base for dialogs built from a layout id. show inflates the layout into viewHolder and displays
 * it in a new Dialog with the comm_dialog style; dismiss closes it only if it is showing.
 * Subclasses read texts and callbacks from dialogAdapter and can attach closeListener to buttons.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorronex.xbltv.R;

/**
 * Base of the full-screen transparent dialogs: show inflates the layout (viewHolder), subclasses set texts and buttons.
 */
public abstract class AbstractDialog {

	protected final Context mContext;
	private final int layoutId;
	protected View viewHolder;
	protected DialogAdapter dialogAdapter = new DialogAdapter();
	protected Dialog commonDialog;

	protected final View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	public AbstractDialog(Context context, int layoutId) {
		this.mContext = context;
		this.layoutId = layoutId;
	}

	public void setDialogAdapter(DialogAdapter dialogAdapter) {
		this.dialogAdapter = dialogAdapter;
	}

	protected void show() {
		// A new view and a new Dialog are made on every show, so viewHolder is null until the
		// first show.
		viewHolder = LayoutInflater.from(mContext).inflate(layoutId, null);
		commonDialog = new Dialog(mContext, R.style.comm_dialog);
		commonDialog.setContentView(viewHolder);
		commonDialog.show();
	}

	public void dismiss() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
		}
	}
}
