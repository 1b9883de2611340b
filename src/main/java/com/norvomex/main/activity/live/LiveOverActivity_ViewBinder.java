/*
 * Lets ButterKnife bind LiveOverActivity by creating a LiveOverActivity_ViewBinding for the given
 * target, finder and source.
 */
package com.norvomex.main.activity.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveOverActivity_ViewBinder implements ViewBinder<LiveOverActivity> {
  @Override public Unbinder bind(final Finder finder, final LiveOverActivity target, Object source) {
    return new LiveOverActivity_ViewBinding<>(target, finder, source);
  }
}
