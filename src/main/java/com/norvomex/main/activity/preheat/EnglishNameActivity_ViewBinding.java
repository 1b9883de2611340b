/*
 * Connects EnglishNameActivity's six view fields to the views in the given source, and clears them
 * again on unbind. The constructor runs when the activity binds. unbind may run only once, because
 * a second call throws.
 */
package com.norvomex.main.activity.preheat;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class EnglishNameActivity_ViewBinding<T extends EnglishNameActivity> implements Unbinder {
  protected T target;

  public EnglishNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not found or the view has a
    // different type.
    target.mRcvEnglish = finder.findRequiredViewAsType(source, R.id.rcv_english, "field 'mRcvEnglish'", RecyclerView.class);
    target.mIvBoyEnglish = finder.findRequiredViewAsType(source, R.id.iv_boy_english, "field 'mIvBoyEnglish'", ImageView.class);
    target.mIvGirlEnglish = finder.findRequiredViewAsType(source, R.id.iv_girl_english, "field 'mIvGirlEnglish'", ImageView.class);
    target.mIvBackEnglish = finder.findRequiredViewAsType(source, R.id.iv_back_english, "field 'mIvBackEnglish'", ImageView.class);
    target.mRlRootEnglish = finder.findRequiredViewAsType(source, R.id.rl_root_english, "field 'mRlRootEnglish'", RelativeLayout.class);
    target.mRcvIndexLetterEnglish = finder.findRequiredViewAsType(source, R.id.rcv_index_letter_english, "field 'mRcvIndexLetterEnglish'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to its views.
    target.mRcvEnglish = null;
    target.mIvBoyEnglish = null;
    target.mIvGirlEnglish = null;
    target.mIvBackEnglish = null;
    target.mRlRootEnglish = null;
    target.mRcvIndexLetterEnglish = null;

    // Clearing target is what makes a later unbind call throw.
    this.target = null;
  }
}
