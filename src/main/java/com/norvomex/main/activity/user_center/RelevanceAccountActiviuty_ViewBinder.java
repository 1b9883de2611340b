/*
 * Plugs the activity into ButterKnife: bind only builds a RelevanceAccountActiviuty_ViewBinding,
 * which finds the views and is returned as the Unbinder.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelevanceAccountActiviuty_ViewBinder implements ViewBinder<RelevanceAccountActiviuty> {
  @Override public Unbinder bind(Finder finder, RelevanceAccountActiviuty target, Object source) {
    return new RelevanceAccountActiviuty_ViewBinding<>(target, finder, source);
  }
}
