/*
 * The constructor assigns the two WechatRelevanceActivity button views as required lookups, so a
 * missing id fails at bind time. unbind clears them and throws if it is called again.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class WechatRelevanceActivity_ViewBinding<T extends WechatRelevanceActivity> implements Unbinder {
  protected T target;

  public WechatRelevanceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wxyjgl = finder.findRequiredView(source, R.id.wxyjgl, "field 'wxyjgl'");
    target.smgl = finder.findRequiredView(source, R.id.smgl, "field 'smgl'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wxyjgl = null;
    target.smgl = null;

    this.target = null;
  }
}
