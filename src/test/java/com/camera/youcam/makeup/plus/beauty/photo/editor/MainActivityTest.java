/*
 * Drives the main activity under Robolectric and checks, by view id name, what its controls do. It
 * covers the next screens, the ad placeholders, the rate and more-apps dialogs, a font change and
 * a notification. It also covers the denied-permission dialog, and the back press that shows an
 * exit ad and finishes within two seconds after it closes. Views are found with
 * ModUtils.findViewId, so the tests rest on the layouts' id names. The click helpers idle the main
 * looper after each tap, so the work a tap posts has run before the next assertion.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.RateApp;
import com.camera.youcam.makeup.plus.beauty.photo.editor.permission.AppMinixDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the tasks that are due now on the main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a view in the activity by its id name. The result is null if that id is not in the
     * current layout.
     */
    private static View view(Activity activity, String name) {
        return activity.findViewById(ModUtils.findViewId(activity, name));
    }

    private static void click(Activity activity, String name) {
        view(activity, name).performClick();
        idle();
    }

    /** The text of the first view in a dialog or a container. */
    private static String firstText(ViewGroup group) {
        // Casts the first child, so a group whose first child isn't a TextView throws
        // ClassCastException.
        return ((TextView) group.getChildAt(0)).getText().toString();
    }

    @Test
    public void buttonsOpenScreensAdsDialogsFontAndNotification() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(activity);

        click(activity, "btn_start2");
        // getNextStartedActivity removes the intent it returns, so the next check sees
        // btn_start3's intent and not this one.
        assertEquals(Main2Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity, "btn_start3");
        assertEquals(Main3Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        click(activity, "btn_las");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The ad dialog's content must have a first child whose text contains run_app4.
        assertTrue(firstText((ViewGroup) ad.findViewById(android.R.id.content)).contains("run_app4"));
        ad.dismiss();
        // Idled after the dismiss, so anything the dismissal posts has run before the next taps.
        idle();

        ViewGroup viewTest = (ViewGroup) view(activity, "view_test");
        click(activity, "btn_banner");
        // After the native tap, the first child of view_test must hold the native text and no
        // longer the banner text.
        assertEquals("Banner ad: banner_demo", firstText(viewTest));
        click(activity, "btn_native");
        assertEquals("Native ad: native_demo", firstText(viewTest));

        click(activity, "btn_rate");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateApp);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, "btn_more");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreApps);
        ShadowDialog.getLatestDialog().dismiss();

        TextView btnLas = (TextView) view(activity, "btn_las");
        Typeface before = btnLas.getTypeface();
        click(activity, "btn_crash");
        // btn_crash must give btn_las a new non-null Typeface object; assertNotSame compares by
        // identity.
        assertNotNull(btnLas.getTypeface());
        assertNotSame(before, btnLas.getTypeface());

        click(activity, "btn_noti");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // android.text is the key behind Notification.EXTRA_TEXT. get(0) takes the first posted
        // notification, which here is the one from btn_noti.
        assertEquals("Alo", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
        assertNotNull(manager.getNotificationChannel("test_channel_03"));
    }

    @Test
    public void deniedPermissionsAskAgainOrOpenTheSettings() {
        // The controller is kept so the activity can be paused and resumed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // setup asks for permissions with request code 200, and the same permission array is fed
        // back into the result callbacks below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        String[] permissions = request.requestedPermissions;
        // Holds one DENIED per permission; its length of three must match the count the request
        // carries.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denied, and the system may still ask: the dialog asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Calls the result callback directly, as the system would after the user denies.
        activity.onRequestPermissionsResult(200, permissions, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppMinixDialog);
        click(dialog, "grant_button");
        assertFalse(dialog.isShowing());
        // A different request object shows that the grant button asked the system again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());

        // Denied for good: the dialog sends the user to the app's settings page.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(200, permissions, denied);
        dialog = ShadowDialog.getLatestDialog();
        // With the rationale turned off, the dialog's button is relabelled for the settings page.
        assertEquals("Go to Setting", ((TextView) view(dialog, "grant_button")).getText().toString());
        click(dialog, "grant_button");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is package: plus the app's package name, the form the app details settings
        // screen takes.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Back from the settings with the permissions granted: the dialog goes.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // Pausing and then resuming must close the dialog once every permission is granted.
        controller.pause().resume();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backPressShowsTheExitAdThenCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The back press must not finish the activity at once; the exit ad comes first.
        activity.onBackPressed();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(firstText((ViewGroup) ad.findViewById(android.R.id.content)).contains("exit_app"));
        assertFalse(activity.isFinishing());
        ad.dismiss();
        // idleFor moves the looper clock on by two seconds and runs the delayed tasks that become
        // due, after which the activity must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    /**
     * Dialog versions of the helpers: they resolve ids against the dialog's own context and idle
     * the looper after a click.
     */
    private static View view(Dialog dialog, String name) {
        return dialog.findViewById(ModUtils.findViewId(dialog.getContext(), name));
    }

    private static void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
        idle();
    }
}
