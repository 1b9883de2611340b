/*
 * Binds the activity's view fields to views looked up by id in the given source, and clears them
 * again on unbind. The constructor stores the target and fills each field through Finder lookups,
 * typed or untyped. unbind nulls the same fields and then drops the target, so the pair is used
 * once: bind on construction, unbind once afterwards.
 */
package com.norvomex.main.activity.bunch_planting;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class BunchPlantingActivity_ViewBinding<T extends BunchPlantingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    protected T target;

    public BunchPlantingActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The required lookups fail when the id is absent from the source, and the quoted "field
        // '…'" text is the description used in that failure's message, so it must keep matching
        // the field name.
        target.close_dm = finder.findRequiredViewAsType(source, R.id.close_dm, "field 'close_dm'", ImageView.class);
        target.live_user_dm_head = finder.findRequiredViewAsType(source, R.id.live_user_dm_head, "field 'live_user_dm_head'", CircleImageView.class);
        target.user_dm = finder.<RelativeLayout>findRequiredViewAsType(source, R.id.user_dm, "field 'user_dm'", RelativeLayout.class);
        // Untyped lookup: the field receives a plain View, with no cast to a subclass.
        target.my_gife = finder.findRequiredView(source, R.id.my_gife, "field 'my_gife'");
        target.new_headImg = finder.findRequiredViewAsType(source, R.id.new_headImg, "field 'new_headImg'", CircleImageView.class);
        target.exo_view = finder.findRequiredViewAsType(source, R.id.exo_view, "field 'exo_view'", TextureVideoView.class);
        target.zz = finder.findRequiredView(source, R.id.zz, "field 'zz'");
        target.my_gift_dm_img = finder.findRequiredViewAsType(source, R.id.my_gift_dm_img, "field 'my_gift_dm_img'", ImageView.class);
        // Two separate SurfaceViews are bound, ddh_surfaceView and user_dh_surface, each from its
        // own id.
        target.ddh_surfaceView = finder.findRequiredViewAsType(source, R.id.ddh_surfaceView, "field 'ddh_surfaceView'", SurfaceView.class);
        target.user_dh_surface = finder.findRequiredViewAsType(source, R.id.user_dh_surface, "field 'user_dh_surface'", SurfaceView.class);
        target.my_gift_num = finder.findRequiredViewAsType(source, R.id.my_gift_num, "field 'my_gift_num'", TextView.class);
        target.rqz = finder.findRequiredViewAsType(source, R.id.rqz, "field 'rqz'", TextView.class);
        target.all_online_num = finder.findRequiredViewAsType(source, R.id.all_online_num, "field 'all_online_num'", TextView.class);
        target.headIcon = finder.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", CircleImageView.class);
        target.zhb = finder.findRequiredViewAsType(source, R.id.zhb, "field 'zhb'", TextView.class);
        target.hj = finder.findRequiredView(source, R.id.hj, "field 'hj'");
        target.my_nickname = finder.findRequiredViewAsType(source, R.id.my_nickname, "field 'my_nickname'", TextView.class);
        target.level = finder.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
        target.p2 = finder.findRequiredViewAsType(source, R.id.p2, "field 'p2'", ImageView.class);
        target.p3 = finder.findRequiredViewAsType(source, R.id.p3, "field 'p3'", ImageView.class);
        target.db_over = finder.findRequiredView(source, R.id.db_over, "field 'db_over'");
        target.viewnum = finder.findRequiredView(source, R.id.viewnum, "field 'viewnum'");
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the check and the clearing below work on one reference.
        T target = this.target;
        // A second unbind call lands here, because the first one set target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound in the constructor is nulled here, so a field added there needs a
        // matching line in this list.
        target.close_dm = null;
        target.live_user_dm_head = null;
        target.user_dm = null;
        target.my_gife = null;
        target.new_headImg = null;
        target.exo_view = null;
        target.zz = null;
        target.my_gift_dm_img = null;
        target.ddh_surfaceView = null;
        target.user_dh_surface = null;
        target.my_gift_num = null;
        target.rqz = null;
        target.all_online_num = null;
        target.headIcon = null;
        target.zhb = null;
        target.hj = null;
        target.my_nickname = null;
        target.level = null;
        target.p2 = null;
        target.p3 = null;
        target.db_over = null;
        target.viewnum = null;

        // Cleared last, after the fields, so an unbind that throws part-way through has not yet
        // marked the bindings as gone.
        this.target = null;
    }
}
