/*
 * Shows the user's grade screen: eleven medals and ten connecting lines are tinted gray or in
 * color by comparing Service.gradeLevel with thresholds ten levels apart, and a progress bar
 * animates toward the share of experience earned within the current level. onCreate binds the
 * views, stores each medal's threshold in its tag, styles the views and starts a Handler loop that
 * moves the bar one step every 10 ms. A medal click reads its tag back to choose a popup text,
 * quoting hours from rankHours. The head image reloads on every resume, and the loop stops once
 * isDestroyed is set.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.user_center.UserCenterActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and Handler callback, so every click lands in onClick and every
 * progress tick lands in handleMessage.
 */
public class Usergrade extends BaseActivity implements View.OnClickListener, Handler.Callback {
	@BindView(R.id.rl_container)
	View rl_container;
	@BindView(R.id.view_back)
	View view_back;
	@BindView(R.id.tv_rank_level)
	TextView tv_rank_level;
	@BindView(R.id.tv_study_number)
	TextView tv_study_number;
	@BindView(R.id.view_title)
	View view_title;
	@BindView(R.id.rl_content)
	View rl_content;
	@BindView(R.id.view_usercenter)
	View view_usercenter;
	@BindView(R.id.view_usershare)
	View view_usershare;
	@BindView(R.id.view_rankflag)
	View view_rankflag;
	@BindView(R.id.view_user_headframe)
	View view_user_headframe;
	@BindView(R.id.iv_user_head)
	ImageView iv_user_head;
	@BindView(R.id.pb_level)
	ProgressBar pb_level;
	@BindView(R.id.view_rank1_line)
	View view_rank1_line;
	@BindView(R.id.view_rank2_line)
	View view_rank2_line;
	@BindView(R.id.view_rank3_line)
	View view_rank3_line;
	@BindView(R.id.view_rank4_line)
	View view_rank4_line;
	@BindView(R.id.view_rank5_line)
	View view_rank5_line;
	@BindView(R.id.view_rank6_line)
	View view_rank6_line;
	@BindView(R.id.view_rank7_line)
	View view_rank7_line;
	@BindView(R.id.view_rank8_line)
	View view_rank8_line;
	@BindView(R.id.view_rank9_line)
	View view_rank9_line;
	@BindView(R.id.view_rank10_line)
	View view_rank10_line;
	@BindView(R.id.view_rank1)
	View view_rank1;
	@BindView(R.id.view_rank2)
	View view_rank2;
	@BindView(R.id.view_rank3)
	View view_rank3;
	@BindView(R.id.view_rank4)
	View view_rank4;
	@BindView(R.id.view_rank5)
	View view_rank5;
	@BindView(R.id.view_rank6)
	View view_rank6;
	@BindView(R.id.view_rank7)
	View view_rank7;
	@BindView(R.id.view_rank8)
	View view_rank8;
	@BindView(R.id.view_rank9)
	View view_rank9;
	@BindView(R.id.view_rank10)
	View view_rank10;
	@BindView(R.id.view_rank11)
	View view_rank11;

