/*
 * Hosts a demo screen whose buttons open the other two activities or call the ad, rating,
 * more-apps, font and notification helpers, and runs the runtime permission flow for storage,
 * camera and audio. onCreate starts the ad layer, wires the buttons and then requests permissions
 * with code 200. onRequestPermissionsResult keeps only the denied permissions in permissionList
 * and shows either a retry dialog or a settings dialog. onGrant acts on that choice through
 * isOpenSetting, and onResume closes the settings dialog once the denied permissions are granted.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter.NotificationHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter.UtilsNoti;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.RateApp;
import com.camera.youcam.makeup.plus.beauty.photo.editor.permission.AppMinixCompat;
import com.camera.youcam.makeup.plus.beauty.photo.editor.permission.AppMinixDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.permission.AppMinixDialogListener;
import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity implements AppMinixDialogListener {

    public static MainActivity mainActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String locale = FactoryMain.getUserCountry(this);
        Log.e("AdsUtil", "Locale = " + locale);

        // The ad layer is started and the "exit_app" ad is loaded here, before onBackPressed asks
        // FactoryAds to show it.
        FactoryAds.start(this);
        FactoryAds.loadAds(this, "exit_app");

        setContentView(ModUtils.getIdLayout(this, "activity_main"));
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

        findViewById(ModUtils.findViewId(this,"btn_start2")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_start3")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Main3Activity.class));
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_las")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryAds.loadAndRunads(MainActivity.this,"run_app4");
            }
        });
        findViewById(ModUtils.findViewId(this,"btn_banner")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryMain.showBannerWithNameView("banner_demo", MainActivity.this, "view_test");
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_native")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryMain.showNativeWithNameView("native_demo", MainActivity.this, "view_test");
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_rate")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateApp.showRateLater(MainActivity.this, 1, true);
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_more")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreApps.showMoreApp(MainActivity.this, false);
            }
        });

        findViewById(ModUtils.findViewId(this,"btn_crash")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the helper font to the btn_las button, not to the clicked button. The
                // cast requires that view to be a TextView.
                View btnAlo = findViewById(ModUtils.findViewId(MainActivity.this,"btn_las"));
                ModUtils.setFontForTextView(MainActivity.this, (TextView) btnAlo);
            }
        });
        findViewById(ModUtils.findViewId(this,"btn_noti")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel is created before sending, because Android 8 and later need a
                // channel for a notification to appear.
                NotificationHelper.createchannel(MainActivity.this);
                NotificationHelper.send_lollipop_notification(MainActivity.this, MainActivity.class, "Alo");
            }
        });
        // Starts the permission flow. Its answer returns to onRequestPermissionsResult with code
        // 200.
        openAcceptPermissions();
    }

    /**
     * Calls the native, banner, interstitial, rating, more-apps, notification and redirect helpers
     * in turn, placing the native and banner views in the view_test container.
     */
    public void callFunctions() {
        ViewGroup viewGroup = (ViewGroup) findViewById(ModUtils.findViewId(this,"view_test"));
        FactoryMain.showNativeWithView("native_demo", this, viewGroup);
        FactoryMain.showBannerWithView("native_demo", this, viewGroup);
        FactoryAds.loadAndRunads(this,"run_app");
        FactoryMain.showBannerWithNameView("banner_demo", this, "view_test");
        FactoryMain.showBannerOverView("banner_demo", this, 0);

        FactoryMain.showNativeWithNameView("native_demo", this, "view_test");
        RateApp.showRateLater(this, 1, false);
        RateApp.showRateNow(this, false);
        MoreApps.showMoreApp(this, false);
        UtilsNoti.sendNotification();
        FactoryMain.redirectUser(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 200, the one openAcceptPermissions uses, is handled; other results are
        // ignored.
        if (requestCode == 200) {
            // The list is rebuilt to hold only the denied permissions, matched by index. If only
            // CAMERA is denied it becomes [CAMERA], which onResume later rechecks.
            permissionList.clear();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            if (!permissionList.isEmpty()) {
                // A true answer shows a plain dialog whose grant button re-requests. A false
                // answer sets isOpenSetting and shows the dialog whose grant button leads to the
                // app settings.
                if (AppMinixCompat
                        .shouldShowRequestPermissionRationale(this, permissionList)) {
                    isOpenSetting = false;
                    new AppMinixDialog(this).setListener(this).show();
                } else {
                    isOpenSetting = true;
                    appMinixOpneSettingDialog = new AppMinixDialog(this).setListener(this);
                    appMinixOpneSettingDialog.show();
                    // The message and grant label are set on the dialog that is already showing.
                    appMinixOpneSettingDialog.setTextMessage(
                            "If you reject permission, you cannot use this function" +
                                    "\nPlease turn on permissions at [Setting] > [Permission]")
                            .setGrantButtonMessage("Go to Setting");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back does not finish the activity here;
        // only the exit ad is requested.
        FactoryAds.showAds(this, "exit_app");
    }

    private void openAcceptPermissions() {
        try {
            permissionList.clear();
            // The list is reset to all three permissions on each call, so a retry asks again for
            // every permission not yet granted.
            permissionList.addAll(Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}));
            boolean hasPermissions = permissionList != null;
            // A request is made only when at least one of the three is not granted. If all are
            // granted, nothing is requested and no result callback arrives.
            if (!(AppMinixCompat.isGrantedPermission(this, permissionList))
                    & hasPermissions
                    && !permissionList.isEmpty()) {
                AppMinixCompat
                        .requestPermissions(
                                this,
                                permissionList.toArray(
                                        new String[permissionList.size()]),
                                200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kept so onResume can close it. It is assigned only together with isOpenSetting = true, so it
     * is non-null whenever that flag is true.
     */
    private AppMinixDialog appMinixOpneSettingDialog;
    /**
     * Decides what the dialog's grant button does: true opens the app settings, false re-requests
     * the permissions.
     */
    private boolean isOpenSetting = false;
    private List<String> permissionList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the settings screen resumes the activity. If the denied permissions
        // were granted there, the settings dialog is closed.
        if (isOpenSetting) {
            if (AppMinixCompat
                    .isGrantedPermission(this, permissionList)) {
                appMinixOpneSettingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on both pause and stop, so FactoryAds.dismissDialog is called whichever of the two
        // comes first.
        FactoryAds.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FactoryAds.dismissDialog();
    }

    @Override
    public void onGrant(Dialog dialog) {
        if (isOpenSetting) {
            Intent intent = new Intent();
            // Opens this app's details page in the system settings, found by a package: URI.
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the
            // recent-apps list.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else {
            // In retry mode the dialog is closed and the full permission request runs again.
            dialog.dismiss();
            openAcceptPermissions();
        }
    }

    @Override
    public void onLater(Dialog dialog) {
        // Declining only closes the dialog. Nothing is requested again until onCreate or a later
        // onGrant calls openAcceptPermissions.
        dialog.dismiss();
    }
}
