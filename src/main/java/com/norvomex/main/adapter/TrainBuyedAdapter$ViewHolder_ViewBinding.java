/*
 * Looks up the three views of a TrainBuyedAdapter.ViewHolder in its inflated layout, assigns them
 * to the holder's fields, and nulls them again on unbind. Because it is generic over T, the same
 * binding also serves subclasses of the holder. A second unbind throws because target is already
 * null.
 */
package com.norvomex.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class TrainBuyedAdapter$ViewHolder_ViewBinding<T extends TrainBuyedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TrainBuyedAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws during construction.
    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_train = finder.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
    target.view_train = finder.findRequiredViewAsType(source, R.id.view_train, "field 'view_train'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.rl_train = null;
    target.view_train = null;

    this.target = null;
  }
}
