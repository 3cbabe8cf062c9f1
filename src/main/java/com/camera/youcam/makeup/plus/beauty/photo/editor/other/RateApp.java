/*
 * showRateLater counts its calls in its own preferences file and, on the times-th call, hands over
 * to showRateNow. showRateNow skips the dialog once the "rated" tag is set in
 * SharedPreferencesUtil. The dialog finds its layout and buttons by name through ModUtils. Both
 * buttons go through close, so the isFinish choice is honoured however the user leaves.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Asks the user to rate the app on its store page. Once rated, it asks no more. With isFinish the
 * activity is finished when the prompt closes (or at once when there is nothing to ask).
 */
public class RateApp extends Dialog {
    /**
     * A separate file from SharedPreferencesUtil's, so the call counter here and the rated tag are
     * stored apart.
     */
    private static final String PREF_NAME = "pref_rate";
    private static final String KEY_COUNT = "count";
    private static final String TAG_RATED = "rated";
    private Activity mActivity;
    private boolean misFinish;

    public RateApp(Activity activity, boolean isFinish) {
        super(activity);
        mActivity = activity;
        misFinish = isFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; the platform throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(mActivity, "dialog_rate_app"));
        findViewById(ModUtils.findViewId(mActivity, "btn_rate_now")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is recorded before the store opens, so any later showRateNow call
                // returns without a dialog.
                SharedPreferencesUtil.setTagEnable(mActivity, TAG_RATED, true);
                ModUtils.goToMarket(mActivity, mActivity.getPackageName());
                close();
            }
        });
        findViewById(ModUtils.findViewId(mActivity, "btn_rate_later")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        // Dismisses first, then finishes the owning activity only when the dialog was built with
        // isFinish.
        dismiss();
        if (misFinish) {
            mActivity.finish();
        }
    }

    public static void showRateNow(Activity activity, boolean isFinish) {
        if (SharedPreferencesUtil.isTagEnable(activity, TAG_RATED, false)) {
            if (isFinish) {
                activity.finish();
            }
            return;
        }
        new RateApp(activity, isFinish).show();
    }

    /**
     * Counts the calls and asks on every times-th one.
     */
    public static void showRateLater(Activity activity, int times, boolean isFinish) {
        SharedPreferences preferences = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Example with times 3: the first call stores 1, the second stores 2, and the third
        // reaches 3, resets the count and asks. A times of 1 or less asks on each call.
        int count = preferences.getInt(KEY_COUNT, 0) + 1;
        if (count >= times) {
            // The reset happens before the rated check, so the count restarts even when
            // showRateNow then asks nothing.
            preferences.edit().putInt(KEY_COUNT, 0).apply();
            showRateNow(activity, isFinish);
        } else {
            preferences.edit().putInt(KEY_COUNT, count).apply();
            // This mirrors showRateNow, so a caller passing isFinish has its activity closed
            // whether or not a prompt appears.
            if (isFinish) {
                activity.finish();
            }
        }
    }
}
