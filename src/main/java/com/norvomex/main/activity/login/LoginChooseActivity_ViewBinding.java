/*
 * Connects LoginChooseActivity's seven bound views: the constructor looks each id up in the
 * source, casting the text and image fields to their declared types, and unbind nulls every field
 * and then the target.
 */
package com.norvomex.main.activity.login;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class LoginChooseActivity_ViewBinding<T extends LoginChooseActivity> implements Unbinder {
  protected T target;

  public LoginChooseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class, so
    // a layout mismatch shows up when the views are bound.
    target.tv_studyno_text = finder.findRequiredViewAsType(source, R.id.tv_studyno_text, "field 'tv_studyno_text'", TextView.class);
    target.login_c_icon = finder.findRequiredViewAsType(source, R.id.login_c_icon, "field 'login_c_icon'", ImageView.class);
    target.title_lay = finder.findRequiredView(source, R.id.title_lay, "field 'title_lay'");
    target.kf = finder.findRequiredView(source, R.id.kf, "field 'kf'");
    target.hutui = finder.findRequiredView(source, R.id.hutui, "field 'hutui'");
    target.view_read_privacy = finder.findRequiredView(source, R.id.view_read_privacy, "field 'view_read_privacy'");
    target.tv_read_privacy = finder.findRequiredViewAsType(source, R.id.tv_read_privacy, "field 'tv_read_privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_studyno_text = null;
    target.login_c_icon = null;
    target.title_lay = null;
    target.kf = null;
    target.hutui = null;
    target.view_read_privacy = null;
    target.tv_read_privacy = null;

    this.target = null;
  }
}
