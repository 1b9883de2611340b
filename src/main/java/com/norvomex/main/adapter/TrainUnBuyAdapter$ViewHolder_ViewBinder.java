/*
 * Butter Knife entry point for TrainUnBuyAdapter's ViewHolder: each bind call creates a new
 * binding for the holder's views and returns it as the Unbinder.
 */
package com.norvomex.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new TrainUnBuyAdapter$ViewHolder_ViewBinding.
 */
public final class TrainUnBuyAdapter$ViewHolder_ViewBinder implements ViewBinder<TrainUnBuyAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, TrainUnBuyAdapter.ViewHolder target, Object source) {
    return new TrainUnBuyAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
