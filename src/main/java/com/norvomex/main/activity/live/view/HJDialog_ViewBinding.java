/*
 * Looks up seven views of an HJDialog by id in the given source and stores them in its fields,
 * then clears them again on unbind.
 */
package com.norvomex.main.activity.live.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class HJDialog_ViewBinding<T extends HJDialog> implements Unbinder {
  protected T target;

  public HJDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw, so
    // the layout must contain all seven with these types.
    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.recycleview = finder.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.zj_imgh = finder.findRequiredViewAsType(source, R.id.zj_imgh, "field 'zj_imgh'", ImageView.class);
    target.live_hj_zjtp = finder.findRequiredViewAsType(source, R.id.live_hj_zjtp, "field 'live_hj_zjtp'", ImageView.class);
    target.user_num = finder.findRequiredViewAsType(source, R.id.user_num, "field 'user_num'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.username = null;
    target.recycleview = null;
    target.info = null;
    target.zj_imgh = null;
    target.live_hj_zjtp = null;
    target.user_num = null;

    // Dropping the target marks this binding as cleared.
    this.target = null;
  }
}
