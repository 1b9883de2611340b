/*
 * Gives ButterKnife the binding for a LiveHJDialogAdapter.ViewHolder by passing the finder, holder
 * and source view to the LiveHJDialogAdapter$ViewHolder_ViewBinding constructor.
 */
package com.norvomex.main.activity.live.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveHJDialogAdapter$ViewHolder_ViewBinder implements ViewBinder<LiveHJDialogAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveHJDialogAdapter.ViewHolder target, Object source) {
    return new LiveHJDialogAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
