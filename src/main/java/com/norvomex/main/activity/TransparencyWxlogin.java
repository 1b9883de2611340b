package com.norvomex.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorronex.xbltv.wxapi.WXEntryActivity;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Starts WeChat sign-in. With bd the code goes back as RECEIVE_WECHATBD, otherwise it logs in.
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
