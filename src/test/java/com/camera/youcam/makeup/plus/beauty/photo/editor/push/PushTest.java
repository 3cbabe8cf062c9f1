package com.camera.youcam.makeup.plus.beauty.photo.editor.push;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.nextStarted;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushReceiver;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.FbActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.CameraSActivity;
import com.obtelio.pushkit.sdk.MeituPush;
import com.obtelio.pushkit.sdk.info.PushInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The push service's token, message and click reach PushReceiver; each makeup:// protocol
 * opens its screen; an inner push shows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A new server for each test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any receiver call, so every request of the test goes to this server.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // the property stays: work that outlives the test finds a closed local port, never a real host
        server.shutdown();
        AppTestSupport.awaitRequests();
    }

    /**
     * A message whose URL is the feedback protocol; the same info is used for the notification and
     * for the click.
     */
    private static PushInfo feedbackReply() {
        PushInfo info = new PushInfo();
        info.id = "m1";
        info.title = "New reply";
        info.desc = "We answered your feedback";
        info.url = "makeup://feedback";
        return info;
    }

    @Test
    public void receiverTakesTokenMessageAndClick() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 2100 ms leaves 100 ms of margin over the 2 s window.
        Thread.sleep(2100); // the receiver drops a token that comes within 2 s of the last tap
        PushReceiver receiver = new PushReceiver();
        // Queued before the token intent so the upload finds a success reply waiting;
        // MockWebServer serves queued responses in order.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        receiver.onReceive(context, new Intent(MeituPush.ACTION_TOKEN).putExtra(MeituPush.EXTRA_TOKEN, "token-1"));
        // takeRequest returns null after 5 s, in which case the getPath call below fails the test.
        RecordedRequest upgrade = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/index/token_upgrade", upgrade.getPath());
        assertTrue(upgrade.getBody().readUtf8().contains("token-1"));
        // Polled because the token is stored only after the success reply comes back.
        assertTrue(runUntil(() -> "token-1".equals(PushPreferences.getDeviceToken(context))));

        receiver.onReceive(context, new Intent(MeituPush.ACTION_MESSAGE).putExtra(MeituPush.EXTRA_PUSH_INFO, feedbackReply()));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the OPEN_FEEDBACK protocol type, so a feedback message
        // must be posted under that id.
        Notification shown = shadowOf(manager).getNotification(PushProtocol.OPEN_FEEDBACK.getType());
        assertEquals("New reply", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        receiver.onReceive(context, new Intent(MeituPush.ACTION_CLICK).putExtra(MeituPush.EXTRA_PUSH_INFO, feedbackReply()));
        // The click must start CameraSActivity with the push URI as data and the outer-push flag
        // set.
        Intent opened = nextStarted(CameraSActivity.class);
        assertEquals(Uri.parse("makeup://feedback"), opened.getData());
        assertTrue(opened.getBooleanExtra("PARAM_FROM_OUTER_PUSH", false));
    }

    @Test
    public void tokenIsSentAgainAfterAFailedUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushReceiver receiver = new PushReceiver();
        // A server error for the first upload.
        server.enqueue(new MockResponse().setResponseCode(500));
        // Called before each token intent here, where the first test sleeps 2.1 s instead.
        AppTestSupport.forgetLastClick();
        receiver.onReceive(context, new Intent(MeituPush.ACTION_TOKEN).putExtra(MeituPush.EXTRA_TOKEN, "token-1"));
        assertEquals("/index/token_upgrade", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Lets the failed upload finish before the next response is queued, so the success reply
        // is served to the second upload.
        AppTestSupport.awaitRequests();

        // the next token callback uploads again, and this time it is stored
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        AppTestSupport.forgetLastClick();
        receiver.onReceive(context, new Intent(MeituPush.ACTION_TOKEN).putExtra(MeituPush.EXTRA_TOKEN, "token-2"));
        RecordedRequest upgrade = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(upgrade);
        assertTrue(upgrade.getBody().readUtf8().contains("token-2"));
        // Shows that the earlier 500 did not stop a later upload from being stored.
        assertTrue(runUntil(() -> "token-2".equals(PushPreferences.getDeviceToken(context))));
    }

    @Test
    public void anUnchangedTokenIsSentAgainAfterALanguageChange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // token-1 was stored under another language
        PushPreferences.saveOldToken(context, "token-1");
        PushPreferences.saveAddTokenInfo("xx_0");
        PushReceiver receiver = new PushReceiver();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        AppTestSupport.forgetLastClick();
        receiver.onReceive(context, new Intent(MeituPush.ACTION_TOKEN).putExtra(MeituPush.EXTRA_TOKEN, "token-1"));
        RecordedRequest upgrade = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(upgrade);
        assertEquals("/index/token_upgrade", upgrade.getPath());
        // The upload must replace the stored add-token info, even though the token itself did not
        // change.
        assertTrue(runUntil(() -> !"xx_0".equals(PushPreferences.getAddTokenInfo())));
    }

    @Test
    public void eachProtocolOpensItsScreen() throws Exception {
        // Screens from other modules are named by string: this prefix plus a module path, e.g. pkg
        // + "editorselfie.camera.SfCameraActivity".
        String pkg = "com.camera.youcam.makeup.plus.beauty.photo.";
        String camera = pkg + "editorselfie.camera.SfCameraActivity";
        String album = pkg + "editoralbum.activity.AlbumActivity";
        // the other parts' screens are named: their modules are found at run time
        String[][] cases = {
                {"makeup://openapp", MMainActivity.class.getName()},
                {"makeup://home?open_dialog=1", MMainActivity.class.getName()},
                {"makeup://feedback", FbActivity.class.getName()},
                {"makeup://webview?url=https%3A%2F%2Fpage.example%2Fa", CommonWebViewActivity.class.getName()},
                {"makeup://homeoperatedialog?url=https%3A%2F%2Fpage.example%2Fb", MMainActivity.class.getName()},
                {"makeup://nosuchhost", MMainActivity.class.getName()},
                {"makeup://camera", camera},
                {"makeup://arcamera?categoryid=3&makeupid=7", camera},
                {"makeup://arsingletype?type=2", camera},
                {"makeup://usemakeup?makeupid=9", camera},
                {"makeup://selfiematerial?materialid=5", camera},
                {"makeup://seniormakeup", album},
                {"makeup://usematerial?partid=1&=5", album},
                {"makeup://materialcenter", pkg + "editormaterialcenter.center.MaterialCenterActivity"},
                {"makeup://materialdetail?materialid=404", pkg + "editormaterialcenter.center.MaterialCenterActivity"},
                {"makeup://brandDetail?brandid=3", pkg + "editortry.brand.detail.TryMakeupBrandDetailActivity"},
                {"makeup://assistant", pkg + "editorassistant.AssistantHomeActivity"},
                {"makeup://trycolor", pkg + "editortry.trycolor.TryMakeupColorCameraActivity"},
        };
        // A fresh activity for each URI, because processing finishes the activity it is given;
        // c[0] in the messages names the failing URI.
        for (String[] c : cases) {
            Activity attach = Robolectric.buildActivity(Activity.class).setup().get();
            PushProtocol.process(attach, Uri.parse(c[0]));
            // Class.forName throws if the named screen's class is absent, which fails the test
            // rather than skipping the case.
            assertNotNull(c[0], nextStarted(Class.forName(c[1])));
            assertTrue(c[0], attach.isFinishing());
        }
        // a protocol for logged-in users only is dropped for anyone else
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the protocols above opened besides the screens checked
        }
        // The queue was drained just before, so the null check below sees only what this protocol
        // starts.
        Activity attach = Robolectric.buildActivity(Activity.class).setup().get();
        PushProtocol.process(attach, Uri.parse("makeup://facialanalysis"));
        assertTrue(attach.isFinishing());
        // The activity is finished but nothing is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void innerPushShowsItsDialogAndOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushData data = new PushData();
        data.title = "Spring looks";
        data.content = "New makeup for spring";
        // Open type 1 with an app URI, and two button labels.
        data.openType = 1;
        data.url = "makeup://openapp";
        data.btnTextList = new ArrayList<>(Arrays.asList("Later", "Open"));
        final boolean[] confirmed = new boolean[1];
        PushDialog.create(activity, data, new PushDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onIgnore() {
            }
        }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button must both call onConfirm and start an activity for the
        // data's URL.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(confirmed[0]);
        // Read from the dialog's activity, not from the application's queue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("makeup://openapp"), opened.getData());
    }
}
