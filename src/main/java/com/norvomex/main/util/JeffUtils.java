/*
 * Forwards a view to Utils.adaptationLayer without adding anything.
 */
package com.norvomex.main.util;

import android.view.View;

public class JeffUtils {

    public static void adaptationLayer(View view) {
        Utils.adaptationLayer(view);
    }
}
