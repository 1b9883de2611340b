/*
 * Starts HLiveClassActivity through IntentUtils, with the join info put in a Bundle under the key
 * joinInfo; putSerializable means WCRClassJoinInfo has to be Serializable.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.os.Bundle;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.ui.activity.HLiveClassActivity;
import com.cytato.liveclass.utils.IntentUtils;

public class WCRClassRoom {

    /**
     * join live class room with joinInfo
     */
    public static void joinRoom(Context context, WCRClassJoinInfo joinInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("joinInfo",joinInfo);
        IntentUtils.launch(context, HLiveClassActivity.class,bundle);
    }
}
