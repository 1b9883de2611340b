package com.garrora.abctimesdk.impl;

/**
 * 描    述 ：阿里云加载的回调
 */

public interface ALiYunProgressListener {
    void onProgress(long currentSize, long totalSize);
}
