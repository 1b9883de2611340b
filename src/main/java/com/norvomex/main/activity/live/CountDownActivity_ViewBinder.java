/*
 * Butter Knife calls bind here for a CountDownActivity; it returns a new
 * CountDownActivity_ViewBinding that fills the activity's view fields from source.
 */
package com.norvomex.main.activity.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountDownActivity_ViewBinder implements ViewBinder<CountDownActivity> {
  @Override public Unbinder bind(final Finder finder, final CountDownActivity target,
      Object source) {
    return new CountDownActivity_ViewBinding<>(target, finder, source);
  }
}
