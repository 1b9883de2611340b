/*
 * Gives Butter Knife a factory for CourseListFragment: bind creates a
 * CourseListFragment_ViewBinding that looks up the fragment's views in source.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseListFragment_ViewBinder implements ViewBinder<CourseListFragment> {
  @Override public Unbinder bind(Finder finder, CourseListFragment target, Object source) {
    return new CourseListFragment_ViewBinding<>(target, finder, source);
  }
}
