/*
 * Hands ButterKnife a PreviousStudyReportActivity_ViewBinding for the given activity, finder and
 * source; the returned Unbinder clears those bindings.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviousStudyReportActivity_ViewBinder implements ViewBinder<PreviousStudyReportActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviousStudyReportActivity target, Object source) {
    return new PreviousStudyReportActivity_ViewBinding<>(target, finder, source);
  }
}
