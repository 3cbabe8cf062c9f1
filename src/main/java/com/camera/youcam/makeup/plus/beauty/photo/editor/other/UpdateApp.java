/*
 * Dialog built from an AppUpdateInfo. onCreate finds its layout and views by name through
 * ModUtils, fills four text views from the info and wires two buttons. Whether the update is
 * compulsory decides three things together: the dialog can't be cancelled by back or an outside
 * touch, the later button is gone, and the update button finishes the activity after opening the
 * store.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Update prompt built from the app config's "AppUpdate": the new version and what it brings, a
 * button to the store page and, unless the update is compulsory, one to go on without it.
 */
public class UpdateApp extends Dialog {
    private Activity mActivity;
    private AppUpdateInfo mAppUpdate;

    public UpdateApp(Activity activity, AppUpdateInfo appUpdate) {
        super(activity);
        mActivity = activity;
        mAppUpdate = appUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(mActivity, "dialog_update_app"));
        // Only the exact value 1 counts as compulsory; 0, 2 or any other value leaves the update
        // optional.
        final boolean compulsory = mAppUpdate.getCompulsory() == 1;
        setCancelable(!compulsory);
        ((TextView) findViewById(ModUtils.findViewId(mActivity, "txt_version"))).setText(mAppUpdate.getVersion());
        ((TextView) findViewById(ModUtils.findViewId(mActivity, "txt_about1"))).setText(mAppUpdate.getAbout1());
        ((TextView) findViewById(ModUtils.findViewId(mActivity, "txt_about2"))).setText(mAppUpdate.getAbout2());
        ((TextView) findViewById(ModUtils.findViewId(mActivity, "txt_about3"))).setText(mAppUpdate.getAbout3());
        Button btnUpdate = (Button) findViewById(ModUtils.findViewId(mActivity, "btn_update"));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page of pkg_name from the info, not this app's own package name,
                // so the config decides the target.
                ModUtils.goToMarket(mActivity, mAppUpdate.getPkg_name());
                dismiss();
                // Finishing the activity keeps the user from going on without the update. dismiss
                // runs first, so the dialog's window is gone before the activity ends.
                if (compulsory) {
                    mActivity.finish();
                }
            }
        });
        Button btnLater = (Button) findViewById(ModUtils.findViewId(mActivity, "btn_later"));
        btnLater.setVisibility(compulsory ? View.GONE : View.VISIBLE);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
