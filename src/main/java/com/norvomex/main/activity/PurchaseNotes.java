/*
 * Fills tv_payattention with the buy tip from the shared AppConst.mCourseDetail. The back view
 * closes the screen.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;

import butterknife.ButterKnife;

/**
 * Purchase notes from the course introduction.
 */
public class PurchaseNotes extends BaseActivity {

    RelativeLayout rl_container;
    TextView tv_payattention;
    View view_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_notes);
        // Runs after setContentView, so rl_container, tv_payattention and view_back are set before
        // the lines below use them.
        ButterKnife.bind(this);
        Utils.adaptationLayer(rl_container);
        // With no course detail, or an empty tip, the text from the layout stays as it is.
        if (AppConst.mCourseDetail != null && !TextUtils.isEmpty(AppConst.mCourseDetail.getBuytip())) {
            tv_payattention.setText(AppConst.mCourseDetail.getBuytip());
        }
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
