/*
 * The WeChat SDK delivers the payment result in the Intent that launches this page. handleIntent
 * parses it and calls onResp, which sends the local broadcast and finishes, so the page shows only
 * briefly.
 */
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
 * WeChat pay result: broadcasts ACTION_WXPAY_RESULT (RESULT 1 paid, 2 cancelled, 3 failed) and closes.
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
        // setIntent keeps getIntent in step when the existing activity is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than OK or user cancel maps to 3, so a failed send and a denied
        // authorisation both report failure.
        int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 3;
        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_WXPAY_RESULT").putExtra("RESULT", result));
        finish();
    }
}
