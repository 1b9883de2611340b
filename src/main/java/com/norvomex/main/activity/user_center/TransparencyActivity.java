/*
 * Activity with no layout: onCreate starts the WeChat one-time subscription using
 * AppConst.wx_subscribe_transaction and then finishes at once.
 */
package com.norvomex.main.activity.user_center;

import android.app.Activity;
import android.os.Bundle;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;

/**
 * Starts a WeChat one-time subscription; scene is the caller's wx_subscribe_transaction.
 */
public class TransparencyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored string goes through Utils.strTryInt with 1 as its second argument before it
        // reaches startWxonceSubscribe.
        Utils.startWxonceSubscribe(Utils.strTryInt(AppConst.wx_subscribe_transaction, 1));
        // finish is called within onCreate, so nothing is ever drawn for this activity.
        finish();
    }
}
