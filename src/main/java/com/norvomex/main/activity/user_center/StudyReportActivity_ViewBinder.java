/*
 * bind creates a StudyReportActivity_ViewBinding, which looks up the activity's views from source
 * and assigns them to its fields.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudyReportActivity_ViewBinder implements ViewBinder<StudyReportActivity> {
  @Override public Unbinder bind(Finder finder, StudyReportActivity target, Object source) {
    return new StudyReportActivity_ViewBinding<>(target, finder, source);
  }
}
