/*
 * Extends EditText so a back press seen before the input method handles it is first given to an
 * optional BackListener, letting the screen react while the keyboard is still showing.
 */
package com.norvomex.main.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input field: back with the keyboard open goes to BackListener first.
 */
public class BackEditText extends EditText {

    public interface BackListener {
        void back(TextView textView);
    }

    private BackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * onKeyPreIme gets keys before the input method does, so back is seen here even while the
     * keyboard consumes it.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acts only on ACTION_UP, so one press calls back once, not on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        // The event is still passed on, so the default back handling, such as hiding the keyboard,
        // continues after the listener.
        return super.onKeyPreIme(keyCode, event);
    }
}
