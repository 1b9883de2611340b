/*
 * Modal dialog with two choices: login opens PhoneLoginActivity with intoType 3 and then closes
 * the dialog, while cancel only closes it.
 */
package com.norvomex.main.activity.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;

/**
 * Visitor sign-up prompt: login opens phone login, else it closes.
 */
public class RegisterDialog extends Dialog {

    public RegisterDialog(Context context) {
        super(context, R.style.comm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two findViewById calls below, or they return null and
        // setting the listeners fails.
        setContentView(R.layout.dialog_register);
        findViewById(R.id.tv_register_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is started from the dialog's own context, and dismiss follows so the
                // prompt does not stay on top of it; AccountFragment sends the same intoType value
                // 3 when switching accounts.
                getContext().startActivity(new Intent(getContext(), PhoneLoginActivity.class).putExtra("intoType", 3));
                dismiss();
            }
        });
        findViewById(R.id.tv_register_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
