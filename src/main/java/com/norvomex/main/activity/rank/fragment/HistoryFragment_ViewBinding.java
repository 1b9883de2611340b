/*
 * Binds eight views of a history screen onto fields of a HistoryFragment target and clears them
 * again. The constructor looks up each view in the given source through the Finder, which reports
 * the named field when a required view is missing. unbind nulls the same fields and drops the
 * target.
 */
package com.norvomex.main.activity.rank.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  public HistoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.history_recycle, "field 'recyclerView'", RecyclerView.class);
    // The title id comes from the wendu.dsbridge R class, not the app's own R, so that library's
    // layout id must exist in the inflated view.
    target.title_view = finder.findRequiredViewAsType(source, wendu.dsbridge.R.id.title, "field 'title_view'", TextView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.history_qs = finder.findRequiredView(source, R.id.history_qs, "field 'history_qs'");
    target.default_text = finder.findRequiredViewAsType(source, R.id.default_text, "field 'default_text'", TextView.class);
    target.go_buy = finder.findRequiredView(source, R.id.go_buy, "field 'go_buy'");
    target.go_buy_line = finder.findRequiredView(source, R.id.go_buy_line, "field 'go_buy_line'");
    target.history_uid = finder.findRequiredViewAsType(source, R.id.history_uid, "field 'history_uid'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen only once: after the first call target is null and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.title_view = null;
    target.share = null;
    target.history_qs = null;
    target.default_text = null;
    target.go_buy = null;
    target.go_buy_line = null;
    target.history_uid = null;

    this.target = null;
  }
}
