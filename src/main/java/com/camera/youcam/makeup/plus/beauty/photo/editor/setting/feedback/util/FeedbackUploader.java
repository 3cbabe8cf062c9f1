/*
 * Uploads a picked feedback image and then submits it as a feedback message, tracking each
 * in-flight message in memory and in the chat database so its sending and failed states can be
 * shown. uploadChat registers the Chat under its local file path, saves and posts it, then on a
 * background thread requestUploadToken fetches an upload token, uploads the file and hands the
 * returned key to sendFeedback. pendingChats (local path to Chat) and urlToLocalPath (image URL to
 * local path) are the shared state that links these asynchronous steps. Every failure path passes
 * the chat to markChatFailed, and resendPendingChats settles stored records whose path is no
 * longer pending.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.FeedbackInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.SuggestRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Chat;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ChatFiled;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadTokenBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.upload.PhotoApiClient;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;
import com.meitu.library.util.e.a_2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来处理建议图片上传，在聊天未发送消息表中插入未上传成功的消息
 */

public class FeedbackUploader {

    private static final String TAG = "";
    /**
     * userId and pushToken are overwritten on every token request and read only by that request.
     */
    private static long userId = -1L;
    private static String pushToken = "";
    /**
     * In-flight messages keyed by local image path; an entry lives from uploadChat until a failure
     * callback or the successful submission removes it.
     */
    private static Map<String, Chat> pendingChats = new HashMap<>(8);
    /**
     * Maps the image URL built from the uploaded key back to the local path, because the
     * submission reply carries only that URL in its content.
     */
    private static Map<String, String> urlToLocalPath = new HashMap<>(8);

    /**
     * mark stored chats whose upload is no longer pending as finished
     */
    public static void resendPendingChats() {
        // Records are looked up by user id when logged in and by device token otherwise; if getUid
        // throws, the lookup still runs as logged in with uuid left as an empty string.
        String uuid = "";
        boolean isLogin = false;
        if (UserSession.isLoggedIn()) {
            try {
                uuid = UserSession.getUid();
            } catch (Exception e) {
                Debug.c(e);
            }
            isLogin = true;
        } else {
            uuid = PushPreferences.getDeviceToken(CameraApplication.getInstance());
        }
        List<ChatFiled> chatFileds = MakeupDbHelper.getChatFiledsWithType(uuid, isLogin, 1);
        if (null != chatFileds && chatFileds.size() > 0) {
            for (ChatFiled chatFiled : chatFileds) {
                String filePath = chatFiled.getImagePath();
                // Paths still in pendingChats are being uploaded by this process and keep their
                // state; only the others are set to state 2.
                if (!pendingChats.containsKey(filePath)) {
                    chatFiled.setUploadState(2);
                    MakeupDbHelper.replaceChatFiled(chatFiled);
                }
            }
        }
    }

    private static void saveChatToDb(Chat chat) {
        ChatFiled chatFiled = new ChatFiled();
        // The image path is the chat content, which is still the local file path while the upload
        // runs; database errors are logged and not rethrown.
        chatFiled.setImagePath(chat.getContent());
        chatFiled.setUploadState(chat.getUploadState());
        if (UserSession.isLoggedIn()) {
            chatFiled.setUid(UserSession.getUid());
        } else {
            chatFiled.setToken(PushPreferences.getDeviceToken(CameraApplication.getInstance()));
        }
        try {
            MakeupDbHelper.replaceChatFiled(chatFiled);
        } catch (Exception e) {
            Debug.b(TAG, "发送中或发送失败的消息存入数据库异常" + e);
        }
    }

