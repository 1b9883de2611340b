/*
 * Fills the ten view fields of a CardbagAdapter row holder from source on construction and nulls
 * them on unbind, throwing if unbind runs twice. Every lookup is required, so the row layout must
 * contain all ten ids.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CardbagAdapter$ViewHolder_ViewBinding<T extends CardbagAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CardbagAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.del_line = finder.findRequiredViewAsType(source, R.id.del_line, "field 'del_line'", TextView.class);
    // icon, title and end use ids from wendu.dsbridge.R rather than the app's R, so the row layout
    // has to use those same resource ids.
    target.icon = finder.findRequiredViewAsType(source, wendu.dsbridge.R.id.icon, "field 'icon'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, wendu.dsbridge.R.id.title, "field 'title'", TextView.class);
    target.yg = finder.findRequiredView(source, R.id.yg, "field 'yg'");
    target.buy_button = finder.findRequiredViewAsType(source, R.id.buy_button, "field 'buy_button'", TextView.class);
    target.ms = finder.findRequiredViewAsType(source, R.id.ms, "field 'ms'", TextView.class);
    target.end = finder.findRequiredViewAsType(source, wendu.dsbridge.R.id.end, "field 'end'", TextView.class);
    // s, c and yg are kept as plain views with no type check; CardbagAdapter only toggles their
    // visibility.
    target.s = finder.findRequiredView(source, R.id.s, "field 's'");
    target.c = finder.findRequiredView(source, R.id.c, "field 'c'");
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.del_line = null;
    target.icon = null;
    target.title = null;
    target.yg = null;
    target.buy_button = null;
    target.ms = null;
    target.end = null;
    target.s = null;
    target.c = null;
    target.price = null;

    this.target = null;
  }
}
