/*
 * Connects ButterKnife to the activity: bind passes the target, finder and source to
 * LivePreheatActivity_ViewBinding, which fills the @BindView fields.
 */
package com.norvomex.main.activity.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePreheatActivity_ViewBinder implements ViewBinder<LivePreheatActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePreheatActivity target, Object source) {
    return new LivePreheatActivity_ViewBinding<>(target, finder, source);
  }
}
