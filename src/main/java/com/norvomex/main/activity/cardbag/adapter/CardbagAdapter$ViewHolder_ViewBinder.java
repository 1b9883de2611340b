/*
 * Lets ButterKnife bind a CardbagAdapter row holder by constructing the generic ViewBinding, which
 * performs the lookups and acts as the returned Unbinder.
 */
package com.norvomex.main.activity.cardbag.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardbagAdapter$ViewHolder_ViewBinder implements ViewBinder<CardbagAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CardbagAdapter.ViewHolder target, Object source) {
    return new CardbagAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
