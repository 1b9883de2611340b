/*
 * Fills the eight view fields of a PriceOverviewAdapter.ViewHolder from its inflated layout, and
 * later clears them. The constructor does every lookup at once, so the holder's fields can be used
 * as soon as it returns. unbind nulls the same fields and drops the holder reference.
 */
package com.norvomex.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public final class PriceOverviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PriceOverviewAdapter.ViewHolder target;

  public PriceOverviewAdapter$ViewHolder_ViewBinding(PriceOverviewAdapter.ViewHolder target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, the Finder throws, and the message names the field.
    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_overview = finder.findRequiredViewAsType(source, R.id.iv_overview, "field 'iv_overview'", ImageView.class);
    target.rl_overview_detailbg = finder.findRequiredViewAsType(source, R.id.rl_overview_detailbg, "field 'rl_overview_detailbg'", RelativeLayout.class);
    target.tv_overview_detailtitle = finder.findRequiredViewAsType(source, R.id.tv_overview_detailtitle, "field 'tv_overview_detailtitle'", TextView.class);
    target.tv_overview_detailmemo = finder.findRequiredViewAsType(source, R.id.tv_overview_detailmemo, "field 'tv_overview_detailmemo'", TextView.class);
    target.tv_overview_detailcheap = finder.findRequiredViewAsType(source, R.id.tv_overview_detailcheap, "field 'tv_overview_detailcheap'", TextView.class);
    target.tv_overview_detailprice = finder.findRequiredViewAsType(source, R.id.tv_overview_detailprice, "field 'tv_overview_detailprice'", TextView.class);
    target.tv_overview_detailsuitfor = finder.findRequiredViewAsType(source, R.id.tv_overview_detailsuitfor, "field 'tv_overview_detailsuitfor'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceOverviewAdapter.ViewHolder target = this.target;
    // Guards against a second call: after the first unbind, target is null, so a repeated unbind
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.iv_overview = null;
    target.rl_overview_detailbg = null;
    target.tv_overview_detailtitle = null;
    target.tv_overview_detailmemo = null;
    target.tv_overview_detailcheap = null;
    target.tv_overview_detailprice = null;
    target.tv_overview_detailsuitfor = null;

    this.target = null;
  }
}
