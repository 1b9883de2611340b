/*
 * Butterknife entry point: each bind call builds a new binding that fills the holder's view fields
 * from the source.
 */
package com.norvomex.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PriceTableAdapter$ViewHolder_ViewBinder implements ViewBinder<PriceTableAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PriceTableAdapter.ViewHolder target, Object source) {
    return new PriceTableAdapter$ViewHolder_ViewBinding(target, finder, source);
  }
}
