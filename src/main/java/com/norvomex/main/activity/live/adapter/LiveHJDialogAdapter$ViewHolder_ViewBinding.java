/*
 * Binds the one avatar field of a LiveHJDialogAdapter.ViewHolder. The constructor finds the
 * required head view by id and casts it to CircleImageView. unbind sets the field to null and
 * throws if called a second time.
 */
package com.norvomex.main.activity.live.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class LiveHJDialogAdapter$ViewHolder_ViewBinding<T extends LiveHJDialogAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LiveHJDialogAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;

    this.target = null;
  }
}
