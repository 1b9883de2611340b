/*
 * Binds the three required views of a PurchaseNotes instance from a layout source into its fields
 * when constructed, and clears them again on unbind; required lookups fail when a view is absent,
 * so the layout must contain all three ids.
 */
package com.norvomex.main.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class PurchaseNotes_ViewBinding<T extends PurchaseNotes> implements Unbinder {
  protected T target;

  public PurchaseNotes_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_payattention = finder.findRequiredViewAsType(source, R.id.tv_payattention, "field 'tv_payattention'", TextView.class);
    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing quietly, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.tv_payattention = null;
    target.view_back = null;

    this.target = null;
  }
}
