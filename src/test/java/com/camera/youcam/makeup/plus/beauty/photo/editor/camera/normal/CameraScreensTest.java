/*
 * Drives three screens through Robolectric and checks what each hands on. The camera test grants
 * permissions, registers one front camera and writes a two-colour scene to the cache. It points
 * MTCamera.PICTURE_PROPERTY at that scene and turns the mirror switch off in the settings screen.
 * It then opens the camera for a caller, taps the shutter and reads back the saved file. The
 * editor test sends an ACTION_EDIT intent for a readable file and for a missing one, and the web
 * test shares from the page fragment, posts two EventBus events, checks the JavaScript call and
 * shares again after the activity is recreated.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.camera.normal;

import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.forgetLastClick;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.nextStarted;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.showsAWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.webkit.WebView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.other.IBMakeupActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareDialog;
import com.meitu.library.account.d.u;
import com.meitu.library.camera.MTCamera;
import com.obtelio.usercenter.setting.activity.CameraSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The normal camera takes a picture for the screen that asked for one; another app's photo
 * goes to the makeup editor (IBMakeupActivity); the web page screen shares and logs in for its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * A system property lives as long as the process, so clearing it after every test keeps the
     * scene path from reaching a later test.
     */
    @After
    public void tearDown() {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
    }

    /**
     * Writes a blank 64 by 48 JPEG at quality 90 into the app's cache directory and returns the
     * file, so the caller gets a real, decodable photo path; an existing file of that name is
     * overwritten.
     */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraTakesAPictureForTheCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the front camera films a scene that is red on its left
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering a single camera, at id 0, leaves the device with exactly one lens.
        ShadowCamera.addCameraInfo(0, front);
        // The scene is 64 by 48 and blue, with a red band over columns 0 to 15 on the full height;
        // a left-right flip would move that band to columns 48 to 63.
        Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(scene).drawRect(0, 0, 16, 48, red);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and blue reach the file exactly.
            scene.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(MTCamera.PICTURE_PROPERTY, file.getPath());
        // the user turned the front mirror off in the camera settings
        Activity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(com.obtelio.usercenter.R.id.switch_font_flip)).setChecked(false);
        CameraExtra extra = new CameraExtra();
        extra.mWhat = 8;
        // A bare Activity serves as the caller that createIntent builds the camera intent from,
        // together with the extra.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so the views can take clicks and touches.
        NCameraActivity camera = Robolectric.buildActivity(NCameraActivity.class, NCameraActivity.createIntent(caller, extra))
                .setup().visible().get();
        // The shutter view may appear after setup, so the test polls for it and fails if runUntil
        // reports false.
        assertTrue(runUntil(() -> camera.findViewById(R.id.camera_cav) != null));
        // the top bar's image buttons say what they do (switching is hidden: the camera here has one lens)
        for (int button : new int[]{R.id.camera_home_ibtn, R.id.camera_more_ibtn}) {
            assertTrue(showsAWord(camera.findViewById(button)));
        }
        // The settings popup under the "more" button opens the camera settings.
        forgetLastClick();
        camera.findViewById(R.id.camera_more_ibtn).performClick();
        // The popup's content is taken as a ViewGroup of rows and its last row is tapped, so this
        // relies on the settings entry being the popup's final child.
        android.view.ViewGroup rows = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertNotNull(nextStarted(com.obtelio.usercenter.setting.activity.CameraSettingActivity.class));
        Thread.sleep(310); // a tap within 300 ms of the last is dropped
        View shutter = camera.findViewById(R.id.camera_cav);
        long now = SystemClock.uptimeMillis();
        // A 50 ms press at (10, 10), inside the view, sent as a down and an up that share one
        // downTime, so it reads as a single tap.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The result code and the FILE_PATH extra are read only after the screen is finishing,
        // once the picture has been handed back.
        assertTrue(runUntil(camera::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Bitmap taken = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra("FILE_PATH"));
        // not mirrored: the red side stays on the left
        int left = taken.getPixel(2, 24);
        assertTrue(Color.red(left) > Color.blue(left));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherAppsPhotoGoesToTheEditor() throws Exception {
        Intent edit = new Intent(Intent.ACTION_EDIT, Uri.fromFile(picture("photo.jpg")));
        Robolectric.buildActivity(IBMakeupActivity.class, edit).setup();
        assertNotNull(ModularSession.getInstance().getBitmap());
        // This checks only that some activity was started, not which one.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a photo that cannot be read closes the screen, back to the caller
        Intent unread = new Intent(Intent.ACTION_EDIT, Uri.fromFile(new File("/no/such/photo.jpg")));
        // The file is never created, so the screen is expected to be finishing right after setup.
        assertTrue(Robolectric.buildActivity(IBMakeupActivity.class, unread).setup().get().isFinishing());
    }

    @Test
    public void webPageSharesAndAsksForLogin() {
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class,
                CommonWebViewActivity.createIntentWithUrl(RuntimeEnvironment.getApplication(), "https://page.example/event"))
                .setup();
        CommonWebViewActivity web = controller.get();
        // The fragment is found by WebViewFragment.TAG, so the activity must have added it under
        // that tag during setup.
        WebViewFragment page = (WebViewFragment) web.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        page.share("Spring looks", "New makeup", "https://page.example/event", null, null);
        // getLatestDialog gives the last dialog shown, so the check ties the share call to a
        // ShareDialog that is still showing.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());

        // Posting u with "onLogin" must open the account screen; the AccountEvent that follows
        // must make the page's WebView load a dispatchEvent call for that same "onLogin" string,
        // so the two posts come in this order.
        EventBus.getDefault().post(new u("onLogin"));
        assertNotNull(nextStarted(UserAccountActivity.class));
        EventBus.getDefault().post(new AccountEvent(null));
        WebView view = web.findViewById(R.id.webview_fragment_wb);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:WebviewJsBridge.dispatchEvent('onLogin'"));

        // a page made again, as on a turn of the screen, still shares
        share.dismiss();
        // The old dialog was dismissed, so only a new one can pass the check below; the fragment
        // is looked up again on the recreated activity because the earlier reference belongs to
        // the destroyed one.
        page = (WebViewFragment) controller.recreate().get().getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        page.share("Spring looks", "New makeup", "https://page.example/event", null, null);
        assertTrue(ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog().isShowing());
    }
}
