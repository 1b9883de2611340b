package com.norvomex.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorronex.xbltv.wxapi.WXEntryActivity;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 拉起微信授权。bd 为 true 时授权码以 RECEIVE_WECHATBD 交给发起的页面，否则直接用来登录。
 */
public class TransparencyWxlogin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXEntryActivity.loginNotBind = !getIntent().getBooleanExtra("bd", false);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_login";
		Utils.getWXApi().sendReq(req);
		finish();
	}
}
