/*
 * Gives ButterKnife the binding for a LiveDMAdapter.ViewHolder by handing the finder, holder and
 * source view to the LiveDMAdapter$ViewHolder_ViewBinding constructor, which does the lookups.
 */
package com.norvomex.main.activity.live.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveDMAdapter$ViewHolder_ViewBinder implements ViewBinder<LiveDMAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveDMAdapter.ViewHolder target, Object source) {
    return new LiveDMAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
