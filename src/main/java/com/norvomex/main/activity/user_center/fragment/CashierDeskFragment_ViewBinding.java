/*
 * Assigns the fragment's two bound views when constructed and sets them back to null on unbind.
 * findRequiredViewAsType fails when a view is missing or of the wrong type, and names the quoted
 * field in its message.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CashierDeskFragment_ViewBinding<T extends CashierDeskFragment> implements Unbinder {
  protected T target;

  public CashierDeskFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_price_overview = finder.findRequiredViewAsType(source, R.id.rl_price_overview, "field 'rl_price_overview'", RelativeLayout.class);
    target.rcv_price_overview = finder.findRequiredViewAsType(source, R.id.rcv_price_overview, "field 'rcv_price_overview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once: the first call clears target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_price_overview = null;
    target.rcv_price_overview = null;

    this.target = null;
  }
}
