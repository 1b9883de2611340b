package com.dorronex.xbltv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果以 ACTION_WXPAY_RESULT 广播出去（RESULT 1 成功，2 取消，3 失败）后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Service.WEIXIN_APPID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 3;
		LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_WXPAY_RESULT").putExtra("RESULT", result));
		finish();
	}
}
