/*
 * Shows a teacher's letter to a child as a full-height dialog. It holds a bilingual message chosen
 * by Service.uid, the child's and teacher's names from the arguments, and close, share and replay
 * controls. onCreateDialog binds views through setView, attaches listeners, sizes the window and
 * starts audio at once through palyYuyin. The audio plays the child's name clip first, downloading
 * it into the mic folder under AppConst.SD if absent, then the teacher sentence clip, which falls
 * back to a download the same way. Sharing opens a lazily created StudyReportShare popup that
 * calls Utils.wechatShare with the letter link.
 */
package com.norvomex.main.activity.preheat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.user_center.view.StudyReportShare;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.io.File;

/**
 * 老师信内容
 * */
public class TeacherDlg extends DialogFragment implements View.OnClickListener {

    TextView mTvEnglishDlgTeacher;
    TextView mTvChineseDlgTeacher;
    TextView mTvTitleDlgTeacher;
    TextView mTvNameDlgTeacher;
    TextView mTvShareDlgTeacher;
    RelativeLayout mRlContentDlgTeacher;
    ImageView mIvCloseDlgTeacher;
    ImageView mIvAudioDlgTeacher;
    CircleImageView mIvPortraitDlgTeacher;
    /**
     * Holds the host activity set in onAttach. The share popup and the download-failure callbacks
     * cast it to Activity, so it must be set before any click or download result arrives.
     */
    private Context mContext;
    /**
     * The English and Chinese arrays are parallel, entry n of one matching entry n of the other.
     * Both are indexed by Service.uid % 5, so they must keep five entries in the same order.
     */
    private String[] englishs = new String[]{
            "You have studied very hard, and I hope you can keep it up!",
            "I appreciate what you have done in your exercise. I believe you will be successful in your English study!",
            "You did it, and did it well!",
            "You have great improvement in English! I’m very proud of you.",
            "Congratulations on your graduation! English is fun, isn’t it?"};
    private String[] chiness = new String[]{
            "你在学习的过程中，刻苦任真、勤奋好学，老师希望你可以再接再厉，继续保持、继续努力！",
            "对于你这几天的学习表现，老师倍感欣慰！我相信你在英语学习的道路上一定会硕果累累，收获成功！",
            "你成功地完成了所有课程，非常棒，老师给你点赞！",
            "你的英语有了很大的进步！老师为你感到骄傲！",
            "恭喜你成功毕业了！学习英语真是件有趣的事情，继续加油哟！"};
    private TextView mTvBabyName;
    private String mBabyname;
    private TextView mTvTeaName;
    private StudyReportShare studyReportShare;
    /**
     * The share link host gets a test prefix when LogUtil.DEBUG is on, so debug builds share a
     * different address.
     */
    private String shareUrl = "http://" + (LogUtil.DEBUG ? "test" : "") + "live.example/app/training/wxletter";
    /**
     * Prefix for the teacher sentence clips; playSentens appends uid % 5 and .mp3, giving
     * teacher_2.mp3 for uid 12.
     */
    private String mTeacherPath = AppConst.SD + "mic/teacher_";

    /**
     * Passes both names through the fragment arguments so they survive re-creation of the
     * fragment; setView reads them back under the same keys.
     */
    public static TeacherDlg newInstance(String babyname,String teaname) {
        TeacherDlg dlg = new TeacherDlg();
        Bundle arg = new Bundle();
        arg.putString("babyname", babyname);
        arg.putString("teaname", teaname);
        dlg.setArguments(arg);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_teacher, null);
        // setView must run before initEvent, because initEvent sets click listeners on views that
        // setView looks up.
        setView(view);
        Utils.adaptationLayer(view);
        builder.setView(view);
        initEvent();
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        setWindowFlags(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (1600 * AppConst.X_DENSITY);
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        // Audio starts as soon as the dialog is built, before it is shown; the audio icon later
        // calls the same method to replay it.
        palyYuyin();
        return alertDialog;
    }

