/*
 * Hooks BunchPlantingActivity into ButterKnife; the Unbinder returned is the new binding object
 * itself.
 */
package com.norvomex.main.activity.bunch_planting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new BunchPlantingActivity_ViewBinding.
 */
public final class BunchPlantingActivity_ViewBinder implements ViewBinder<BunchPlantingActivity> {
  @Override public Unbinder bind(Finder finder, BunchPlantingActivity target, Object source) {
    // Holds no state, so repeated binds each produce an independent binding for the given target.
    return new BunchPlantingActivity_ViewBinding<>(target, finder, source);
  }
}
