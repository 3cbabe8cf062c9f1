/*
 * Runs the share flows of ShareController under Robolectric and checks what each one leaves
 * behind: the intent the host activity starts, a toast, the clipboard, or an EventBus event.
 * Before each test, setUp writes a real JPEG to a temporary folder and keeps the shadow package
 * manager. install then makes a package look present, so a test controls which target apps exist.
 * Most checks pop intents with getNextStartedActivity, so each assertion sees only the intent
 * started since the previous pop.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.BottomBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.activity.ShareInstagramActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.activity.ShareMeiPaiActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.event.ShareEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareController;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * NATIVE graphics mode gives real bitmap encoding and decoding, so the JPEG written in setUp can
 * later be read back for its real dimensions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String imagePath;
    private ShadowPackageManager packages;

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, which allows
     * about 5 s for work that finishes later. The final assertTrue fails the test if the condition
     * still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Registers a PackageInfo carrying only the package name with the shadow package manager, so
     * the package counts as installed for the rest of the test.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        // The 60×40 size matters later: the Instagram test expects a 60×60 picture, with the
        // square side equal to the longer side.
        File file = folder.newFile("look.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF9782FF);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        imagePath = file.getAbsolutePath();
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    @Test
    public void eachAppPlatformGetsThePictureAsASendIntent() throws Exception {
        // A LinkedHashMap keeps the platforms in the order listed, so a failure always names the
        // same first platform. QQ_FRIEND and QQ_ZONE both map to the same package.
        Map<SharePlatform, String> apps = new LinkedHashMap<>();
        apps.put(SharePlatform.FACEBOOK, "com.facebook.katana");
        apps.put(SharePlatform.MESSENGER, "com.facebook.orca");
        apps.put(SharePlatform.LINE, "jp.naver.line.android");
        apps.put(SharePlatform.KAKAO, "com.kakao.talk");
        apps.put(SharePlatform.SNAPCHAT, "com.snapchat.android");
        apps.put(SharePlatform.TUMBLR, "com.tumblr");
        apps.put(SharePlatform.MEIPAI, "com.obtelio.meipaimv");
        // the platforms of the social SDK
        apps.put(SharePlatform.WECHAT, "com.tencent.mm");
        apps.put(SharePlatform.QQ_FRIEND, "com.tencent.mobileqq");
        apps.put(SharePlatform.QQ_ZONE, "com.tencent.mobileqq");
        apps.put(SharePlatform.SINA, "com.sina.weibo");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareController controller = ShareController.getInstance(activity, SharePlatformStatistics.Module.SENIOR);
        // For each platform, the test installs its package, shares, and idles so the posted work
        // runs. It then pops the started intent. The platform name is the assertion message, so a
        // null intent shows which platform failed.
        for (Map.Entry<SharePlatform, String> app : apps.entrySet()) {
            install(app.getValue());
            controller.share(app.getKey(), ShareParams.ShareParamsBuilder.ofContentAndImage("my look", imagePath));
            shadowOf(Looper.getMainLooper()).idle();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertNotNull(app.getKey().name(), sent);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app.getValue(), sent.getPackage());
            // Only the presence of a parcelable stream extra is checked, not its value.
            assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The system share sheet offers every app that takes a picture.
        ComponentName receiver = new ComponentName("com.instagram.android", "ShareHandler");
        packages.addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(receiver, filter);
        controller.share(SharePlatform.MORE, ShareParams.ShareParamsBuilder.ofContentAndImage("", imagePath));
        // This uses polling rather than a single idle pass. peekNextStartedActivity leaves the
        // intent in place for the pop on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // A link goes to the clipboard.
        controller.share(SharePlatform.LINK, ShareParams.ShareParamsBuilder.ofContentLink("", "https://look.example/1"));
        // A LINK share with empty content is expected to copy the URL as the first item of the
        // primary clip.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://look.example/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anAppThatIsNotInstalledGetsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // SNAPCHAT was never installed in this test, and the module is null. The expected result
        // is no started activity and the not-installed toast.
        ShareController.getInstance(activity, null)
                .share(SharePlatform.SNAPCHAT, ShareParams.ShareParamsBuilder.ofContentAndImage("", imagePath));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.share_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramScreenSquaresThePictureAndHandsItOn() throws Exception {
        // INSTAGRAM does not send directly: the controller opens ShareInstagramActivity. The test
        // launches that screen from the captured intent, waits for it to load, clicks the bottom
        // bar's right button, and waits for the send intent.
        install("com.instagram.android");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareController.getInstance(host, SharePlatformStatistics.Module.SENIOR)
                .share(SharePlatform.INSTAGRAM, ShareParams.ShareParamsBuilder.ofContentAndImage("my look", imagePath));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareInstagramActivity.class.getName(), intent.getComponent().getClassName());
        ShareInstagramActivity activity = Robolectric.buildActivity(ShareInstagramActivity.class, intent).setup().get();
        // The test waits until sharedBitmap is loaded, then idles again so UI work posted after
        // loading runs before the click.
        waitFor(() -> activity.sharedBitmap != null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(BottomBarView.RIGHT_ID).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        // inJustDecodeBounds reads only the size of the file at saveDirectory. A 60×40 source must
        // come out 60×60.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.saveDirectory, bounds);
        assertEquals(60, bounds.outWidth);
        assertEquals(60, bounds.outHeight);
    }

    public static class ResultSubscriber {
        ShareEvent event;

        @Subscribe
        public void onEvent(ShareEvent event) {
            this.event = event;
        }
    }

    @Test
    public void meipaiAnswerIsPostedAsAShareEvent() {
        ResultSubscriber subscriber = new ResultSubscriber();
        // The subscriber is registered before the activity is built, because the event is expected
        // during setup. The finally block unregisters it so it does not stay on the shared default
        // bus.
        EventBus.getDefault().register(subscriber);
        try {
            // The incoming intent carries meipai_err_code set to RESULT_SUCCESS. The activity is
            // expected to post that code as a ShareEvent and finish.
            Intent answer = new Intent(RuntimeEnvironment.getApplication(), ShareMeiPaiActivity.class)
                    .putExtra("meipai_err_code", ShareEvent.RESULT_SUCCESS);
            ShareMeiPaiActivity activity = Robolectric.buildActivity(ShareMeiPaiActivity.class, answer).setup().get();
            assertNotNull(subscriber.event);
            assertEquals(ShareEvent.RESULT_SUCCESS, subscriber.event.getResultCode());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
