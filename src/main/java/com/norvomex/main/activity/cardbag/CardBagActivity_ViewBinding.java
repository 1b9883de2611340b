/*
 * Looks up the RecyclerView with id recycleview in source, stores it in CardBagActivity's
 * recycleview field, and nulls that field again on unbind.
 */
package com.norvomex.main.activity.cardbag;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

/**
 * Binds the view fields of CardBagActivity and clears them again on unbind.
 */
public class CardBagActivity_ViewBinding<T extends CardBagActivity> implements Unbinder {
  protected T target;

  public CardBagActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleview = finder.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    this.target = null;
  }
}