    /**
     * begin upload after pick complete
     */
    public static void uploadChat(final String filePath, final String contact, final Chat chat,
                                  final long label) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (chat == null) {
            return;
        }
        // A second call with the same path replaces the tracked Chat, so only the latest one
        // receives later updates.
        pendingChats.put(filePath, chat);
        chat.setUploadState(1);
        saveChatToDb(chat);
        EventBus.getDefault().post(chat);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A failure for the same path may have removed the entry before this task runs;
                // then no request is made.
                if (pendingChats.containsKey(filePath)) {
                    requestUploadToken(filePath, contact, label);
                }
            }
        });
    }

    private static void markChatFailed(String error, Chat chat) {
        // The error text is only logged; with a null chat there is nothing to mark, save or post.
        Debug.e(TAG, ">>>uploadPic error = " + error);
        if (null != chat) {
            chat.setChatFail(true);
            chat.setUploadState(2);
            saveChatToDb(chat);
            EventBus.getDefault().post(chat);
        }
    }

    private static void requestUploadToken(final String filePath, final String contact, final
    long label) {
        // When a_2.a returns false the chat is failed with the network error string, and unlike
        // the other failure paths its pendingChats entry is kept.
        if (!a_2.a(CameraApplication.getInstance())) {
            Chat chat = pendingChats.get(filePath);
            markChatFailed(CameraApplication.getInstance().getResources().getString(R.string
                    .error_network), chat);
            return;
        }
        // The user timestamp and device token are the identity sent with the token request.
        userId = UserSession.getTimestamp();
        pushToken = PushPreferences.getDeviceToken(CameraApplication.getInstance());
        new PhotoApiClient().getUploadToken(userId, pushToken, null, new BaseApiCallback<UploadTokenBean>() {
            @Override
            public void onParsedUi(int statusCode, @NonNull UploadTokenBean bean) {
                if (bean != null) {
                    Debug.c("Test", "start upload feedback localImg:" + filePath);
                    // The token and key from the reply go to uploadImage; the key that upload
                    // returns must be non-empty to continue.
                    new PhotoApiClient().uploadImage(bean.getUpload_token(), bean
                            .getKey(), filePath, new BaseApiCallback<UploadTokenBean>() {
                        @Override
                        public void onParsed(int statusCode, @NonNull UploadTokenBean bean) {
                            if (bean != null && !TextUtils.isEmpty(bean.getKey())) {
                                Debug.c("Test", "start upload feedback:http://images.example/"
                                        + bean.getKey());
                                // The URL is built the same way here and in the submission
                                // callbacks, so the string must stay identical everywhere for the
                                // map lookups to match.
                                urlToLocalPath.put("http://images.example/"
                                        + bean.getKey() + "", filePath);
                                sendFeedback(bean.getKey(), contact, label);
                            } else {
                                Chat chat = pendingChats.get(filePath);
                                markChatFailed("bean imageKey is null", chat);
                                pendingChats.remove(filePath);
                            }
                        }

                        @Override
                        public void onApiErrorUi(ErrorBean bean) {
                            super.onApiErrorUi(bean);
                            Chat chat = pendingChats.get(filePath);
                            markChatFailed("bean is null", chat);
                            pendingChats.remove(filePath);
                        }

                        @Override
                        public void onExceptionUi(APIException bean) {
                            super.onExceptionUi(bean);
                            Chat chat = pendingChats.get(filePath);
                            markChatFailed("bean is null", chat);
                            pendingChats.remove(filePath);
                        }
                    });
                } else {
                    Chat chat = pendingChats.get(filePath);
                    markChatFailed("bean is null", chat);
                    pendingChats.remove(filePath);
                }
            }

            @Override
            public void onApiErrorUi(ErrorBean bean) {
                Chat chat = pendingChats.get(filePath);
                // Each callback failure removes the pending entry after marking the chat, so the
                // path is no longer tracked.
                markChatFailed("getUploadToken APIError = " + bean.getError(), chat);
                pendingChats.remove(filePath);
                Debug.c(bean.getError());
            }

            @Override
            public void onExceptionUi(APIException bean) {

                Chat chat = pendingChats.get(filePath);
                markChatFailed("getUploadToken postException = " + bean.getErrorType(), chat);
                pendingChats.remove(filePath);
                Debug.c(bean.getResponse());
            }
        });
    }

    private static void sendFeedback(final String imageKey, final String contact,
                                     final long label) {
        FeedbackInfo ratingInfo = new FeedbackInfo();
        ratingInfo.collectDeviceInfo();
        // The message body is left empty; the feedback carries the uploaded image key instead.
        ratingInfo.setContent("");
        ratingInfo.setImage(imageKey);
        // Logged-in users send their account phone and name when present and ignore the contact
        // argument; guests send the contact as given.
        if (UserSession.isLoggedIn()) {
            AccountUser user = AccountManager.getCurrentUser();
            String phone = "";
            String uName = "";
            if (user != null) {
                phone = user.getPhone();
            }
            if (user != null) {
                uName = user.getName();
            }
            if (!TextUtils.isEmpty(phone)) {
                ratingInfo.setContact(phone);
            }
            if (!TextUtils.isEmpty(uName)) {
                ratingInfo.setUname(uName);
            }
        } else {
            ratingInfo.setContact(contact);

        }
        ratingInfo.setLog(FeedbackDeviceInfo.getDeviceInfo(CameraApplication.getInstance()));
        // A positive label replaces the device log with the label number and sets label id 29;
        // label 5 sends log "5", while label 0 keeps the device info.
        if (label > 0) {
            ratingInfo.setLabelId(29);
            ratingInfo.setLog(String.valueOf(label));
        }
        new SuggestRequest().submitSuggestion(ratingInfo, new BaseApiCallback<Chat>() {
            @Override
            public void onParsed(int statusCode, @NonNull Chat chat) {
                // Stores the returned chat in the database only for logged-in users; insert errors
                // are logged and swallowed.
                if (null != chat) {
                    if (UserSession.isLoggedIn()) {
                        try {
                            MakeupDbHelper.insertChat(chat);
                        } catch (Exception e) {
                            Debug.e(TAG, ">>>>DBUserHelper insert chat error ");
                            Debug.c(e);
                        }
                    }
                }
            }

            @Override
            public void onApiErrorUi(ErrorBean bean) {
                super.onApiErrorUi(bean);
                // The image key is turned back into the URL to find the local path and from it the
                // pending chat; both map entries are dropped after the chat is marked failed.
                String filePath = urlToLocalPath.get("http://images.example/" + imageKey +
                        "");
                Chat chat = pendingChats.get(filePath);
                markChatFailed(bean.getError(), chat);
                urlToLocalPath.remove("http://images.example/" + imageKey + "");
                pendingChats.remove(filePath);
            }

            @Override
            public void onExceptionUi(APIException bean) {
                super.onExceptionUi(bean);
                String filePath = urlToLocalPath.get("http://images.example/" + imageKey +
                        "");
                Chat chat = pendingChats.get(filePath);
                markChatFailed(bean.getResponse(), chat);
                urlToLocalPath.remove("http://images.example/" + imageKey + "");
                pendingChats.remove(filePath);
            }

            @Override
            public void onParsedUi(int statusCode, @NonNull Chat tempChat) {
                if (tempChat != null) {
                    // The reply's content is expected to be the image URL; if it matches no
                    // recorded URL, both lookups yield null and nothing is updated or removed.
                    String imagePath = tempChat.getContent();
                    String localPath = urlToLocalPath.get(imagePath);
                    Chat chat = pendingChats.get(localPath);
                    if (null != chat) {
                        // The pending Chat is updated in place with the server id (default 0.0F
                        // through getIdOrDefault), the URL as content and the server time, then
                        // marked done with state 2.
                        chat.setId(ValueUtils.getIdOrDefault(tempChat.getId(), 0.0F));
                        chat.setContent(imagePath);
                        chat.setTime(tempChat.getTime());
                        chat.setChatFail(false);
                        chat.setUploadState(2);
                        urlToLocalPath.remove(imagePath);
                        pendingChats.remove(localPath);
                        // The stored sending record is deleted by local path before the updated
                        // chat is posted, and the local path is then passed to b_2.c.
                        MakeupDbHelper.deleteChatFiledsByPath(localPath);
                        EventBus.getDefault().post(chat);
                        Debug.c("Test", "upload feedback over, delete imgLocal:" + localPath);
                        b_2.c(localPath);
                    }
                }
            }
        });
    }

}
