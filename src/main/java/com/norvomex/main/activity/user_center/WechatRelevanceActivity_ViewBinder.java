/*
 * bind creates a WechatRelevanceActivity_ViewBinding, which looks up the activity's two views from
 * source and assigns them.
 */
package com.norvomex.main.activity.user_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WechatRelevanceActivity_ViewBinder implements ViewBinder<WechatRelevanceActivity> {
  @Override public Unbinder bind(Finder finder, WechatRelevanceActivity target, Object source) {
    return new WechatRelevanceActivity_ViewBinding<>(target, finder, source);
  }
}
