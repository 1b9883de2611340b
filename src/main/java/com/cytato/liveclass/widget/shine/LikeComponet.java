/*
 * Switches a layout between a water-wave progress view and a like animation. The children must be
 * in a fixed order: a WaterWaveView at index 0, a ShineButton at index 1 and an ImageView at index
 * 2. setProgress and setLiked store their state and call refreshChildren, which picks which child
 * to show. When the ShineButton reports that its shine has finished, both values are reset, so the
 * wave view comes back at zero.
 */
package com.cytato.liveclass.widget.shine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytato.liveclass.widget.WaterWaveView;

public class LikeComponet extends RelativeLayout implements ShineButton.OnShineListener {
    private int progress;
    private boolean liked = false;
    private Context context;

    public LikeComponet(Context context) {
        this(context, null);
    }

    public LikeComponet(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LikeComponet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    public void refreshChildren() {


        // A like takes priority over progress. Any progress of 100 or below shows the wave, and a
        // value above 100 changes nothing.
        if (liked) {
            setChildVisible(1);
        } else if (progress == 100) {
            setChildVisible(0);
        } else if (progress < 100) {
            setChildVisible(0);
        }
    }

    /**
     * The casts depend on the child order, so a different order throws a ClassCastException. A
     * type other than 0 or 1 does nothing.
     */
    public void setChildVisible(int type) {
        WaterWaveView water = (WaterWaveView) getChildAt(0);
        ShineButton likeBtn = (ShineButton) getChildAt(1);
        switch (type) {
            case 0:
                water.setProgress(progress);
                water.setVisibility(VISIBLE);
                likeBtn.setVisibility(GONE);
                break;
            case 1:
                // Each time this case runs, setViewAnim starts a new scale animation and adds two
                // more overlay views to the root view.
                likeBtn.setVisibility(VISIBLE);
                likeBtn.setViewAnim((ImageView) getChildAt(2));
                likeBtn.setOnShineListener(this);
                water.setVisibility(GONE);
                water.setProgress(0);
                break;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refreshChildren();
    }

    public void setLiked() {
        this.liked = true;
        refreshChildren();
    }


    @Override
    public void onShineFinished() {
        // liked is cleared before the refresh so that the refresh takes case 0 and shows the wave
        // at progress 0.
        this.progress = 0;
        liked = false;
        refreshChildren();
    }
}
