/*
 * Collects a child's gender and birth date on one screen, then opens UsernickInput. Each onResume
 * reloads both values from the static fields of Service. The gender tiles and the date picker then
 * overwrite the activity's gender and birthay fields. The next-step button copies any changed
 * values into BaseApplication and sends them to the server through RequestUtil before moving on. A
 * receiver registered in onCreate and removed in onDestroy shows toasts and applies a sex chosen
 * elsewhere.
 */
package com.norvomex.main.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.picker.DatePickerDialog;
import com.norvomex.main.widgit.picker.DateUtil;
import com.dorronex.xbltv.R;

import java.util.Calendar;
import java.util.List;

public class UserbaseInfo extends BaseActivity implements View.OnClickListener {

	public static final String ACTION_START_GETNICK = "ACTION_START_GETNICK";
	public static final String ACTION_NICKSET_GUIDE_LOGIN = "ACTION_NICKSET_GUIDE_LOGIN";
	public static final String ACTION_NICKSET_SUCCESS = "ACTION_NICKSET_SUCCESS";
	public static final String ACTION_SELECT_SEX = "ACTION_SELECT_SEX";
	public String babyname;
	/**
	 * 1 means boy; any other value, including the -1 from a broadcast without a "sex" extra, shows
	 * the girl styling.
	 */
	private int gender;
	/**
	 * Zero-padded "yyyy-MM-dd"; an empty value or "1970-01-01" counts as unset and blocks the next
	 * step.
	 */
	private String birthay;
	/**
	 * Same date as birthay, for display, with unpadded month and day.
	 */
	private String birthdayZH;

	private MyBroadcastReceiver mReceiver = null;

	private TextView tv_next_step;
	private TextView tv_skip_button;
	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	public static boolean clickable = true;

	private View view_back;
	private TextView tv_title_text;

