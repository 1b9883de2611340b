package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;

/**
 * After account changes saves the baby info (name, birthday, gender, name mp3); readBabyInfoLocal reads it at the next start.
 */
public class DataInitUtil {

    public static void initData() {
        if (BaseApplication.INSTANCE != null) {
            BaseApplication.INSTANCE.saveBabyInfoToLocal();
        }
    }
}
