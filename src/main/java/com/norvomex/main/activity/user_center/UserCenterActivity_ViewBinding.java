/*
 * Fills nine UserCenterActivity view fields: eight TextViews looked up and type-checked by id,
 * plus user_center_back as a plain View. unbind nulls every field and then the stored target. The
 * field names, including tv_couse_buy2, must match the activity's declarations exactly because
 * they are assigned directly.
 */
package com.norvomex.main.activity.user_center;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  protected T target;

  public UserCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, and the first missing or wrongly typed view throws out of the
    // constructor, so the later fields are never assigned.
    target.tv_course_buy = finder.findRequiredViewAsType(source, R.id.tv_course_buy, "field 'tv_course_buy'", TextView.class);
    target.tv_course_introduce = finder.findRequiredViewAsType(source, R.id.tv_course_introduce, "field 'tv_course_introduce'", TextView.class);
    target.tv_couse_buy2 = finder.findRequiredViewAsType(source, R.id.tv_couse_buy2, "field 'tv_couse_buy2'", TextView.class);
    target.user_center_study = finder.findRequiredViewAsType(source, R.id.user_center_study, "field 'user_center_study'", TextView.class);
    target.user_center_study2 = finder.findRequiredViewAsType(source, R.id.user_center_study2, "field 'user_center_study2'", TextView.class);
    target.course_list_fragment = finder.findRequiredViewAsType(source, R.id.course_list_fragment, "field 'course_list_fragment'", TextView.class);
    target.user_center_account = finder.findRequiredViewAsType(source, R.id.user_center_account, "field 'user_center_account'", TextView.class);
    target.user_center_aboutus = finder.findRequiredViewAsType(source, R.id.user_center_aboutus, "field 'user_center_aboutus'", TextView.class);
    target.user_center_back = finder.findRequiredView(source, R.id.user_center_back, "field 'user_center_back'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_buy = null;
    target.tv_course_introduce = null;
    target.tv_couse_buy2 = null;
    target.user_center_study = null;
    target.user_center_study2 = null;
    target.course_list_fragment = null;
    target.user_center_account = null;
    target.user_center_aboutus = null;
    target.user_center_back = null;

    this.target = null;
  }
}
