/*
 * Starts the home activity under Robolectric against a MockWebServer whose root URL is set as the
 * editorcore API base, and checks what the home shows and starts. setUp starts the server and
 * resets the Halloween singleton; tearDown shuts the server down, waits for requests, and empties
 * the process-wide popup items and activity stack, so each test behaves as a fresh launch. The
 * tests cover the banner and entry buttons, the Halloween fragment with a pushed operation dialog
 * and its download, a clipboard link opened once, and two launcher starts that show the server's
 * inner push and then its popup.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.nextStarted;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.OperateAdDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.CameraSActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity.AlbumActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.obtelio.usercenter.setting.activity.UCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen shows its tabs and banner, and each entry opens another part's screen;
 * the inner push and the operation popup that the start-up fetched; the Halloween page and the
 * operation dialog of a push.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") gives the root with a trailing slash, so every path the app requests
        // resolves against the mock server.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the Halloween state is read once a process; each test here is a new start of the app
        java.lang.reflect.Field state = HalloweenState.class.getDeclaredField("instance");
        state.setAccessible(true);
        state.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // the property stays: work that outlives the test finds a closed local port, never a real host
        server.shutdown();
        AppTestSupport.awaitRequests();
        // the server's popups and the open screens (a home found alive is not started again) live as
        // long as the process; the next test is a new start
        OperateDataManager.getInstance().getItems().clear();
        CameraApplication.activityStack.clear();
    }

    @Test
    public void homeShowsBannerAndOpensEachEntry() throws Exception {
        // One banner, id 5, whose picture is served by the same mock server; the count of 1
        // awaited below matches this single entry.
        final String banners = "{\"index\":[{\"id\":5,\"url\":\"makeup://materialcenter\",\"pic\":\""
                + server.url("/b.png") + "\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the banner list is asked at the server's root; other calls get nothing
                return new MockResponse().setBody(request.getRequestUrl().encodedPath().equals("/") ? banners : "{}");
            }
        });
        MMainActivity home = Robolectric.buildActivity(MMainActivity.class).setup().visible().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_one_container) instanceof NormalHomeFragment);
        final BannerView banner = home.findViewById(R.id.home_top_banner);
        // Polls until the adapter exists and holds exactly the one banner.
        assertTrue(runUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1));

        // these parts are reached by name (their modules are loaded at run time)
        Object[][] entries = {
                {R.id.home_makeup_recommend_tv, "com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity"},
                {R.id.home_tryon_tab, "com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.TryMakeupHomeActivity"},
        };
        for (Object[] entry : entries) {
            Thread.sleep(600); // taps closer than 500 ms are taken as one
            home.findViewById((Integer) entry[0]).performClick();
            // Class.forName throws if the module's class is absent, which fails the test before
            // any wait.
            final Class<?> target = Class.forName((String) entry[1]);
            // The simple class name is the failure message, so a failing run names the screen that
            // did not start.
            assertTrue(target.getSimpleName(), runUntil(() -> nextStarted(target) != null));
            // Window focus is handed back to the home before the next entry is tapped, as it would
            // be on return from the started screen.
            home.onWindowFocusChanged(true);
        }
        String[] buttons = {"startCamera", "startEdit", "startSetting"};
        Class<?>[] targets = {SfCameraActivity.class, AlbumActivity.class, UCenterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getMethod finds only public methods taking a View. The null view is cast to Object
            // so invoke receives one null argument; an uncast null would be taken as the whole
            // argument array and fail with a wrong argument count.
            MMainActivity.class.getMethod(buttons[i], android.view.View.class).invoke(home, (Object) null);
            // buttons and targets are parallel arrays: index i pairs a method with the screen it
            // must start.
            assertNotNull(buttons[i], nextStarted(targets[i]));
        }
    }

    @Test
    public void halloweenPageAndOperateDialogOfAPush() {
        // Set before the home is built; with the state reset in setUp, the home is expected to
        // choose HalloweenHomeFragment.
        HomePrefs.setHalloween(true);
        ActivityController<MMainActivity> controller = Robolectric.buildActivity(MMainActivity.class).setup();
        MMainActivity home = controller.get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_one_container) instanceof HalloweenHomeFragment);

        HomeExtra extra = new HomeExtra();
        extra.mOuterPushOperateDialogUrl = "https://page.example/spring";
        // newIntent delivers the second intent to the already running home through onNewIntent
        // instead of building another activity.
        controller.newIntent(MMainActivity.createIntent(home, extra));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OperateAdDialog && dialog.isShowing());
        WebView page = dialog.findViewById(R.id.dialog_operate_webview);
        assertEquals("https://page.example/spring", shadowOf(page).getLastLoadedUrl());

        // a file the page offers is fetched by the app's download service
        shadowOf(page).getDownloadListener().onDownloadStart("https://page.example/spring.apk", "", "", "", 0);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://page.example/spring.apk", download.getStringExtra("EXTRA_KEY_DOWNLOAD_URL"));
    }

    @Test
    public void aLinkFromTheClipboardOpensOnce() {
        AppHelper.clipboardText = "makeup://materialdetail?materialid=5";
        AppHelper.launchCount = 2; // the start-up has saved the makeup categories
        // Both are static fields, so the finally block resets them even when an assertion fails,
        // keeping the link out of later tests.
        try {
            Robolectric.buildActivity(MMainActivity.class).setup();
            int opened = 0;
            Intent next;
            // Every started activity is drained and only ACTION_VIEW intents are counted, so a
            // link opened twice gives 2 and fails.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    opened++;
                }
            }
            assertEquals(1, opened);
        } finally {
            AppHelper.clipboardText = null;
            AppHelper.launchCount = 0;
        }
    }

    @Test
    public void laterStartsShowTheServersInnerPushThenItsOperationPopup() throws Exception {
        // One inner push, id 7, titled "Spring looks" with two buttons, and one popup, id 11, for
        // the main activity; that title is what the dialog check below looks for.
        final String data = "{\"pushdata\":[{\"id\":7,\"title\":\"Spring looks\",\"url\":\"makeup://openapp\","
                + "\"open_type\":1,\"button\":[\"Later\",\"Open\"]}],\"popup\":[{\"id\":11,"
                + "\"open_class\":\"MakeupCameraMainActivity\",\"open_url\":\"https://page.example/autumn\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the start-up's push check asks for the inner pushes and popups
                return new MockResponse().setBody(request.getPath().startsWith("/update/data") ? data : "{}");
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // Privacy agreed, not a first run, and a saved version code equal to the installed one:
        // together they make the start a later start of the same version.
        NetworkUtil.setPrivacyAgreed(true);
        AppHelper.setFirstRun(false);
        AppHelper.saveVersionCode(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode);

        // the push comes first
        startFromLauncher();
        // The dialog must be showing and its title must read "Spring looks". contentEquals
        // compares the text whatever CharSequence getText returns, where equals would fail on a
        // non-String.
        assertTrue(runUntil(() -> {
            Dialog push = ShadowDialog.getLatestDialog();
            TextView title = push == null ? null : push.findViewById(R.id.title);
            return title != null && push.isShowing() && "Spring looks".contentEquals(title.getText());
        }));
        // Answering with the positive button leaves the push handled before the second start.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        // the next start has no push left to show: the popup
        MMainActivity home = startFromLauncher();
        // Polls until the home reports its operation dialog; that dialog's WebView must have
        // loaded the popup's open_url.
        assertTrue(runUntil(home::isOperateDialogShowing));
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_webview);
        assertEquals("https://page.example/autumn", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Runs one start the way the launcher does: the start-up screen first, then the home built
     * from the very intent the start-up screen sent.
     */
    private static MMainActivity startFromLauncher() throws Exception {
        Robolectric.buildActivity(CameraSActivity.class).setup();
        // A lambda can capture only effectively final locals, so the started intent is passed out
        // through a one-element array.
        final Intent[] intent = new Intent[1];
        assertTrue(runUntil(() -> (intent[0] = nextStarted(MMainActivity.class)) != null));
        MMainActivity home = Robolectric.buildActivity(MMainActivity.class, intent[0]).setup().visible().get();
        home.onWindowFocusChanged(true);
        Intent next;
        // Drains every started activity, so the caller continues with an empty queue.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // no link but one read from the clipboard is opened
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        }
        return home;
    }
}
