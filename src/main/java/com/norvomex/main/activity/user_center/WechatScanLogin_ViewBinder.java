/*
 * ButterKnife binder that hands the target activity and view source to
 * WechatScanLogin_ViewBinding, which does the lookups.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WechatScanLogin_ViewBinder implements ViewBinder<WechatScanLogin> {
  @Override public Unbinder bind(Finder finder, WechatScanLogin target, Object source) {
    return new WechatScanLogin_ViewBinding<>(target, finder, source);
  }
}
