/*
 * Butter Knife binding for CourseListFragment: the constructor finds each of the six view fields
 * in source and assigns it, and unbind sets those fields and the target back to null.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
  protected T target;

  public CourseListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has another type, so the layout must
    // hold all six views.
    target.bz_week = finder.findRequiredViewAsType(source, R.id.bz_week, "field 'bz_week'", TextView.class);
    target.bz_nextweek = finder.findRequiredViewAsType(source, R.id.bz_nextweek, "field 'bz_nextweek'", TextView.class);
    target.one_curweek = finder.findRequiredViewAsType(source, R.id.one_curweek, "field 'one_curweek'", LinearLayout.class);
    target.two_curweek = finder.findRequiredViewAsType(source, R.id.two_curweek, "field 'two_curweek'", LinearLayout.class);
    target.one_time = finder.findRequiredViewAsType(source, R.id.one_time, "field 'one_time'", TextView.class);
    target.two_time = finder.findRequiredViewAsType(source, R.id.two_time, "field 'two_time'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bz_week = null;
    target.bz_nextweek = null;
    target.one_curweek = null;
    target.two_curweek = null;
    target.one_time = null;
    target.two_time = null;

    this.target = null;
  }
}
