/*
 * ButterKnife binder hook that builds a HistoryFragment_ViewBinding from finder, target and source
 * and returns it as the Unbinder.
 */
package com.norvomex.main.activity.rank.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryFragment_ViewBinder implements ViewBinder<HistoryFragment> {
  @Override public Unbinder bind(Finder finder, HistoryFragment target, Object source) {
    return new HistoryFragment_ViewBinding(target, finder, source);
  }
}
