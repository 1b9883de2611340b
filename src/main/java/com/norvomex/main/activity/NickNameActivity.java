/*
 * Shows the nickname choices held in the application object as a list, lets the user pick one and
 * hear its sound file, then saves the choice. showNickName builds one row per entry of nickNames
 * and gives each row's icon, text and tag views the ids index+102, index+202 and index+302, so the
 * row Listener can find them again with findViewById. The fields namemp3, pinyin and showDingzhi
 * hold the current pick. showNickName seeds them, each row click overwrites them, and the save
 * button reads them to choose which name files to keep and whether to queue audio. The navigation
 * paths here close the page through finish, which also sends signal 1001.
 */
package com.norvomex.main.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.AudioPlayerController;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.SoundPool;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 修改儿童昵称页面
@SuppressLint("ViewConstructor")
public class NickNameActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_namelist;

	/**
	 * Shared application object holding the nickNames list plus the name, pinyin, state and mp3
	 * URL that the save button writes.
	 */
	private BaseApplication mBaseApplication = BaseApplication.INSTANCE;

	private TextView btn_savenickname;
	private TextView tv_title_text, tv_baby_memo, tv_skip_button;
	private ScrollView sv_list;
	/**
	 * True until showNickName has chosen the starting pick; reset at the start of every rebuild so
	 * the first row with an mp3 wins again.
	 */
	private boolean isFirstAblePlay = true;
	private Handler mHandler = new Handler();
	private TextView tv_title;
	private View view_back;
	private String namemp3;
	private String pinyin;
	/**
	 * True when the current pick has no mp3 file; the save button then skips queuing audio.
	 */
	private boolean showDingzhi;
	private ProgressDialog proDialog;
	public static final int CODE_REQUEST_LOGIN = 1;
	private Object lockObj = new Object();
	private ImageView iv_award;
	private RelativeLayout rl_award_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname);
		RelativeLayout nicknamelaybg = (RelativeLayout) findViewById(R.id.nicknamelaybg);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_baby_memo = (TextView) findViewById(R.id.tv_baby_memo);
		tv_skip_button = (TextView) findViewById(R.id.tv_skip_button);
		tv_title = (TextView) findViewById(R.id.tv_title);
		view_back = (View) findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		tv_skip_button.setOnClickListener(this);
		ll_namelist = (LinearLayout) findViewById(R.id.ll_namelist);
		sv_list = (ScrollView) findViewById(R.id.sv_list);
		btn_savenickname = (TextView) findViewById(R.id.btn_savenickname);
		btn_savenickname.setOnClickListener(this);
		iv_award = (ImageView) findViewById(R.id.iv_award);
		rl_award_tips = (RelativeLayout) findViewById(R.id.rl_award_tips);
		iv_award.setOnClickListener(this);
		rl_award_tips.setOnClickListener(this);
		Utils.adaptationLayer(nicknamelaybg);
		
		// Any exception while building the list is caught, so the result code below is still set
		// and the page stays open with whatever rows were added.
		try {
			showNickName();
		} catch (Exception e) {
		}
		// Result code 2 goes back to the caller if this page was started for a result.
		setResult(2);
	}

	/**
	 * Any result that comes back to this page closes it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	};

	// 监听返回键 设定返回键动作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key closes this page, reopens UserbaseInfo with a custom exit animation and returns
		// true to mark the key as handled; other keys go to the default handling.
		boolean bol = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent it = new Intent();
			it.setClass(NickNameActivity.this, UserbaseInfo.class);
			startActivity(it);
			overridePendingTransition(0, R.anim.activity_start_left);
			bol = true;
		} else {
			bol = super.onKeyDown(keyCode, event);
		}
		return bol;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void showNickName() {
		isFirstAblePlay = true;
		ll_namelist.removeAllViews();
		ViewGroup.LayoutParams svLp = sv_list.getLayoutParams();
		// Stays -1 when no entry has an mp3, and Math.max(defaultRow, 0) then highlights row 0.
		// Example: entries [a without mp3, b with mp3, c with mp3] give defaultRow 1, and URLs are
		// requested for b and c.
		int defaultRow = -1;
		// The first pass asks for the mp3 URL of every name that has an mp3 and notes the first
		// such row; the rows are built in the second pass.
		if (mBaseApplication.nickNames != null
				&& mBaseApplication.nickNames.size() != 0) {
			for (int i = 0; i < mBaseApplication.nickNames.size(); i++) {
				String namemp3 = mBaseApplication.nickNames.get(i).getNamemp3();
				if (null != namemp3 && namemp3.length() > 0) {
					if (defaultRow < 0) {
						defaultRow = i;
					}
					mBaseApplication.requestGetBabyNameMp3Url(namemp3);
				}
			}
		}
		if (mBaseApplication.nickNames != null) {
			int len = mBaseApplication.nickNames.size();
			for (int i = 0; i < len; i++) {
				String mnamemp3 = mBaseApplication.nickNames.get(i).getNamemp3();
				String mpinyin = mBaseApplication.nickNames.get(i).getPinyin();
				RelativeLayout linearLayout = new RelativeLayout(this);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Sizes and margins are design pixels scaled by AppConst.X_DENSITY, so a 140-unit
				// row is 140 times that factor in real pixels.
				layoutParams.height = (int) (140 * AppConst.X_DENSITY);
				linearLayout.setLayoutParams(layoutParams);
				ImageView ivTaglogo = new ImageView(this);
				// Row 3 gets ids 105, 205 and 305; the three id kinds stay distinct only while
				// there are at most 100 rows.
				ivTaglogo.setId(i + 102);
				ivTaglogo.setScaleType(ScaleType.FIT_XY);
				// The default row (the first with an mp3, else row 0) starts with the sound-on
				// icon and orange text.
				ivTaglogo
						.setImageResource(i == Math.max(defaultRow, 0) ? R.drawable.icon_sound_on: R.drawable.icon_sound_off);
				android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int logoHeight = (int) (60 * AppConst.X_DENSITY);
				int logoWidth = (int) (60 * AppConst.X_DENSITY);
				lp.height = logoHeight;
				lp.width = logoWidth;
				lp.leftMargin = (int) (50 * AppConst.X_DENSITY);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				linearLayout.addView(ivTaglogo, lp);
				// One-pixel grey line along the bottom of the row, inset 50 units on each side,
				// acting as a divider.
				View mask = new View(this);
				mask.setBackgroundColor(Color.parseColor("#eeeeee"));
				android.widget.RelativeLayout.LayoutParams lp1 = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp1.leftMargin = (int) (50 * AppConst.X_DENSITY);
				lp1.rightMargin = (int) (50 * AppConst.X_DENSITY);
				lp1.height = 1;
				lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				linearLayout.addView(mask, lp1);
				TextView tvName = new TextView(this);
				tvName.setSingleLine(true);
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						40 * AppConst.X_DENSITY);
				tvName.setTextColor(getResources().getColor(R.color.ziticolor));
				tvName.setText(mBaseApplication.nickNames.get(i).getPinyin());
				android.widget.RelativeLayout.LayoutParams lp2 = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int tvHeight = (int) (400 * AppConst.X_DENSITY);
				// The name text has a fixed width of 400 scaled units and sits to the right of the
				// sound icon.
				lp2.width = tvHeight;
				lp2.leftMargin = (int) (50 * AppConst.X_DENSITY);
				lp2.addRule(RelativeLayout.RIGHT_OF, ivTaglogo.getId());
				lp2.addRule(RelativeLayout.CENTER_VERTICAL);
				tvName.setId(i + 202);
				if (i == Math.max(defaultRow, 0)) {
					tvName.setTextColor(0xFFFF9800);
				} else {
					tvName.setTextColor(0xFF999999);
				}

				linearLayout.addView(tvName, lp2);

				ImageView ivTag = new ImageView(this);
				ivTag.setScaleType(ImageView.ScaleType.FIT_XY);
				ivTag.setImageDrawable(null);
				ivTag.setId(i + 302);
				android.widget.RelativeLayout.LayoutParams lp3 = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int tagHeight = (int) (50 * AppConst.X_DENSITY);
				int tagWeight = (int) (50 * AppConst.X_DENSITY);
				lp3.height = tagHeight;
				lp3.width = tagWeight;
				lp3.rightMargin = (int) (25 * AppConst.X_DENSITY);
				lp3.addRule(RelativeLayout.CENTER_VERTICAL);
				lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				linearLayout.addView(ivTag, lp3);
				// The first row whose mp3 is non-empty gets the select tag and seeds namemp3 and
				// pinyin; clearing the flag stops later rows from doing the same.
				if (!TextUtils.isEmpty(mnamemp3) && isFirstAblePlay == true) {
					isFirstAblePlay = false;
					namemp3 = mnamemp3;
					pinyin = mpinyin;
					ivTag.setImageResource(R.drawable.icon_select2);
				}

				ImageView tvHorn = new ImageView(this);
				tvHorn.setScaleType(ScaleType.FIT_CENTER);

				if (!TextUtils.isEmpty(mnamemp3)) {
					if (isFirstAblePlay == true) {
						namemp3 = mnamemp3;
						pinyin = mpinyin;
						showDingzhi = false;
					}
					tvHorn.setImageDrawable(null);
				}
				android.widget.RelativeLayout.LayoutParams lp4 = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The horn view is 100 scaled units wide and is placed between the name text and
				// the tag.
				int hornWeight = (int) (100 * AppConst.X_DENSITY);
				lp4.width = hornWeight;
				lp4.addRule(RelativeLayout.RIGHT_OF, tvName.getId());
				lp4.addRule(RelativeLayout.LEFT_OF, ivTag.getId());
				lp4.addRule(RelativeLayout.CENTER_VERTICAL);
				linearLayout.addView(tvHorn, lp4);
				ll_namelist.addView(linearLayout);
				// After the last row, if no entry had an mp3, entry 0 becomes the pick and
				// showDingzhi is set. Example: two entries without mp3 give namemp3 from entry 0
				// and showDingzhi true.
				if (i == mBaseApplication.nickNames.size() - 1) {
					try {
						if (isFirstAblePlay) {
							namemp3 = mBaseApplication.nickNames.get(0).getNamemp3();
							pinyin = mBaseApplication.nickNames.get(0).getPinyin();
							showDingzhi = true;
							isFirstAblePlay = false;
						}
					} catch (Exception e) {
					}
				}
				// Each row gets its own Listener holding its index, which the listener uses to
				// reach the right entry and views.
				linearLayout.setOnClickListener(new Listener(i));
			}
		} else if (null != svLp) {
			// With no nickname list the scroll view's height is set to 0 so the list takes no
			// space.
			svLp.height = 0;
		}
	}

	/**
	 * Row click handler: highlights the clicked row, dims every other row, and makes that entry
	 * the current pick.
	 */
	class Listener implements View.OnClickListener {
		int postion;

		public Listener(int pos) {
			postion = pos;
		}

		@Override
		public void onClick(View v) {
			// Every row is reset on each click, so only one row stays highlighted; the null checks
			// skip ids that have no view.
			for (int i = 0; i < mBaseApplication.nickNames.size(); i++) {
				ImageView iv1 = (ImageView) findViewById(i + 102);
				TextView tv = (TextView) findViewById(i + 202);
				ImageView iv2 = (ImageView) findViewById(i + 302);
				if (i == postion) {
					if (iv1 != null)
						iv1.setImageResource(R.drawable.icon_sound_on);
					if (iv2 != null)
						iv2.setImageResource(R.drawable.icon_select2);
					if (tv != null)
						tv.setTextColor(Color.parseColor("#ff9800"));
				} else {
					if (iv1 != null)
						iv1.setImageResource(R.drawable.icon_sound_off);
					if (iv2 != null)
						iv2.setImageDrawable(null);
					if (tv != null)
						tv.setTextColor(Color.parseColor("#999999"));
				}
			}
			namemp3 = mBaseApplication.nickNames.get(postion).getNamemp3();
			pinyin = mBaseApplication.nickNames.get(postion).getPinyin();
			// A name with an mp3 is played from the local folder for name sounds; one without
			// shows the custom-made message and marks the pick as having no sound.
			if (!TextUtils.isEmpty(namemp3)) {
				showDingzhi = false;
				SoundPool.play(AppConst.SDPATH + "/dorronex/.xbllive/13/" + namemp3);
			} else {
				showDingzhi = true;
				Toast.makeText(NickNameActivity.this,getResources().getString(R.string.custommade), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the award icon shows the tips overlay, and tapping the overlay hides it again.
		case R.id.iv_award:
			rl_award_tips.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_award_tips:
			rl_award_tips.setVisibility(View.GONE);
			break;
		case R.id.view_back:
			Intent intent = new Intent(NickNameActivity.this, UsernickInput.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_savenickname:
			// The pick is stored in the application before the files are pruned, so later screens
			// see the new name even if pruning fails.
			mBaseApplication.setNameMp3(namemp3);
			mBaseApplication.setPinyin(pinyin);
			// With no mp3 picked, every file in the name-mp3 folder is deleted and the name state
			// becomes 1. The folder path is joined directly to file names, so it must end with a
			// separator.
			if (null == namemp3 || namemp3.length() <= 0) {
				AppConst.mIsNeedShowBabyNameTips = false;
				File photoDir = new File(FileUtils.NAMEMP3PATH);
				String[] filelist = photoDir.list();
				if (photoDir.exists() && filelist.length != 0) {
					for (int i = 0; i < filelist.length; i++) {
						File f = new File(FileUtils.NAMEMP3PATH + filelist[i]);
						if (null != f) {
							f.delete();
						}
					}
				}
				mBaseApplication.setNameState(1);
			} else {
				AppConst.mIsNeedShowBabyNameTips = true;
				File photoDir = new File(FileUtils.NAMEMP3PATH);
				String[] filelist = photoDir.list();
				if (null != photoDir && photoDir.exists()&& (null != filelist && filelist.length != 0)) {
					for (int i = 0; i < filelist.length; i++) {
						if (!filelist[i].equals(namemp3)) {
							File f = new File(FileUtils.NAMEMP3PATH + filelist[i]);
							if (null != f) {
									f.delete();
							}
						}
					}
				}
				mBaseApplication.setNameState(2);
			}
			mBaseApplication.setBabyName(AppConst.tempBabyName);
			// For a pick with sound, the name's mp3 URL (if getBabyNameMp3Url returns one) is
			// queued before other/x.mp3 and playback starts; with a null URL only the second clip
			// plays.
			if (!showDingzhi) {
				List<String> soundUrls = new ArrayList<String>();
				String baobaoName = mBaseApplication.getBabyNameMp3Url();
				if (baobaoName != null) {
					soundUrls.add(baobaoName);
				}
				soundUrls.add("other" + File.separator + "x.mp3");
				AudioPlayerController.getInstance().setMusicUrls(soundUrls);
				AudioPlayerController.getInstance().playNextMusic();
			}
			// Saves to the server, logs a statistics event, confirms with a toast, then moves on
			// to UserheadInfo and closes this page.
			RequestUtil.saveBabyInfo2Server(this, true);
			StatService.onEvent(getApplicationContext(), "shezhi", "xiaomingpy", 1);
			Toast.makeText(this, "保存小名成功", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(NickNameActivity.this, UserheadInfo.class));
			finish();
			break;
		// Skip goes to the same next page without storing or saving anything.
		case R.id.tv_skip_button:
			startActivity(new Intent(NickNameActivity.this, UserheadInfo.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Signal 1001 is sent to Norvomex only after the activity has been told to finish.
		Norvomex.transSignal(1001);
	}

	/**
	 * Time of the last unconfirmed back press in milliseconds; -1 means none yet.
	 */
	private long tickForExit = -1L;

	@Override
	public void onBackPressed() {
		long tick = System.currentTimeMillis();
		// A second press within 5000 ms exits the app. Example: a press at 10000 then one at 14000
		// (4000 apart) exits, but a press at 16000 (6000 apart) only restarts the timer and shows
		// the prompt again.
		if (tickForExit > 0 && (tick - tickForExit) <= 5 * 1000) {
			super.onBackPressed();
			if (Norvomex.instance != null){
				Norvomex.instance.killProcessArbitrary();
			}
		} else {
			tickForExit = tick;
			Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getUiName() {
		return "p10";
	}
}
