/*
 * Binds six views of the course info screen onto fields of a CourseInfoActivity target, then
 * clears them. The constructor finds each view in the source through the Finder, which reports the
 * named field when a required view is missing. unbind nulls the same fields and drops the target.
 */
package com.norvomex.main.activity.user_center;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CourseInfoActivity_ViewBinding<T extends CourseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Finds all six views at construction, so they are set before onCreate continues after
   * ButterKnife.bind returns.
   */
  public CourseInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.tv_title_text1 = finder.findRequiredViewAsType(source, R.id.tv_title_text1, "field 'tv_title_text1'", TextView.class);
    target.tv_title_text4 = finder.findRequiredViewAsType(source, R.id.tv_title_text4, "field 'tv_title_text4'", TextView.class);
    target.liuyan_layout = finder.findRequiredViewAsType(source, R.id.liuyan_layout, "field 'liuyan_layout'", LinearLayout.class);
    target.voic_one = finder.findRequiredViewAsType(source, R.id.voic_one, "field 'voic_one'", ImageView.class);
    target.voic_two = finder.findRequiredViewAsType(source, R.id.voic_two, "field 'voic_two'", ImageView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_text1 = null;
    target.tv_title_text4 = null;
    target.liuyan_layout = null;
    target.voic_one = null;
    target.voic_two = null;
    target.share = null;

    this.target = null;
  }
}
