package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.nextStarted;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PrivacyUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.BtMakeupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app starts as a user starts it. CameraApplication runs its initializers, the start-up
 * screen asks for the privacy agreement on the first run and, once agreed, reaches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CameraApplication.class)
public class StartupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();

    @Before
    public void setUp() throws Exception {
        // the start-up's own requests (push data, banners, materials) go to a local server that has nothing
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        // the property stays: work that outlives the test finds a closed local port, never a real host
        server.shutdown();
        AppTestSupport.awaitRequests();
    }

    @Test
    public void firstRunAsksForPrivacyThenOpensHome() throws Exception {
        // the initializers ran: the ad module is switched on
        assertTrue(ActivityRouter.isAdEnabled());

        Robolectric.buildActivity(CameraSActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // the user agreement and the privacy policy in the text are links to their pages
        TextView message = privacy.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"user agreement", "privacy policy"};
        for (int i = 0; i < links.length; i++) {
            assertEquals(pages[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            assertNotNull(nextStarted(CommonWebViewActivity.class));
        }

        privacy.findViewById(R.id.btn_positive).performClick();
        assertTrue(PrivacyUtils.isPrivacyAgreed());
        assertTrue(runUntil(() -> nextStarted(MMainActivity.class) != null));
        // the start-up's loads ran: the push config (switches such as the Halloween home) was asked for
        assertTrue(runUntil(() -> asked.contains("/update/data")));
    }

    /** Not the first run and no upgrade. */
    private void laterStart() throws Exception {
        NetworkUtil.setPrivacyAgreed(true);
        AppHelper.setFirstRun(false);
        AppHelper.saveVersionCode(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode);
    }

    @Test
    public void laterStartOpensAMakeupLinkThroughItsProtocol() throws Exception {
        // A makeup:// link is handed to its protocol.
        laterStart();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("makeup://materialcenter"));
        link.putExtra("PARAM_FROM_OUTER_PUSH", true);
        Robolectric.buildActivity(CameraSActivity.class, link).setup();
        assertTrue(runUntil(() -> nextStarted(MMainActivity.class) != null));
    }

    @Test
    public void laterStartOpensAnotherAppsPhotoInTheEditor() throws Exception {
        // Another app links makeups://edit?path=<its photo>: the photo editor opens with the photo.
        laterStart();
        File photo = folder.newFile("face.jpg");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(230, 180, 160));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("makeups://edit?path=" + Uri.encode(photo.getPath())));
        Robolectric.buildActivity(CameraSActivity.class, link).setup();
        Intent[] editor = new Intent[1];
        assertTrue(runUntil(() -> (editor[0] = nextStarted(BtMakeupActivity.class)) != null));
        BeautyMakeupExtra extra = editor[0].getParcelableExtra(BeautyMakeupExtra.class.getSimpleName());
        assertTrue(extra.mFromOtherAppExtra.mFromOtherApp);
        assertEquals(photo.getPath(), ModularSession.getInstance().getImagePath());
        assertEquals(300, ModularSession.getInstance().getBitmap().getWidth());

        // A result that is no number asks for no result, and the photo still opens.
        link.setData(Uri.parse(link.getDataString() + "&result=yes"));
        Robolectric.buildActivity(CameraSActivity.class, link).setup();
        assertTrue(runUntil(() -> nextStarted(BtMakeupActivity.class) != null));
    }
}
