/*
 * Butter Knife's view-binder for ChooseBabySexActivity, which turns each bind call into a binding
 * object.
 */
package com.norvomex.main.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new ChooseBabySexActivity_ViewBinding.
 */
public final class ChooseBabySexActivity_ViewBinder implements ViewBinder<ChooseBabySexActivity> {
  @Override public Unbinder bind(Finder finder, ChooseBabySexActivity target, Object source) {
    // Each call builds a new binding, and that binding is the Unbinder the caller holds.
    return new ChooseBabySexActivity_ViewBinding<>(target, finder, source);
  }
}
