/*
 * ButterKnife binder for Cardbag; bind returns a new Cardbag_ViewBinding made from the target,
 * finder and source.
 */
package com.norvomex.main.activity.cardbag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Cardbag_ViewBinder implements ViewBinder<Cardbag> {
  @Override
  public Unbinder bind(Finder finder, Cardbag target, Object source) {
    return new Cardbag_ViewBinding<>(target, finder, source);
  }
}
