/*
 * ButterKnife binder for CardBagActivity; bind returns a new CardBagActivity_ViewBinding built
 * from the target, finder and source.
 */
package com.norvomex.main.activity.cardbag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardBagActivity_ViewBinder implements ViewBinder<CardBagActivity> {
  @Override
  public Unbinder bind(Finder finder, CardBagActivity target, Object source) {
    return new CardBagActivity_ViewBinding<>(target, finder, source);
  }
}
