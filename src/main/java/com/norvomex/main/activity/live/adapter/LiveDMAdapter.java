/*
 * Shows live-room chat messages in a RecyclerView, one row per DMMessageBean in the list the
 * caller passed in. Every row shows avatar, name and level, and the message type picks a gift row
 * (1), a voice row (10) or a text row (11). A voice row plays its clip through the PlayMusic
 * singleton when clicked. If the clip is a web address with no file yet in the mic folder under
 * AppConst.SD, it is downloaded there first. Start and end of playback are reported to the
 * OnPlayMusicFinish listener given to setOnPlayMusicFinish.
 */
package com.norvomex.main.activity.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.io.File;
import java.util.List;

public class LiveDMAdapter extends RecyclerView.Adapter<LiveDMAdapter.ViewHolder> {
    private Context mContext = null;
    private List<DMMessageBean> list = null;
    private OnPlayMusicFinish onPlayMusicFinish = null;

    public LiveDMAdapter(Context mContext, List<DMMessageBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnPlayMusicFinish(OnPlayMusicFinish onPlayMusicFinish) {
        this.onPlayMusicFinish = onPlayMusicFinish;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so it must not be null and the adapter has to be
        // notified after the caller changes it.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_dm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception here, such as a message without extra info, is printed and swallowed,
        // leaving the recycled row partly showing its previous message.
        try {
            Glide.with(mContext).load(list.get(position).getExtraInfo().getUserIcon()).into(holder.headImg);
            holder.nickName.setText(list.get(position).getExtraInfo().getUserName() + ":");
            holder.level.setText("Lv." + list.get(position).getExtraInfo().getUserLevel());
            int type = list.get(position).getType();
            // Types other than 1, 10 and 11 set only avatar, name and level, so the gift icon,
            // voice bar and text keep what the recycled holder last showed.
            switch (type) {
                case 1:
                    holder.gife_img.setVisibility(View.VISIBLE);
                    holder.audio_bg.setVisibility(View.GONE);
                    holder.gife_img.setImageResource(list.get(position).getExtraInfo().getGiftImgResource());
                    holder.text.setText(list.get(position).getExtraInfo().getText());
                    break;
                case 10:
                    holder.gife_img.setVisibility(View.GONE);
                    holder.audio_bg.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.audio_bg.getLayoutParams();
                    // The voice bar width grows with clip length as (length + 0.1) / 15 * 150 + 90
                    // px, truncated: a 5 s clip gives 51 + 90 = 141, a 15 s clip gives 241, and
                    // nothing caps it for longer clips.
                    double audioTime = list.get(position).getExtraInfo().getAudioTime(), maxWidth = 150.0;
                    audioTime += 0.1;
                    int sWidth = (int) ((audioTime / 15.0) * maxWidth + 90);
                    layoutParams.width = sWidth;
                    holder.audio_bg.setLayoutParams(layoutParams);
                    holder.text.setText(list.get(position).getExtraInfo().getAudioTime() + "s    ");
                    // Each bind installs a new listener that captures this bind's position and
                    // reads the message at that index only when clicked.
                    holder.audio_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The completion callback is set before play is called, so a finish
                            // from this playback reaches the listener after the onStart sent just
                            // below.
                            PlayMusic.getInstrance().setOnCompletionListener(new PlayMusic.OnPlayerMusicCallBack() {
                                @Override
                                public void onFinish() {
                                    if (onPlayMusicFinish != null)
                                        onPlayMusicFinish.onFinish();

                                }
                            });
                            if (onPlayMusicFinish != null)
                                onPlayMusicFinish.onStart();
                            // Text starting with "http" is played from its cached file in the mic
                            // folder, named by Utils.resolveWebfileName; any other text goes to
                            // the player unchanged.
                            if (list.get(position).getExtraInfo().getText().startsWith("http")) {
                                // The existence check and both play calls name the same file, so
                                // playback after a download needs DownloadUtil to save the clip
                                // under the name resolveWebfileName returns.
                                if (new File(AppConst.SD + "mic", Utils.resolveWebfileName(list.get(position).getExtraInfo().getText())).exists())
                                    PlayMusic.getInstrance().play(AppConst.SD + "mic/" + Utils.resolveWebfileName(list.get(position).getExtraInfo().getText()));
                                else
                                    DownloadUtil.get().download(list.get(position).getExtraInfo().getText(), AppConst.SD + "mic/", new DownloadUtil.OnDownloadListener() {
                                        @Override
                                        public void onDownloadSuccess() {
                                            PlayMusic.getInstrance().play(AppConst.SD + "mic/" + Utils.resolveWebfileName(list.get(position).getExtraInfo().getText()));
                                        }

                                        @Override
                                        public void onDownloading(int progress) {
                                        }

                                        // The cast needs mContext to be an Activity, so that the
                                        // toast and the listener call run on the UI thread. A
                                        // different context makes this path throw.
                                        @Override
                                        public void onDownloadFailed() {
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show("播放语音失败");
                                                    if (onPlayMusicFinish != null)
                                                        onPlayMusicFinish.onFinish();
                                                    // A leftover file under the cached name would pass
                                                    // the exists check on the next click and be played
                                                    // instead of downloaded again, so it is removed.
                                                    try {
                                                        File file = new File(AppConst.SD + "mic", Utils.resolveWebfileName(list.get(position).getExtraInfo().getText()));
                                                        if (file.exists())
                                                            file.delete();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                            } else
                                PlayMusic.getInstrance().play(list.get(position).getExtraInfo().getText());

                        }
                    });
                    break;
                // Plain text row: the gift icon and voice bar are hidden and the text gets
                // trailing spaces as padding.
                case 11:
                    holder.gife_img.setVisibility(View.GONE);
                    holder.audio_bg.setVisibility(View.GONE);
                    holder.text.setText(list.get(position).getExtraInfo().getText() + "    ");
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Told when a voice row is clicked (onStart) and when playback completes or the download fails
     * (onFinish).
     */
    public interface OnPlayMusicFinish {
        void onStart();

        void onFinish();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headImg)
        CircleImageView headImg;
        @BindView(R.id.level)
        TextView level;
        @BindView(R.id.nickName)
        TextView nickName;
        @BindView(R.id.gife_img)
        ImageView gife_img;
        @BindView(R.id.textdfff)
        TextView text;
        @BindView(R.id.audio_bg)
        View audio_bg;

        public ViewHolder(View view) {
            super(view);
            // Binding has to come before the field uses below, which would otherwise find null
            // fields.
            ButterKnife.bind(this, view);
            Utils.adaptationLayer(view);
            // Widths scale with AppConst.X_DENSITY and are truncated to int: with a factor of 2,
            // names are capped at 380 px and the avatar border is 4 px.
            nickName.setMaxWidth((int) (AppConst.X_DENSITY * 190));
            headImg.setBorderColor(Color.parseColor("#ffffff"));
            headImg.setBorderWidth((int) (1 * 2 * AppConst.X_DENSITY));
        }
    }
}
