/*
 * Butter Knife entry point for the adapter's row holder: bind creates the binding object that
 * fills the holder's views from source.
 */
package com.norvomex.main.activity.preheat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnglishNameAdapter$MyViewHolder_ViewBinder implements ViewBinder<EnglishNameAdapter.MyViewHolder> {
  @Override public Unbinder bind(Finder finder, EnglishNameAdapter.MyViewHolder target,
      Object source) {
    return new EnglishNameAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
