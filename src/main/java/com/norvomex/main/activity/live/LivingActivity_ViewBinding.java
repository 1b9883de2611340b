/*
 * Binds thirty views from a LivingActivity layout to the activity's fields and releases them
 * again. The constructor resolves every view through Butter Knife's Finder in a single pass, so
 * the fields are usable only after it returns. unbind then nulls the same thirty fields in the
 * same order and drops the target, after which any further unbind throws.
 */
package com.norvomex.main.activity.live;

import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.live.view.BuyTopSroView;
import com.norvomex.main.activity.live.weight.CornerViewRLayout;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

/**
 * Generic over T, so a subclass of LivingActivity can be bound by the same code. target is kept
 * only so that unbind can reach the fields.
 */
public class LivingActivity_ViewBinding<T extends LivingActivity> implements Unbinder {
  protected T target;

  /**
   * A missing ID, or a view of another class in the AsType lookups, makes Finder throw
   * IllegalStateException naming the quoted field. The constructor then stops, with the fields
   * before the failing one already assigned.
   */
  public LivingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.live_end_dialog = finder.findRequiredViewAsType(source, R.id.live_end_dialog, "field 'live_end_dialog'", RelativeLayout.class);
    target.live_buy_yj = finder.findRequiredViewAsType(source, R.id.live_buy_yj, "field 'live_buy_yj'", CornerViewRLayout.class);
    // The plain findRequiredView calls here and below do no class check, so these fields receive
    // the view as a View.
    target.my_gife = finder.findRequiredView(source, R.id.my_gife, "field 'my_gife'");
    target.my_gift_num = finder.findRequiredViewAsType(source, R.id.my_gift_num, "field 'my_gift_num'", TextView.class);
    target.user_service_edit_layout = finder.findRequiredView(source, R.id.user_service_edit_layout, "field 'user_service_edit_layout'");
    target.audio_bg = finder.findRequiredView(source, R.id.audio_bg, "field 'audio_bg'");
    target.m_gift_dm_l = finder.findRequiredView(source, R.id.m_gift_dm_l, "field 'm_gift_dm_l'");
    target.textdfff = finder.findRequiredViewAsType(source, R.id.textdfff, "field 'textdfff'", TextView.class);
    target.key_layout = finder.findRequiredView(source, R.id.key_layout, "field 'key_layout'");
    target.user_service_send = finder.findRequiredView(source, R.id.user_service_send, "field 'user_service_send'");
    target.user_service_edit = finder.findRequiredViewAsType(source, R.id.user_service_edit, "field 'user_service_edit'", EditText.class);
    target.live_user_dm_head = finder.findRequiredViewAsType(source, R.id.live_user_dm_head, "field 'live_user_dm_head'", CircleImageView.class);
    target.headImg = finder.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.close_dm = finder.findRequiredViewAsType(source, R.id.close_dm, "field 'close_dm'", ImageView.class);
    target.live_shop = finder.findRequiredViewAsType(source, R.id.live_shop, "field 'live_shop'", ImageView.class);
    target.user_dm = finder.findRequiredViewAsType(source, R.id.user_dm, "field 'user_dm'", RelativeLayout.class);
    target.textureView = finder.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureVideoView.class);
    target.testttt = finder.findRequiredView(source, R.id.testttt, "field 'testttt'");
    target.my_nickname = finder.findRequiredViewAsType(source, R.id.my_nickname, "field 'my_nickname'", TextView.class);
    target.level = finder.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.all_online_num = finder.findRequiredViewAsType(source, R.id.all_online_num, "field 'all_online_num'", TextView.class);
    target.my_gift_dm_img = finder.findRequiredViewAsType(source, R.id.my_gift_dm_img, "field 'my_gift_dm_img'", ImageView.class);
    target.ddh_surfaceView = finder.findRequiredViewAsType(source, R.id.ddh_surfaceView, "field 'ddh_surfaceView'", SurfaceView.class);
    target.user_dh_surface = finder.findRequiredViewAsType(source, R.id.user_dh_surface, "field 'user_dh_surface'", SurfaceView.class);
    target.p2 = finder.findRequiredViewAsType(source, R.id.p2, "field 'p2'", ImageView.class);
    target.p3 = finder.findRequiredViewAsType(source, R.id.p3, "field 'p3'", ImageView.class);
    target.live_audio_input = finder.findRequiredView(source, R.id.live_audio_input, "field 'live_audio_input'");
    target.live_audio_r = finder.findRequiredViewAsType(source, R.id.live_audio_r, "field 'live_audio_r'", ImageView.class);
    target.live_title = finder.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    // Here the field name differs from the resource ID. The lookup uses live_buy, but a failure
    // message names buyTopSroView, because the message comes from the description string.
    target.buyTopSroView = finder.findRequiredViewAsType(source, R.id.live_buy, "field 'buyTopSroView'", BuyTopSroView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null left by an earlier unbind turns a second call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared, so the activity keeps no view references
    // after unbinding. A field added to the constructor needs a matching null assignment here, or
    // it outlives the binding.
    target.live_end_dialog = null;
    target.live_buy_yj = null;
    target.my_gife = null;
    target.my_gift_num = null;
    target.user_service_edit_layout = null;
    target.audio_bg = null;
    target.m_gift_dm_l = null;
    target.textdfff = null;
    target.key_layout = null;
    target.user_service_send = null;
    target.user_service_edit = null;
    target.live_user_dm_head = null;
    target.headImg = null;
    target.close_dm = null;
    target.live_shop = null;
    target.user_dm = null;
    target.textureView = null;
    target.testttt = null;
    target.my_nickname = null;
    target.level = null;
    target.all_online_num = null;
    target.my_gift_dm_img = null;
    target.ddh_surfaceView = null;
    target.user_dh_surface = null;
    target.p2 = null;
    target.p3 = null;
    target.live_audio_input = null;
    target.live_audio_r = null;
    target.live_title = null;
    target.buyTopSroView = null;

    // Clearing the reference lets go of the activity and makes the guard above trip on any later
    // call.
    this.target = null;
  }
}
