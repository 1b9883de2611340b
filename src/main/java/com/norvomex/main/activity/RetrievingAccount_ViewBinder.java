/*
 * ButterKnife binder for RetrievingAccount: bind returns a RetrievingAccount_ViewBinding, which
 * assigns the activity's views.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RetrievingAccount_ViewBinder implements ViewBinder<RetrievingAccount> {
  @Override
  public Unbinder bind(Finder finder,RetrievingAccount target,Object source) {
    return new RetrievingAccount_ViewBinding<>(target, finder, source);
  }
}
