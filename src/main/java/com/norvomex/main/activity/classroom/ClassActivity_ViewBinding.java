/*
 * Fills seventeen view fields of a ClassActivity from the given source and clears them again on
 * unbind. The constructor looks up each field by its layout id and casts it to the field's
 * declared type. The description string names the field in the failure if the id is missing or the
 * type does not match. unbind sets the same seventeen fields to null and then drops the target, so
 * a second call throws IllegalStateException. The inflated classmate panel and its list are not
 * bound here; ClassActivity sets those itself on the first classmate click.
 */
package com.norvomex.main.activity.classroom;

import android.view.TextureView;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

/**
 * 教室
 */

public class ClassActivity_ViewBinding<T extends ClassActivity> implements Unbinder {
    /**
     * Null after unbind; the type parameter lets subclasses of ClassActivity reuse this binding.
     */
    protected T target;
    public ClassActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mIvBackClass = finder.findRequiredViewAsType(source, R.id.iv_back_class, "field 'mIvBackClass'", ImageView.class);
        target.mIvPortraitNo1 = finder.findRequiredViewAsType(source, R.id.iv_portrait_no1, "field 'mIvPortraitNo1'", CircleImageView.class);
        target.mRlRank1 = finder.findRequiredViewAsType(source, R.id.rl_rank1, "field 'mRlRank1'", RelativeLayout.class);
        target.mIvPortraitNo2 = finder.findRequiredViewAsType(source, R.id.iv_portrait_no2, "field 'mIvPortraitNo2'", CircleImageView.class);
        target.mRlRank2 = finder.findRequiredViewAsType(source, R.id.rl_rank2, "field 'mRlRank2'", RelativeLayout.class);
        target.mIvPortraitNo3 = finder.findRequiredViewAsType(source, R.id.iv_portrait_no3, "field 'mIvPortraitNo3'", CircleImageView.class);
        target.mRlRank3 = finder.findRequiredViewAsType(source, R.id.rl_rank3, "field 'mRlRank3'", RelativeLayout.class);
        target.mRlWisdomClass = finder.findRequiredViewAsType(source, R.id.rl_wisdom_class, "field 'mRlWisdomClass'", RelativeLayout.class);
        target.mIvClassmate = finder.findRequiredViewAsType(source, R.id.iv_classmate, "field 'mIvClassmate'", ImageView.class);
        target.mRlTopbg = finder.findRequiredViewAsType(source, R.id.rl_topbg, "field 'mRlTopbg'", RelativeLayout.class);
        target.mRlBottombg = finder.findRequiredViewAsType(source, R.id.rl_bottombg, "field 'mRlBottombg'", RelativeLayout.class);
        target.mRootClass = finder.findRequiredViewAsType(source, R.id.root_class, "field 'mRootClass'", RelativeLayout.class);
        target.mIvAudioClass = finder.findRequiredViewAsType(source, R.id.iv_audio_class, "field 'mIvAudioClass'", ImageView.class);
        target.mIvFlowerClass = finder.findRequiredViewAsType(source, R.id.iv_flower_class, "field 'mIvFlowerClass'", ImageView.class);
        // The stub is bound here but is only inflated later, by ClassActivity.onClick.
        target.mVsClass = finder.findRequiredViewAsType(source, R.id.vs_class, "field 'mVsClass'", ViewStub.class);
        target.mTexttureClass = finder.findRequiredViewAsType(source, R.id.textture_class, "field 'mTexttureClass'", TextureView.class);
        target.mTvFlowerCnt = finder.findRequiredViewAsType(source, R.id.tv_flower_cnt, "field 'mTvFlowerCnt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Checked first, so unbinding twice fails instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvBackClass=null;
        target.mIvPortraitNo1=null;
        target.mRlRank1=null;
        target.mIvPortraitNo2=null;
        target.mRlRank2=null;
        target.mIvPortraitNo3=null;
        target.mRlRank3=null;
        target.mRlWisdomClass=null;
        target.mIvClassmate=null;
        target.mRlTopbg=null;
        target.mRlBottombg=null;
        target.mRootClass=null;
        target.mIvAudioClass=null;
        target.mIvFlowerClass=null;
        target.mVsClass=null;
        target.mTexttureClass=null;
        target.mTvFlowerCnt=null;
        // Cleared last; this is what makes the check above fail on a repeat call.
        this.target = null;
    }
}
