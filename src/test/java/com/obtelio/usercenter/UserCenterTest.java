/*
 * Robolectric tests of the user center screen, the screens its entries start, the cosmetic bag
 * records and the user plan page. Before each test a local MockWebServer is started and the
 * editorcore.api.baseUrl system property is pointed at its root, so the requests these tests wait
 * for arrive here. A test opens the center through openUserCenter, taps entries through click and
 * checks the intent that was started. Each controller it builds there is kept in opened and torn
 * down after the test.
 */
package com.obtelio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.LogoutEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.StringPair;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.meitu.library.account.open.d;
import com.obtelio.usercenter.cosmeticbag.CosmeticBagActivity;
import com.obtelio.usercenter.setting.activity.BtSettingActivity;
import com.obtelio.usercenter.setting.activity.CameraSettingActivity;
import com.obtelio.usercenter.setting.activity.PtSettingActivity;
import com.obtelio.usercenter.setting.activity.UCenterActivity;
import com.obtelio.usercenter.setting.activity.UserPlanActivity;
import com.obtelio.usercenter.setting.country.CtSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The user center and its entries, the makeup records, the user plan and the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Ids of the shared dialog's confirm and cancel buttons, taken from the editorcore module's R
     * class; the privacy test uses NEGATIVE to decline and POSITIVE to agree.
     */
    private static final int POSITIVE = com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_positive;
    private static final int NEGATIVE = com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_negative;

    /**
     * JUnit builds a new instance of this class for each test, so every test gets its own server
     * and its own opened list.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set right after start so that anything a test opens already sees the local server's root
        // URL.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    /** The screens opened by a test; destroyed after it, so that they leave the event bus. */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Controllers are taken down in the order they were opened.
        for (ActivityController<?> controller : opened) {
            // Pause and stop come before destroy because the controller walks the lifecycle one
            // state at a time from resumed.
            controller.pause().stop().destroy();
        }
        // The property is cleared before shutdown so that later tests in the same JVM do not pick
        // up the address of a stopped server.
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by the given time and runs the tasks that come
        // due, such as work posted after an event bus delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user center as the app opens it. */
    private UCenterActivity openUserCenter() {
        // Robolectric does not start activities; the host only records the intent that
        // UserCenterOpen sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterOpen.startSettingMainActivity(host);
        // getNextStartedActivity pops that recorded intent, and setup runs create, start and
        // resume with it, so the center sees the extras as the app would pass them.
        ActivityController<UCenterActivity> controller =
                Robolectric.buildActivity(UCenterActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A tap on the entry; taps within half a second of the last one are ignored by the screen. */
    private static Intent click(Activity activity, int id) throws InterruptedException {
        // A real sleep, not looper time: 510 ms is just over the half second, so each tap counts
        // even when taps come back to back.
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        // Returns null when the tap started no activity; each call pops the intent, so every tap
        // sees only its own start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // A licence that ended an hour ago (epoch seconds) shows no server switch.
        com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment.setExpiration(System.currentTimeMillis() / 1000 - 3600);
        UCenterActivity center = openUserCenter();
        assertEquals(View.GONE, center.findViewById(R.id.setting_environment_ll).getVisibility());
        // A LinkedHashMap keeps the entries in the order they are put, so they are tapped in that
        // order, each after its own wait.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.rlayout_photo_setting, PtSettingActivity.class);
        entries.put(R.id.rlayout_camera_setting, CameraSettingActivity.class);
        entries.put(R.id.rlayout_beauty_setting, BtSettingActivity.class);
        entries.put(R.id.setting_country_setting_rl, CtSettingActivity.class);
        entries.put(R.id.rlayout_cosmetic_bag_setting, CosmeticBagActivity.class);
        entries.put(R.id.setting_main_user_information_register_btn, UserAccountActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // getComponent carries the target class, so comparing names checks which screen each
            // entry would open.
            assertEquals(entry.getValue().getName(), click(center, entry.getKey()).getComponent().getClassName());
        }
        // Installing the package makes the follow entry see the app as present; the intent is then
        // expected to be a view action whose data names it.
        android.content.pm.PackageInfo twitter = new android.content.pm.PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(center.getPackageManager()).installPackage(twitter);
        Intent follow = click(center, R.id.user_center_follow_twitter_tv);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertTrue(follow.getDataString().contains("twitter"));
    }

    @Test
    public void privacyTermsAreShownOfflineAndTheAnswerIsRecorded() throws Exception {
        UCenterActivity center = openUserCenter();
        ConnectivityManager connectivity = (ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Offline, the login entry starts no screen; the privacy dialog is shown instead.
        assertNull(click(center, R.id.setting_main_user_information_register_btn));
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.title);
        assertEquals(center.getString(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_privacy_title), title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(NEGATIVE).performClick();
        // Declining leaves the terms unagreed, and a second tap shows the same dialog again for
        // the agreeing path.
        assertFalse(NetworkUtil.isPrivacyAgreed());

        click(center, R.id.setting_main_user_information_register_btn);
        ShadowDialog.getLatestDialog().findViewById(POSITIVE).performClick();
        assertTrue(NetworkUtil.isPrivacyAgreed());
    }

    @Test
    public void signedInUserIsShownAndFollowsTheAccountEvents() {
        d.completeLogin("7", "token-7");
        AccountUser user = new AccountUser();
        user.setId(7L);
        user.setName("Mia");
        // The user is saved before the screen opens, so its first layout already shows the stored
        // name.
        AccountManager.saveUser(user);
        UCenterActivity center = openUserCenter();
        TextView name = center.findViewById(R.id.setting_main_user_information_account_tv);
        assertEquals("Mia", name.getText().toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.setting_main_user_information_rl).getVisibility());

        // The profile screen posts a changed name; logging out shows the login entry again.
        StringPair changed = new StringPair();
        changed.setSecondValue("Nia");
        EventBus.getDefault().post(changed);
        // A short idle lets the event reach the screen before the label is read.
        idle(10);
        assertEquals("Nia", name.getText().toString());
        EventBus.getDefault().post(new LogoutEvent());
        idle(10);
        assertEquals(View.GONE, center.findViewById(R.id.setting_main_user_information_rl).getVisibility());
        // The account stored for this test is logged out at its end.
        AccountManager.logout();
    }

    @Test
    public void cosmeticBagShowsTheMakeupRecordsOfTheAccount() throws Exception {
        final String history = "{\"data\":[{\"customer\":\"Mia\",\"storeAddress\":\"Main Street 1\","
                + "\"time\":\"2024-05-01\",\"skus\":[{\"name\":\"Rouge\",\"brandName\":\"Ruby\",\"price\":\"12\"}]}]}";
        // The user center syncs the records of a signed-in user, then the bag screen loads them (the sign-in
        // itself fetches the profile).
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the records path is answered; every other request, such as the profile
                // fetch, gets a 404.
                return request.getPath().contains("mixed/get_user_history")
                        ? new MockResponse().setBody(history) : new MockResponse().setResponseCode(404);
            }
        });
        d.completeLogin("8", "token-8");
        UCenterActivity center = openUserCenter();
        RecordedRequest request;
        do {
            // Each wait lasts up to 5 s; other requests are skipped until the records request
            // arrives, and null ends the loop when none comes in time.
            request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        } while (request != null && !request.getPath().contains("mixed/get_user_history"));
        assertNotNull("no request for the makeup records", request);
        // The records request must carry the token given at sign-in, token-8.
        assertTrue(request.getBody().readUtf8().contains("token-8"));
        Intent open = click(center, R.id.rlayout_cosmetic_bag_setting);
        ActivityController<CosmeticBagActivity> bagScreen = Robolectric.buildActivity(CosmeticBagActivity.class, open).setup();
        opened.add(bagScreen);
        CosmeticBagActivity bag = bagScreen.get();
        RecyclerView list = bag.findViewById(R.id.cosmetic_bag_activity_list_rv);
        // Polls at most 300 rounds of a 10 ms real sleep and a 10 ms idle, about 3 s or more, so
        // background loading can finish and its result can reach the list on the main thread.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Two items: the header row plus the single visit in the history JSON above.
        assertEquals("the banner header and one visit", 2, list.getAdapter().getItemCount());
        AccountManager.logout();
    }

    @Test
    public void userPlanShowsThePlanPageAndTheChoiceOnTheNextVisit() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The plan URL comes from the local server, so the page address can be compared exactly.
        UserCenterOpen.startUserPlanActivity(host, server.url("/plan").toString());
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserPlanActivity plan = Robolectric.buildActivity(UserPlanActivity.class, intent).setup().get();
        android.webkit.WebView page = plan.findViewById(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.webview_fragment_wb);
        // The WebView's shadow records the last URL it was asked to load.
        assertEquals(server.url("/plan").toString(), shadowOf(page).getLastLoadedUrl());
        CheckBox box = plan.findViewById(R.id.cb_userplan);
        // The starting state is read rather than assumed, so the test holds whichever way the box
        // begins.
        boolean joined = box.isChecked();
        box.performClick();
        assertEquals(!joined, box.isChecked());
        // A second screen built from the same intent has to show the changed choice, so the tap
        // was stored and not just drawn.
        UserPlanActivity again = Robolectric.buildActivity(UserPlanActivity.class, intent).setup().get();
        assertEquals(!joined, ((CheckBox) again.findViewById(R.id.cb_userplan)).isChecked());
    }
}
