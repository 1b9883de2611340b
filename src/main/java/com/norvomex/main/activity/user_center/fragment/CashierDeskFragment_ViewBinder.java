/*
 * Butter Knife entry point: bind creates a CashierDeskFragment_ViewBinding that assigns the
 * target's views and returns it as the Unbinder.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashierDeskFragment_ViewBinder implements ViewBinder<CashierDeskFragment> {
  @Override
  public Unbinder bind(Finder finder, CashierDeskFragment target, Object source) {
    return new CashierDeskFragment_ViewBinding<>(target, finder, source);
  }
}
