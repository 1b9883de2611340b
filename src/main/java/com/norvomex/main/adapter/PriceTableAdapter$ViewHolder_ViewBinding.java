/*
 * Butterknife binding for a price item holder. The constructor looks up each view by id and stores
 * it in the holder. unbind() clears those fields and drops the holder reference, so a second call
 * fails.
 */
package com.norvomex.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public final class PriceTableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PriceTableAdapter.ViewHolder target;

  public PriceTableAdapter$ViewHolder_ViewBinding(PriceTableAdapter.ViewHolder target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing from the item layout or the view has another
    // type, so the layout must contain all seven views.
    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_priceitem = finder.findRequiredViewAsType(source, R.id.rl_priceitem, "field 'rl_priceitem'", RelativeLayout.class);
    target.tv_price_title = finder.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tv_price_title'", TextView.class);
    target.tv_price_num = finder.findRequiredViewAsType(source, R.id.tv_price_num, "field 'tv_price_num'", TextView.class);
    target.tv_price_origin = finder.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tv_price_origin'", TextView.class);
    target.tv_payitem_flag = finder.findRequiredViewAsType(source, R.id.tv_payitem_flag, "field 'tv_payitem_flag'", TextView.class);
    target.iv_pay_description = finder.findRequiredViewAsType(source, R.id.iv_pay_description, "field 'iv_pay_description'", ImageView.class);
  }

  @Override
  public void unbind() {
    PriceTableAdapter.ViewHolder target = this.target;
    // Because target is set to null at the end, a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.rl_priceitem = null;
    target.tv_price_title = null;
    target.tv_price_num = null;
    target.tv_price_origin = null;
    target.tv_payitem_flag = null;
    target.iv_pay_description = null;

    this.target = null;
  }
}
