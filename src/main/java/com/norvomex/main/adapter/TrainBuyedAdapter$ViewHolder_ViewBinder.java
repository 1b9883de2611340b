/*
 * Butter Knife entry point for TrainBuyedAdapter's ViewHolder: each bind call creates a new
 * binding for the holder's views and returns it as the Unbinder.
 */
package com.norvomex.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new TrainBuyedAdapter$ViewHolder_ViewBinding.
 */
public final class TrainBuyedAdapter$ViewHolder_ViewBinder implements ViewBinder<TrainBuyedAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, TrainBuyedAdapter.ViewHolder target, Object source) {
    return new TrainBuyedAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
