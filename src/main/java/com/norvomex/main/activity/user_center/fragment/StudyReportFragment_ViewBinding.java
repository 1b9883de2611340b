/*
 * Binds every view field of a StudyReportFragment from a layout source and clears them again on
 * unbind. The constructor looks up each id with findRequiredView or findRequiredViewAsType, so a
 * missing view, or one of the wrong class, fails at bind time with the quoted field name in the
 * error. unbind nulls the same 17 fields and the stored target. A second call to unbind throws
 * IllegalStateException because target is already null.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.norvomex.main.widgit.HorizonScrollTextView;
import com.dorronex.xbltv.R;

public class StudyReportFragment_ViewBinding<T extends StudyReportFragment> implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  protected T target;

  public StudyReportFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Typed lookups cast the view to TextView, ImageView, CircleImageView or HorizonScrollTextView
    // wherever the fragment field has that type. Fields declared as plain View use
    // findRequiredView instead.
    target.user_center_bqnr = finder.findRequiredViewAsType(source, R.id.user_center_bqnr, "field 'user_center_bqnr'", TextView.class);
    target.head = finder.findRequiredViewAsType(source, R.id.user_center_study_head, "field 'head'", CircleImageView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.user_center_study_nick, "field 'nickName'", TextView.class);
    target.user_center_study_hydq = finder.findRequiredViewAsType(source, R.id.user_center_study_hydq, "field 'user_center_study_hydq'", TextView.class);
    target.ranknum = finder.findRequiredViewAsType(source, R.id.user_center_study_ranknum, "field 'ranknum'", TextView.class);
    target.avestar = finder.findRequiredViewAsType(source, R.id.user_center_study_avestar, "field 'avestar'", TextView.class);
    target.allstar = finder.findRequiredViewAsType(source, R.id.user_center_study_allstar, "field 'allstar'", TextView.class);
    target.user_center_study_vippay = finder.findRequiredViewAsType(source, R.id.user_center_study_vippay, "field 'user_center_study_vippay'", ImageView.class);
    target.user_center_study_title = finder.findRequiredView(source, R.id.user_center_study_title, "field 'user_center_study_title'");
    target.user_center_study_no_hy_tips = finder.findRequiredView(source, R.id.user_center_study_no_hy_tips, "field 'user_center_study_no_hy_tips'");
    target.red_porit = finder.findRequiredView(source, R.id.red_porit, "field 'red_porit'");
    target.tips = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips_img = finder.findRequiredView(source, R.id.tips_img, "field 'tips_img'");
    target.tips_layout = finder.findRequiredView(source, R.id.tips_layout, "field 'tips_layout'");
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", HorizonScrollTextView.class);
    target.tips_close = finder.findRequiredView(source, R.id.tips_close, "field 'tips_close'");
    target.tips_layout_message = finder.findRequiredView(source, R.id.tips_layout_message, "field 'tips_layout_message'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, the fragment's views are gone. onHiddenChanged checks nickName and head
    // against this state before using them.
    target.user_center_bqnr = null;
    target.head = null;
    target.nickName = null;
    target.user_center_study_hydq = null;
    target.ranknum = null;
    target.avestar = null;
    target.allstar = null;
    target.user_center_study_vippay = null;
    target.user_center_study_title = null;
    target.user_center_study_no_hy_tips = null;
    target.red_porit = null;
    target.tips = null;
    target.tips_img = null;
    target.tips_layout = null;
    target.textView = null;
    target.tips_close = null;
    target.tips_layout_message = null;

    this.target = null;
  }
}
