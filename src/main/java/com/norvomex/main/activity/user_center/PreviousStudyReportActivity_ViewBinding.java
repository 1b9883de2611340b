/*
 * Butter Knife binding for PreviousStudyReportActivity: the constructor writes the RecyclerView
 * and the no-data view into the activity's fields, and unbind sets them back to null.
 */
package com.norvomex.main.activity.user_center;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

/**
 * Binds the view fields of PreviousStudyReportActivity and clears them again on unbind.
 */
public class PreviousStudyReportActivity_ViewBinding<T extends PreviousStudyReportActivity> implements Unbinder {
  /**
   * The type parameter lets a subclass of the activity bind its inherited fields through this same
   * class.
   */
  protected T target;

  public PreviousStudyReportActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view at p_s_r_recycleview must be a RecyclerView; any other type fails at bind time
    // rather than later.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.p_s_r_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.p_s_r_nodata = finder.findRequiredView(source, R.id.p_s_r_nodata, "field 'p_s_r_nodata'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.p_s_r_nodata = null;
    this.target = null;
  }
}
