/*
 * Butter Knife entry point for AccountFragment: each bind call builds a fresh binding object and
 * returns it as the Unbinder that clears it later.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new AccountFragment_ViewBinding.
 */
public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {
  @Override public Unbinder bind(Finder finder, AccountFragment target, Object source) {
    return new AccountFragment_ViewBinding<>(target, finder, source);
  }
}
