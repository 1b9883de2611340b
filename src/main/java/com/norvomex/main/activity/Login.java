/*
 * Login landing screen: a button hands off to PhoneLoginActivity and closes this screen, and a
 * terms line carries a tappable span that opens PrivacyActivity and logs a statistics event. The
 * "type" extra read in onCreate decides back handling. A value of 1 gives ordinary back
 * navigation, and any other value needs two presses within five seconds to exit.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class Login extends BaseActivity   {

	private View start_study_but;
	private int type = -1;
	/**
	 * Time in milliseconds of the last back press that showed the toast; -1 means none yet, so the
	 * first press never exits.
	 */
	private long tickForExit = -1; 
	private TextView tv_login_protocal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		type =getIntent().getIntExtra("type", -1);
		
		setContentView(R.layout.login);
		Utils.adaptationLayer(findViewById(R.id.lay_login));
		
		initId();
	}

	private void initId() {
		tv_login_protocal = (TextView) findViewById(R.id.tv_login_protocal);
		start_study_but = findViewById(R.id.start_study_but);
		
		start_study_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent _intent_re = new Intent(Login.this, PhoneLoginActivity.class);
				_intent_re.putExtra("intoType", 3);
				startActivity(_intent_re);
				// Finishing removes this screen from the back stack, so going back from
				// PhoneLoginActivity does not return here.
				Login.this.finish();
			}
		});
		// A failure while building the spans is only printed, leaving the TextView with its layout
		// text.
		try{
			// All spans below use indices 10 to 14, end exclusive, which cover exactly the last
			// four of the fourteen characters.
			SpannableString spannableString =new SpannableString("登录即代表阅读并同意服务条款");
			//“服务条款”的点击事件
			spannableString.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Login.this,PrivacyActivity.class));
					StatService.onEvent(Login.this, "lg_service", "click", 1);
				}
			}), 10,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F414E")), 10,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new UnderlineSpan(), 10,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_login_protocal.setText(spannableString);
			tv_login_protocal.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception exception){
			exception.printStackTrace();
		}
	}
	/**
	 * Adapts a View.OnClickListener to a ClickableSpan. After forwarding the click it hides and
	 * reshows the widget, which ends visible, and its draw state drops the underline and sets its
	 * own color.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener{
		private final View.OnClickListener mListener;

		public  Clickable(View.OnClickListener listener){
			mListener = listener;
		}
		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
			widget.setVisibility(View.GONE);
			widget.setVisibility(View.VISIBLE);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
			ds.setColor(Color.parseColor("#00b4e8"));
		}
	}

	@Override
	public void onBackPressed() {
		if(type ==1){
			super.onBackPressed();
		}else{
			//5秒内连按两次返回键退出程序
			long _curTime_exit = System.currentTimeMillis(); 
			// Example: a press at 1000 ms stores the tick and shows the toast. A press at 4000 ms
			// is 3000 ms later, within 5000, so it exits, while one at 7000 ms restarts the
			// window.
			if(tickForExit >0 && ( _curTime_exit - tickForExit )<=5000){
				super.onBackPressed();
				if(Norvomex.instance !=null){
					Norvomex.instance.killProcessArbitrary();
				}
				return;
			}
			tickForExit =_curTime_exit;
			Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected String getUiName() {
		return "p1";
	}
	
	
}
