/*
 * Connects PreheatActivity's view fields to its layout. The constructor looks up each view by id
 * and writes it into the matching field, and unbind later sets every one of those fields to null.
 * The binding keeps a reference to the activity only between these two calls.
 */
package com.norvomex.main.activity.preheat;

import android.view.SurfaceView;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.live.weight.CornerViewRLayout;
import com.dorronex.xbltv.R;

public class PreheatActivity_ViewBinding<T extends PreheatActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: findRequiredViewAsType fails, naming the quoted field, if an id is
   * missing from source or the view is not of the given class. A layout change must therefore be
   * matched both in PreheatActivity's fields and in this list.
   */
  public PreheatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field exo_view holds the view with id textureView_preheat, typed as TextureVideoView.
    target.exo_view = finder.findRequiredViewAsType(source, R.id.textureView_preheat, "field 'exo_view'", TextureVideoView.class);
    target.mIvPlayPreheat = finder.findRequiredViewAsType(source, R.id.iv_play_preheat, "field 'mIvPlayPreheat'", ImageView.class);
    target.mTvVideoDsp = finder.findRequiredViewAsType(source, R.id.tv_video_dsp, "field 'mTvVideoDsp'", TextView.class);
    target.mBtnListPreheat = finder.findRequiredViewAsType(source, R.id.btn_list_preheat, "field 'mBtnListPreheat'", Button.class);
    target.mTvFinishPreheat = finder.findRequiredViewAsType(source, R.id.tv_finish_preheat, "field 'mTvFinishPreheat'", TextView.class);
    target.mRlVideoPreheat = finder.findRequiredViewAsType(source, R.id.rl_video_preheat, "field 'mRlVideoPreheat'", RelativeLayout.class);
    // The ViewStub itself is bound, not the view it inflates; a stub removes itself from the
    // hierarchy when inflated, but this field still points at the stub.
    target.mVsRightPreheat = finder.findRequiredViewAsType(source, R.id.vs_right_preheat, "field 'mVsRightPreheat'", ViewStub.class);
    target.mIvBackPreheat = finder.findRequiredViewAsType(source, R.id.iv_back_preheat, "field 'mIvBackPreheat'", ImageView.class);
    target.mTvTitlePreheat = finder.findRequiredViewAsType(source, R.id.tv_title_preheat, "field 'mTvTitlePreheat'", TextView.class);
    target.mIvBuyPreheat = finder.findRequiredViewAsType(source, R.id.iv_buy_preheat, "field 'mIvBuyPreheat'", ImageView.class);
    // Typed as CornerViewRLayout, so the layout must use that class for this id.
    target.mRlBgTexture = finder.findRequiredViewAsType(source, R.id.rl_bg_texture, "field 'mRlBgTexture'", CornerViewRLayout.class);
    target.mTvNumPreheat = finder.findRequiredViewAsType(source, R.id.tv_num_preheat, "field 'mTvNumPreheat'", TextView.class);
    target.mIvFlagLeftPreheat = finder.findRequiredViewAsType(source, R.id.iv_flag_left_preheat, "field 'mIvFlagLeftPreheat'", ImageView.class);
    target.mIvFlagRightPreheat = finder.findRequiredViewAsType(source, R.id.iv_flag_right_preheat, "field 'mIvFlagRightPreheat'", ImageView.class);
    target.pre_surfaceView = finder.findRequiredViewAsType(source, R.id.pre_surfaceView, "field 'pre_surfaceView'", SurfaceView.class);
    target.jt_xbl = finder.findRequiredViewAsType(source, R.id.jt_xbl, "field 'jt_xbl'", ImageView.class);
    target.mRlNumPreheat = finder.findRequiredViewAsType(source, R.id.rl_num_preheat, "field 'mRlNumPreheat'", RelativeLayout.class);
    target.mTvBuyPreheat = finder.findRequiredViewAsType(source, R.id.tv_buy_preheat, "field 'mTvBuyPreheat'", TextView.class);
    target.mIvClassQrcode = finder.findRequiredViewAsType(source, R.id.iv_class_qrcode, "field 'mIvClassQrcode'", ImageView.class);
    target.mTvClassName = finder.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvClassDsp = finder.findRequiredViewAsType(source, R.id.tv_class_dsp, "field 'mTvClassDsp'", TextView.class);
    target.mRlQrcode = finder.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'mRlQrcode'", RelativeLayout.class);
    target.mIvVideoDefault = finder.findRequiredViewAsType(source, R.id.iv_video_default, "field 'mIvVideoDefault'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared at the end, so a repeated call throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null lets the views be released even if the activity object lives
    // longer than its layout; any field added to the constructor must also be cleared here.
    target.exo_view = null;
    target.mIvPlayPreheat = null;
    target.mTvVideoDsp = null;
    target.mBtnListPreheat = null;
    target.mTvFinishPreheat = null;
    target.mRlVideoPreheat = null;
    target.mVsRightPreheat = null;
    target.mIvBackPreheat = null;
    target.mTvTitlePreheat = null;
    target.mIvBuyPreheat = null;
    target.mRlBgTexture = null;
    target.mTvNumPreheat = null;
    target.mIvFlagLeftPreheat = null;
    target.mIvFlagRightPreheat = null;
    target.pre_surfaceView = null;
    target.jt_xbl = null;
    target.mRlNumPreheat = null;
    target.mTvBuyPreheat = null;
    target.mIvClassQrcode = null;
    target.mTvClassName = null;
    target.mTvClassDsp = null;
    target.mRlQrcode = null;
    target.mIvVideoDefault = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
