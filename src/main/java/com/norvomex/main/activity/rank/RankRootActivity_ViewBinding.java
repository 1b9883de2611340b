/*
 * Butter Knife binding for RankRootActivity. The constructor looks up rank_back and the
 * ll_rank_lines LinearLayout in the source and writes them into the activity's fields, and unbind
 * sets both fields and its own target to null.
 */
package com.norvomex.main.activity.rank;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

/**
 * Binds the view fields of RankRootActivity and clears them again on unbind.
 */
public class RankRootActivity_ViewBinding implements Unbinder {
  protected RankRootActivity target;

  public RankRootActivity_ViewBinding(RankRootActivity target, Finder finder, Object source) {
    this.target = target;

    target.rank_back = finder.findRequiredView(source, R.id.rank_back, "field 'rank_back'");
    // The findRequired lookups throw when the id is not in the source, and the error message names
    // the field; the AsType form also checks that the view is a LinearLayout.
    target.ll_rank_lines = finder.findRequiredViewAsType(source, R.id.ll_rank_lines, "field 'll_rank_lines'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RankRootActivity target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rank_back = null;
    target.ll_rank_lines = null;
    this.target = null;
  }
}
