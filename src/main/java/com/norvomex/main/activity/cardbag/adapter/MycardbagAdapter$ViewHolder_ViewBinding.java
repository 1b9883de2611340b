/*
 * Looks up every view of a card-list row holder from its root when built, and clears those
 * references again on unbind. Each binding instance can be unbound only once.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public final class MycardbagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MycardbagAdapter.ViewHolder target;

  /**
   * Runs inside ButterKnife.bind, so the holder's fields are filled before its constructor goes
   * on; source is the row's root view.
   */
  public MycardbagAdapter$ViewHolder_ViewBinding(MycardbagAdapter.ViewHolder target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws when the id is missing from the layout, and the quoted field text
    // names the field in that error.
    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // No type argument here because the target field is a plain View.
    target.view_problem_logo = finder.findRequiredView(source, R.id.view_problem_logo, "field 'view_problem_logo'");
    target.tv_expiredate = finder.findRequiredViewAsType(source, R.id.tv_expiredate, "field 'tv_expiredate'", TextView.class);
    target.rl_cardamount_bg = finder.findRequiredViewAsType(source, R.id.rl_cardamount_bg, "field 'rl_cardamount_bg'", RelativeLayout.class);
    target.tv_cardamount_part2 = finder.findRequiredViewAsType(source, R.id.tv_cardamount_part2, "field 'tv_cardamount_part2'", TextView.class);
    target.tv_cardamount_part1 = finder.findRequiredViewAsType(source, R.id.tv_cardamount_part1, "field 'tv_cardamount_part1'", TextView.class);
    target.tv_cardamount_part3 = finder.findRequiredViewAsType(source, R.id.tv_cardamount_part3, "field 'tv_cardamount_part3'", TextView.class);
    target.tv_buy_button = finder.findRequiredViewAsType(source, R.id.tv_buy_button, "field 'tv_buy_button'", TextView.class);
    target.rl_buy_button = finder.findRequiredViewAsType(source, R.id.rl_buy_button, "field 'rl_buy_button'", RelativeLayout.class);
    target.cart_delete = finder.findRequiredViewAsType(source, R.id.cart_delete, "field 'cart_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MycardbagAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, since target was cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.view_problem_logo = null;
    target.tv_expiredate = null;
    target.rl_cardamount_bg = null;
    target.tv_cardamount_part2 = null;
    target.tv_cardamount_part1 = null;
    target.tv_cardamount_part3 = null;
    target.tv_buy_button = null;
    target.rl_buy_button = null;
    target.cart_delete = null;

    // Dropping the holder reference marks this binding as spent.
    this.target = null;
  }
}
