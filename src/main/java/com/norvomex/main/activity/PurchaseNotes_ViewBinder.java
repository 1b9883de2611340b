/*
 * Hooks PurchaseNotes into ButterKnife; the binding object returned here is also the Unbinder.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new PurchaseNotes_ViewBinding.
 */
public final class PurchaseNotes_ViewBinder implements ViewBinder<PurchaseNotes> {
  @Override public Unbinder bind(Finder finder, PurchaseNotes target, Object source) {
    // Target, finder and source pass through unchanged, and nothing is kept between calls.
    return new PurchaseNotes_ViewBinding<>(target, finder, source);
  }
}
