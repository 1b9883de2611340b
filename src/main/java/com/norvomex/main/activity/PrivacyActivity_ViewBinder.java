/*
 * Supplies PrivacyActivity's ButterKnife view binder, which hands each bind request to a new
 * PrivacyActivity_ViewBinding that does the lookups.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivacyActivity_ViewBinder implements ViewBinder<PrivacyActivity> {
  @Override
  public Unbinder bind(Finder finder, PrivacyActivity target, Object source) {
    return new PrivacyActivity_ViewBinding<>(target, finder, source);
  }
}
