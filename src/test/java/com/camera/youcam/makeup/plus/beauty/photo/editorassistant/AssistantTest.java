/*
 * Robolectric tests, drawn with native graphics, that drive the assistant's activities through
 * Android shadows: each screen is built from the intent the previous one recorded rather than
 * launched. Network calls reach a MockWebServer dispatched by AnalysisServer through the base-url
 * system property. openHome, startCamera, analysed and facialReport chain into the state most
 * tests need. waitFor advances the main looper's clock while background threads work, and pause
 * spaces taps so they are accepted. AssistantAnalysisManager is a singleton whose result outlives
 * a test, so tearDown resets it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter.ChatAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ProgressItem;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.AssistantCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.ImagePathCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.AssistantAuthorityActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.AssistantFacialReportActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.FaceDefectActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meitu.library.account.open.d;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The makeup assistant: home leads to the camera, the two pictures become a report through the
 * analysis server, the report screens show it, and the share screen shares a capture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server and dispatcher and can
     * set failing or edit before the first request.
     */
    private final MockWebServer server = new MockWebServer();
    private final AnalysisServer analysis = new AnalysisServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(analysis);
        server.start();
        // Pointed at the server's root URL so the app's API calls reach AnalysisServer; tearDown
        // clears it.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
        d.completeLogin("7", "token-7");
        // Keeps this test's first tap apart from the last tap of the previous test.
        pause();
    }

    /** A user's pause between taps: screens drop taps closer than 500 ms of real time. */
    private static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing both properties and resetting the manager keeps one test's base URL, camera
        // picture and analysis result from reaching the next.
        System.clearProperty("editorcore.api.baseUrl");
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        server.shutdown();
        d.logout();
        AssistantAnalysisManager.getInstance().reset();
    }

    /** Runs the app's clock in 100 ms steps (background threads run meanwhile) until the condition holds. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 400 steps of 100 ms give 40 seconds of app time, and each 5 ms sleep lets background
        // threads progress in real time. It returns the condition's last value rather than
        // failing, so callers wrap it in assertTrue.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        return condition.call();
    }

    /**
     * A frontal face on a blue ground: a skin disc with shadows under the eyes, a dark spot on the
     * left cheek, a red pimple on the right one and a fine line across the forehead.
     */
    static Bitmap face(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF2040A0);
        Paint paint = new Paint();
        // Every feature scales with f, three quarters of the width. For 320 by 428, f = 240: the
        // disc has radius 120 around (160, 214), each under-eye band is 48 by about 19 pixels, the
        // spot and pimple are 12-pixel squares, and the forehead line is 96 by 1 pixels at y about
        // 135.
        float cx = w / 2f, cy = h / 2f, f = 0.75f * w;
        paint.setColor(0xFFE0AC8C);
        canvas.drawCircle(cx, cy, f / 2, paint);
        paint.setColor(0xFFBE8C78);
        canvas.drawRect(cx - 0.32f * f, cy - 0.07f * f, cx - 0.12f * f, cy + 0.01f * f, paint);
        canvas.drawRect(cx + 0.12f * f, cy - 0.07f * f, cx + 0.32f * f, cy + 0.01f * f, paint);
        paint.setColor(0xFF966E5A);
        canvas.drawRect(cx - 0.24f * f, cy + 0.10f * f, cx - 0.19f * f, cy + 0.15f * f, paint);
        paint.setColor(0xFFFA968C);
        canvas.drawRect(cx + 0.19f * f, cy + 0.10f * f, cx + 0.24f * f, cy + 0.15f * f, paint);
        paint.setColor(0xFFB48266);
        canvas.drawRect(cx - 0.2f * f, cy - 0.33f * f, cx + 0.2f * f, cy - 0.33f * f + 1, paint);
        return bitmap;
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        // Creates the parent folders first, since a generated picture path may point into a folder
        // that does not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private AssistantHomeActivity openHome() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow records the start request instead of running it. The recorded intent builds
        // home, made visible so that isShown can become true.
        ModuleInterface.startAssistantHome(caller, "home", 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AssistantHomeActivity.class, intent).setup().visible().get();
    }

    private static List<ProgressItem> chat(AssistantHomeActivity home) {
        RecyclerView list = home.findViewById(R.id.assistant_home_chat_rv);
        return ((ChatAdapter) list.getAdapter()).getItems();
    }

    private static boolean hasReport(AssistantHomeActivity home) {
        for (ProgressItem item : chat(home)) {
            // Type 2 is what these tests treat as the report card, the item facialReport later
            // opens.
            if (item.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /** Home's answer button: the camera it starts for a result. */
    private static Intent startCamera(AssistantHomeActivity home) throws Exception {
        View answer = home.findViewById(R.id.assistant_home_answer_option_tv);
        // The answer option shows only once the chat reaches it, so the click waits for it.
        assertTrue(waitFor(answer::isShown));
        answer.performClick();
        ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // The click can record several for-result starts; all are drained and only the one
            // with request code 5 is kept, so the camera request is found wherever it falls.
            while ((next = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (next.requestCode == 5) {
                    camera[0] = next;
                }
            }
            return camera[0] != null;
        }));
        assertEquals(AssistantCameraActivity.class.getName(), camera[0].intent.getComponent().getClassName());
        return camera[0].intent;
    }

    /** The camera's outcome (both pictures saved and in ImagePathCache) handed to home, which analyses them. */
    private AssistantHomeActivity analysed() throws Exception {
        AssistantHomeActivity home = openHome();
        Intent camera = startCamera(home);
        // The same drawn face serves as both shots, saved to two files. The second path replaces
        // ".jpg" with "b.jpg", so "x.jpg" becomes "xb.jpg".
        Bitmap picture = face(320, 428);
        String front = AssistantFileUtils.generatePicturePath();
        save(picture, front);
        String back = front.replace(".jpg", "b.jpg");
        save(picture, back);
        ImagePathCache.getInstance().setPrimaryBitmap(picture);
        ImagePathCache.getInstance().setPrimaryPath(front);
        ImagePathCache.getInstance().setSecondaryBitmap(picture);
        ImagePathCache.getInstance().setSecondaryPath(back);
        // RESULT_OK with no data for the camera request is what sets home analysing the cached
        // pictures.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> hasReport(home)));
        return home;
    }

    private static Intent started(Activity activity, Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        // Drains every recorded start and keeps the last one whose component matches cls.
        // waitFor's result is ignored here; assertNotNull fails instead, with the class's simple
        // name as message.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        assertNotNull(cls.getSimpleName(), found[0]);
        return found[0];
    }

    @Test
    public void homeGreetsAndLeadsToTheCamera() throws Exception {
        AssistantHomeActivity home = openHome();
        startCamera(home);
        // Chat item 1 must equal the greeting text exactly.
        assertEquals("Hi~👏我是你的智能美妆管家", chat(home).get(1).getText().toString());
    }

    @Test
    public void authorityScreenShowsItsPage() throws Exception {
        AssistantAuthorityActivity authority = Robolectric.buildActivity(AssistantAuthorityActivity.class,
                new Intent(app, AssistantAuthorityActivity.class)).setup().get();
        WebView page = authority.findViewById(R.id.webview_fragment_wb);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/makeup_artist?country_code=CN"));
    }

    @Test
    public void cameraTakesFaceAndSkinPicturesAndTheServerTurnsThemIntoAReport() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "face.jpg");
        save(face(320, 428), picture.getPath());
        // The camera is pointed at the saved face through this property, which tearDown clears.
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getPath());
        AssistantPreferences.setAudioState(false);
        AssistantHomeActivity home = openHome();
        Intent cameraIntent = startCamera(home);

        AssistantCameraActivity camera = Robolectric.buildActivity(AssistantCameraActivity.class, cameraIntent).setup().visible().get();
        // No tap is made: the camera is expected to finish by itself with RESULT_OK and both
        // picture files written.
        assertTrue(waitFor(camera::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(ImagePathCache.getInstance().getPrimaryPath()).isFile());
        assertTrue(new File(ImagePathCache.getInstance().getSecondaryPath()).isFile());

        shadowOf(home).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> hasReport(home)));
        // The posted data must reflect what face() drew: a face code starting "fc", at least one
        // spot and one acne, a dark circle level above 0 and a forehead wrinkle key. Home's result
        // must also carry the id of the report built from that data.
        com.google.gson.JsonObject sent = analysis.posted.get(0);
        assertTrue(sent.getAsJsonArray("face").get(0).getAsString().startsWith("fc"));
        assertTrue(sent.getAsJsonObject("spot").get("number").getAsInt() > 0);
        assertTrue(sent.getAsJsonObject("acne").get("number").getAsInt() > 0);
        assertTrue(sent.getAsJsonArray("dark_circles").get(0).getAsJsonObject().get("level").getAsInt() > 0);
        assertTrue(sent.getAsJsonObject("wrinkle").has("taitouwen"));
        assertEquals(analysis.report.get("report_id").getAsString(),
                AssistantAnalysisManager.getInstance().getAnalysisResult().getReport_id());
    }

    @Test
    public void reportScreensShowTheResultAndOneDefectPerTab() throws Exception {
        AssistantFacialReportActivity facial = facialReport(analysed());
        assertEquals(analysis.report.get("report_id").getAsString(),
                ((TextView) facial.findViewById(R.id.assistant_facial_report_user_report_tv)).getText().toString());
        // With the full report from buildReport, the part tag layout holds five children.
        assertEquals(5, ((ViewGroup) facial.findViewById(R.id.assistant_facial_report_part_tfl)).getChildCount());

        facial.findViewById(R.id.assistant_facial_report_makeup_rl).performClick();
        // Both cards open ReportActivity; the is_skin_report extra tells them apart, false for
        // makeup and true for skin.
        Intent makeupIntent = started(facial, ReportActivity.class);
        assertFalse(makeupIntent.getBooleanExtra("is_skin_report", true));
        ReportActivity makeup = Robolectric.buildActivity(ReportActivity.class, makeupIntent).setup().visible().get();
        TextView faceTag = makeup.findViewById(R.id.makeup_report_face_tag_tv);
        // Every shape name in buildReport's table ends with "face".
        assertTrue(faceTag.getText().toString().endsWith("face"));

        // Without this pause the second tap on the facial report would come within milliseconds
        // and be dropped.
        pause();
        facial.findViewById(R.id.assistant_facial_report_skin_rl).performClick();
        Intent skinIntent = started(facial, ReportActivity.class);
        assertTrue(skinIntent.getBooleanExtra("is_skin_report", false));
        ReportActivity skin = Robolectric.buildActivity(ReportActivity.class, skinIntent).setup().visible().get();
        TextView acneTag = skin.findViewById(R.id.skin_report_acne_tag_tv);
        assertEquals(View.VISIBLE, acneTag.getVisibility());
        skin.findViewById(R.id.skin_report_ori_tv).performClick();

        FaceDefectActivity defects = Robolectric.buildActivity(FaceDefectActivity.class, started(skin, FaceDefectActivity.class)).setup().visible().get();
        ViewGroup tabs = defects.findViewById(R.id.face_defect_part_indicator);
        BeautyMakeupView photo = defects.findViewById(R.id.face_defect_bmv);
        // The tabs fill in after the screen opens, so the test first waits for more than two
        // titles.
        assertTrue(waitFor(() -> titles(tabs).size() > 2));
        List<TextView> titles = titles(tabs);
        for (TextView title : titles) {
            title.performClick();
            // Every tab except the one titled 肤质原图 must draw some outline pixels over the photo,
            // and that one none; the title serves as the assert message.
            boolean original = title.getText().toString().equals("肤质原图");
            assertEquals(title.getText().toString(), !original, redPixels(photo) > 0);
        }
    }

    /** The report card in home's chat opens the facial report. */
    private static AssistantFacialReportActivity facialReport(AssistantHomeActivity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.assistant_home_chat_rv);
        // The report card is the last chat item; it is clicked once its view holder is bound.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(chat(home).size() - 1) != null));
        list.findViewHolderForAdapterPosition(chat(home).size() - 1).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        // The facial report must be opened for result with request code 6.
        assertEquals(6, open.requestCode);
        return Robolectric.buildActivity(AssistantFacialReportActivity.class, open.intent).setup().get();
    }

    /** A report without face, lip and concealer parts, with an eye part without tags and a skin type row without its data. */
    @Test
    public void reportScreensShowAReportThatLacksParts() throws Exception {
        // edit runs on the server thread as each report is built, so it is set before analysed()
        // causes the post.
        analysis.edit = r -> {
            JsonObject makeup = r.getAsJsonObject("makeup_report");
            makeup.remove("face");
            makeup.remove("lip");
            makeup.remove("concealer");
            makeup.getAsJsonObject("eye").add("tags", new JsonArray());
            JsonObject quality = r.getAsJsonArray("skin_report").get(0).getAsJsonObject();
            quality.addProperty("level", 0);
            quality.add("ext_data", new JsonArray());
        };
        AssistantFacialReportActivity facial = facialReport(analysed());
        // With face, lip and concealer gone and the eye left without tags, the part tag layout
        // holds two children.
        assertEquals(2, ((ViewGroup) facial.findViewById(R.id.assistant_facial_report_part_tfl)).getChildCount());
        facial.findViewById(R.id.assistant_facial_report_makeup_rl).performClick();
        ReportActivity makeup = Robolectric.buildActivity(ReportActivity.class, started(facial, ReportActivity.class)).setup().visible().get();
        JsonObject brow = analysis.report.getAsJsonObject("makeup_report").getAsJsonObject("eyebrow");
        assertEquals(brow.getAsJsonArray("tags").get(0).getAsString(),
                ((TextView) makeup.findViewById(R.id.makeup_report_eyebrow_tag_tv)).getText().toString());
        // Binding the last makeup card, and then the first skin card with its level 0 row and
        // empty ext_data, must not fail.
        showRow(makeup, -1);
        pause();
        facial.findViewById(R.id.assistant_facial_report_skin_rl).performClick();
        showRow(Robolectric.buildActivity(ReportActivity.class, started(facial, ReportActivity.class)).setup().visible().get(), 0);
    }

    /** Scrolls a report's list to a card (counted from the end when negative) and waits until it is bound. */
    private static void showRow(Activity report, int position) throws Exception {
        HeaderFooterRecyclerView rows = report.findViewById(R.id.assistant_report_rcv);
        // Negative positions count back from the footers: with 10 items and 1 footer, -1 gives 8.
        // Others skip the headers: with 1 header, 0 gives 1.
        int at = position < 0 ? rows.getAdapter().getItemCount() - rows.getFooterViewsCount() + position
                : rows.getHeaderViewsCount() + position;
        rows.scrollToPosition(at);
        // scrollToPosition only requests a layout, so the test waits for the holder to be bound.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(at) != null));
    }

    @Test
    public void aReportWithoutMakeupPartsStillCompletes() throws Exception {
        // With the whole makeup report removed, analysed() must still reach a report card.
        analysis.edit = r -> r.remove("makeup_report");
        analysed();
    }

    private static List<TextView> titles(ViewGroup group) {
        List<TextView> found = new java.util.ArrayList<>();
        // Walks depth first in child order, collecting clickable TextViews and searching
        // ViewGroups further.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.isClickable()) {
                found.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                found.addAll(titles((ViewGroup) child));
            }
        }
        return found;
    }

    /** Pixels of the overlay's outline colour (#f54040) in the view as drawn. */
    private static int redPixels(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int count = 0;
        // Samples every second row and column, so the count covers about a quarter of the pixels.
        // A pixel counts when red is above 200 and green and blue are below 100.
        for (int y = 0; y < drawn.getHeight(); y += 2) {
            for (int x = 0; x < drawn.getWidth(); x += 2) {
                int c = drawn.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void analysisNeedsTwoPicturesOfExactlyOneFace() {
        // error[0] is read straight after each call, so each outcome must reach the callback
        // before startAnalysis returns; onSuccess sets it back to 0.
        int[] error = new int[1];
        AssistantAnalysisManager.AnalysisCallback callback = new AssistantAnalysisManager.AnalysisCallback() {
            @Override
            public void onSuccess() {
                error[0] = 0;
            }

            @Override
            public void onError(int code) {
                error[0] = code;
            }
        };
        Bitmap face = face(320, 428);
        // Each failing call breaks one rule: no second picture gives 1, a first picture without a
        // face gives 2, and a second with two faces side by side gives 3. Two single-face pictures
        // succeed.
        AssistantAnalysisManager.startAnalysis(face, null, callback);
        assertEquals(1, error[0]);
        Bitmap empty = Bitmap.createBitmap(320, 428, Bitmap.Config.ARGB_8888);
        empty.eraseColor(0xFF2040A0);
        AssistantAnalysisManager.startAnalysis(empty, face, callback);
        assertEquals(2, error[0]);
        Bitmap two = Bitmap.createBitmap(640, 428, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(two);
        canvas.drawBitmap(face, 0, 0, null);
        canvas.drawBitmap(face, 320, 0, null);
        AssistantAnalysisManager.startAnalysis(face, two, callback);
        assertEquals(3, error[0]);
        AssistantAnalysisManager.startAnalysis(face, face, callback);
        assertEquals(0, error[0]);
        // After a success, the native face and skin results can be read from the manager.
        assertNotNull(AssistantAnalysisManager.getInstance().getAnalysisNativeResult("face"));
        assertNotNull(AssistantAnalysisManager.getInstance().getLastSkinNativeResult());
    }

    @Test
    public void failedAnalysisSaysSoAndOffersTheStartAgain() throws Exception {
        // Every request now gets a 500, so the analysis post fails.
        analysis.failing = true;
        AssistantHomeActivity home = openHome();
        Intent camera = startCamera(home);
        Bitmap picture = face(320, 428);
        ImagePathCache.getInstance().setPrimaryBitmap(picture);
        ImagePathCache.getInstance().setSecondaryBitmap(picture);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        View answer = home.findViewById(R.id.assistant_home_answer_option_tv);
        // The chat is checked once the answer option shows again after the failed analysis.
        assertTrue(waitFor(answer::isShown));
        boolean told = false;
        for (ProgressItem item : chat(home)) {
            // The failure text must appear among the chat items, and no report card may be added.
            told |= "呜呜，分析失败".equals(item.getText().toString());
        }
        assertTrue(told);
        assertFalse(hasReport(home));
    }

    @Test
    public void shareCapturesThePanelOnceAndSharesIt() throws Exception {
        // Both share-target packages are installed so their platforms count as present and can be
        // chosen.
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.facebook.orca"));
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.facebook.katana"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AssistantAnalysisShareActivity.start(caller, AssistantAnalysisShareActivity.EntranceEnum.FACIAL);
        AssistantAnalysisShareActivity share = Robolectric.buildActivity(AssistantAnalysisShareActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        RecyclerView platforms = share.findViewById(R.id.beauty_selfie_share_list);
        List<SharePlatform> offered = SharePlatformManager.getInstance().getSharePlatforms(true);

        // Sharing through two different platforms must send the same stream Uri, so the panel is
        // captured only once.
        Uri first = shareTo(share, platforms, offered.indexOf(SharePlatform.MESSENGER), "com.facebook.orca");
        Uri second = shareTo(share, platforms, offered.indexOf(SharePlatform.FACEBOOK), "com.facebook.katana");
        assertEquals(first, second);
    }

    private static android.content.pm.PackageInfo newPackage(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    private static Uri shareTo(Activity share, RecyclerView platforms, int index, String app) throws Exception {
        // Pauses first so this tap is not dropped as too close to the previous one.
        pause();
        assertTrue(waitFor(() -> platforms.findViewHolderForAdapterPosition(index) != null));
        platforms.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent[] sent = new Intent[1];
        // Takes the next recorded start; its string form is the message if the action is not
        // ACTION_SEND.
        assertTrue(waitFor(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null));
        assertEquals(sent[0].toString(), Intent.ACTION_SEND, sent[0].getAction());
        assertEquals(app, sent[0].getPackage());
        return sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
