/*
 * Looks up the dialog's three head views and three nickname texts in the source, stores them in
 * the target's fields, and clears all six on unbind.
 */
package com.norvomex.main.activity.live.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class EndHjDialog_ViewBinding<T extends EndHjDialog> implements Unbinder {
  protected T target;

  public EndHjDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its view is missing or is not the expected type, so the layout must
    // hold all six ids.
    target.head1 = finder.findRequiredViewAsType(source, R.id.head1, "field 'head1'", CircleImageView.class);
    target.head2 = finder.findRequiredViewAsType(source, R.id.head2, "field 'head2'", CircleImageView.class);
    target.head3 = finder.findRequiredViewAsType(source, R.id.head3, "field 'head3'", CircleImageView.class);
    target.nickName1 = finder.findRequiredViewAsType(source, R.id.nickName1, "field 'nickName1'", TextView.class);
    target.nickName2 = finder.findRequiredViewAsType(source, R.id.nickName2, "field 'nickName2'", TextView.class);
    target.nickName3 = finder.findRequiredViewAsType(source, R.id.nickName3, "field 'nickName3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head1 = null;
    target.head2 = null;
    target.head3 = null;
    target.nickName1 = null;
    target.nickName2 = null;
    target.nickName3 = null;

    // Dropping the target reference ends the link between this binding and the dialog.
    this.target = null;
  }
}
