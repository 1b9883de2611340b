package com.garrora.abctimesdk.impl;

/**
 * 描    述 ：阿里云加载的回调
 */

public interface ALiYunCompleteListener {
    /**
     * Reports whether the load succeeded and which file it concerned.
     */
    void onComplete(boolean isSuccess, String filename);
}
