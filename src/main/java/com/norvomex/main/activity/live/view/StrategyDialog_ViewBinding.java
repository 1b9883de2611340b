/*
 * Finds the close and register views of a StrategyDialog by id as plain Views, failing if either
 * is missing, and clears both on unbind.
 */
package com.norvomex.main.activity.live.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class StrategyDialog_ViewBinding<T extends StrategyDialog> implements Unbinder {
  protected T target;

  public StrategyDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.close = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.register = finder.findRequiredView(source, R.id.register, "field 'register'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.register = null;

    this.target = null;
  }
}
