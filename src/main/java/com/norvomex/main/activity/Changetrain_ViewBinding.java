/*
 * Wires the views of a Changetrain screen into its fields and later releases them, following the
 * ButterKnife Unbinder contract. The constructor resolves ten view ids from the given source and
 * stores each one in a target field. unbind sets every one of those fields back to null and then
 * drops the target, so it can run only once per binding.
 */
package com.norvomex.main.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class Changetrain_ViewBinding<T extends Changetrain> implements Unbinder {
  /**
   * Held only until unbind; a null value marks a binding that has already been cleared.
   */
  protected T target;

  public Changetrain_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, and the quoted field name goes
    // into that error; the AsType variant also checks the view's class.
    target.mIvEffectTrain = finder.findRequiredViewAsType(source, R.id.iv_effect_train, "field 'mIvEffectTrain'", ImageView.class);
    target.mRlEffect = finder.findRequiredViewAsType(source, R.id.rl_effect, "field 'mRlEffect'", RelativeLayout.class);
    target.mTvCoinTrain = finder.findRequiredViewAsType(source, R.id.tv_coin_train, "field 'mTvCoinTrain'", TextView.class);
    target.mRlDefaultTrain = finder.findRequiredViewAsType(source, R.id.rl_default_train, "field 'mRlDefaultTrain'", RelativeLayout.class);
    target.mTvNoneBuy = finder.findRequiredViewAsType(source, R.id.tv_none_buy, "field 'mTvNoneBuy'", TextView.class);
    // These three come back as plain View objects, so no class check is made for them.
    target.iv_back_train = finder.findRequiredView(source, R.id.iv_back_train, "field 'iv_back_train'");
    target.view_paid = finder.findRequiredView(source, R.id.view_paid, "field 'view_paid'");
    target.view_unpaid = finder.findRequiredView(source, R.id.view_unpaid, "field 'view_unpaid'");
    target.mIvTrainTitle = finder.findRequiredViewAsType(source, R.id.iv_traintitle, "field 'mIvTrainTitle'", ImageView.class);
    target.rcv_trainlist = finder.findRequiredViewAsType(source, R.id.rcv_trainlist, "field 'rcv_trainlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvEffectTrain = null;
    target.mRlEffect = null;
    target.mTvCoinTrain = null;
    target.mRlDefaultTrain = null;
    target.mTvNoneBuy = null;
    target.iv_back_train = null;
    target.view_paid = null;
    target.view_unpaid = null;
    target.mIvTrainTitle = null;
    target.rcv_trainlist = null;

    this.target = null;
  }
}
