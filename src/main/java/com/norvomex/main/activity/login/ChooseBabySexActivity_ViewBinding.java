/*
 * Wires the three bound views of ChooseBabySexActivity: the constructor looks up each id in the
 * source and assigns the field, failing if a view is missing, and unbind clears them once.
 */
package com.norvomex.main.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class ChooseBabySexActivity_ViewBinding<T extends ChooseBabySexActivity> implements Unbinder {
  protected T target;

  public ChooseBabySexActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_boy = finder.findRequiredView(source, R.id.view_boy, "field 'view_boy'");
    target.view_girl = finder.findRequiredView(source, R.id.view_girl, "field 'view_girl'");
    target.next = finder.findRequiredView(source, R.id.next, "field 'next'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_boy = null;
    target.view_girl = null;
    target.next = null;

    this.target = null;
  }
}
