/*
 * Gives ButterKnife a factory that binds a CourseIntroFragment by building a
 * CourseIntroFragment_ViewBinding from the given finder and source.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseIntroFragment_ViewBinder implements ViewBinder<CourseIntroFragment> {
    @Override public Unbinder bind(Finder finder, CourseIntroFragment target, Object source) {
        return new CourseIntroFragment_ViewBinding<>(target, finder, source);
    }
}
