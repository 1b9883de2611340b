/*
 * Holds a column of tab TextViews and one content frame. onCreate connects every tab and the back
 * view to the single onClick handler, then calls it for user_center_study so that MyCourse appears
 * first. A click on a page tab builds a new fragment for fl_user_center, selects that tab and
 * clears the previous selection. About opens a popup and leaves the selection as it is; any id
 * without its own case finishes the activity.
 */
package com.norvomex.main.activity.user_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.user_center.fragment.AccountFragment;
import com.norvomex.main.activity.user_center.fragment.AllCourseInfoFragment;
import com.norvomex.main.activity.user_center.fragment.CashierDeskFragment;
import com.norvomex.main.activity.user_center.fragment.CourseIntroFragment;
import com.norvomex.main.activity.user_center.fragment.CourseListFragment;
import com.norvomex.main.activity.user_center.fragment.MyCourse;
import com.norvomex.main.activity.user_center.fragment.StudyReportFragment;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;

import butterknife.ButterKnife;

/**
 * User centre: tabs on the left, the chosen page on the right (my courses first).
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_course_buy;
    TextView tv_course_introduce;
    TextView tv_couse_buy2;
    TextView user_center_study;
    TextView user_center_study2;
    TextView course_list_fragment;
    TextView user_center_account;
    TextView user_center_aboutus;
    View user_center_back;

    /**
     * The tab currently marked selected; it is null only before the first call to onClick.
     */
    private TextView selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_user_center));
        // Every view that needs to respond must be in this array; a bound view left out does
        // nothing when tapped.
        for (View v : new View[] { tv_course_buy, tv_course_introduce, tv_couse_buy2, user_center_study, user_center_study2,
                course_list_fragment, user_center_account, user_center_aboutus, user_center_back }) {
            v.setOnClickListener(this);
        }
        // A direct call rather than performClick, so there is no click sound, but the selection
        // and fragment swap follow the same path as a tap.
        onClick(user_center_study);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
        case R.id.tv_course_buy:
            fragment = new CashierDeskFragment();
            break;
        case R.id.tv_course_introduce:
            fragment = new CourseIntroFragment();
            break;
        case R.id.tv_couse_buy2:
            fragment = new AllCourseInfoFragment();
            break;
        case R.id.user_center_study:
            fragment = new MyCourse();
            break;
        case R.id.user_center_study2:
            fragment = new StudyReportFragment();
            break;
        case R.id.course_list_fragment:
            fragment = new CourseListFragment();
            break;
        case R.id.user_center_account:
            fragment = new AccountFragment();
            break;
        case R.id.user_center_aboutus:
            // Returns early, so the current tab and page stay as they are.
            PopwinUtil.showAboutPopWindow(this);
            return;
        default:
            // The back view reaches this case because it has no case of its own.
            finish();
            return;
        }
        if (selected != null) {
            selected.setSelected(false);
        }
        // The cast holds because every view that reaches this line through a fragment case is a
        // TextView field.
        selected = (TextView) v;
        selected.setSelected(true);
        // A new fragment instance is made on every click, even on the tab already selected, so
        // page state is not kept between switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_center, fragment).commitAllowingStateLoss();
    }
}
