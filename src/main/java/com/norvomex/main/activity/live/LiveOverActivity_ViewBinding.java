/*
 * Assigns each view field of LiveOverActivity from the layout by id, and nulls those fields again
 * in unbind.
 */
package com.norvomex.main.activity.live;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class LiveOverActivity_ViewBinding<T extends LiveOverActivity> implements Unbinder {
  protected T target;

  public LiveOverActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail if an id is missing from the source, and the typed lookups also check
    // that the view is an ImageView or TextView.
    target.my_gife = finder.findRequiredView(source, R.id.my_gife, "field 'my_gife'");
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", ImageView.class);
    target.my_gift_num = finder.findRequiredViewAsType(source, R.id.my_gift_num, "field 'my_gift_num'", TextView.class);
    target.xblhl = finder.findRequiredView(source, R.id.xblhl, "field 'xblhl'");
    target.music_o = finder.findRequiredViewAsType(source, R.id.music_o, "field 'music_o'", ImageView.class);
    target.red = finder.findRequiredView(source, R.id.red, "field 'red'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_gife = null;
    target.tips = null;
    target.my_gift_num = null;
    target.xblhl = null;
    target.music_o = null;
    target.red = null;

    this.target = null;
  }
}
