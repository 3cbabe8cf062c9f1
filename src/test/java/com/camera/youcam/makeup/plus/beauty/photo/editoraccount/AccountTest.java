/*
 * Robolectric tests cover signing in, signing out and editing the profile, each against a local
 * MockWebServer whose URL is placed in editorcore.api.baseUrl and removed again afterwards. An
 * Events subscriber on the default EventBus keeps the last account, account-changed and profile
 * events, so tests can assert on what the app posted. The profile tests answer the user_info and
 * update_user_info paths, open the profile screen, wait until the server's nickname is shown, then
 * edit it and confirm the save from the BACK dialog. Waits idle the main looper between short
 * sleeps, because server answers arrive on other threads.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountChangedEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login.SnsLoginCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.meitu.library.account.bean.AccountSdkPlatform;
import com.meitu.library.account.open.d;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserInformationActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.StringPair;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh server and
     * port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The property is removed before the server closes, so it is not left pointing at the
        // closed port.
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
    }

    public static class Events {
        AccountEvent account;
        AccountChangedEvent changed;
        StringPair profile;

        /**
         * EventBus picks among the three onEvent overloads by the posted event's type.
         */
        @Subscribe
        public void onEvent(StringPair event) {
            profile = event;
        }

        @Subscribe
        public void onEvent(AccountEvent event) {
            account = event;
        }

        @Subscribe
        public void onEvent(AccountChangedEvent event) {
            changed = event;
        }
    }

    @Test
    public void loginAndLogoutThroughTheSignInStandIn() {
        Events events = new Events();
        // Registered before the screen opens so no login event is missed, and unregistered in
        // finally so a failed test leaves no subscriber on the shared bus.
        EventBus.getDefault().register(events);
        try {
            UserCenterExtra extra = new UserCenterExtra();
            extra.mFrom = UserCenterExtra.DEFAULT;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class)
                    .putExtra(UserCenterExtra.class.getSimpleName(), extra);
            ActivityController<UserAccountActivity> controller = Robolectric.buildActivity(UserAccountActivity.class, intent).setup();
            assertFalse(AccountManager.isLoggedIn());

            d.completeLogin("42", "token-42");
            // Idling the main looper runs the work posted during login before the state is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AccountManager.isLoggedIn());
            assertEquals("token-42", AccountManager.getAccessToken());
            // The id passed as the string "42" must come back in the account event as Long 42.
            assertEquals(Long.valueOf(42L), events.account.getAccount().getId());

            AccountUser user = new AccountUser();
            user.setId(42L);
            user.setName("Mia");
            AccountManager.saveUser(user);
            assertEquals("Mia", AccountManager.getCurrentUser().getName());

            // Back from the sign-in page, the account screen closes.
            controller.pause().resume();
            assertTrue(controller.get().isFinishing());

            AccountManager.logout();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AccountManager.isLoggedIn());
            assertNull(AccountManager.getCurrentUser());
            // After logout the account-changed event carries a null user.
            assertNull(events.changed.getUser());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aSocialSignInResultLogsTheUserIn() {
        // A plain Activity serves as the host the callback is given.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        try {
            // the sign-in page's result carries the platform token
            new SnsLoginCallback().a(activity, null, AccountSdkPlatform.GOOGLE, 0, new Intent().putExtra("token", "g-7"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AccountManager.isLoggedIn());
            assertEquals("g-7", AccountManager.getAccessToken());
        } finally {
            // Account state lives beyond the test, so logout runs even when an assertion fails.
            AccountManager.logout();
            activity.finish();
        }
    }

    @Test
    public void profileScreenShowsTheUserAndSavesAnEditedNickname() throws Exception {
        // The dispatcher runs on the server's thread while the test reads on the main thread,
        // hence a copy-on-write list.
        final java.util.List<RecordedRequest> profileCalls = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("account/user_info.json")) {
                    profileCalls.add(request);
                    return new MockResponse().setBody("{\"id\":42,\"name\":\"Mia\",\"gender\":2,\"birthday\":\"1990/01/02\"}");
                } else if (request.getPath().contains("account/update_user_info.json")) {
                    profileCalls.add(request);
                    return new MockResponse().setBody("{\"code\":0}");
                }
                // Any other path gets 404, so stray requests are neither counted nor answered with
                // profile data.
                return new MockResponse().setResponseCode(404);
            }
        });
        // The sign-in itself fetches the profile (AccountManager.handleWebLogin); the screen's calls are counted after it.
        d.completeLogin("42", "token-42");
        // Polls at most 300 times, 10 ms apart (about 3 seconds), idling the looper each time, and
        // stops as soon as a current user exists.
        for (int i = 0; i < 300 && AccountManager.getCurrentUser() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The sign-in's own fetch is the only call so far; clearing the list makes the screen's
        // fetch index 0.
        assertEquals(1, profileCalls.size());
        profileCalls.clear();
        AccountAgreement.agree();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            UserInformationActivity activity = openProfile();
            EditText nickname = activity.findViewById(R.id.userinfo_user_nickname_et);
            assertEquals("Mia", nickname.getText().toString());
            assertEquals("1990-01-02", ((android.widget.TextView) activity.findViewById(R.id.tv_user_birthday)).getText().toString());
            // The screen fetches the profile once when it opens.
            assertEquals(1, profileCalls.size());

            renameToNiaAndSave(activity);
            // Index 1 is the update, after the screen's fetch at index 0.
            RecordedRequest update = profileCalls.get(1);
            assertTrue(update.getPath().contains("account/update_user_info.json"));
            assertTrue(update.getBody().readUtf8().contains("name=Nia"));
            assertTrue(activity.isFinishing());
            assertEquals("Nia", AccountManager.getCurrentUser().getName());
            // The profile event's second value is the new nickname.
            assertEquals("Nia", events.profile.getSecondValue());

            // The sign-in SDK's profile update reaches the web pages with its code and message.
            com.meitu.library.account.d.UserUpdateEvent sdkUpdate = new com.meitu.library.account.d.UserUpdateEvent();
            sdkUpdate.code = 3;
            sdkUpdate.message = "Nickname taken";
            EventBus.getDefault().post(sdkUpdate);
            shadowOf(Looper.getMainLooper()).idle();
            // The account event's data is JSON holding the SDK event's code and message unchanged.
            org.json.JSONObject data = new org.json.JSONObject(events.account.getData());
            assertEquals(3, data.getInt("code"));
            assertEquals("Nickname taken", data.getString("message"));
        } finally {
            EventBus.getDefault().unregister(events);
            AccountManager.logout();
        }
    }

    @Test
    public void aSaveUnderTheBirthdayCheckAsksTheTimeServiceAndSaves() throws Exception {
        // Each request path is recorded so the test can check that /time was asked.
        final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                return new MockResponse().setBody(request.getPath().contains("account/user_info.json")
                        ? "{\"id\":42,\"name\":\"Mia\",\"birthday\":\"1990/01/02\"}" : "{\"code\":0}");
            }
        });
        // The time service is pointed at this server's /time path, which the dispatcher answers
        // with {"code":0}.
        System.setProperty("timeservice.url", server.url("/time").toString());
        // commit writes synchronously, so the "verification" switch is on before login and the
        // screen read it; AppSwitch.reset in finally undoes it.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSwitch.PREFS_NAME, 0).edit().putBoolean("verification", true).commit();
        d.completeLogin("42", "token-42");
        AccountAgreement.agree();
        try {
            UserInformationActivity activity = openProfile();
            renameToNiaAndSave(activity);
            // the server's date decides the age; the edit is then saved
            assertTrue(paths.contains("/time"));
            assertTrue(activity.isFinishing());
            assertEquals("Nia", AccountManager.getCurrentUser().getName());
        } finally {
            AppSwitch.reset();
            System.clearProperty("timeservice.url");
            AccountManager.logout();
        }
    }

    /** The user center opens the profile with a plain intent; this waits until the server's profile is shown. */
    private UserInformationActivity openProfile() throws InterruptedException {
        UserInformationActivity activity = Robolectric.buildActivity(UserInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class)).setup().get();
        EditText nickname = activity.findViewById(R.id.userinfo_user_nickname_et);
        // Waits up to about 3 seconds for the server's nickname "Mia" to fill the field, idling
        // the looper between sleeps.
        for (int i = 0; i < 300 && !"Mia".equals(nickname.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Edits the nickname, leaves with BACK and confirms the save. */
    private void renameToNiaAndSave(UserInformationActivity activity) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.userinfo_user_nickname_et)).setText("Nia");
        // BACK with an edited nickname brings up a confirm dialog instead of closing the screen.
        activity.onBackPressed();
        // The positive button's id comes from the editorcore R, not the app's R.
        ShadowDialog.getLatestDialog().findViewById(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_positive).performClick();
        // The screen finishes only after the save completes, so it is polled for up to about 3
        // seconds.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
