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
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.meitu.library.account.open.d;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    public static class Events {
        AccountEvent account;
        AccountChangedEvent changed;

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
        EventBus.getDefault().register(events);
        try {
            UserCenterExtra extra = new UserCenterExtra();
            extra.mFrom = UserCenterExtra.DEFAULT;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class)
                    .putExtra(UserCenterExtra.class.getSimpleName(), extra);
            ActivityController<UserAccountActivity> controller = Robolectric.buildActivity(UserAccountActivity.class, intent).setup();
            assertEquals("login", d.getLastPage());
            assertFalse(AccountManager.isLoggedIn());

            d.completeLogin("42", "token-42");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AccountManager.isLoggedIn());
            assertEquals("token-42", AccountManager.getAccessToken());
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
            assertNull(events.changed.getUser());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
