/*
 * Butter Knife's view-binder for WXDialog, which builds a binding per bind call.
 */
package com.norvomex.main.activity.preheat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new WXDialog_ViewBinding.
 */
public final class WXDialog_ViewBinder implements ViewBinder<WXDialog> {
  @Override public Unbinder bind(Finder finder, WXDialog target, Object source) {
    // Each bind call gets a new binding, which is returned as the Unbinder.
    return new WXDialog_ViewBinding<>(target, finder, source);
  }
}
