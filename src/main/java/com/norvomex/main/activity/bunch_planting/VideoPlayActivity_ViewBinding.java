/*
 * Binds exo_view and lodding_defult from the source by id and nulls them on unbind. Unbind may run
 * only once, because it clears target at the end and a second call throws.
 */
package com.norvomex.main.activity.bunch_planting;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.dorronex.xbltv.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  public VideoPlayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.exo_view = finder.findRequiredViewAsType(source, R.id.exo_view, "field 'exo_view'", TextureVideoView.class);
    target.lodding_defult = finder.findRequiredView(source, R.id.lodding_defult, "field 'lodding_defult'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call after the first unbind fails here.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exo_view = null;
    target.lodding_defult = null;

    this.target = null;
  }
}
