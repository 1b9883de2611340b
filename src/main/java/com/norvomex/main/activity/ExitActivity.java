/*
 * Shows a one-button immersive dialog. Its title comes from the "title" extra, and its problem
 * icon shows the "msg" extra in a popup. The dialog and button row are sized as fractions of
 * AppConst.SCREEN_WIDTH. The full-screen system UI flags are applied before the layout is set and
 * again on every window focus change.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvetor.fltv.configs.FLTVImpi;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

/**
 * Full-screen single-button dialog. Confirming calls getdestroyLiveClass and finishes; back also
 * opens Norvomex.
 */
public class ExitActivity extends Activity implements OnClickListener {
    private TextView tv_dialog_title;
    private TextView tv_prompt_info;
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String button1 = getIntent().getStringExtra("title");
        // msg is kept for the problem icon's popup and may be null if the extra is missing.
        msg = getIntent().getStringExtra("msg");

        // Reapplied in onWindowFocusChanged so the bars stay hidden after another window, such as
        // the popup, has taken and returned focus.
        setWindowFlags();
        setContentView(R.layout.dialog_exit_layout);
        prepareViews();
        // An empty or missing title leaves the title from the layout.
        if (!TextUtils.isEmpty(button1))
            tv_dialog_title.setText(button1);

    }

    private void prepareViews() {
        final View contentView = findViewById(R.id.rl_dialog_content);
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        final View linearLayout = findViewById(R.id.ll_buttons);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_prompt_info = (TextView) findViewById(R.id.tv_prompt_info);
        TextView dialogRightBtn = (TextView) findViewById(R.id.tv_right_button);
        TextView dialogLeftBtn = (TextView) findViewById(R.id.tv_left_button);
        // 48 px is scaled by AppConst.X_DENSITY, so a factor of 1.5 gives 72 px.
        dialogLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * AppConst.X_DENSITY);
        // Hiding the right button leaves the left one as the only action.
        dialogRightBtn.setVisibility(View.GONE);
        dialogLeftBtn.setTextColor(0xff111111);
        dialogLeftBtn.setBackgroundResource(R.drawable.rect_blbr_corner);
        ViewGroup.LayoutParams divideLayoutParams = linearLayout.getLayoutParams();
        // For a 1920 px screen width, the dialog is 921 px wide and 515 px tall, and the button
        // row is 156 px tall. The params are changed in place before the first layout.
        layoutParams.width = (int) (0.48f * AppConst.SCREEN_WIDTH);
        layoutParams.height = (int) (0.56f * layoutParams.width);
        divideLayoutParams.height = (int) (0.08125 * AppConst.SCREEN_WIDTH);

        dialogLeftBtn.setOnClickListener(this);
        dialogLeftBtn.setText("确定");
        /**问题按钮*/
        View iv_problem = findViewById(R.id.iv_problem);
        iv_problem.setOnClickListener(this);
        Utils.scalParamFix(iv_problem, 63);
    }

    @Override
    public void onBackPressed() {
        // Only the back path launches Norvomex; the confirm button just finishes.
        super.onBackPressed();
        startActivity(new Intent(ExitActivity.this, Norvomex.class));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_problem:
                // The popup is placed using the icon's y position within its parent.
                PopwinUtil.showWatchWaring(this, msg, v.getY());
                break;
            case R.id.tv_left_button:
                // The live class is destroyed before the activity finishes. Unlike back, this path
                // does not start Norvomex.
                FLTVImpi.getInstance().getdestroyLiveClass();
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setWindowFlags();
    }

    private void setWindowFlags() {
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly, and the LAYOUT flags keep
        // the content laid out as full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
