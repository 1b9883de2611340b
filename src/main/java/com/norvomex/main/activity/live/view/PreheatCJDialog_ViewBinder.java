/*
 * Creates a PreheatCJDialog_ViewBinding that attaches the dialog's four views found in the given
 * source.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreheatCJDialog_ViewBinder implements ViewBinder<PreheatCJDialog> {
  @Override public Unbinder bind(Finder finder, PreheatCJDialog target, Object source) {
    return new PreheatCJDialog_ViewBinding<>(target, finder, source);
  }
}
