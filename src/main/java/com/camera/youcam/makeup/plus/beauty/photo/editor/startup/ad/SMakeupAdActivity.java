/*
 * start passes in an extra saying whether the splash ad loaded. onCreate reads that extra, runs
 * the ad under the "run_app" key only when it is true, and then starts the home screen either way.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.camera.youcam.makeup.plus.beauty.photo.editor.FactoryAds;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;

/**
 * The splash ad page: a loaded splash ad shows over the home screen, which opens in any case.
 */
public class SMakeupAdActivity extends MTBaseActivity {

    private static final String EXTRA_AD_LOADED = "ad_loaded";

    public static void start(Activity activity, boolean success) {
        Intent intent = new Intent(activity, SMakeupAdActivity.class);
        intent.putExtra(EXTRA_AD_LOADED, success);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so this activity shows no ad when it is started without
        // that extra.
        if (getIntent().getBooleanExtra(EXTRA_AD_LOADED, false)) {
            FactoryAds.loadAndRunads(this, "run_app");
        }
        // This runs after the ad call and outside the check, so the home screen opens whether or
        // not an ad was loaded.
        MMainActivity.start(this, null, true);
    }
}
