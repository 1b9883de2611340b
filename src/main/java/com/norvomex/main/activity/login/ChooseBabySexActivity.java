/*
 * Lets the user pick a baby gender during login. Tapping the boy or girl picture stores the choice
 * in the gender field and swaps both pictures' selected images. The next button saves the choice
 * only if it differs from Service.gender, then opens UserbaseInfo and closes. The starting
 * selection mirrors Service.gender, and every close sends signal 1001 through
 * Norvomex.transSignal.
 */
package com.norvomex.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.UserbaseInfo;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class ChooseBabySexActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.view_boy) View view_boy;
    @BindView(R.id.view_girl) View view_girl;
    @BindView(R.id.next) View next;
    /**
     * Pending choice: 1 for boy, 0 for girl, as set by the click handler.
     */
    private int gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_baby_sex);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_choose_baby_sex));
        view_boy.setOnClickListener(this);
        view_girl.setOnClickListener(this);
        next.setOnClickListener(this);
        refreshSex(Service.gender);
        LogReport.post("2", "loggin_baby_sex",0);
    }

    public void back(View view){
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_boy:
                refreshSex(1);
                break;
            case R.id.view_girl:
                refreshSex(0);
                break;
            case R.id.next:
                Utils.playClickSound();
                if(gender!=Service.gender){
                    BaseApplication.INSTANCE.setGender(gender);
                    // The application object is updated first, then RequestUtil sends the baby
                    // info; when the choice is unchanged no request is made and no toast is shown.
                    RequestUtil.saveBabyInfo2Server(this,true);
                    Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
                }
                startActivity(new Intent(this,UserbaseInfo.class));
                finish();
                break;
        }
    }

    /**
     * Only 1 highlights the boy picture; any other value, including 0, highlights the girl
     * picture, so exactly one of the two appears selected.
     */
    private void refreshSex(int gender){
        this.gender = gender;
        view_boy.setBackgroundResource(this.gender == 1 ? R.drawable.picture_boy_sel : R.drawable.picture_boy);
        view_girl.setBackgroundResource(this.gender == 1 ? R.drawable.picture_girl : R.drawable.picture_girl_sel);
    }

    @Override
    public void finish() {
        super.finish();
        Norvomex.transSignal(1001);
    }
}
