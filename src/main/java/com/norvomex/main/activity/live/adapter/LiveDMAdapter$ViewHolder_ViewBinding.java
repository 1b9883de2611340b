/*
 * Wires the row views of a LiveDMAdapter.ViewHolder: the constructor finds six required views in
 * the source by resource id and stores them in the holder's fields, and unbind sets those fields
 * back to null. Each typed lookup casts the view to its field's type, while audio_bg stays a plain
 * View. The holder's text field is filled from the view with id textdfff.
 */
package com.norvomex.main.activity.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class LiveDMAdapter$ViewHolder_ViewBinding<T extends LiveDMAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LiveDMAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headImg = finder.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.level = finder.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.gife_img = finder.findRequiredViewAsType(source, R.id.gife_img, "field 'gife_img'", ImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.textdfff, "field 'text'", TextView.class);
    target.audio_bg = finder.findRequiredView(source, R.id.audio_bg, "field 'audio_bg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.level = null;
    target.nickName = null;
    target.gife_img = null;
    target.text = null;
    target.audio_bg = null;

    // Clearing target marks this binding as spent, so a second unbind call reaches the check above
    // and throws.
    this.target = null;
  }
}
