/*
 * Plays a list of videos chosen by the "type" extra and then leaves the screen. Type 1 takes a
 * pipe-separated list from Service.startVideo, type 2 from Service.endVideo, and type 3 from the
 * "videoUrl" extra. An empty list closes at once. Otherwise EXOPlay plays the entries back to back
 * into exo_view, and both the end of playback and an error route to close(). For type 1, close()
 * starts the lesson and defers finish to onPause. onDestroy releases the player and clears the
 * shared string for types 1 and 2, or for type 3 sends 1000 to Cocos.
 */
package com.norvomex.main.activity.bunch_planting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.bunch_planting.weight.EXOPlay;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends BaseActivity {
	/**
	 * Set only by close() for type 1. onPause reads it so the activity finishes once the lesson
	 * screen covers it.
	 */
	boolean isClose = false;
	@BindView(R.id.exo_view)
	TextureVideoView exo_view;
	@BindView(R.id.lodding_defult)
	View lodding_defult;

	private EXOPlay exoPlay = null;

	/**
	 * 1 开场视频     2 片尾视频     3 指定地址的视频
	 */
	private int type = 1;

	private int courseId;
	int lessonId;
	String lessonJson;
	int lessontype;
	String videoUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		ButterKnife.bind(this);
		Utils.adaptationLayer(findViewById(R.id.activity_video_play));
		type = getIntent().getIntExtra("type", 1);
		// Missing extras leave -1 (null for lessonJson), and these values are passed unchanged to
		// startLiveByLessonId in close().
		courseId = getIntent().getIntExtra("courseId", -1);
		lessonId = getIntent().getIntExtra("lessonId", -1);
		lessontype = getIntent().getIntExtra("lessontype",-1);
		lessonJson= getIntent().getStringExtra("lessonJson");
		if(type==3){
			videoUrl = getIntent().getStringExtra("videoUrl");
		}

		if (type == 1) {
			// Return after close() so initPlayer is not reached. For type 1, close() does not
			// finish, so without the return a player would still be built.
			if (Utils.isEmpty(Service.startVideo)) {
				close();
				return ;
			}
			// The escaped pattern splits on a literal "|". For example "a.mp4|b.mp4" gives two
			// entries, which are played one after the other.
			String[] startVideos = Service.startVideo.split("\\|");
			initPlayer(startVideos);
		} else if (type == 2) {
			if (Utils.isEmpty(Service.endVideo)) {
				close();
				return ;
			}
			String[] endVideos = Service.endVideo.split("\\|");
			initPlayer(endVideos);
		} else if (type ==3) {
			if (Utils.isEmpty(videoUrl)) {
				close();
				return ;
			}
			String[] vUrl = videoUrl.split("\\|");
			initPlayer(vUrl);
		}
	}

	private void initPlayer(@NonNull String[] startVideos) {
		exoPlay = new EXOPlay(this);
		exoPlay.startPlays(startVideos, exo_view, false);
		exoPlay.setOnPlayerLinstener(new EXOPlay.OnPlayerLinstener() {
			@Override
			public void player(int playbackState) {
				LogUtil.d("test001","status="+playbackState);
				if(playbackState==ExoPlayer.STATE_BUFFERING){

				}else if(playbackState == ExoPlayer.STATE_READY){
					// Hides the loading placeholder at the first READY state. Nothing here shows
					// it again on later buffering.
					lodding_defult.setVisibility(View.GONE);
				}

			}

			@Override
			public void playerOver() {
				close();
			}

			@Override
			public void error() {
				close();
			}

			@Override
			public void onLoading(boolean isLoading) {
				LogUtil.d("test001","loading="+isLoading);
			}
		});
	}

	/**
	 * Handles end, error and empty input. Type 1 hands off to the lesson, while types 2 and 3
	 * simply finish.
	 */
	public void close() {
		if (type == 1) {
			JavaUtil.getInstance2().startLiveByLessonId(courseId, lessonId, lessontype, lessonJson);
			isClose = true;
		} else if (type == 2) {//	播放结束用
			finish();
		} else {
			finish();
		}
	}

	/**
	 * With a view, finish waits for the click animation to end; with null it finishes immediately.
	 */
	public void back(View v) {
		Utils.playClickSound();
		if (v != null) {
			v.startAnimation(AYAnimation.getAnimation(VideoPlayActivity.this, new AYAnimation.OnAYAnimationCallBack() {
				@Override
				public void onAnimationEnd() {
					finish();
				}
			}));
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (exoPlay != null) exoPlay.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (exoPlay != null) exoPlay.onPause();
		// The lesson started by close() pauses this activity, and that pause is when it finishes.
		if (isClose) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released before the shared strings are cleared. exoPlay is null when onCreate closed
		// early, hence the check.
		if (exoPlay != null) exoPlay.release();
		if (type == 2) {
			// Clearing the consumed list means a later type 2 launch with no new value finds it
			// empty and closes immediately.
			Service.endVideo = null;
		}else if(type==1) {
			Service.startVideo = null;
		}else if(type==3){
			Norvomex.transSignalToCocos(1000);
		}
	}
}
