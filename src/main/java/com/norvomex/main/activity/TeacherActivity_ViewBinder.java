/*
 * Hooks TeacherActivity into ButterKnife; the returned binding object serves as its Unbinder.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new TeacherActivity_ViewBinding.
 */
public final class TeacherActivity_ViewBinder implements ViewBinder<TeacherActivity> {
  @Override public Unbinder bind(Finder finder, TeacherActivity target, Object source) {
    // No state is kept here, so every bind gets a separate binding for its target.
    return new TeacherActivity_ViewBinding<>(target, finder, source);
  }
}
