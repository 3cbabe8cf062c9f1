package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback;

import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.awaitRequests;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil;
import static com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.showsAWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.SuggestRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Chat;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.event.NewFeedbackEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback chat loads the replies from the feedback server, sends a message, and sends
 * a picture chosen on the picture screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // the property stays: work that outlives the test finds a closed local port, never a real host
        server.shutdown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatShowsRepliesAndSendsAMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"role\":1,\"content\":\"How can we help?\",\"time\":\"\"}]"));
        ActivityController<FbActivity> controller = Robolectric.buildActivity(FbActivity.class,
                FbActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), "setting")).setup().visible();
        final FbActivity chat = controller.get();
        assertEquals("/suggest/data", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        final RecyclerView list = chat.findViewById(R.id.feedback_recyclerView);
        // a reply's text goes through UnicodeEscapeUtils, whose escape marks are hidden strings in the
        // code, so the reply's row is checked, not its text
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));

        // a new-feedback event brings the one new reply into the chat
        server.enqueue(new MockResponse().setBody("[{\"id\":3,\"role\":1,\"content\":\"Try the red one\",\"time\":\"\"}]"));
        final int shown = list.getAdapter().getItemCount();
        EventBus.getDefault().post(new NewFeedbackEvent());
        assertEquals("/suggest/data", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == shown + 1));

        server.enqueue(new MockResponse().setBody("{\"id\":2,\"role\":0,\"content\":\"The lipstick is too pale\",\"time\":\"\"}"));
        ((EditText) chat.findViewById(R.id.edit_contact)).setText("me@mail.example");
        ((EditText) chat.findViewById(R.id.edit_send_message)).setText("The lipstick is too pale");
        int before = list.getAdapter().getItemCount();
        chat.findViewById(R.id.btn_send_message).performClick();
        RecordedRequest submit = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/suggest/submit", submit.getPath());
        String form = submit.getBody().readUtf8();
        assertTrue(form, form.contains("content=The%20lipstick%20is%20too%20pale") || form.contains("content=The+lipstick+is+too+pale"));
        assertTrue(form.contains("contact=me%40mail.example"));
        // the sent message and the auto reply join the chat
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == before + 2));

        // a message the server refuses stays with a resend button that says what it does
        server.enqueue(new MockResponse().setResponseCode(500));
        ((EditText) chat.findViewById(R.id.edit_send_message)).setText("Is it waterproof?");
        Thread.sleep(350); // a tap within 300 ms of the last one is dropped
        chat.findViewById(R.id.btn_send_message).performClick();
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == before + 3));
        list.scrollToPosition(before + 2);
        assertTrue(runUntil(() -> list.findViewHolderForAdapterPosition(before + 2) != null));
        View resend = list.findViewHolderForAdapterPosition(before + 2).itemView.findViewById(R.id.imgbtn_chat_send_error);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertTrue(showsAWord(resend));
        // its window goes, so no layout pass of this chat is left for the next test
        controller.pause().stop().destroy();
    }

    @Test
    public void earlierChatsAreAskedForAfterAWholeChatId() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        new SuggestRequest().fetchSuggestions(12345678, new BaseApiCallback<Chat>() {
        });
        RecordedRequest fetch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/suggest/data", fetch.getRequestUrl().encodedPath());
        assertEquals("12345678", fetch.getRequestUrl().queryParameter("lastid"));
        awaitRequests();
    }

    @Test
    public void reportOfAProductOpensWithItsTip() throws Exception {
        Product product = new Product();
        product.setId(42L);
        product.setBrand_name("Rouge");
        product.setName("Velvet 12");
        MakeupDbHelper.getProductDao().insertOrReplace(product);
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"role\":1,\"content\":\"How can we help?\",\"time\":\"\"}]"));
        Intent report = FbActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), "report").putExtra("report_id", 42L);
        ActivityController<FbActivity> controller = Robolectric.buildActivity(FbActivity.class, report).setup().visible();
        final RecyclerView list = controller.get().findViewById(R.id.feedback_recyclerView);
        // the first load ends with the tip that names the reported product (its text goes through the
        // hidden escape marks, so its row is checked)
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        controller.pause().stop().destroy();
    }

    @Test
    public void pictureIsChosenCheckedAndSent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent check = new Intent(RuntimeEnvironment.getApplication(), FbPictureSendActivity.class)
                .putExtra("ori_path", picture.getPath()).putExtra("photo_from", "photo_from_album");
        FbPictureSendActivity send = Robolectric.buildActivity(FbPictureSendActivity.class, check).setup().get();
        // the picture shows once it is compressed
        assertTrue(runUntil(() -> ((ImageView) send.findViewById(R.id.img_pic_selected)).getDrawable() != null));
        Thread.sleep(350); // a tap within 300 ms of the last one is dropped
        send.findViewById(R.id.btn_send_pic).performClick();
        Intent chosen = shadowOf(send).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        String sendPath = chosen.getStringExtra("send_path");
        assertTrue(new File(sendPath).exists());

        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody("{\"upload_token\":\"t1\",\"key\":\"k1\"}"));
        server.enqueue(new MockResponse().setBody("{\"upload_token\":\"t1\",\"key\":\"k1\"}"));
        server.enqueue(new MockResponse().setBody("{\"id\":3,\"role\":0,\"content\":\"http://images.example/k1\",\"image\":\"k1\",\"hasimg\":1}"));
        ActivityController<FbActivity> controller = Robolectric.buildActivity(FbActivity.class).setup().visible();
        FbActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.edit_contact)).setText("me@mail.example");
        Thread.sleep(350); // a second tap within 300 ms counts as a double tap and is dropped
        chat.findViewById(R.id.img_select_pic).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(FbPictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        final RecyclerView list = chat.findViewById(R.id.feedback_recyclerView);
        final int shown = list.getAdapter().getItemCount();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, chosen);
        // the chat list, the upload token, the picture, then the feedback naming the picture
        assertTrue(runUntil(() -> server.getRequestCount() == 4));
        assertEquals("/suggest/data", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals("/upload/token", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("/upload/file", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecordedRequest submit = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/suggest/submit", submit.getPath());
        assertTrue(submit.getBody().readUtf8().contains("image=k1"));
        // the sent picture and the auto reply join the chat
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == shown + 2));
        controller.pause().stop().destroy();
    }
}
