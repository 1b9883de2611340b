/*
 * Butter Knife entry point for PreheatActivity: bind returns the binding object that fills the
 * activity's view fields.
 */
package com.norvomex.main.activity.preheat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreheatActivity_ViewBinder implements ViewBinder<PreheatActivity> {
  @Override public Unbinder bind(Finder finder, PreheatActivity target, Object source) {
    return new PreheatActivity_ViewBinding<>(target, finder, source);
  }
}
