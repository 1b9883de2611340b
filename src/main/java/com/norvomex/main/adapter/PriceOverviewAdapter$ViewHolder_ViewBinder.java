/*
 * Supplies ButterKnife with the binder for PriceOverviewAdapter.ViewHolder: bind creates a
 * PriceOverviewAdapter$ViewHolder_ViewBinding, which looks up the holder's views and assigns them.
 */
package com.norvomex.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PriceOverviewAdapter$ViewHolder_ViewBinder implements ViewBinder<PriceOverviewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PriceOverviewAdapter.ViewHolder target, Object source) {
    return new PriceOverviewAdapter$ViewHolder_ViewBinding(target, finder, source);
  }
}
