/*
 * Connects each @BindView field of Usergrade to its view: the constructor looks up every id in the
 * source through the Finder and assigns the result to the target, and unbind later clears the same
 * fields. Views that Usergrade uses as TextView, ImageView or ProgressBar are fetched with a typed
 * lookup, and the rest as plain View. The binding keeps the target until unbind, which may be
 * called only once.
 */
package com.norvomex.main.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

/**
 * Generic over subclasses of Usergrade, so the same binding also fills the fields they inherit.
 */
public class Usergrade_ViewBinding<T extends Usergrade> implements Unbinder {
  /**
   * Kept so unbind can find the fields to clear; set to null at the end of unbind to mark the
   * binding as spent.
   */
  protected T target;

  public Usergrade_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null.
    target.rl_container = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
    // The typed lookup casts the found view to the given class, so a layout view of another type
    // fails here.
    target.tv_rank_level = finder.findRequiredViewAsType(source, R.id.tv_rank_level, "field 'tv_rank_level'", TextView.class);
    target.tv_study_number = finder.findRequiredViewAsType(source, R.id.tv_study_number, "field 'tv_study_number'", TextView.class);
    target.view_title = finder.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.rl_content = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.view_usercenter = finder.findRequiredView(source, R.id.view_usercenter, "field 'view_usercenter'");
    target.view_usershare = finder.findRequiredView(source, R.id.view_usershare, "field 'view_usershare'");
    target.view_rankflag = finder.findRequiredView(source, R.id.view_rankflag, "field 'view_rankflag'");
    target.view_user_headframe = finder.findRequiredView(source, R.id.view_user_headframe, "field 'view_user_headframe'");
    target.iv_user_head = finder.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.pb_level = finder.findRequiredViewAsType(source, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
    target.view_rank1_line = finder.findRequiredView(source, R.id.view_rank1_line, "field 'view_rank1_line'");
    target.view_rank2_line = finder.findRequiredView(source, R.id.view_rank2_line, "field 'view_rank2_line'");
    target.view_rank3_line = finder.findRequiredView(source, R.id.view_rank3_line, "field 'view_rank3_line'");
    target.view_rank4_line = finder.findRequiredView(source, R.id.view_rank4_line, "field 'view_rank4_line'");
    target.view_rank5_line = finder.findRequiredView(source, R.id.view_rank5_line, "field 'view_rank5_line'");
    target.view_rank6_line = finder.findRequiredView(source, R.id.view_rank6_line, "field 'view_rank6_line'");
    target.view_rank7_line = finder.findRequiredView(source, R.id.view_rank7_line, "field 'view_rank7_line'");
    target.view_rank8_line = finder.findRequiredView(source, R.id.view_rank8_line, "field 'view_rank8_line'");
    target.view_rank9_line = finder.findRequiredView(source, R.id.view_rank9_line, "field 'view_rank9_line'");
    target.view_rank10_line = finder.findRequiredView(source, R.id.view_rank10_line, "field 'view_rank10_line'");
    target.view_rank1 = finder.findRequiredView(source, R.id.view_rank1, "field 'view_rank1'");
    target.view_rank2 = finder.findRequiredView(source, R.id.view_rank2, "field 'view_rank2'");
    target.view_rank3 = finder.findRequiredView(source, R.id.view_rank3, "field 'view_rank3'");
    target.view_rank4 = finder.findRequiredView(source, R.id.view_rank4, "field 'view_rank4'");
    target.view_rank5 = finder.findRequiredView(source, R.id.view_rank5, "field 'view_rank5'");
    target.view_rank6 = finder.findRequiredView(source, R.id.view_rank6, "field 'view_rank6'");
    target.view_rank7 = finder.findRequiredView(source, R.id.view_rank7, "field 'view_rank7'");
    target.view_rank8 = finder.findRequiredView(source, R.id.view_rank8, "field 'view_rank8'");
    target.view_rank9 = finder.findRequiredView(source, R.id.view_rank9, "field 'view_rank9'");
    target.view_rank10 = finder.findRequiredView(source, R.id.view_rank10, "field 'view_rank10'");
    target.view_rank11 = finder.findRequiredView(source, R.id.view_rank11, "field 'view_rank11'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing drops the activity's references to its views; none of these fields may be read
    // after this point.
    target.rl_container = null;
    target.view_back = null;
    target.tv_rank_level = null;
    target.tv_study_number = null;
    target.view_title = null;
    target.rl_content = null;
    target.view_usercenter = null;
    target.view_usershare = null;
    target.view_rankflag = null;
    target.view_user_headframe = null;
    target.iv_user_head = null;
    target.pb_level = null;
    target.view_rank1_line = null;
    target.view_rank2_line = null;
    target.view_rank3_line = null;
    target.view_rank4_line = null;
    target.view_rank5_line = null;
    target.view_rank6_line = null;
    target.view_rank7_line = null;
    target.view_rank8_line = null;
    target.view_rank9_line = null;
    target.view_rank10_line = null;
    target.view_rank1 = null;
    target.view_rank2 = null;
    target.view_rank3 = null;
    target.view_rank4 = null;
    target.view_rank5 = null;
    target.view_rank6 = null;
    target.view_rank7 = null;
    target.view_rank8 = null;
    target.view_rank9 = null;
    target.view_rank10 = null;
    target.view_rank11 = null;

    this.target = null;
  }
}
