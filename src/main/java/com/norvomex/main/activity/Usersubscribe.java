/*
 * Shows a subscribe screen whose single button starts a WeChat one-time subscription, after
 * checking that WeChat is installed and new enough. The result arrives later as a local
 * RECEIVE_WEIXIN_SUBSCRIBE broadcast, handled by the receiver that onCreate registers and
 * onDestroy unregisters. The hardware back key is swallowed, so the only way out is the on-screen
 * back view.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class Usersubscribe extends BaseActivity implements View.OnClickListener {

	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	private View view_back;
	private TextView tv_title_text;
	private ImageView iv_mainbg;
	private RelativeLayout rl_subscribe_memo;
	private TextView tv_subscribe_memo;
	private TextView tv_open_button;
	@Override
	protected String getUiName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersubscribe);
		prepareViews();
		// Registered here and removed in onDestroy, so subscribe results are only handled while
		// this activity exists.
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_WEIXIN_SUBSCRIBE" }, broadcastReceiver);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
	private void prepareViews(){
		view_back = findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		iv_mainbg = (ImageView)findViewById(R.id.iv_mainbg);
		rl_subscribe_memo = (RelativeLayout)findViewById(R.id.rl_subscribe_memo);
		tv_subscribe_memo = (TextView)findViewById(R.id.tv_subscribe_memo);
		tv_open_button = (TextView)findViewById(R.id.tv_open_button);
		tv_open_button.setOnClickListener(this);
		// iv_mainbg is not in this list, so only these five views get the 63 scaling.
		for(View v : new View[]{view_back,tv_title_text,rl_subscribe_memo,tv_subscribe_memo,tv_open_button}){
			Utils.scalParamFix(v, 63);
		}
	}

	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * 屏蔽返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// Consumes the back key without calling finish, so the hardware back key does nothing
			// on this screen.
			case KeyEvent.KEYCODE_BACK:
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
		case R.id.tv_open_button:
			// Checks in order: WeChat installed, then subscription support; each failure shows its
			// own toast ("WeChat version too low" or "WeChat not installed") and nothing is
			// started.
			if(Utils.isWeixinInstalled()){
				if(Utils.isWXAppSupportSubscribe()){
					// Gives no result here; the outcome comes back through the broadcast handled
					// below.
					Utils.startWxonceSubscribe();
				}else{
					Toast.makeText(this, "当前微信版本过低", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("XBLTV_BASE", "action : "+action);
			if(action.equals("RECEIVE_WEIXIN_SUBSCRIBE")){
				// RESULT defaults to 2 when the extra is missing; only 1 shows the prompt, and
				// every other value is ignored.
				int result = intent.getIntExtra("RESULT", 2);
				// Shows a closable single-button dialog telling the user the content was sent and
				// the last step is to claim it in WeChat.
				if(result == 1)
					DialogFactory.showSimplePromptDialog(Usersubscribe.this, new DialogAdapter()
							.putParameter("closeEnabled", true)
							.putParameter("hideOneButton", true)
							.putParameter("leftCommand", "确定")
							.putParameter("prompt", "您领取的内容已发送\n还差最后一步啦~请在微信完成领取"));
			}
		}
		
	};


	
	
	

}
