/*
 * Wires the views of a LivePreheatActivity layout into the activity's fields and later clears them
 * again. The constructor looks up each view by resource ID through Butter Knife's Finder and
 * stores it on the target. unbind sets the same fields back to null and drops the target, so a
 * binding can be undone only once.
 */
package com.norvomex.main.activity.live;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.live.view.TopSroRLayout;
import com.dorronex.xbltv.R;

public class LivePreheatActivity_ViewBinding<T extends LivePreheatActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing ID, or a view of the wrong class in the AsType calls,
   * makes Finder throw IllegalStateException. The quoted field name in the third argument names
   * the failing field in that error.
   */
  public LivePreheatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView does no class check, so my_gife receives the view as a plain View.
    target.my_gife = finder.findRequiredView(source, R.id.my_gife, "field 'my_gife'");
    target.live_tips = finder.findRequiredViewAsType(source, R.id.live_tips, "field 'live_tips'", ImageView.class);
    target.cj = finder.findRequiredViewAsType(source, R.id.cj, "field 'cj'", ImageView.class);
    target.all_online_num = finder.findRequiredViewAsType(source, R.id.all_online_num, "field 'all_online_num'", TextView.class);
    target.my_gift_red = finder.findRequiredViewAsType(source, R.id.my_gift_red, "field 'my_gift_red'", TextView.class);
    target.top_sro_rlayout = finder.findRequiredViewAsType(source, R.id.top_sro_rlayout, "field 'top_sro_rlayout'", TopSroRLayout.class);
    target.top_sro_rlayout2 = finder.findRequiredViewAsType(source, R.id.top_sro_rlayout2, "field 'top_sro_rlayout2'", TopSroRLayout.class);
    target.top_sro_rlayout3 = finder.findRequiredViewAsType(source, R.id.top_sro_rlayout3, "field 'top_sro_rlayout3'", TopSroRLayout.class);
    target.sycj = finder.findRequiredViewAsType(source, R.id.sycj, "field 'sycj'", TextView.class);
    target.live_xbl = finder.findRequiredViewAsType(source, R.id.live_xbl, "field 'live_xbl'", SurfaceView.class);
    target.jt_xbl = finder.findRequiredViewAsType(source, R.id.jt_xbl, "field 'jt_xbl'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target, left here by an earlier unbind, makes a repeated call fail loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_gife = null;
    target.live_tips = null;
    target.cj = null;
    target.all_online_num = null;
    target.my_gift_red = null;
    target.top_sro_rlayout = null;
    target.top_sro_rlayout2 = null;
    target.top_sro_rlayout3 = null;
    target.sycj = null;
    target.live_xbl = null;
    target.jt_xbl = null;

    // Dropping the reference lets go of the activity and arms the guard above.
    this.target = null;
  }
}
