/*
 * Classifies the active network through ConnectivityManager into a numeric code and turns that
 * code into a type name.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {

    /** 0 none, 1 Wi-Fi, 2 mobile, 3 other */
    public static int checkNet(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String GetNetworkType(Context context) {
        switch (checkNet(context)) {
        case 0:
            return "";
        case 1:
            return "WIFI";
        case 2:
            return "MOBILE";
        default:
            // Code 3 means a connected network that is neither Wi-Fi nor mobile, so activeInfo is
            // asked again for that network's own name.
            return activeInfo(context).getTypeName();
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no network, so checkNet returns 0.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
