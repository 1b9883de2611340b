/*
 * Plugs LivingActivity into Butter Knife's ViewBinder interface: bind builds a
 * LivingActivity_ViewBinding, which resolves the views at once and serves as the returned
 * Unbinder.
 */
package com.norvomex.main.activity.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivingActivity_ViewBinder implements ViewBinder<LivingActivity> {
    @Override
    public Unbinder bind(Finder finder, LivingActivity target, Object source) {
      return new LivingActivity_ViewBinding<>(target, finder, source);
    }
}
