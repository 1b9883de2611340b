package cn.galvetor.fltv.impl;

/**
 * 描    述 ：编码完成回调
 */

public interface EncodeCompleteListener {
    void onComplete(boolean isSuccess, String path);
}
