/*
 * Connects CommonDialog to Butter Knife: the framework calls bind and later uses the returned
 * Unbinder to undo the dialog's view bindings.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new CommonDialog_ViewBinding.
 */
public final class CommonDialog_ViewBinder implements ViewBinder<CommonDialog> {
  @Override public Unbinder bind(Finder finder, CommonDialog target, Object source) {
    // The diamond infers CommonDialog as the binding's type argument.
    return new CommonDialog_ViewBinding<>(target, finder, source);
  }
}
