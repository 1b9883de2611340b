/*
 * Hooks VideoPlayActivity into ButterKnife; the binding object it creates is returned as the
 * Unbinder.
 */
package com.norvomex.main.activity.bunch_planting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives each bind call a new VideoPlayActivity_ViewBinding.
 */
public final class VideoPlayActivity_ViewBinder implements ViewBinder<VideoPlayActivity> {
  @Override public Unbinder bind(Finder finder, VideoPlayActivity target, Object source) {
    // Nothing is cached, so each call yields a separate binding for the target passed in.
    return new VideoPlayActivity_ViewBinding<>(target, finder, source);
  }
}