	private RelativeLayout rl_sex_bg;
	private RelativeLayout rl_boy_bg;
	private RelativeLayout rl_girl_bg;
	private TextView tv_boy;
	private TextView tv_girl;
	private View view_girl;
	private View view_boy;
	private RelativeLayout rl_birth_bg;
	private TextView tv_birth_text;
	private TextView tv_birth_memo;
	private ImageView iv_award;
	private RelativeLayout rl_award_tips;
	/**
	 * Time of the last back press that only showed the exit toast; -1 until the first press.
	 */
	private long tickForExit = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybaby);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		prepareViews();
		if (mReceiver == null) {
			mReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_START_GETNICK);
		filter.addAction(ACTION_NICKSET_SUCCESS);
		filter.addAction(ACTION_NICKSET_GUIDE_LOGIN);
		filter.addAction(ACTION_SELECT_SEX);
		// Registered for as long as the activity lives; onDestroy unregisters it and clears
		// mReceiver.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so choices picked but not yet saved are replaced by the values in
		// Service when the screen comes back.
		initBaoBaoinfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	private void prepareViews() {
		// Head
		RelativeLayout rl_container = (RelativeLayout) findViewById(R.id.rl_container);
		view_back = findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);

		rl_sex_bg = (RelativeLayout) findViewById(R.id.rl_sex_bg);
		rl_boy_bg = (RelativeLayout) findViewById(R.id.rl_boy_bg);
		rl_girl_bg = (RelativeLayout) findViewById(R.id.rl_girl_bg);
		tv_boy = (TextView) findViewById(R.id.tv_boy);
		tv_girl = (TextView) findViewById(R.id.tv_girl);
		view_boy = findViewById(R.id.view_boy);
		view_girl = findViewById(R.id.view_girl);
		rl_boy_bg.setOnClickListener(this);
		rl_girl_bg.setOnClickListener(this);

		rl_birth_bg = (RelativeLayout) findViewById(R.id.rl_birth_bg);
		tv_birth_text = (TextView) findViewById(R.id.tv_birth_text);
		tv_birth_memo = (TextView) findViewById(R.id.tv_birth_memo);
		tv_birth_memo.setOnClickListener(this);

		tv_next_step = (TextView) findViewById(R.id.tv_next_step);
		tv_next_step.setOnClickListener(this);
		tv_skip_button = (TextView) findViewById(R.id.tv_skip_button);
		tv_skip_button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_skip_button.setOnClickListener(this);

		// 有礼物
		iv_award = (ImageView) findViewById(R.id.iv_award);
		rl_award_tips = (RelativeLayout) findViewById(R.id.rl_award_tips);
		iv_award.setOnClickListener(this);
		rl_award_tips.setOnClickListener(this);

		Utils.adaptationLayer(rl_container);
	}

	@Override
	protected String getUiName() {
		return "p8";
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only these three actions are handled; ACTION_START_GETNICK is registered but does
			// nothing here.
			if (action.equals(ACTION_NICKSET_GUIDE_LOGIN)) {
				Utils.setToast(UserbaseInfo.this, "登录成功!", 40.0f * AppConst.X_DENSITY);
			} else if (action.equals(ACTION_NICKSET_SUCCESS)) {
				Utils.setToast(UserbaseInfo.this, "小名设置成功!", 40.0f * AppConst.X_DENSITY);
			} else if (action.equals(ACTION_SELECT_SEX)) {
				gender = intent.getIntExtra("sex", -1);
				refreshSex(gender);
			}
		}
	}

	@Override
	public void onBackPressed() {
		long tick = System.currentTimeMillis();
		// A second press within 5000 ms exits. For example, presses at t and t+3000 exit, while a
		// press at t+6000 only restarts the timer and shows the toast again.
		if (tickForExit > 0 && tick - tickForExit <= 5000) {
			super.onBackPressed();
			if (Norvomex.instance != null) {
				Norvomex.instance.killProcessArbitrary();
			}
		} else {
			tickForExit = tick;
			Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	private void showDateDialog(List<Integer> date) {
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
		builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

			@Override
			public void onDateSelected(int[] dates) {
				// Pads month and day to two digits, so {2018, 3, 7} gives "2018-03-07" and
				// "2018年3月7日". Nothing is saved until the next step.
				birthay = dates[0] + "-" + (dates[1] > 9 ? dates[1] : ("0" + dates[1])) + "-"
						+ (dates[2] > 9 ? dates[2] : ("0" + dates[2]));
				birthdayZH = dates[0] + "年" + dates[1] + "月" + dates[2] + "日";
				tv_birth_memo.setText(birthdayZH);
			}

			@Override
			public void onCancel() {

			}
		}).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1);
		// The upper limits come from today's year, month and day.
		builder.setMaxYear(DateUtil.getYear());
		builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
		builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
		dateDialog = builder.create();
		dateDialog.show();
	}

	private Dialog dateDialog;

	/**
	 * Also stores the value in gender, so the styling and the value saved later always agree.
	 */
	private void refreshSex(int sex) {
		gender = sex;
		view_boy.setBackgroundResource(gender == 1 ? R.drawable.picture_boy_sel : R.drawable.picture_boy);
		view_girl.setBackgroundResource(gender == 1 ? R.drawable.picture_girl : R.drawable.picture_girl_sel);
		tv_boy.setTextColor(gender == 1 ? 0xFFFF9800 : 0xFF888888);
		tv_girl.setTextColor(gender == 1 ? 0xFF888888 : 0xFFFF9800);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the ones after the skip and next-step buttons.
		Norvomex.transSignal(1001);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Moves on to the nickname screen without saving gender or birthday.
		case R.id.tv_skip_button:
			Intent intent = new Intent(UserbaseInfo.this, UsernickInput.class);
			startActivity(intent);
			finish();
			break;

		case R.id.iv_award: {
			rl_award_tips.setVisibility(View.VISIBLE);
		}
			break;

		case R.id.rl_award_tips: {
			rl_award_tips.setVisibility(View.GONE);
		}
			break;

		case R.id.rl_boy_bg: {
			refreshSex(1);
			StatService.onEvent(this, "info_boy", "click", 1);
		}
			break;
		case R.id.rl_girl_bg: {
			refreshSex(0);
			StatService.onEvent(this, "info_girl", "click", 1);
		}
			break;
		// Gender
		case R.id.rl_sex_bg: {
			PopwinUtil.showSelectsexDialog(UserbaseInfo.this);
		}
			break;

		case R.id.tv_birth_memo: {
			// Opens the picker at the stored birthday, or at today's date if none is set.
			if (!TextUtils.isEmpty(birthay) && !birthay.equals("1970-01-01")) {
				showDateDialog(DateUtil.getDateForString(birthay));
			} else {
				showDateDialog(DateUtil.getDateForString(Utils.getCurrDateStr()));
			}
			StatService.onEvent(this, "info_birth", "click", 1);
		}
			break;
		case R.id.tv_next_step: {
			try {
				Utils.playClickSound();

				// A birthday is required. Gender has no check, so its current value is saved as it
				// is.
				if (!TextUtils.isEmpty(birthay) && !birthay.equalsIgnoreCase("1970-01-01")) {

					boolean hasModifyUserInfo = false;
					// Changes are found by comparing against the values loaded from Service, so
					// unchanged data causes no server call.
					if (gender != Service.gender) {
						hasModifyUserInfo = true;
						mBaseApplication.setGender(gender);
					}
					// A null Service.birthday also counts as a change, because equalsIgnoreCase
					// returns false for null.
					if (!TextUtils.isEmpty(birthay) && !birthay.equalsIgnoreCase(Service.birthday)) {
						hasModifyUserInfo = true;
						mBaseApplication.setBirthday(birthay);
					}

					if (hasModifyUserInfo) {
						// The app fields are updated before this call.
						RequestUtil.saveBabyInfo2Server(UserbaseInfo.this, true);
					}

					Toast.makeText(UserbaseInfo.this, "保存成功", Toast.LENGTH_SHORT).show();
					Intent intent2 = new Intent(UserbaseInfo.this, UsernickInput.class);
					startActivity(intent2);
					finish();
				} else {
					Toast.makeText(UserbaseInfo.this, "宝宝生日不能为空!", Toast.LENGTH_SHORT).show();

				}
			} catch (Exception e) {

			}
		}
			break;
		}

	}

	private void setSexAndbirth(int gender, String birthay) {

	}

	/**
	 * Calendar.MONTH counts from zero, so one is added. On 5 March this gives "2024-03-05" style
	 * padding in birthay and "3月5日" in birthdayZH.
	 */
	private void setTodayAsBirth() {
		Calendar c = Calendar.getInstance();
		birthay = c.get(Calendar.YEAR) + "-" + String.format("%02d", c.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", c.get(Calendar.DATE));

		birthdayZH = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日";

	}

	private void initBaseinfo() {
		// Takes the gender and birthday currently held in Service.
		refreshSex(Service.gender);
		birthay = Service.birthday;
		// 生日为空或者是默认生日
		if (TextUtils.isEmpty(birthay) || birthay.equals("1970-01-01")) {
			birthdayZH = "请设置宝宝生日";
		} else {
			// If the value does not split into exactly three parts, the display falls back to
			// today, and birthay is overwritten with today's date as well.
			String[] births = birthay.split("\\-");
			if (births != null && births.length == 3) {
				int year = Utils.strTryInt(births[0], 2017);
				// The remainders keep the numbers within 0–12 and 0–31 for non-negative input. For
				// example, "2019-14-03" shows month 1.
				int month = Utils.strTryInt(births[1], 1) % 13;
				int day = Utils.strTryInt(births[2], 1) % 32;
				birthdayZH = year + "年" + month + "月" + day + "日";
			} else {
				setTodayAsBirth();
			}
		}
		// prepareViews runs in onCreate before any onResume, so this is normally set.
		if (tv_birth_memo != null) {
			tv_birth_memo.setText(birthdayZH);
		}
	}

	private void initBaoBaoinfo() {
		// Any exception from loading is printed and ignored, so the screen stays open with
		// whatever values were already shown.
		try {
			initBaseinfo();
			LogUtil.i("XBLTV_SETTING", "name = " + babyname);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
