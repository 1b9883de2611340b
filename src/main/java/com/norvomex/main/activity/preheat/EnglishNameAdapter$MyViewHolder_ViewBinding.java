/*
 * Looks up the row holder's letter TextView and name container by id when constructed, and keeps
 * the holder so that unbind can later clear both fields.
 */
package com.norvomex.main.activity.preheat;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class EnglishNameAdapter$MyViewHolder_ViewBinding<T extends EnglishNameAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public EnglishNameAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or has another type, and the
    // quoted field name goes into that error.
    target.mTvLetterItemEnglish = finder.findRequiredViewAsType(source, R.id.tv_letter_item_english, "field 'mTvLetterItemEnglish'", TextView.class);
    target.mRlNamesItemEnglish = finder.findRequiredViewAsType(source, R.id.rl_names_item_english, "field 'mRlNamesItemEnglish'", AutoRelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLetterItemEnglish = null;
    target.mRlNamesItemEnglish = null;

    this.target = null;
  }
}
