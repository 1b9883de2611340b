/*
 * Butter Knife binding for AllCourseInfoFragment: the constructor finds the list view in source
 * and stores it on the target, and unbind nulls that field and drops the target.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

/**
 * Binds the view fields of AllCourseInfoFragment and clears them again on unbind.
 */
public class AllCourseInfoFragment_ViewBinding<T extends AllCourseInfoFragment> implements Unbinder {
  protected T target;

  public AllCourseInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rcv_price_overview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of the first unbind, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    this.target = null;
  }
}
