/*
 * Runs the main screen against a local HTTP server that serves a JSON config, then checks what
 * that config drives: an update prompt after start-up, a redirect dialog that opens a market page
 * and finishes the activity, and no update prompt when a newer config arrives after the screen is
 * destroyed. The server's location and the config version reach the app through JVM system
 * properties. They are set before the activity is built and cleared in a finally block, so later
 * tests in the same JVM see neither. The dispatcher answers only the config path, so any other
 * request gets a 404.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.UpdateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app config comes from a local server that the remote config's "url" value points at. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * One entry of the config's app list. Its url_icon is a %s placeholder, filled with this
     * test's server icon URL once the placeholder is formatted inside CONFIG; the other fields are
     * sample text the dialogs show.
     */
    private static final String APP = "{\"app_name\":\"Sketch Pad\",\"pkg_name\":\"org.example.sketchpad\","
            + "\"dev_name\":\"Example Studio\",\"short_des\":\"Draw and paint\",\"url_icon\":\"%s\","
            + "\"url_icon_more\":\"\",\"url_cover\":\"\",\"download\":\"10K+\",\"rating\":\"4.5\","
            + "\"volume_rate\":\"120\",\"size\":\"8 MB\",\"category\":\"Art\",\"what_new1\":\"Brushes\","
            + "\"what_new2\":\"Layers\",\"url_ss1\":\"\",\"url_ss2\":\"\",\"url_ss3\":\"\",\"url_ss4\":\"\"}";
    /**
     * CONFIG embeds APP, so it carries exactly one %s and String.format(CONFIG, icon) needs one
     * argument. Any further % in either string would break that format call.
     */
    private static final String CONFIG = "{\"AppUpdate\":{\"pkg_name\":\"org.example.editor\",\"compulsory\":0,"
            + "\"version\":\"2.0\",\"about1\":\"Faster start\",\"about2\":\"New looks\",\"about3\":\"Fixes\","
            + "\"update\":1},\"AppMoreInfo\":[" + APP + "]}";

    /**
     * Finds a TextView in a dialog by its resource name through ModUtils.findViewId. If the name
     * resolves to no view in that dialog, getText throws NullPointerException; a non-TextView
     * throws ClassCastException.
     */
    private static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(ModUtils.findViewId(dialog.getContext(), name))).getText().toString();
    }

    @Test
    public void configBringsTheUpdatePromptAndTheRedirectToMoreApps() throws Exception {
        MockWebServer server = new MockWebServer();
        // The icon URL is taken from this same server, so the app list points back at it, and that
        // request gets the 404 branch below.
        final String icon = server.url("/icon.png").toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so only a request for exactly /config gets
                // the body.
                return "/config".equals(request.getPath())
                        ? new MockResponse().setBody(String.format(CONFIG, icon))
                        : new MockResponse().setResponseCode(404);
            }
        });
        // Set before the activity is built, so the start-up config fetch goes to this server.
        System.setProperty("flurry.config.url", server.url("/config").toString());
        try {
            // The config task runs in place, so that every listener's fetch ends before the prompts.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // setup takes the activity through create, start and resume, and idling the looper
            // runs what those steps posted before the dialog is read.
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof UpdateApp);
            // takeRequest waits for the first recorded request, so an earlier request to any other
            // path would fail this check.
            assertEquals("/config", server.takeRequest().getPath());
            assertEquals("2.0", text(update, "txt_version"));
            assertEquals("Faster start", text(update, "txt_about1"));
            // With this config (compulsory 0), the later button must be visible.
            assertEquals(View.VISIBLE, update.findViewById(ModUtils.findViewId(activity, "btn_later")).getVisibility());
            update.dismiss();

            // A user whose country is unknown is sent to the first listed app that isn't installed.
            FactoryMain.redirectUser(activity);
            Dialog more = ShadowDialog.getLatestDialog();
            assertTrue(more instanceof MoreApps);
            assertEquals("Sketch Pad", text(more, "txt_app_name"));
            more.findViewById(ModUtils.findViewId(activity, "btn_install")).performClick();
            assertEquals("market://details?id=org.example.sketchpad",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            assertTrue(activity.isFinishing());

            // A changed config that arrives after the main screen is closed brings no prompt onto it.
            System.setProperty("flurry.config.version", "2");
            // The activity is created and destroyed at once without resuming, so the idle below
            // runs what was posted while it is already gone.
            Robolectric.buildActivity(MainActivity.class).create().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog may still be the earlier MoreApps one or null; either passes, and
            // only a new UpdateApp fails.
            assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateApp);
        } finally {
            // Both properties are cleared even when an assertion fails, so no later test reaches
            // this server or sees version 2.
            System.clearProperty("flurry.config.version");
            System.clearProperty("flurry.config.url");
            server.shutdown();
        }
    }
}
