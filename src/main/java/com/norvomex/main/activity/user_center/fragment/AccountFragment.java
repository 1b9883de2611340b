/*
 * Account page inside the user centre. init connects one shared click handler to the profile rows,
 * the buttons and the hutui view. onResume refills every text from the static Service fields each
 * time the page returns. A visitor (not logged in, or loginType 1) sees only the default-user
 * panel with its login button; other users see the scrolling profile. Most clicks open a screen
 * chosen by view id, while switching account, exit, about and the back image are handled directly.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorronex.xbltv.R;
import com.norvomex.main.activity.UserbaseInfo;
import com.norvomex.main.activity.UserheadInfo;
import com.norvomex.main.activity.Usergrade;
import com.norvomex.main.activity.UsernickInput;
import com.norvomex.main.activity.cardbag.Cardbag;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.user_center.RelevanceAccountActiviuty;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Account: baby profile (head, name, gender, birthday), switching, phone and WeChat links, exit, medal.
 * A visitor sees only the login button.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    ImageView iv_portrait;
    RelativeLayout rl_portrait_account;
    TextView tv_nickname;
    RelativeLayout rl_nick_bg;
    RelativeLayout rl_sex_bg;
    TextView tv_sex_text;
    TextView tv_birth_text;
    LinearLayout ll_aboutus;
    RelativeLayout rl_birth_bg;
    TextView tv_studyno_text;
    RelativeLayout rl_changeac_bg;
    LinearLayout ll_phone_num_bg;
    LinearLayout ll_wx_bg;
    RelativeLayout rl_exit_bg;
    TextView tv_phone_num;
    TextView tv_wx_num;
    ImageView iv_back_account;
    RelativeLayout rl_medal_bg;
    ImageView iv_medal_fm_account;
    AutoRelativeLayout mRlDefaultUser;
    ScrollView mScrvUser;
    Button mBtnLoginUser;
    View hutui;

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_account;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected void init() {
        Utils.adaptationLayer(mRootView);
        // Every clickable view has to be listed here; a view left out of the array does nothing
        // when tapped.
        for (View v : new View[] { rl_portrait_account, rl_nick_bg, rl_sex_bg, rl_birth_bg, ll_aboutus, rl_changeac_bg, ll_phone_num_bg,
                ll_wx_bg, rl_exit_bg, iv_back_account, rl_medal_bg, mBtnLoginUser, hutui }) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: login true with loginType 1 still counts as a visitor, and this is the same
        // state that exit leaves behind (login false, loginType 1).
        boolean visitor = !Service.login || Service.loginType == 1;
        mRlDefaultUser.setVisibility(visitor ? View.VISIBLE : View.GONE);
        mScrvUser.setVisibility(visitor ? View.GONE : View.VISIBLE);
        // Filled in onResume rather than init, so edits made in the profile screens this page
        // opens appear when the user returns.
        tv_nickname.setText(Service.babyName);
        // Any gender value other than 1, including 0, shows the girl label.
        tv_sex_text.setText(Service.gender == 1 ? "男孩" : "女孩");
        tv_birth_text.setText(Service.birthday);
        tv_studyno_text.setText("学号: " + Service.uid);
        // A null or empty phone shows the not-linked label, and the WeChat nickname below works
        // the same way.
        tv_phone_num.setText(TextUtils.isEmpty(Service.phone) ? "未关联" : Service.phone);
        tv_wx_num.setText(TextUtils.isEmpty(Service.wxnickname) ? "未关联" : Service.wxnickname);
        // With no headimg, the image already in the view stays; Glide.with(this) ties the load to
        // this fragment's lifecycle.
        if (!TextUtils.isEmpty(Service.headimg)) {
            Glide.with(this).load(Service.headimg).into(iv_portrait);
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that open a plain screen set this value; cases that handle the click themselves
        // return before the shared startActivity at the end.
        Class<?> target = null;
        switch (v.getId()) {
        case R.id.rl_portrait_account:
            target = UserheadInfo.class;
            break;
        case R.id.rl_nick_bg:
            target = UsernickInput.class;
            break;
        case R.id.rl_sex_bg:
        case R.id.rl_birth_bg:
            target = UserbaseInfo.class;
            break;
        case R.id.ll_phone_num_bg:
        case R.id.ll_wx_bg:
            target = RelevanceAccountActiviuty.class;
            break;
        case R.id.rl_medal_bg:
            target = Usergrade.class;
            break;
        case R.id.hutui:
            target = Cardbag.class;
            break;
        case R.id.rl_changeac_bg:
            // This sends the same intoType 3 as RegisterDialog, and the account page stays open
            // behind the login screen.
            startActivity(new Intent(mContext, PhoneLoginActivity.class).putExtra("intoType", 3));
            return;
        case R.id.btn_login_user:
            target = LoginChooseActivity.class;
            break;
        case R.id.rl_exit_bg:
            // The order matters: the session and stored user info are cleared first, then the
            // static state is reset to a visitor (uid 0, login false, loginType 1), so the login
            // screen finds no user.
            Service.logout();
            Service.cleanUserInfo();
            Service.uid = 0;
            Service.login = false;
            Service.loginType = 1;
            startActivity(new Intent(mContext, LoginChooseActivity.class));
            // The host activity is finished so that Back cannot return to the user centre of the
            // user who logged out.
            getActivity().finish();
            return;
        case R.id.ll_aboutus:
            PopwinUtil.showAboutPopWindow(getActivity());
            return;
        default:
            // The back image reaches this case because it has no case of its own.
            getActivity().finish();
            return;
        }
        // Only reached after a case has set target, so target is never null here.
        startActivity(new Intent(mContext, target));
    }
}