    private void setView(View view) {
        mTvEnglishDlgTeacher = (TextView) view.findViewById(R.id.tv_english_dlg_teacher);
        // For uid 12, 12 % 5 is 2, so the third English and Chinese messages are shown and the
        // third sentence clip is played.
        setEnglish(englishs[Service.uid % 5]);
        mTvChineseDlgTeacher = (TextView) view.findViewById(R.id.tv_chinese_dlg_teacher);
        mTvChineseDlgTeacher.setText(chiness[Service.uid % 5]);
        mTvBabyName = (TextView) view.findViewById(R.id.tv_name_dlg_teacher);
        mBabyname = getArguments().getString("babyname");
        // Each name is set only when non-empty; otherwise the view keeps whatever text the layout
        // declares.
        if (!TextUtils.isEmpty(mBabyname)){
            mTvBabyName.setText(getArguments().getString("babyname"));
        }
        mTvTeaName = (TextView) view.findViewById(R.id.tv_teaname_dlg_teacher);
        if (!TextUtils.isEmpty(getArguments().getString("teaname"))){
            mTvTeaName.setText(getArguments().getString("teaname"));
        }
        mIvCloseDlgTeacher = (ImageView) view.findViewById(R.id.iv_close_dlg_teacher);
        mIvAudioDlgTeacher = (ImageView) view.findViewById(R.id.iv_audio_dlg_teacher);
        mTvShareDlgTeacher = (TextView) view.findViewById(R.id.tv_share_dlg_teacher);
        mIvPortraitDlgTeacher = (CircleImageView) view.findViewById(R.id.iv_portrait_dlg_teacher);
    }

    private void initEvent() {
        mIvCloseDlgTeacher.setOnClickListener(this);
        mTvShareDlgTeacher.setOnClickListener(this);
        mIvAudioDlgTeacher.setOnClickListener(this);

    }

