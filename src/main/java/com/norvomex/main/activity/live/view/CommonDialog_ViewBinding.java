/*
 * Looks up the dialog's three views in the given source, stores them in the target's fields, and
 * clears those fields again on unbind.
 */
package com.norvomex.main.activity.live.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CommonDialog_ViewBinding<T extends CommonDialog> implements Unbinder {
  protected T target;

  public CommonDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequired calls throw if the view is missing or of the wrong type.
    target.view_next_button = finder.findRequiredViewAsType(source, R.id.view_next_button, "field 'view_next_button'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.view_close = finder.findRequiredView(source, R.id.view_close, "field 'view_close'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_next_button = null;
    target.tv_content = null;
    target.view_close = null;

    this.target = null;
  }
}
