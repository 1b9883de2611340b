/*
 * Gives ButterKnife the binding for EndHjDialog by building an EndHjDialog_ViewBinding over the
 * given source.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EndHjDialog_ViewBinder implements ViewBinder<EndHjDialog> {
  @Override
  public Unbinder bind(Finder finder, EndHjDialog target, Object source) {
    return new EndHjDialog_ViewBinding<>(target, finder, source);
  }
}
