/*
 * Creates a CashierDesk_ViewBinding for the given activity, finder and source, and returns it as
 * the Unbinder.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashierDesk_ViewBinder implements ViewBinder<CashierDesk> {
  @Override
  public Unbinder bind(Finder finder, CashierDesk target, Object source) {
    return new CashierDesk_ViewBinding<>(target, finder, source);
  }
}
