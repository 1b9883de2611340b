/*
 * Factory that ButterKnife calls with a Finder and a source to create the Usergrade_ViewBinding
 * that fills the target's fields.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Usergrade_ViewBinder implements ViewBinder<Usergrade> {
  @Override public Unbinder bind(Finder finder, Usergrade target, Object source) {
    return new Usergrade_ViewBinding<>(target, finder, source);
  }
}
