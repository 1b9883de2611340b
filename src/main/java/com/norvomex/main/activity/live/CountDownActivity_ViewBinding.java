/*
 * Looks up each of the six bound views of CountDownActivity by id when constructed, writes them
 * into the activity's fields, and nulls them all again in unbind.
 */
package com.norvomex.main.activity.live;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.dorronex.xbltv.R;

public class CountDownActivity_ViewBinding<T extends CountDownActivity> implements Unbinder {
  protected T target;

  public CountDownActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent from source or the
    // view has the wrong type, naming the field in the message.
    target.exo_view = finder.findRequiredViewAsType(source, R.id.exo_view, "field 'exo_view'", TextureVideoView.class);
    target.zz = finder.findRequiredView(source, R.id.zz, "field 'zz'");
    target.time_tv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.time_dw = finder.findRequiredViewAsType(source, R.id.time_dw, "field 'time_dw'", TextView.class);
    target.p2 = finder.findRequiredViewAsType(source, R.id.p2, "field 'p2'", ImageView.class);
    target.p3 = finder.findRequiredViewAsType(source, R.id.p3, "field 'p3'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exo_view = null;
    target.zz = null;
    target.time_tv = null;
    target.time_dw = null;
    target.p2 = null;
    target.p3 = null;

    this.target = null;
  }
}
