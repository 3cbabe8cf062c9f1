/*
 * Robolectric tests drive app code that Android reaches without a screen, each against a local
 * MockWebServer whose address setUp writes into the editorcore.api.baseUrl system property. Each
 * test first installs a dispatcher or queues a response, then triggers the code and waits for the
 * expected request, dialog, notification, file or provider result. Waiting relies on takeRequest
 * with a timeout or on runUntil polling, because the work under test answers on other threads.
 * setUp also empties FileProvider's static root cache, because those roots would otherwise outlive
 * the test that built them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.update;

import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.showsAWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.country.CountryChanger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight.GInsightEventReceiver;
import com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight.GInsightManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.provider.MakeupProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup.WakeupAlarmReceiver;
import com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup.WakeupService;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What Android calls besides the screens does what its code says: the update check, the
 * country change, the insight id, the download service, the wakeup alarm and the file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndServicesTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own server and
     * port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The Robolectric application, used as the Context for receivers, services, system managers
     * and the content resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL ends in "/", so the paths the dispatchers match, such as /update/data or
        // /iplookup, are the app's request paths on this server.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
        // FileProvider keeps its folders for the process; each test here has new folders
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        // the property stays: work that outlives the test finds a closed local port, never a real host
        server.shutdown();
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        // The version 999999 is set high so that it reads as newer than the installed build; the
        // title "Version 9" is what the dialog is later matched on.
        String update = "{\"updatedata\":{\"version\":999999,\"updatetype\":0,"
                + "\"title\":\"Version 9\",\"content\":\"Faster camera\",\"url\":\"" + server.url("/a.apk") + "\"}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // work that an earlier test started may still ask the server; only the update check answers
                return new MockResponse().setBody(request.getPath().startsWith("/update/data") ? update : "{}");
            }
        });
        Robolectric.buildActivity(CheckUdActivity.class).setup();
        RecordedRequest check;
        // Requests for other paths are skipped; if nothing arrives within 5 seconds takeRequest
        // returns null, the next line throws NullPointerException and the test fails instead of
        // looping forever.
        do {
            check = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!"/update/data".equals(check.getRequestUrl().encodedPath()));
        // The title view is null-checked because the latest dialog may be one without that id;
        // only a showing dialog whose title reads "Version 9" ends the wait.
        assertTrue(runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.title) != null
                    && "Version 9".equals(((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        }));
    }

    @Test
    public void countryChangeAsksTheServerForTheNewCountry() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the country change reloads several things; only the country lookup answers
                return new MockResponse().setBody(request.getPath().startsWith("/iplookup") ? "{\"country\":\"FR\"}" : "{}");
            }
        });
        // France is applied as the new country; the code "FR" is what the lookup request and the
        // stored settings must carry afterwards.
        CountryChanger.applyCountry(new Country(1L, "fr", "FR", "France", "france", "F", "Europe", "EU"));
        RecordedRequest lookup;
        // Same skip-until-match wait as the update test, with a longer 10-second timeout because
        // the country change sends several other requests first.
        do {
            lookup = server.takeRequest(10, TimeUnit.SECONDS);
        } while (!lookup.getPath().startsWith("/iplookup"));
        assertEquals("FR", lookup.getRequestUrl().queryParameter("country_code"));
        // The user country is polled because it is stored only after the lookup's answer arrives;
        // the selected code is then checked once.
        assertTrue(runUntil(() -> "FR".equals(AppConfigChecker.getUserCountry())));
        assertEquals("FR", AppConfigChecker.getSelectedCountryCode());
    }

    @Test
    public void insightIdIsKeptAndUploaded() throws Exception {
        // The broadcast extras carry the generated id "gi-42", which the receiver keeps for the
        // upload that follows.
        Intent generated = new Intent().putExtra("action", "com.getui.gis.action.GIUID_GENERATED").putExtra("giuid", "gi-42");
        new GInsightEventReceiver().onReceive(context, generated);
        // With no dispatcher set, the server answers requests in queue order, so this queued body
        // is the answer to the upload.
        server.enqueue(new MockResponse().setBody("ok"));
        GInsightManager.uploadGuid();
        RecordedRequest sync = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/guid_sync", sync.getPath());
        // The request body is Base64 text decoded with DEFAULT flags as UTF-8; the decoded payload
        // is also the assertion message, so a failure prints it.
        String payload = new String(Base64.decode(sync.getBody().readUtf8(), Base64.DEFAULT), "UTF-8");
        assertTrue(payload, payload.contains("\"guid\":\"gi-42\""));
        // The upload finishes asynchronously, so the last upload time is polled until it is
        // positive.
        assertTrue(runUntil(() -> GInsightManager.getLastUploadTime() > 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadServiceSavesTheFileAndOpensIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The one-second body delay keeps the download running, so its in-progress notification
        // can be read before the file is complete.
        server.enqueue(new MockResponse().setBody("APK-BYTES").setBodyDelay(1, TimeUnit.SECONDS));
        File dir = new File(context.getCacheDir(), "downloads");
        DownloadService.startDownloadLatest(context, server.url("/files/new.apk").toString(), dir.getPath() + "/");
        // Robolectric records the start request but runs no service, so the intent is taken here
        // and the service is created and started by hand with no flags and start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // while it downloads, the notification's pause and cancel buttons say what they do
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        // contentView is the notification's custom layout; apply inflates it against the
        // application context with no parent.
        View row = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(context, null);
        // Width fixed at 320 px and height unconstrained, so the pause and cancel buttons get real
        // bounds before they are checked.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());
        assertTrue(showsAWord(row.findViewById(R.id.download_notification_continue_pause_btn)));
        assertTrue(showsAWord(row.findViewById(R.id.download_notification_cancel_btn)));
        File saved = new File(dir, "new.apk");
        // The file is complete when it holds all 9 bytes of "APK-BYTES".
        assertTrue(runUntil(() -> saved.length() == "APK-BYTES".length()));
        assertTrue(runUntil(() -> {
            // Each poll takes the next started activity, so other starts are passed over until an
            // ACTION_VIEW one appears or runUntil gives up.
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return view != null && Intent.ACTION_VIEW.equals(view.getAction());
        }));
    }

    @Test
    public void wakeupAlarmIsSetAndItsBroadcastNotifies() {
        // Creating and starting the service with no intent is enough for an alarm to be scheduled.
        Robolectric.buildService(WakeupService.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // the app is in the background, as when the alarm goes off a week later
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.pid = android.os.Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        new WakeupAlarmReceiver().onReceive(context, new Intent(WakeupService.ACTION_ALARM_WAKE));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null when nothing was posted under this id, and the next line
        // then fails with NullPointerException.
        Notification shown = shadowOf(notifications).getNotification(226);
        assertEquals(context.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void providerServesTheAppsFiles() throws Exception {
        // The app's own provider answers for its authority, through the ContentResolver.
        String authority = "com.camera.youcam.makeup.plus.beauty.photo.editor.ownfileprovider";
        ContentResolver resolver = context.getContentResolver();
        // The authority must resolve to the app's own provider; getLocalContentProvider returns
        // the in-process instance so its class can be checked, and try-with-resources releases the
        // client.
        try (ContentProviderClient client = resolver.acquireContentProviderClient(authority)) {
            assertTrue(client.getLocalContentProvider() instanceof MakeupProvider);
        }
        File file = new File(context.getCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // getUriForFile accepts only files under the provider's configured roots, which is why
        // setUp clears the cached roots.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        // A null projection asks for the default columns; the three bytes written above must come
        // back as the name "share.jpg" and a size of 3.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("share.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Opening read-only through the resolver must reach the same file, so the descriptor's
        // stat size is also 3.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r")) {
            assertEquals(3, fd.getStatSize());
        }
    }
}
