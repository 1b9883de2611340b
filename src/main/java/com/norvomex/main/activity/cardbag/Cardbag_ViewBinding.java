/*
 * Binds the card-bag screen's views into fields of a Cardbag instance when constructed, and nulls
 * them all on unbind. The constructor looks up each id through the Finder against source and fails
 * if any required view is missing. Unbind works once: a second call finds target cleared and
 * throws.
 */
package com.norvomex.main.activity.cardbag;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class Cardbag_ViewBinding<T extends Cardbag> implements Unbinder {
  protected T target;

  public Cardbag_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
    target.view_cardbag_emptybg = finder.findRequiredView(source, R.id.view_cardbag_emptybg, "field 'view_cardbag_emptybg'");
    target.view_mycardbag = finder.findRequiredView(source, R.id.view_mycardbag, "field 'view_mycardbag'");
    target.view_buymall = finder.findRequiredView(source, R.id.view_buymall, "field 'view_buymall'");
    // rcv_cardbag is checked to be a RecyclerView, while the other four are stored as plain views.
    target.rcv_cardbag = finder.findRequiredViewAsType(source, R.id.rcv_cardbag, "field 'rcv_cardbag'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_back = null;
    target.view_cardbag_emptybg = null;
    target.view_mycardbag = null;
    target.view_buymall = null;
    target.rcv_cardbag = null;

    this.target = null;
  }
}
