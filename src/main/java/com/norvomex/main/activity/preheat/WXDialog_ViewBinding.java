/*
 * Binds WXDialog's six annotated view fields to views found by id in the source and clears them
 * again on unbind, following the ButterKnife Unbinder contract.
 */
package com.norvomex.main.activity.preheat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class WXDialog_ViewBinding<T extends WXDialog> implements Unbinder {
	protected T target;

	public WXDialog_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Required lookups throw an exception naming the field when an id is absent, or for typed
		// lookups when the view has another type, so a layout change shows up at bind time.
		target.view_next_button = finder.findRequiredViewAsType(source, R.id.view_next_button, "field 'view_next_button'", TextView.class);
		target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
		target.view_close = finder.findRequiredView(source, R.id.view_close, "field 'view_close'");
		target.iv_qrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
		target.tv_title_text1 = finder.findRequiredViewAsType(source, R.id.tv_title_text1, "field 'tv_title_text1'", TextView.class);
		target.tv_content_two = finder.findRequiredViewAsType(source, R.id.tv_content_two, "field 'tv_content_two'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is set to null at the end of the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.view_next_button = null;
		target.tv_content = null;
		target.view_close = null;
		target.iv_qrcode = null;
		target.tv_title_text1 = null;
		target.tv_content_two = null;

		this.target = null;
	}
}
