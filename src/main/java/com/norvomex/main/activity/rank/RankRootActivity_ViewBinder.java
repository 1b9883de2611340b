/*
 * ButterKnife binder hook that hands finder, target and source to RankRootActivity_ViewBinding and
 * returns it as the Unbinder.
 */
package com.norvomex.main.activity.rank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankRootActivity_ViewBinder implements ViewBinder<RankRootActivity> {
  @Override public Unbinder bind(Finder finder, RankRootActivity target, Object source) {
    return new RankRootActivity_ViewBinding(target, finder, source);
  }
}
