/*
 * Creates a StrategyDialog_ViewBinding that attaches the dialog's close and register views from
 * the given source.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StrategyDialog_ViewBinder implements ViewBinder<StrategyDialog> {
  @Override public Unbinder bind(Finder finder, StrategyDialog target, Object source) {
    return new StrategyDialog_ViewBinding<>(target, finder, source);
  }
}
