/*
 * Wires the view fields of a PhoneLoginActivity to views looked up by resource id in a given
 * source, and clears them again on unbind. The constructor does every lookup at once and unbind
 * reverses them, so unbind can succeed only once per binding.
 */
package com.norvomex.main.activity.user_center;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.BackEditText;
import com.dorronex.xbltv.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: ButterKnife's Finder fails with an error naming the quoted field
   * when an id is absent, so a layout lacking any of these eleven views fails here rather than
   * later.
   */
  public PhoneLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pla = finder.findRequiredView(source, R.id.pla, "field 'pla'");
    target.et_user_text = finder.findRequiredViewAsType(source, R.id.et_user_text, "field 'et_user_text'", BackEditText.class);
    target.et_pwd_text = finder.findRequiredViewAsType(source, R.id.et_pwd_text, "field 'et_pwd_text'", BackEditText.class);
    target.tv_verify_button = finder.findRequiredViewAsType(source, R.id.tv_verify_button, "field 'tv_verify_button'", TextView.class);
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
    // This id comes from the wendu.dsbridge R class, not the app's own R.
    target.title = finder.findRequiredViewAsType(source, wendu.dsbridge.R.id.title, "field 'title'", TextView.class);
    target.zhzh = finder.findRequiredView(source, R.id.zhzh, "field 'zhzh'");
    target.view_clear_button = finder.findRequiredView(source, R.id.view_clear_button, "field 'view_clear_button'");
    target.tips_layout_re = finder.findRequiredView(source, R.id.tips_layout_re, "field 'tips_layout_re'");
    target.skip_phone_rele = finder.findRequiredView(source, R.id.skip_phone_rele, "field 'skip_phone_rele'");
    target.skip_phone_rele_ = finder.findRequiredView(source, R.id.skip_phone_rele_, "field 'skip_phone_rele_'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pla = null;
    target.et_user_text = null;
    target.et_pwd_text = null;
    target.tv_verify_button = null;
    target.btn_login = null;
    target.title = null;
    target.zhzh = null;
    target.view_clear_button = null;
    target.tips_layout_re = null;
    target.skip_phone_rele = null;
    target.skip_phone_rele_ = null;

    // Dropping the reference here is what makes a repeat call hit the check above.
    this.target = null;
  }
}
