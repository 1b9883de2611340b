/*
 * Connects an AccountFragment to its layout views: the constructor looks up each view by resource
 * id through the Finder and stores it in one of the fragment's fields, and unbind sets those same
 * fields back to null. Each lookup is a required one, so a missing id or a view of another type
 * fails at binding time instead of later, when the field is first used. unbind may run once per
 * binding and only after the constructor; a second call throws.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * T is the concrete fragment type, so the same binding also serves subclasses of AccountFragment.
 */
public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Held from construction until unbind; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The quoted strings only name the field in the error raised when a view is absent or has the
   * wrong type.
   */
  public AccountFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_portrait = finder.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.rl_portrait_account = finder.findRequiredViewAsType(source, R.id.rl_portrait_account, "field 'rl_portrait_account'", RelativeLayout.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.rl_nick_bg = finder.findRequiredViewAsType(source, R.id.rl_nick_bg, "field 'rl_nick_bg'", RelativeLayout.class);
    target.rl_sex_bg = finder.findRequiredViewAsType(source, R.id.rl_sex_bg, "field 'rl_sex_bg'", RelativeLayout.class);
    target.tv_sex_text = finder.findRequiredViewAsType(source, R.id.tv_sex_text, "field 'tv_sex_text'", TextView.class);
    target.tv_birth_text = finder.findRequiredViewAsType(source, R.id.tv_birth_text, "field 'tv_birth_text'", TextView.class);
    target.ll_aboutus = finder.findRequiredViewAsType(source, R.id.ll_aboutus, "field 'll_aboutus'", LinearLayout.class);
    target.rl_birth_bg = finder.findRequiredViewAsType(source, R.id.rl_birth_bg, "field 'rl_birth_bg'", RelativeLayout.class);
    target.tv_studyno_text = finder.findRequiredViewAsType(source, R.id.tv_studyno_text, "field 'tv_studyno_text'", TextView.class);
    target.rl_changeac_bg = finder.findRequiredViewAsType(source, R.id.rl_changeac_bg, "field 'rl_changeac_bg'", RelativeLayout.class);
    target.ll_phone_num_bg = finder.findRequiredViewAsType(source, R.id.ll_phone_num_bg, "field 'll_phone_num_bg'", LinearLayout.class);
    target.ll_wx_bg = finder.findRequiredViewAsType(source, R.id.ll_wx_bg, "field 'll_wx_bg'", LinearLayout.class);
    target.rl_exit_bg = finder.findRequiredViewAsType(source, R.id.rl_exit_bg, "field 'rl_exit_bg'", RelativeLayout.class);
    target.tv_phone_num = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_wx_num = finder.findRequiredViewAsType(source, R.id.tv_wx_num, "field 'tv_wx_num'", TextView.class);
    target.iv_back_account = finder.findRequiredViewAsType(source, R.id.iv_back_account, "field 'iv_back_account'", ImageView.class);
    target.rl_medal_bg = finder.findRequiredViewAsType(source, R.id.rl_medal_bg, "field 'rl_medal_bg'", RelativeLayout.class);
    target.iv_medal_fm_account = finder.findRequiredViewAsType(source, R.id.iv_medal_fm_account, "field 'iv_medal_fm_account'", ImageView.class);
    // From here the field names differ from the resource ids, so renaming either side means
    // editing this lookup and the matching line in unbind.
    target.mRlDefaultUser = finder.findRequiredViewAsType(source, R.id.rl_default_user, "field 'mRlDefaultUser'", AutoRelativeLayout.class);
    target.mScrvUser = finder.findRequiredViewAsType(source, R.id.scrv_user, "field 'mScrvUser'", ScrollView.class);
    target.mBtnLoginUser = finder.findRequiredViewAsType(source, R.id.btn_login_user, "field 'mBtnLoginUser'", Button.class);
    // Bound with no type check, so this field is filled with whatever View carries that id.
    target.hutui = finder.findRequiredView(source, R.id.hutui, "field 'hutui'");
  }

  /**
   * Drops every view reference the constructor stored, so the fragment no longer keeps those views
   * reachable; a field added to the constructor needs a matching line here.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_portrait = null;
    target.rl_portrait_account = null;
    target.tv_nickname = null;
    target.rl_nick_bg = null;
    target.rl_sex_bg = null;
    target.tv_sex_text = null;
    target.tv_birth_text = null;
    target.ll_aboutus = null;
    target.rl_birth_bg = null;
    target.tv_studyno_text = null;
    target.rl_changeac_bg = null;
    target.ll_phone_num_bg = null;
    target.ll_wx_bg = null;
    target.rl_exit_bg = null;
    target.tv_phone_num = null;
    target.tv_wx_num = null;
    target.iv_back_account = null;
    target.rl_medal_bg = null;
    target.iv_medal_fm_account = null;
    target.mRlDefaultUser = null;
    target.mScrvUser = null;
    target.mBtnLoginUser = null;
    target.hutui = null;

    // Cleared last, so any later unbind call fails at the null check above.
    this.target = null;
  }
}
