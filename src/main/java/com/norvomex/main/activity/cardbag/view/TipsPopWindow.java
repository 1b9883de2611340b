/*
 * Popup that shows a scrollable text tip inflated from a layout, at a base size of 580 by 250
 * scaled by the app's density factors. The constructor inflates and sizes the view and then calls
 * init, so setTextViewText works any time after construction.
 */
package com.norvomex.main.activity.cardbag.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class TipsPopWindow extends PopupWindow {

    private TextView textView=null;

    public TipsPopWindow(Activity c){
        View contentView = View.inflate(c, R.layout.cart_tips_layout, null);
        setContentView(contentView);
        Utils.adaptationLayer(contentView);
        setWidth((int) (580* AppConst.X_DENSITY));
        setHeight((int) (250*AppConst.Y_DENSITY));
        init(contentView);
    }

    public void setTextViewText(String value){
        textView.setText(value);
    }

    private void init(View contentView) {
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable lets PopupWindow dismiss on outside touches on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        textView=contentView.findViewById(wendu.dsbridge.R.id.text);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
