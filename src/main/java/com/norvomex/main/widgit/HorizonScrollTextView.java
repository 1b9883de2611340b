/*
 * Forces a single-line TextView into an endless marquee that keeps running whether or not the view
 * really holds focus.
 */
package com.norvomex.main.widgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line marquee text that scrolls without focus.
 */
public class HorizonScrollTextView extends TextView {

    public HorizonScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
