/*
 * Assigns RetrievingAccount's two view fields by looking them up in source through Finder, and
 * clears them in unbind. The target is held only until unbind, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class RetrievingAccount_ViewBinding<T extends RetrievingAccount> implements Unbinder {
  protected T target;

  public RetrievingAccount_ViewBinding(T target,Finder finder,Object source) {
    this.target = target;

    target.scan_login = finder.findRequiredView(source, R.id.scan_login, "field 'scan_login'");
    target.wechat_login = finder.findRequiredView(source, R.id.wechat_login, "field 'wechat_login'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scan_login = null;
    target.wechat_login = null;

    this.target = null;
  }
}
