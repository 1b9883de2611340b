/*
 * Shows the user center screen: the child's name, gender icon, age and avatar, a notification
 * switch, an about link, a switch-user entry and a course list. onCreate binds and scales the
 * views, builds the vertical course list and registers a local receiver for head-change
 * broadcasts, which onDestroy unregisters. onResume reloads the profile from the static Service
 * fields each time the screen returns, so edits made in UserallInfo show up on return. The avatar
 * is redrawn both on resume and whenever the head-change broadcast arrives.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.adapter.CourseAdapter;
import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.CircleImageDrawable;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.util.Calendar;

public class UserCenter extends BaseActivity implements View.OnClickListener {
	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	private View view_back;
	private TextView tv_title_text;
	private RelativeLayout rl_leftmenu;
	private ImageView iv_user_head;
	private View view_user_sex;
	private TextView tv_username;
	private TextView tv_age;
	private TextView tv_course_notify;
	private RelativeLayout rl_notify;
	private TextView tv_opennotify;
	private View view_opennotify_thumb;
	private TextView tv_aboutus;
	private TextView tv_switch_user;
	private RelativeLayout rl_rightmenu;
	private TextView tv_course_title;
	private RecyclerView rcv_course_list;
	private CourseAdapter mCourseAdapter;
	/**
	 * Holds the birthday as "yyyy-MM-dd" text, taken from Service or replaced by today's date when
	 * that value is unusable.
	 */
	private String birthday = "";
	@Override
	protected String getUiName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter);
		// Hides any soft keyboard left open by the previous screen when this one is created.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		prepareViews();
		// Must run after prepareViews, because it uses rcv_course_list, which is bound there.
		setMemberList();
		// This action string must match the one tested in the receiver's onReceive, or head
		// changes will not refresh the avatar.
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_CHANGE_HEAD" }, broadcastReceiver);
		
	}
	
	private void setTodayAsBirth(){
		Calendar ca = Calendar.getInstance();        					
		int year = ca.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the +1 is needed; for example, index 2 becomes month 3.
		int month = ca.get(Calendar.MONTH)+1;
		int date = ca.get(Calendar.DATE);
		
		// %02d pads single digits, so month 3 and day 7 become "-03-07"; the result then fits the
		// "yyyy-MM-dd" pattern that initBaoBaoinfo parses.
		birthday = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", date);
	}
	
	private void initBaoBaoinfo() {
		try {
				// A gender of 1 shows the boy head; any other value, including an unset one, shows
				// the girl head.
				view_user_sex.setBackgroundResource(Service.gender == 1 ? R.drawable.picture_boyhead : R.drawable.picture_girlhead);
				tv_username.setText(TextUtils.isEmpty(Service.babyName) ? "未设置小名" : Service.babyName);
				birthday = Service.birthday;
				// An empty birthday or "1970-01-01" counts as unset and falls back to today's
				// date; on that path the age text is not updated.
				if(!TextUtils.isEmpty(birthday) && !birthday.equals("1970-01-01")){
					String[] strs = birthday.split("\\-");
					// Only the three-part check picks the branch; a birthday that does not split
					// into exactly three parts is replaced with today before parsing, so the age
					// shown is computed from today.
					if(strs != null && strs.length == 3){
						int year = Utils.strTryInt(strs[0], 2017);
						int month = Utils.strTryInt(strs[1], 1) % 13;
						int date = Utils.strTryInt(strs[2], 1) % 32;
					}else setTodayAsBirth();
					// The age text comes from the gap between the parsed birthday in milliseconds
					// and now; a parse failure throws into the catch, which also skips setBabyHead
					// on that pass.
					tv_age.setText(Utils.formatDiffDate(AppConst.getFormatter("yyyy-MM-dd").parse(birthday).getTime(), System.currentTimeMillis()));
				}else setTodayAsBirth();
				setBabyHead();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once in onCreate, so profile changes made on other
		// screens appear when the user comes back.
		initBaoBaoinfo();
	}
	

	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration in onCreate so the
		// receiver does not outlive the activity.
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
	private void prepareViews(){
		try{
			view_back = findViewById(R.id.view_back);
			view_back.setOnClickListener(this);
			tv_title_text = (TextView)findViewById(R.id.tv_title_text);
			rl_leftmenu = (RelativeLayout)findViewById(R.id.rl_leftmenu);
			iv_user_head = (ImageView)findViewById(R.id.iv_user_head);
			view_user_sex = findViewById(R.id.view_user_sex);
			tv_username = (TextView)findViewById(R.id.tv_username);
			tv_age = (TextView)findViewById(R.id.tv_age);
			tv_course_notify = (TextView)findViewById(R.id.tv_course_notify);
			rl_notify = (RelativeLayout)findViewById(R.id.rl_notify);
			tv_opennotify = (TextView)findViewById(R.id.tv_opennotify);
			view_opennotify_thumb = findViewById(R.id.view_opennotify_thumb);
			tv_aboutus = (TextView)findViewById(R.id.tv_aboutus);
			tv_switch_user = (TextView)findViewById(R.id.tv_switch_user);
			rl_rightmenu = (RelativeLayout)findViewById(R.id.rl_rightmenu);
			tv_course_title = (TextView)findViewById(R.id.tv_course_title);
			rcv_course_list = (RecyclerView)findViewById(R.id.rcv_course_list);
			
			iv_user_head.setOnClickListener(this);
			tv_switch_user.setOnClickListener(this);
			tv_opennotify.setOnClickListener(this);
			tv_username.setOnClickListener(this);
			tv_age.setOnClickListener(this);
			tv_aboutus.setOnClickListener(this);
			for(View v : new View[]{view_back,tv_title_text,rl_leftmenu,iv_user_head,view_user_sex,tv_username,tv_age
				,tv_course_notify,rl_notify,tv_opennotify,tv_aboutus,tv_switch_user,rl_rightmenu,tv_course_title
				,rcv_course_list,view_opennotify_thumb}){
				// Every bound view goes through the same scaling call with 63 before display.
				Utils.scalParamFix(v, 63);
			}
			// setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG alone, which
			// underlines the about link.
			tv_aboutus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		}catch(Exception e){}
	}
	
	private void setMemberList(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcv_course_list.setLayoutManager(mLayoutManager);
        // Both item-click callbacks are empty, so tapping a course row does nothing on this
        // screen.
        mCourseAdapter = new CourseAdapter(this, new CourseAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(MemberpriceEntity ome) {
				
			}
			
			@Override
			public void onItemClick() {
				
			}
		});
        rcv_course_list.setAdapter(mCourseAdapter);
		
	}
	
	
	/**
	 * 返回键响应事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// The back key finishes the activity and returns true, so the default back handling
			// does not also run.
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.tv_opennotify:
			// The thumb view's tag holds the switch state: null means off and 1 means on; each tap
			// flips it.
			if(view_opennotify_thumb.getTag()==null){
				view_opennotify_thumb.setTag(1);
				// translationXBy moves the thumb relative to where it is now, by 72 times
				// X_DENSITY; the off branch moves it the same distance back.
				view_opennotify_thumb.animate().setDuration(500).translationXBy(AppConst.X_DENSITY*72);
				// Swaps the switch background after 350 ms, while the 500 ms slide is still
				// running, so the colour changes mid-slide.
				AppConst.getUIHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						tv_opennotify.setBackgroundResource(R.drawable.picture_notify_on);
					}
				}, 350);
			}else{
				view_opennotify_thumb.setTag(null);
				view_opennotify_thumb.animate().setDuration(500).translationXBy(AppConst.X_DENSITY*-72);
				AppConst.getUIHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						tv_opennotify.setBackgroundResource(R.drawable.picture_notify_off);
					}
				}, 350);
			}
			break;
		case R.id.tv_aboutus:
			PopwinUtil.showAboutPopWindow(this);
			break;
		case R.id.tv_switch_user:
			Intent intent = new Intent(this, PhoneLoginActivity.class);
			// Passes intoType 3 so PhoneLoginActivity can tell it was opened from here.
			intent.putExtra("intoType", 3);
			startActivity(intent);
			break;
		// Tapping the age, the name or the avatar all open the same profile screen.
		case R.id.tv_age:
		case R.id.tv_username:
		case R.id.iv_user_head:
			startActivity(new Intent(this, UserallInfo.class));
			break;
		}
		
	}
	
	private void setBabyHead() {
	    try {
			// Looks for babyhead.jpg in AppConst.MENU_INFO_DIRECTORY; if the file is missing or
			// fails to decode, the current background is left as it is.
			if(Utils.isFileExist(AppConst.MENU_INFO_DIRECTORY+"babyhead.jpg", true)){
			    Bitmap bitmap = BitmapFactory.decodeFile(new File(AppConst.MENU_INFO_DIRECTORY+"babyhead.jpg").getPath());
			    if(bitmap != null){
					ViewGroup.LayoutParams lps = iv_user_head.getLayoutParams();
					if(lps != null){
					    // The circular crop is sized from the view's layout-param width and height
					    // and set as the background.
					    CircleImageDrawable circleImageDrawable = new CircleImageDrawable(bitmap, lps.width, lps.height);
					    iv_user_head.setBackgroundDrawable(circleImageDrawable);
					}
			    }
			}
			// The frame drawable is set as the foreground image on top of the circular background,
			// whether or not a photo was found.
			iv_user_head.setImageResource(R.drawable.headframe_selecter);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Created as a field initializer, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("XBLTV_BASE", "action : "+action);
			if(action.equals("RECEIVE_CHANGE_HEAD")){
				setBabyHead();
			}
		}
		
	};


	
	
	

}
