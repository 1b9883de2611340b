/*
 * Lets ButterKnife bind a card-list row holder by handing it the lookup strategy and the row's
 * root view through a new binding.
 */
package com.norvomex.main.activity.cardbag.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MycardbagAdapter$ViewHolder_ViewBinder implements ViewBinder<MycardbagAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MycardbagAdapter.ViewHolder target, Object source) {
    return new MycardbagAdapter$ViewHolder_ViewBinding(target, finder, source);
  }
}
