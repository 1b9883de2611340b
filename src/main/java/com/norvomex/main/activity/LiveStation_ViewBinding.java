/*
 * Binds nineteen views of a LiveStation screen to its fields and clears them again, following the
 * ButterKnife Unbinder contract. The constructor resolves each id from the source through the
 * Finder and fails fast on the first missing one. unbind nulls the same fields and the stored
 * target, so a second unbind call throws.
 */
package com.norvomex.main.activity;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class LiveStation_ViewBinding<T extends LiveStation> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to reject repeated calls.
   */
  protected T target;

  public LiveStation_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Views bound with findRequiredView, such as this container and the back view, come back as
    // plain View objects. The typed lookups additionally verify the class and fail if the layout
    // holds a different widget type.
    target.rl_container = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
    target.tv_tips_memo = finder.findRequiredViewAsType(source, R.id.tv_tips_memo, "field 'tv_tips_memo'", TextView.class);
    target.tv_title_text = finder.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.tv_title_text2 = finder.findRequiredViewAsType(source, R.id.tv_title_text2, "field 'tv_title_text2'", TextView.class);
    target.tv_enter_num = finder.findRequiredViewAsType(source, R.id.tv_enter_num, "field 'tv_enter_num'", TextView.class);
    target.rl_tips_container = finder.findRequiredViewAsType(source, R.id.rl_tips_container, "field 'rl_tips_container'", RelativeLayout.class);
    target.iv_course_cover = finder.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'iv_course_cover'", ImageView.class);
    target.rl_teacherhead_container = finder.findRequiredViewAsType(source, R.id.rl_teacherhead_container, "field 'rl_teacherhead_container'", RelativeLayout.class);
    target.view_teacherhead_bg = finder.findRequiredView(source, R.id.view_teacherhead_bg, "field 'view_teacherhead_bg'");
    target.iv_teacherhead = finder.findRequiredViewAsType(source, R.id.iv_teacherhead, "field 'iv_teacherhead'", ImageView.class);
    target.rl_course_cover = finder.findRequiredView(source, R.id.rl_course_cover, "field 'rl_course_cover'");
    target.rl_time_panel = finder.findRequiredViewAsType(source, R.id.rl_time_panel, "field 'rl_time_panel'", RelativeLayout.class);
    target.tv_time_panel = finder.findRequiredViewAsType(source, R.id.tv_time_panel, "field 'tv_time_panel'", TextView.class);
    // The four classmate slots are bound as ViewStub objects, so these fields point at the stubs
    // themselves; anything a stub later inflates is not tracked by this binding.
    target.vs_classmates1 = finder.findRequiredViewAsType(source, R.id.vs_classmates1, "field 'vs_classmates1'", ViewStub.class);
    target.vs_classmates2 = finder.findRequiredViewAsType(source, R.id.vs_classmates2, "field 'vs_classmates2'", ViewStub.class);
    target.vs_classmates3 = finder.findRequiredViewAsType(source, R.id.vs_classmates3, "field 'vs_classmates3'", ViewStub.class);
    target.vs_classmates4 = finder.findRequiredViewAsType(source, R.id.vs_classmates4, "field 'vs_classmates4'", ViewStub.class);
    target.view_title_tips = finder.findRequiredView(source, R.id.view_title_tips, "field 'view_title_tips'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call lands here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its view references; this list mirrors the
    // constructor so that no field stays bound.
    target.rl_container = null;
    target.view_back = null;
    target.tv_tips_memo = null;
    target.tv_title_text = null;
    target.tv_title_text2 = null;
    target.tv_enter_num = null;
    target.rl_tips_container = null;
    target.iv_course_cover = null;
    target.rl_teacherhead_container = null;
    target.view_teacherhead_bg = null;
    target.iv_teacherhead = null;
    target.rl_course_cover = null;
    target.rl_time_panel = null;
    target.tv_time_panel = null;
    target.vs_classmates1 = null;
    target.vs_classmates2 = null;
    target.vs_classmates3 = null;
    target.vs_classmates4 = null;
    target.view_title_tips = null;

    this.target = null;
  }
}
