/*
 * Finds the four views of a PreheatCJDialog by id in the given source, each as a required view of
 * the stated type, and nulls them again on unbind.
 */
package com.norvomex.main.activity.live.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class PreheatCJDialog_ViewBinding<T extends PreheatCJDialog> implements Unbinder {
  protected T target;

  public PreheatCJDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a mismatched view type fails here, during construction.
    target.lq = finder.findRequiredViewAsType(source, R.id.lq, "field 'lq'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.giftIcon = finder.findRequiredViewAsType(source, R.id.giftIcon, "field 'giftIcon'", ImageView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lq = null;
    target.name = null;
    target.giftIcon = null;
    target.info = null;

    this.target = null;
  }
}
