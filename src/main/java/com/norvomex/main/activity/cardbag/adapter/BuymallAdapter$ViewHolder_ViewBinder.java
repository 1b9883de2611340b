/*
 * Lets ButterKnife bind a BuymallAdapter row holder by building its ViewBinding, which does the
 * lookups and serves as the returned Unbinder.
 */
package com.norvomex.main.activity.cardbag.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuymallAdapter$ViewHolder_ViewBinder implements ViewBinder<BuymallAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BuymallAdapter.ViewHolder target, Object source) {
    return new BuymallAdapter$ViewHolder_ViewBinding(target, finder, source);
  }
}
