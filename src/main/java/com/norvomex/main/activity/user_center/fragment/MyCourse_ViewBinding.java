/*
 * Butter Knife binding for MyCourse: the constructor finds each view by id in source and writes it
 * into the target's fields, and unbind sets those fields back to null. Instances come from
 * MyCourse_ViewBinder.bind.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.HorizonScrollTextView;
import com.dorronex.xbltv.R;

public class MyCourse_ViewBinding<T extends MyCourse> implements Unbinder {
  protected T target;

  /**
   * findRequiredView throws when an id is missing from the layout; the AsType variants also cast,
   * so the RecyclerView, HorizonScrollTextView and TextView fields receive typed views.
   */
  public MyCourse_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tips_img = finder.findRequiredView(source, R.id.tips_img, "field 'tips_img'");
    target.tips = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", HorizonScrollTextView.class);
    target.tips_close = finder.findRequiredView(source, R.id.tips_close, "field 'tips_close'");
    target.tips_layout_message = finder.findRequiredView(source, R.id.tips_layout_message, "field 'tips_layout_message'");
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.my_course_qs = finder.findRequiredView(source, R.id.my_course_qs, "field 'my_course_qs'");
    target.tips_text = finder.findRequiredViewAsType(source, R.id.tips_text, "field 'tips_text'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tips_img = null;
    target.tips = null;
    target.textView = null;
    target.tips_close = null;
    target.tips_layout_message = null;
    target.recyclerView = null;
    target.my_course_qs = null;
    target.tips_text = null;

    this.target = null;
  }
}