    private void setWindowFlags(Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    public void setEnglish(String enghlish) {
        SpannableString str = new SpannableString(enghlish);
        // Indents only the first line, by 88 design units scaled by X_DENSITY (44 px at density
        // 0.5); later lines start at the margin, giving a paragraph-style opening.
        LeadingMarginSpan span = new LeadingMarginSpan.Standard((int) (88 * AppConst.X_DENSITY), 0);
        str.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The null check lets this be called before setView, in which case the text is dropped
        // rather than stored.
        if (null != mTvEnglishDlgTeacher) {
            mTvEnglishDlgTeacher.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close_dlg_teacher) {
            dismiss();

        } else if (i == R.id.tv_share_dlg_teacher) {
            LogUtil.e("tag21", "分享老师的信");
            // The letter dialog closes before the share popup appears, so the popup shows over the
            // activity, not over this dialog.
            dismiss();
            if (Utils.isEmpty(shareUrl)) {
                ToastUtils.show("分享地址为空");
                return;
            }
            // The popup is built once and reused on later share clicks. Its content view gets the
            // same immersive flags as the dialog, so opening it does not bring back the system
            // bars.
            if (studyReportShare == null) {
                studyReportShare = new StudyReportShare(mContext, AppConst.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, new StudyReportShare.OnSelectTypeListener() {
                    @Override
                    public void onSelectType(int position) {
                        // WECHAT passes 0 and WECHAT_FRIENDS passes 1 as wechatShare's second
                        // argument, with the same title, description and link; any other position
                        // only closes the popup.
                        if (position == StudyReportShare.WECHAT) {
                            Utils.wechatShare(mContext, 0, "这是外教老师亲自写给我的学习评语，开口讲英语就这么简单！", Service.babyName + "，在【小伴龙Live】参加了英语训练营，并获得了优异成绩！", shareUrl);
                        } else if (position == StudyReportShare.WECHAT_FRIENDS) {
                            Utils.wechatShare(mContext, 1, "这是外教老师亲自写给我的学习评语，开口讲英语就这么简单！", Service.babyName + "，在【小伴龙Live】参加了英语训练营，并获得了优异成绩！", shareUrl);
                        }
                        studyReportShare.dismiss();
                    }
                });
                studyReportShare.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
            LogUtil.e("tag21", "teacherdlg shareUrl=" + shareUrl);
            studyReportShare.show((Activity) getContext());

        } else if (i == R.id.iv_audio_dlg_teacher) {
            palyYuyin();

        }
    }

    private void palyYuyin(){
        File nameAndSentens = null;
        // An empty name or the generic name 宝宝 has no personal clip, so only the teacher sentence
        // plays.
        if (!TextUtils.isEmpty(mBabyname)&&!"宝宝".equals(mBabyname)){
            nameAndSentens = new File(AppConst.SD + "mic/" + mBabyname + ".mp3");
        }
        if (nameAndSentens != null) {
            // A cached name clip is reused as is; otherwise it is fetched into the mic folder, and
            // on success both clips play in order.
            if (nameAndSentens.exists()){
                //播放
                playNameAndSentens();
            }else {
                File file = nameAndSentens;
                DownloadUtil.get().download("https://media.example/" + mBabyname + ".mp3", AppConst.SD + "mic", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        LogUtil.e("tag21", "downBaby success ");
                        playNameAndSentens();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LogUtil.e("tag21", "downBaby progress = " + progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // Failure handling runs on the UI thread to show a toast and delete the
                        // local file, so a partial download is not later taken as cached by the
                        // exists() check.
                        LogUtil.e("tag21", "downBaby Failed ");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("播放语音失败");
                                clearFile(file);
                            }
                        });
                    }
                });
            }
        }else {
            playSentens();
        }
    }

    private void playNameAndSentens() {
        PlayMusic.getInstrance().play(AppConst.SD + "mic/" + mBabyname + ".mp3");
        // The completion listener chains the name clip into the sentence clip. It clears itself
        // first, so the sentence clip's own completion does not call playSentens again and loop.
        PlayMusic.getInstrance().setOnCompletionListener(new PlayMusic.OnPlayerMusicCallBack() {
            @Override
            public void onFinish() {
                PlayMusic.getInstrance().setOnCompletionListener(null);
                LogUtil.e("tag21", "onFinish");
                playSentens();
            }
        });
    }

    private void playSentens() {
        File sentence = new File(mTeacherPath + Service.uid % 5 + ".mp3");
        LogUtil.e("tag21", "sentence = " + mTeacherPath + Service.uid % 5 + ".mp3  url = https://media.example/teacher_" + Service.uid % 5 + ".mp3");
        // A zero-length file counts as absent, so an empty leftover triggers a fresh download
        // instead of a silent play.
        if (sentence.exists()&&sentence.length()>0) {
            LogUtil.e("tag21", "file exists");
            PlayMusic.getInstrance().play(mTeacherPath + Service.uid % 5 + ".mp3");
        } else {
            LogUtil.e("tag21", "file not exists");
            DownloadUtil.get().download("https://media.example/teacher_" + Service.uid % 5 + ".mp3", AppConst.SD + "/mic", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    LogUtil.e("tag21", "downSentence success ");
                    PlayMusic.getInstrance().play(mTeacherPath + Service.uid % 5 + ".mp3");
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtil.e("tag21", "downSentence process = " + progress);
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.e("tag21", "downSentence Failed ");
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("播放语音失败");
                            clearFile(sentence);
                        }
                    });
                }
            });
        }
    }

    /**
     * Deletes the file only if it is present; any exception is printed and swallowed, so a failed
     * cleanup cannot throw out of the failure callback.
     */
    private void clearFile(File file){
        try {
            if (file.exists()){
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the activity before calling the superclass, so mContext is ready for clicks and
        // download callbacks that run after attachment.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        LogUtil.e("tag21", "teacherdlg onDestroy");
        // Calls the player's onDestory hook when the fragment is destroyed, tying the audio
        // started by palyYuyin to this fragment's lifetime.
        PlayMusic.getInstrance().onDestory();
        super.onDestroy();
    }
}
