/*
 * Dialog shown after joining a training camp. It greets the child by English name, or by
 * Service.babyName when no name is set, and shows the camp and teacher names passed in through
 * newInstance's arguments. When no English name exists, the main button opens EnglishNameActivity
 * with the training id; otherwise it only closes the dialog. The window is centred, made
 * transparent and given a fixed size from the AppConst densities, with the system bars hidden.
 */
package com.norvomex.main.activity.preheat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class JustBuyDlg extends DialogFragment implements View.OnClickListener {
    private ImageView mIvPortrait;
    private TextView mTvTitle;
    private TextView mTvDsp;
    private TextView mTvEnglish;
    private String mEnglishName;

    /**
     * Arguments go into a Bundle rather than fields, so they survive the fragment being recreated;
     * onCreateDialog and onClick read them back with the same keys.
     */
    public static JustBuyDlg newInstance(String trainingName, String teacherName, String englishName, int trainingid) {
        JustBuyDlg justBuyDlg = new JustBuyDlg();
        Bundle args = new Bundle();
        args.putString("trainingName", trainingName);
        args.putString("teacherName", teacherName);
        args.putString("englishName", englishName);
        args.putInt("trainingid", trainingid);
        justBuyDlg.setArguments(args);
        return justBuyDlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_justbuy, null);

        Utils.adaptationLayer(view);
        builder.setView(view);

        view.findViewById(R.id.iv_close_dlg_justbuy).setOnClickListener(this);
        // setTvIv reads the English name, so it must be known first
        mEnglishName=getArguments().getString("englishName");
        setTvIv(view);
        initEvent();


        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // The system UI flags are set on the decor view before the window attributes are changed.
        setWindowFlags(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // A fixed size of 1080 by 880 design units, scaled by the X and Y density factors from
        // AppConst.
        lp.width = (int) (1080f * AppConst.X_DENSITY);
        lp.height = (int) (880f * AppConst.Y_DENSITY);
        window.setAttributes(lp);

        return dialog;
    }

    private void setTvIv(View view) {
        mIvPortrait = (ImageView) view.findViewById(R.id.iv_portrait_dlg_justbuy);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title_dlg_justbuy);
        // An empty or null English name falls back to Service.babyName. An empty training name
        // shows two spaces inside the brackets. Only the bracketed camp name is bold and coloured.
        Spanned sp1 = Html.fromHtml(
                ((TextUtils.isEmpty(mEnglishName) ? Service.babyName : mEnglishName)
                        + "，恭喜你加入" + "<strong><font color=#ff1b35>" + "【"
                        + (!TextUtils.isEmpty(getArguments().getString("trainingName")) ? getArguments().getString("trainingName") : "  ")
                        + "】"
                        + "</font></strong>"));
        mTvTitle.setText(sp1);

        mTvDsp = (TextView) view.findViewById(R.id.tv_dsp_dlg_justbuy);
        // The same two-space fallback applies when the teacher name is empty.
        Spanned sp2 = Html.fromHtml("宝贝，欢迎加入7天英语训练营！我是你的班主任"+
                (!TextUtils.isEmpty(getArguments().getString("teacherName")) ? getArguments().getString("teacherName") :"  ")
                        +"老师！先给自己取一个好听的" + "<strong><font color=#ff7800>" + "英文名字"
                + "</font></strong>吧！");
        mTvDsp.setText(sp2);

        mTvEnglish = (TextView) view.findViewById(R.id.tv_english_dlg_justbuy);
        // The button label uses the same empty check as onClick, so the label matches what the tap
        // does.
        mTvEnglish.setText(TextUtils.isEmpty(mEnglishName)?"取英文名":"知道了" );
    }

    private void initEvent() {
        mTvEnglish.setOnClickListener(this);
    }

    private void setWindowFlags(Window window) {
        window.getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // hide nav bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dlg_justbuy:
                dismiss();
                break;
            case R.id.tv_english_dlg_justbuy:
                // The dialog closes in both cases; an activity starts only when no English name
                // was given.
                dismiss();
                if(TextUtils.isEmpty(mEnglishName)){
                    Intent intentEnglishName = new Intent(getContext(), EnglishNameActivity.class);
                    // Because of the check above, mEnglishName is empty or null here.
                    intentEnglishName.putExtra("englishName",mEnglishName);
                    intentEnglishName.putExtra("trainingid",getArguments().getInt("trainingid"));
                    getContext().startActivity(intentEnglishName);
                }
                break;
        }
    }
}
