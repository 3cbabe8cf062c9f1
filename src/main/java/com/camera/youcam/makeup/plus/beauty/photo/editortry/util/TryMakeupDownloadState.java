/*
 * Download outcomes, each pairing a numeric state code that is passed to
 * ProductDownloadListener.onError with a string resource for its message. getDownloadState maps a
 * code back to its constant.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

/**
 * 试妆下载的错误状态
 *
 */
public enum TryMakeupDownloadState {
    // 下载成功
    SUCCESS(-1, -1),
    // 数据错误
    PRODUCT_DATA_ERROR(0, R.string.material_download_failed),
    // 网络不可用
    NET_ERROR(1, R.string.error_network),
    // 当前版本不可用
    VERSION_NOT_AVAILABLE(2, R.string.app_update_msg),
    // 产品已下架
    PRODUCT_OFFLINE(3, R.string.product_off),
    // 数据请求失败
    DATA_REQUEST_ERROR(4, R.string.material_download_failed),
    // 未知错误
    UNKNOWN_ERROR(5, R.string.material_download_failed);

    private int mState;
    @StringRes
    private int mStateDescription;

    TryMakeupDownloadState(int state, @StringRes int state_description) {
        mState = state;
        mStateDescription = state_description;
    }

    public static TryMakeupDownloadState getDownloadState(int state) {
        // Linear scan over all constants in declaration order; the first match wins.
        for (TryMakeupDownloadState tryMakeupDownloadState : TryMakeupDownloadState.values()) {
            if (tryMakeupDownloadState.getState() == state) {
                return tryMakeupDownloadState;
            }
        }
        // Codes matching no constant, for example 42, fall back to UNKNOWN_ERROR. -1 maps to
        // SUCCESS, whose description is -1 rather than a string resource.
        return UNKNOWN_ERROR;
    }

    public int getState() {
        return mState;
    }

    @StringRes
    public int getStateDescription() {
        return mStateDescription;
    }
}
