/*
 * Factory that ButterKnife uses for CourseInfoActivity: it builds a CourseInfoActivity_ViewBinding
 * over the source and returns it as the Unbinder.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseInfoActivity_ViewBinder implements ViewBinder<CourseInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseInfoActivity target, Object source) {
    return new CourseInfoActivity_ViewBinding<>(target, finder, source);
  }
}
