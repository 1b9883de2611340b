/*
 * Factory that ButterKnife calls to bind a LiveStation; it just creates a LiveStation_ViewBinding
 * for the target and source.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveStation_ViewBinder implements ViewBinder<LiveStation> {
  @Override public Unbinder bind(Finder finder, LiveStation target, Object source) {
    return new LiveStation_ViewBinding<>(target, finder, source);
  }
}
