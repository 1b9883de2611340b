/*
 * Gives ButterKnife a factory for EnglishNameActivity: each bind call creates a new
 * EnglishNameActivity_ViewBinding, which assigns the views at once.
 */
package com.norvomex.main.activity.preheat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnglishNameActivity_ViewBinder implements ViewBinder<EnglishNameActivity> {
  @Override
  public Unbinder bind(Finder finder, EnglishNameActivity target, Object source) {
    return new EnglishNameActivity_ViewBinding<>(target, finder, source);
  }
}
