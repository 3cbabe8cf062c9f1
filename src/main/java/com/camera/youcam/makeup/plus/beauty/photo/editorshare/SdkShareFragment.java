/*
 * Builds the share fragment with the calling module in its arguments.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import android.os.Bundle;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;

/**
 * The share fragment as the selfie save screen names it.
 */
public class SdkShareFragment extends ShareFragment {

    /**
     * The module enum is stored as a Serializable under "module".
     */
    public static SdkShareFragment newInstance(SharePlatformStatistics.Module module) {
        SdkShareFragment fragment = new SdkShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", module);
        fragment.setArguments(bundle);
        return fragment;
    }
}
