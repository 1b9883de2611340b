/*
 * Hooks ShoppingWebview into ButterKnife; the returned binding object doubles as its Unbinder.
 */
package com.norvomex.main.activity.cardbag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new ShoppingWebview_ViewBinding.
 */
public final class ShoppingWebview_ViewBinder implements ViewBinder<ShoppingWebview> {
  @Override public Unbinder bind(Finder finder, ShoppingWebview target, Object source) {
    // No state is kept between calls; each bind builds its own binding.
    return new ShoppingWebview_ViewBinding<>(target, finder, source);
  }
}
