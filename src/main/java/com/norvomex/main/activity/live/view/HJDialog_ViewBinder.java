/*
 * Creates an HJDialog_ViewBinding that attaches the dialog's views found in the given source.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HJDialog_ViewBinder implements ViewBinder<HJDialog> {
  @Override public Unbinder bind(Finder finder, HJDialog target, Object source) {
    return new HJDialog_ViewBinding<>(target, finder, source);
  }
}
