/*
 * Shows the baby's name, gender and birthday from Service's static fields. Tapping the matching
 * row opens UsernickInput, UserbaseInfo or UserheadInfo, and the back view closes the screen.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.norvomex.main.model.Service;

/**
 * Baby profile: name, gender and birthday, head image; each row opens its editor.
 */
public class UserallInfo extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userallinfo);
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.tv_allinfo_name).setOnClickListener(this);
        findViewById(R.id.tv_allinfo_birth).setOnClickListener(this);
        findViewById(R.id.tv_allinfo_head).setOnClickListener(this);
    }

    /**
     * The text is set here rather than in onCreate, so edits made in another screen show on
     * return. Any gender other than 1 is shown as a girl.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_allinfo_name)).setText("小名：" + Service.babyName);
        ((TextView) findViewById(R.id.tv_allinfo_birth)).setText("性别：" + (Service.gender == 1 ? "男孩" : "女孩") + "  生日：" + Service.birthday);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_allinfo_name:
            startActivity(new Intent(this, UsernickInput.class));
            break;
        case R.id.tv_allinfo_birth:
            startActivity(new Intent(this, UserbaseInfo.class));
            break;
        case R.id.tv_allinfo_head:
            startActivity(new Intent(this, UserheadInfo.class));
            break;
        // Of the registered views, only view_back lands here.
        default:
            finish();
            break;
        }
    }
}