	/**
	 * Scale of the bar: it is both the bar's max and the percentage that curProgress is converted
	 * to.
	 */
	private static final int TOTAL_PROGRESS = 100;
	/**
	 * Target bar position in 0..100, computed in initViews; the Handler loop stops posting once
	 * the bar reaches it.
	 */
	private int curProgress = 0;
	/**
	 * The only message type posted to mHandler; each one advances the bar by one step.
	 */
	private static final int TYPE_REFRESH_PROGRESS = 1;
	private Handler mHandler;
	/**
	 * Floor for the target, so zero or negative experience still animates the bar to 3.
	 */
	private int minProgress = 3;
	/**
	 * Maps a medal threshold level to the study hours quoted in its popup; keys run from 10 to 100
	 * with no entry for level 1.
	 */
	private Map<Integer, Integer> rankHours = new HashMap<>();
	/**
	 * Set in onDestroy so a tick still queued after destruction returns without touching the bar.
	 */
	private boolean isDestroyed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usergrade);
		// Views must be bound before initData and initViews touch them, and initViews creates
		// mHandler before posting the first tick.
		ButterKnife.bind(this);
		initData();
		initViews();
		initEvent();
		// Registered here and unregistered in onDestroy; a RECEIVE_VIP_WITH_COURSEINFO broadcast
		// closes this screen.
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[] { "RECEIVE_VIP_WITH_COURSEINFO" }, broadcastReceiver);
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case TYPE_REFRESH_PROGRESS:
			// Ends the chain without reposting once the activity is finishing or destroyed.
			if(isFinishing() || isDestroyed){
				return false;
			}
			if (pb_level.getProgress() < curProgress) {
				pb_level.setProgress(pb_level.getProgress() + 1);
				mHandler.sendEmptyMessageDelayed(TYPE_REFRESH_PROGRESS, 10);
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Each medal's tag holds the level at which it is earned: 1 for the first, then 10 to 100 in
	 * steps of 10. onClick reads it back with the same R.id.tag key.
	 */
	private void initData() {
		view_rank1.setTag(R.id.tag, 1);
		view_rank2.setTag(R.id.tag, 10);
		view_rank3.setTag(R.id.tag, 20);
		view_rank4.setTag(R.id.tag, 30);
		view_rank5.setTag(R.id.tag, 40);
		view_rank6.setTag(R.id.tag, 50);
		view_rank7.setTag(R.id.tag, 60);
		view_rank8.setTag(R.id.tag, 70);
		view_rank9.setTag(R.id.tag, 80);
		view_rank10.setTag(R.id.tag, 90);
		view_rank11.setTag(R.id.tag, 100);

		// Keyed by the same thresholds as the tags; read only for the popup of an earned medal.
		rankHours.put(10, 6);
		rankHours.put(20, 24);
		rankHours.put(30, 56);
		rankHours.put(40, 102);
		rankHours.put(50, 160);
		rankHours.put(60, 232);
		rankHours.put(70, 318);
		rankHours.put(80, 416);
		rankHours.put(90, 528);
		rankHours.put(100, 654);

	}

	private void initViews() {
		mHandler = new Handler(this);
		//对等级的view进行相应的设置
		view_rank1.setBackgroundResource(Service.gradeLevel == 0 ? R.drawable.ic_rank1_gray : R.drawable.ic_rank1_color);
		view_rank2.setBackgroundResource(Service.gradeLevel < 10 ? R.drawable.ic_rank2_gray : R.drawable.ic_rank2_color);
		view_rank3.setBackgroundResource(Service.gradeLevel < 20 ? R.drawable.ic_rank3_gray : R.drawable.ic_rank3_color);
		view_rank4.setBackgroundResource(Service.gradeLevel < 30 ? R.drawable.ic_rank4_gray : R.drawable.ic_rank4_color);
		view_rank5.setBackgroundResource(Service.gradeLevel < 40 ? R.drawable.ic_rank5_gray : R.drawable.ic_rank5_color);
		view_rank6.setBackgroundResource(Service.gradeLevel < 50 ? R.drawable.ic_rank6_gray : R.drawable.ic_rank6_color);
		view_rank7.setBackgroundResource(Service.gradeLevel < 60 ? R.drawable.ic_rank7_gray : R.drawable.ic_rank7_color);
		view_rank8.setBackgroundResource(Service.gradeLevel < 70 ? R.drawable.ic_rank8_gray : R.drawable.ic_rank8_color);
		view_rank9.setBackgroundResource(Service.gradeLevel < 80 ? R.drawable.ic_rank9_gray : R.drawable.ic_rank9_color);
		view_rank10.setBackgroundResource(Service.gradeLevel < 90 ? R.drawable.ic_rank10_gray : R.drawable.ic_rank10_color);
		view_rank11.setBackgroundResource(Service.gradeLevel < 100 ? R.drawable.ic_rank11_gray : R.drawable.ic_rank11_color);

		view_rank1_line.setBackgroundResource(Service.gradeLevel < 10 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank2_line.setBackgroundResource(Service.gradeLevel < 20 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank3_line.setBackgroundResource(Service.gradeLevel < 30 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank4_line.setBackgroundResource(Service.gradeLevel < 40 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank5_line.setBackgroundResource(Service.gradeLevel < 50 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank6_line.setBackgroundResource(Service.gradeLevel < 60 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank7_line.setBackgroundResource(Service.gradeLevel < 70 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank8_line.setBackgroundResource(Service.gradeLevel < 80 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank9_line.setBackgroundResource(Service.gradeLevel < 90 ? R.color.color_rank_line_gray : R.color.color_rank_line);
		view_rank10_line.setBackgroundResource(Service.gradeLevel < 100 ? R.color.color_rank_line_gray : R.color.color_rank_line);

		// The flag shows the highest medal reached, testing thresholds from 100 down. Any level
		// below 10, including 0, shows the first medal in color, and level 35 picks
		// ic_rank4_color.
		view_rankflag.setBackgroundResource(Service.gradeLevel >= 100 ? R.drawable.ic_rank11_color : (Service.gradeLevel >= 90 ? R.drawable.ic_rank10_color
				: (Service.gradeLevel >= 80 ? R.drawable.ic_rank9_color : (Service.gradeLevel >= 70 ? R.drawable.ic_rank8_color : (Service.gradeLevel >= 60 ? R.drawable.ic_rank7_color
						: (Service.gradeLevel >= 60 ? R.drawable.ic_rank7_color : (Service.gradeLevel >= 50 ? R.drawable.ic_rank6_color : (Service.gradeLevel >= 40 ? R.drawable.ic_rank5_color : (Service.gradeLevel >= 30 ? R.drawable.ic_rank4_color : (Service.gradeLevel >= 20 ? R.drawable.ic_rank3_color : (Service.gradeLevel >= 10 ? R.drawable.ic_rank2_color : R.drawable.ic_rank1_color)))))))))));
		// Experience earned inside the current level, turned into a percentage of the span to the
		// next level. With expPoint 150, currentLevelPoint 100 and nextLevelPoint 300, this gives
		// 50 of 200, so 50*100/200 = 25.
		curProgress = Service.expPoint - Service.currentLevelPoint;
		float maxProgress = Service.nextLevelPoint - Service.currentLevelPoint;
		// A zero or negative span falls back to 100, so the earned points are taken as the
		// percentage directly.
		if (maxProgress <= 0) {
			maxProgress = TOTAL_PROGRESS;
		}
		// The product is int arithmetic, then it is divided by the float span and rounded up: 1
		// point of 200 gives 0.5, which becomes 1.
		curProgress = (int) Math.ceil(curProgress * TOTAL_PROGRESS / maxProgress);
		// Caps the bar at full when experience passes the next level's points.
		if (curProgress > TOTAL_PROGRESS){
			curProgress = TOTAL_PROGRESS;
		}
		minProgress = (int) Math.ceil(3);
		// Anything below the floor, such as the 1 above or a negative difference, becomes 3.
		curProgress = (curProgress < minProgress) ? minProgress : curProgress;
		pb_level.setMax(TOTAL_PROGRESS);
		tv_rank_level.setText("等级：" + Service.gradeLevel + "级");
		tv_study_number.setText("学号：" + Service.uid);
		Utils.adaptationLayer(findViewById(R.id.rl_container));
		// Starts the animation; handleMessage then climbs from the bar's current progress to
		// curProgress.
		mHandler.sendEmptyMessageDelayed(TYPE_REFRESH_PROGRESS, 10);
	}

	private void initEvent() {
		view_back.setOnClickListener(this);
		view_usercenter.setOnClickListener(this);
		view_usershare.setOnClickListener(this);
		view_user_headframe.setOnClickListener(this);
		view_rank1.setOnClickListener(this);
		view_rank2.setOnClickListener(this);
		view_rank3.setOnClickListener(this);
		view_rank4.setOnClickListener(this);
		view_rank5.setOnClickListener(this);
		view_rank6.setOnClickListener(this);
		view_rank7.setOnClickListener(this);
		view_rank8.setOnClickListener(this);
		view_rank9.setOnClickListener(this);
		view_rank10.setOnClickListener(this);
		view_rank11.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so a head image saved while this screen was
		// covered shows on return.
		initBabyhead();
	}

	@SuppressWarnings("deprecation")
	private void initBabyhead() {
		try {
			if (iv_user_head != null) {
				if (Utils.isFileExist(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg", true)) {// 用户自己设置的头像存在
					// This selector stays as the background if the file decodes to null or the
					// view has no layout params.
					iv_user_head.setBackgroundResource(R.drawable.babyhead_selecter);
					InputStream in = new FileInputStream(new File(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg"));
					Bitmap bit = BitmapFactory.decodeStream(in);// 预览图片
					in.close();
					if (bit != null) {
						ViewGroup.LayoutParams lp = iv_user_head.getLayoutParams();
						if (lp != null) {
							// setCircular is false, so the corners are rounded to 32 times
							// AppConst.X_DENSITY instead of forming a full circle.
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bit);
							circularBitmapDrawable.setCircular(false);
							circularBitmapDrawable.setCornerRadius(32 * AppConst.X_DENSITY);
							iv_user_head.setBackgroundDrawable(circularBitmapDrawable);
						}
					}
				} else {// 如果不存在，那就使用默认的头像图片
					InputStream in = getResources().getAssets().open("libu/img/channel/headdefault.png");// 获得图片的数据流
					Bitmap bit = BitmapFactory.decodeStream(in);// 预览图片
					in.close();
					if (bit != null) {
						ViewGroup.LayoutParams lp = iv_user_head.getLayoutParams();
						if (lp != null) {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bit);
							circularBitmapDrawable.setCircular(false);
							circularBitmapDrawable.setCornerRadius(32 * AppConst.X_DENSITY);
							iv_user_head.setBackgroundDrawable(circularBitmapDrawable);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.view_rank1:
		case R.id.view_rank2:
		case R.id.view_rank3:
		case R.id.view_rank4:
		case R.id.view_rank5:
		case R.id.view_rank6:
		case R.id.view_rank7:
		case R.id.view_rank8:
		case R.id.view_rank9:
		case R.id.view_rank10:
		case R.id.view_rank11:
			try {
				// The tag from initData picks the text. Tag 1 always gets a general encouragement,
				// an unearned medal gets a keep-studying note, and an earned one quotes rankHours;
				// at gradeLevel 35, tapping medal 3 (tag 20) quotes 24 hours. Testing tag 1 first
				// keeps it away from rankHours, which has no key 1.
				int initlevel = (Integer) v.getTag(R.id.tag);
				PopwinUtil.showRankmemo(Usergrade.this, v, (initlevel == 1) ? "加油，争取获得更多高级奖章！" : (Service.gradeLevel < initlevel) ? "坚持学习，很快就能获得这枚奖章哟，加油！" : "你的学习时长已经超过了" + String.valueOf(rankHours.get(initlevel)) + "小时，真厉害！");
			} catch (Exception e) {
			}
			break;
		case R.id.view_usercenter:
			startActivity(new Intent(Usergrade.this, UserCenterActivity.class));
			// Records the click with Baidu mobile statistics after opening the user center.
			StatService.onEvent(this, "rank_personal", "click", 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends the screen like view_back; its View parameter fits a click-handler signature.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy so any tick still in mHandler's queue returns early.
		isDestroyed = true;
		dismissProcess();
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Created with the instance, so it exists before onCreate registers it; the action check
	 * ignores any other action delivered to it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("RECEIVE_VIP_WITH_COURSEINFO")) {
				finish();
			}
		}
	};

	@Override
	protected String getUiName() {
		// Fixed screen identifier returned to BaseActivity.
		return "p47";
	}

}
