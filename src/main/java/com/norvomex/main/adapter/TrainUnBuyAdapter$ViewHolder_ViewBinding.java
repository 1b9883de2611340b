/*
 * Looks up the four views of a TrainUnBuyAdapter.ViewHolder, including the buy button, and assigns
 * them to its fields; unbind nulls them again. It is generic over T, so subclasses of the holder
 * can use it. Calling unbind twice throws because target is cleared the first time.
 */
package com.norvomex.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class TrainUnBuyAdapter$ViewHolder_ViewBinding<T extends TrainUnBuyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TrainUnBuyAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_train = finder.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
    target.view_train = finder.findRequiredViewAsType(source, R.id.view_train, "field 'view_train'", ImageView.class);
    // Like the other lookups, this one is required, so the item_train_unbuy layout must contain
    // tv_buy_button as a TextView or construction throws.
    target.tv_buy_button = finder.findRequiredViewAsType(source, R.id.tv_buy_button, "field 'tv_buy_button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.rl_train = null;
    target.view_train = null;
    target.tv_buy_button = null;

    this.target = null;
  }
}
