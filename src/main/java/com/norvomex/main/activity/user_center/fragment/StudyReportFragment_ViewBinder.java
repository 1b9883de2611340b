/*
 * Gives ButterKnife this fragment's binder, which returns a new StudyReportFragment_ViewBinding
 * for the target and source.
 */
package com.norvomex.main.activity.user_center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudyReportFragment_ViewBinder implements ViewBinder<StudyReportFragment> {
  @Override public Unbinder bind(Finder finder, StudyReportFragment target, Object source) {
    return new StudyReportFragment_ViewBinding<>(target, finder, source);
  }
}
