/*
 * Fills the seven typed views and the plain lines view of a BuymallAdapter row holder from source
 * when constructed, and clears those same fields on unbind. Every lookup is required, so a layout
 * lacking any of these ids fails at construction. The holder's constructor in BuymallAdapter
 * triggers this through ButterKnife.bind.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public final class BuymallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuymallAdapter.ViewHolder target;

  public BuymallAdapter$ViewHolder_ViewBinding(BuymallAdapter.ViewHolder target, Finder finder, Object source) {
    this.target = target;

    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_buymall = finder.findRequiredViewAsType(source, R.id.iv_buymall, "field 'iv_buymall'", ImageView.class);
    target.tv_buymall_title = finder.findRequiredViewAsType(source, R.id.tv_buymall_title, "field 'tv_buymall_title'", TextView.class);
    target.tv_buymall_memo = finder.findRequiredViewAsType(source, R.id.tv_buymall_memo, "field 'tv_buymall_memo'", TextView.class);
    target.tv_buymall_cheap = finder.findRequiredViewAsType(source, R.id.tv_buymall_cheap, "field 'tv_buymall_cheap'", TextView.class);
    target.tv_buymall_price = finder.findRequiredViewAsType(source, R.id.tv_buymall_price, "field 'tv_buymall_price'", TextView.class);
    target.tv_buy_button = finder.findRequiredViewAsType(source, R.id.tv_buy_button, "field 'tv_buy_button'", TextView.class);
    // lines is stored untyped as a View, so no class check is made for it.
    target.lines = finder.findRequiredView(source, R.id.lines, "field 'lines'");
  }

  @Override
  public void unbind() {
    BuymallAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is set in the constructor and cleared at the end of
    // unbind, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.iv_buymall = null;
    target.tv_buymall_title = null;
    target.tv_buymall_memo = null;
    target.tv_buymall_cheap = null;
    target.tv_buymall_price = null;
    target.tv_buy_button = null;
    target.lines = null;

    this.target = null;
  }
}
