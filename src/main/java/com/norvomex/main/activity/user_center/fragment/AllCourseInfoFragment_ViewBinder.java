/*
 * Butter Knife entry point: bind hands the target, finder and source to
 * AllCourseInfoFragment_ViewBinding and returns it as the Unbinder.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllCourseInfoFragment_ViewBinder implements ViewBinder<AllCourseInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, AllCourseInfoFragment target, Object source) {
    return new AllCourseInfoFragment_ViewBinding<>(target, finder, source);
  }
}
