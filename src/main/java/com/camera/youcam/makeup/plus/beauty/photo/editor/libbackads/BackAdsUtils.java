/*
 * Shows a view group found by name in an activity, then closes the activity soon after. The id
 * comes from ModUtils.findViewId, the group is made visible, and a 1.5 second timer hides it and
 * finishes the activity.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.libbackads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;

public class BackAdsUtils {
    public static  void funBackBoosterToMain(final Activity mContext,final String nameView){
        final ViewGroup mViewGroup=(ViewGroup)mContext.findViewById(ModUtils.findViewId(mContext, nameView));
        mViewGroup.setVisibility(View.VISIBLE);
        // The 1000 ms interval only drives the empty onTick; only the 1500 ms total matters.
        CountDownTimer mCountDownTimer=new CountDownTimer(1500,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mViewGroup.setVisibility(View.GONE);
                mContext.finish();
            }
        };
        mCountDownTimer.start();
    }
}
