/*
 * Butter Knife's view-binder for LoginChooseActivity, which turns each bind call into a binding
 * object.
 */
package com.norvomex.main.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new LoginChooseActivity_ViewBinding.
 */
public final class LoginChooseActivity_ViewBinder implements ViewBinder<LoginChooseActivity> {
  @Override public Unbinder bind(Finder finder, LoginChooseActivity target, Object source) {
    // Each call builds a new binding, and that binding is the Unbinder the caller holds.
    return new LoginChooseActivity_ViewBinding<>(target, finder, source);
  }
}
