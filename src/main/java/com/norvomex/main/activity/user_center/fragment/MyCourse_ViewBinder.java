/*
 * Butter Knife binder for MyCourse: bind creates a MyCourse_ViewBinding, which looks up and
 * assigns the fragment's view fields.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCourse_ViewBinder implements ViewBinder<MyCourse> {
  @Override public Unbinder bind(Finder finder, MyCourse target, Object source) {
    return new MyCourse_ViewBinding<>(target, finder, source);
  }
}
