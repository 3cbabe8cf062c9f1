/*
 * Robolectric tests that host the web fragment against a local mock HTTP server and act out the
 * page's side by hand. A page calling a command is simulated by handing its URL to the fragment's
 * WebViewClient, and a page's answer by firing the last evaluated-JavaScript callback. Results are
 * read from the shadow WebView's last loaded URL or script, the clipboard, started intents,
 * dialogs and the server's recorded requests. setUp clears the static listener list, starts the
 * server and commits the fragment at once, so each test starts with the page already requested;
 * tearDown shuts the server down.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.forgetLastClick;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MakeupPostDataScript;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.PostDataListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.meitu.library.account.open.d;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** WebViewFragment opens its page and runs the page's script commands, answering the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Fresh directory per test, used for the camera picture file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets its own server; its URLs serve as the opened page and as the endpoints that
     * commands call.
     */
    private final MockWebServer server = new MockWebServer();
    private FragmentActivity activity;
    private WebViewFragment fragment;
    private WebView webView;
    private ShadowWebView page;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        // screens that earlier tests left open (never destroyed) keep their page-data listeners
        Field listeners = MakeupPostDataScript.class.getDeclaredField("listeners");
        // The list is a private static field, so reflection is used: setAccessible allows the
        // read, and get(null) works because the field is static.
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        server.start();
        // The shadow WebView only records requested URLs, so the path needs no content on the
        // server; only the URL string is compared.
        pageUrl = server.url("/event/page.html").toString();
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = pageUrl;
        // Expected back as the "from" header of the page load.
        extra.mFrom = "home_banner";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = WebViewFragment.newInstance(extra);
        // commitNow adds the fragment synchronously, so its view exists for the lookup on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, WebViewFragment.TAG).commitNow();
        webView = fragment.getView().findViewById(R.id.webview_fragment_wb);
        page = shadowOf(webView);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What the page does when it calls a command: it navigates to the command's url. */
    private boolean pageCalls(String url) {
        // The client is the one the fragment installed; true means it took the URL as a command,
        // false means it lets the URL load as a page.
        WebViewClient client = page.getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Polls with a 10-second deadline because answers come from background work: each round drains
     * the main looper, then sleeps 20 ms. String.valueOf turns a null URL into "null", so
     * startsWith never throws; on timeout it just returns and the next assertion fails.
     */
    private void idleUntilLoaded(String prefix) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!String.valueOf(page.getLastLoadedUrl()).startsWith(prefix) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void opensThePageAndRunsItsMakeupScripts() {
        assertEquals(pageUrl, page.getLastLoadedUrl());
        assertEquals("home_banner", page.getLastAdditionalHttpHeaders().get("from"));
        assertEquals("1", page.getLastAdditionalHttpHeaders().get("ver"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The query is percent-decoded before copying: spring%20look becomes "spring look".
        assertTrue(pageCalls("makeup://copy?content=spring%20look"));
        assertEquals("spring look", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With a handler the script asks the page for its parameters and the page answers.
        assertTrue(pageCalls("makeup://copy?handler=3"));
        // The handler "3" goes quoted into MTJs.getParams; the JSON the page returns on the next
        // line then supplies the content.
        assertEquals("MTJs.getParams(\"3\")", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"content\":\"coral lips\"}");
        assertEquals("coral lips", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        final List<String> posted = new ArrayList<>();
        PostDataListener listener = new PostDataListener() {
            @Override
            public boolean onPostData(String from, String data) {
                // Records source, data and whether the listener's getActivity() is this test's
                // activity, so the host screen is checked as well.
                posted.add(from + ":" + data + ":" + (getActivity() == activity));
                return true;
            }
        };
        MakeupPostDataScript.addListener(listener);
        try {
            // The '#' that would otherwise start a URL fragment is expected to reach the listener
            // inside the data, as "a#b".
            assertTrue(pageCalls("makeup://postData?from=subject&data=a#b"));
        } finally {
            // Removed in finally, so a failed assertion cannot leave the listener in the static
            // list for later tests.
            MakeupPostDataScript.removeListener(listener);
        }
        assertEquals("[subject:a#b:true]", posted.toString());

        // A makeup command that no script takes goes to the app that handles its scheme.
        assertTrue(pageCalls("makeup://filter?handler=4"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"id\":\"12\"}");
        assertEquals("makeup://filter?id=12", shadowOf(activity).getNextStartedActivity().getDataString());

        // Web links load as pages; they are no commands.
        assertTrue(!pageCalls(server.url("/other.html").toString()));
    }

    @Test
    public void httpCommandAnswerIsPostedBackToThePage() throws Exception {
        // One queued response, which the command's request uses up.
        server.enqueue(new MockResponse().setBody("{\"likes\":12}"));

        assertTrue(pageCalls("mtcommand://httpGet?handler=5"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"url\":\"" + server.url("/api/likes") + "\",\"headers\":{\"Access-Token\":\"t1\"}}");
        // The HTTP call runs off the main thread, so the test waits until the answer script has
        // been loaded.
        idleUntilLoaded("javascript:MTJs.postMessage");

        // The response body is escaped as a JavaScript string: {"likes":12} becomes
        // "{\"likes\":12}", under the handler "5" in quotes.
        assertEquals("javascript:MTJs.postMessage({handler: \"5\", data: \"{\\\"likes\\\":12}\"});", page.getLastLoadedUrl());
        // takeRequest returns the first recorded request, the one the command sent.
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        assertEquals("/api/likes", request.getPath());
        assertEquals("t1", request.getHeader("Access-Token"));
    }

    @Test
    public void cameraPictureIsPostedBackUnderTheOpenCameraHandler() throws Exception {
        // data=%7B%7D decodes to an empty JSON object "{}".
        assertTrue(pageCalls("mtcommand://openCamera?handler=9&data=%7B%7D"));
        File picture = folder.newFile("picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 20x10 JPEG is written so the answer can report its size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Request code 1282 and the FILE_PATH extra are what the fragment's result handling is
        // expected to match; the path names the picture written above.
        fragment.onActivityResult(1282, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", picture.getPath()));
        idleUntilLoaded("javascript:MTJs.postMessage");

        String answer = page.getLastLoadedUrl();
        // Unlike the httpGet answer, handler 9 appears without quotes, and the data is an array
        // whose first entry starts with width 20 and height 10 from the picture.
        assertTrue(answer, answer.startsWith("javascript:MTJs.postMessage({handler: 9, data: [{width:20,height:10,"));
    }

    @Test
    public void webScreenSharesThePageAndSignsInForIt() {
        // the signed-in user's profile is asked of the local server
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
        // makeup://webview?url=<page> opens the web screen on the page
        Activity attach = Robolectric.buildActivity(Activity.class).setup().get();
        // The deep link starts the web screen; that started intent is then used to build the
        // activity.
        PushProtocol.process(attach, Uri.parse("makeup://webview?url=" + Uri.encode(pageUrl)));
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class,
                nextStarted(CommonWebViewActivity.class)).setup().get();
        // Both fields are reassigned, so pageCalls now drives the new screen's WebView instead of
        // the one from setUp.
        webView = screen.findViewById(R.id.webview_fragment_wb);
        page = shadowOf(webView);
        assertEquals(pageUrl, page.getLastLoadedUrl());

        // The page shares itself; "Copy link" copies the page's link.
        assertTrue(pageCalls("mtcommand://share?title=Spring%20look&link=" + Uri.encode(pageUrl)
                + "&image=" + Uri.encode(server.url("/look.jpg").toString()) + "&description=Coral%20lips"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView platforms = dialog.findViewById(R.id.share_miji_gv);
        // The link entry is expected to be last in the platform grid.
        int link = platforms.getCount() - 1;
        assertEquals(SharePlatform.LINK, platforms.getItemAtPosition(link));
        forgetLastClick();
        platforms.performItemClick(null, link, link);
        // The main looper is drained so work posted by the click runs before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pageUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The page asks for a sign-in; once signed in, the page's callback hears of it.
        assertTrue(pageCalls("mtcommand://login?callback=onLogin"));
        // The sign-in screen is built from the intent the login command started.
        Robolectric.buildActivity(UserAccountActivity.class, nextStarted(UserAccountActivity.class)).setup();
        try {
            d.completeLogin("42", "token-42");
            // The looper is drained so the login result reaches the page before its last loaded
            // URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            String answer = page.getLastLoadedUrl();
            // The callback name from the command, onLogin, is used as the event name, with type 1
            // and data starting with "login":true.
            assertTrue(answer, answer.startsWith("javascript:WebviewJsBridge.dispatchEvent('onLogin',{type:1,data:{\"login\":true"));
        } finally {
            // In finally, so a failure cannot leave the signed-in state behind for later tests.
            d.logout();
        }
    }
}
