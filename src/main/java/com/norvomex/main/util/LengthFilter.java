/*
 * InputFilter that weighs each char, 2 for CJK ideographs U+4E00 to U+9FA5 and 1 for anything
 * else, and trims an edit so the field's total weight stays within maxLength.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Name length limit: a Chinese character counts 2, others 1; input past maxLength is refused with a hint
 * that gives the limit as maxChinese characters.
 */
public class LengthFilter implements InputFilter {

    private final Context context;
    private final int maxLength;
    private final int maxChinese;

    public LengthFilter(Context context, int maxLength, int maxChinese) {
        this.context = context;
        this.maxLength = maxLength;
        this.maxChinese = maxChinese;
    }

    private static int weight(CharSequence s, int start, int end) {
        int n = 0;
        for (int i = start; i < end; i++) {
            n += s.charAt(i) >= 0x4e00 && s.charAt(i) <= 0x9fa5 ? 2 : 1;
        }
        return n;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is maxLength minus the weight of the text outside the replaced range. For
        // example, with maxLength 10 and a dest weight of 6 with nothing replaced, 4 is left, so
        // typing three ideographs keeps two and shows the toast.
        int keep = maxLength - (weight(dest, 0, dest.length()) - weight(dest, dstart, dend));
        int i = start;
        while (i < end && keep >= weight(source, i, i + 1)) {
            keep -= weight(source, i, i + 1);
            i++;
        }
        if (i == end) {
            return null;
        }
        ToastUtils.show(context, "最多输入" + maxChinese + "个汉字");
        return source.subSequence(start, i);
    }
}
