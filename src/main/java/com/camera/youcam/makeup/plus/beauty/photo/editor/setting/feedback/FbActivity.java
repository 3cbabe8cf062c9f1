/*
 * Runs a feedback chat screen where the user exchanges text and picture messages with support
 * replies. On create it first shows chats stored in the local database, then fetches from the
 * server; fetched results pass through a Handler, gain a welcome chat or a report tip, and are
 * merged by ChatAdapter into the shared chatList that the RecyclerView shows. Text goes out
 * through sendFeedback, which appends the server's chat plus a locally built auto reply, or else a
 * failed bubble the user can tap to resend. Picture upload progress and pushed replies arrive as
 * EventBus events handled by FeedbackEventSubscriber, which onCreate registers and onDestroy
 * unregisters. Input starting with certain prefixes goes to local command handlers instead of the
 * server.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.FeedbackInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.SuggestRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.NotificationHelper2;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.FeedbackAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.FeedbackDateUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.FeedbackDeviceInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.FeedbackUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.UnicodeEscapeUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.license.LicenseManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Chat;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ChatFiled;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.event.NewFeedbackEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.MTSwipeRefreshLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ToastHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.file.FileUtils;
import com.meitu.library.util.file.SdCardUtils;
import com.meitu.library.util.net.NetworkUtils;
import com.meitu.library.util.ui.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity listens for its own clicks (back, send, pick picture) and for taps on the full-size
 * picture fragment, which close that fragment.
 */
public class FbActivity extends MTBaseActivity
        implements View.OnClickListener, PictureShowFragment.OnPictureClickListener {

    private static final String TAG = FbActivity.class.getName();

    /**
     * top bar
     */
    private MDTopBarView topBar;

    /**
     * chat
     */
    private RecyclerView chatRecyclerView;//receive the chat information.
    /**
     * Pulling down calls refreshChats; the spinner is stopped by either handler message, on
     * success or on failure.
     */
    private MTSwipeRefreshLayout refreshLayout;
    private ImageView selectPicButton;
    /**
     * Enabled only while the trimmed text in messageEdit is non-empty; afterTextChanged toggles it
     * and greys its text when disabled.
     */
    private Button sendButton;
    private EditText messageEdit;//message edit field.
    /**
     * Built over chatList, but its overrides read and write the activity's chatList field
     * directly, so both share one list.
     */
    private ChatAdapter chatAdapter;

    /**
     * Shown only while the soft keyboard is judged visible; a touch on it hides the keyboard and
     * is not consumed.
     */
    private View transparentTouchView;
    /**
     * contact info
     */
    private RelativeLayout contactBar;
    private EditText contactEdit;//contact information edit field.

    /**
     * The "from" extra given to createIntent; it is passed to analytics each time the send button
     * submits feedback.
     */
    private String from;
    /**
     * Read from the "report_id" extra with 0 as default; any positive value turns on report mode:
     * the product is loaded, a report tip is shown, the submission gets label 29, and the auto
     * reply names the product.
     */
    private Long reportId;
    /**
     * product
     */
    private Product product;

    /**
     * big picture show
     */
    private FragmentTransaction fragmentTransaction;
    private PictureShowFragment bigPicFragment;

    /**
     * Built by initRequestOptions before initViews, so every picture bind in ChatAdapter finds it
     * set.
     */
    private RequestOptions requestOptions;
    /**
     * One request code is used for both the picture picker and the picture send screen; both
     * return a "send_path" extra.
     */
    private final int pictureRequestCode = 101;

    /**
     * chat data
     */
    private List<Chat> chatList = new ArrayList<>();
    private InputMethodManager inputMethodManager = null;
    /**
     * Compared with the trimmed length of the text, so surrounding spaces are not counted against
     * the limit.
     */
    private final int maxMessageLength = 500;
    private boolean keyboardVisible = false;
    /**
     * While true, the next batch delivered to the handler replaces the whole list; the handler
     * resets it after one load, and refreshChats and onNewIntent set it again.
     */
    private boolean firstLoad = true;
    private boolean contactPrefilled = false;
    /**
     * Set in onActivityResult so the onResume that follows skips the offline warning; onResume
     * clears it afterwards.
     */
    private boolean returningFromActivity = false;

    private FeedbackEventSubscriber eventSubscriber = new FeedbackEventSubscriber();
    /**
     * Set once createAutoReply has built the report answer; after that, loads show the welcome
     * chat instead of the report tip.
     */
    private boolean reportAnswered = false;

    /**
     * Chooses a layout for each chat by its role, its image flag and, for failed pictures, whether
     * the local file still exists.
     */
    class ChatAdapter extends RecyclerListAdapter<Chat> {

        private final int viewTypeExtra = 4;
        private final int viewTypeLeft = 0;
        private final int viewTypeRight = 1;
        private final int viewTypePicture = 2;
        private final int viewTypeEmpty = 3;

        public ChatAdapter(List<Chat> dataList) {
            super(dataList);
        }

        /**
         * Type 2 (picture) falls through to the right-hand layout; bindPicture then shows the
         * picture container in it and hides the text label.
         */
        @Override
        public int getItemLayoutId(int i) {
            if (i == viewTypeLeft) {
                return R.layout.chat_list_item_left;
            } else if (i == viewTypeRight) {
                return R.layout.chat_list_item_right;
            } else if (i == viewTypeEmpty) {
                return R.layout.chat_list_item_empty;
            }
            return R.layout.chat_list_item_right;
        }


        /**
         * Returns the id of the oldest chat on screen, which fetchChats uses as its cursor when
         * not loading afresh; 0 when the list is empty or that chat has no id.
         */
        public float getFirstChatId() {
            if (chatList != null && chatList.size() > 0) {
                Float firstChatId = chatList.get(0).getId();
                if (firstChatId != null) {
                    return firstChatId;
                }
            }

            return 0;
        }

        /**
         * For the empty type nothing is bound; the chat database records for that missing file are
         * removed instead. Other types get a time label, a running progress animation if the
         * layout has one, the failure icon, and then either a picture or unescaped text.
         */
        @Override
        public void convert(ViewHolderHelper h, int position, Chat item) {
            int type = getItemViewType(position);
            if (type == viewTypeEmpty) {
                //删除本地文件已不存在的图片消息记录
                MakeupDbHelper.deleteChatFiledsByPath(item.getContent());
                return;
            }
            TextView dateTextView = h.findTextView(R.id.label_send_time);
            if (TextUtils.isEmpty(item.getTime())) {
                dateTextView.setVisibility(View.GONE);
            } else {
                dateTextView.setVisibility(View.VISIBLE);
                // A message sent today and an older one are formatted by two different
                // FeedbackDateUtils methods; an empty time hides the label entirely.
                boolean isToday = FeedbackDateUtils.isToday(item.getTime());
                dateTextView.setText(isToday ?
                        FeedbackDateUtils.formatDateString(item.getTime()) : FeedbackDateUtils.formatDateMinute(item.getTime()));
            }

            //progress animation
            ImageView imgProgress = h.findImageView(R.id.progress);
            if (imgProgress != null) {
                AnimationDrawable anim = (AnimationDrawable) imgProgress.getBackground();
                if (anim != null) {
                    anim.start();
                }
            }
            bindSendError(h, item);

            if (type == viewTypePicture) {
                bindPicture(h, item);
            } else {
                h.findTextView(R.id.label_chat_content).setText(UnicodeEscapeUtils.unescapeUnicode(item.getContent()));
            }
        }


        /**
         * The upload state defaults to 2 when missing, so only an explicit state of 1 draws the
         * mask over the picture. Every branch loads the chat content, which holds a local path
         * while uploading or failed and the stored content otherwise.
         */
        private void bindPicture(ViewHolderHelper h, final Chat chat) {
            CircleImageView mImageView = (CircleImageView) h.findView(R.id.img_chat_pic);
            if (mImageView != null) {
                mImageView.setRadius(DensityUtils.dpToPx(11.0f));
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(chat);
                    }
                });
            }

            // A missing fail flag counts as not failed.
            boolean isChatFail = ValueUtils.getOrDefault(chat.getChatFail(), false);
            int uploadState = ValueUtils.getOrDefault(chat.getUploadState(), 2);
            h.findView(R.id.rlayout_chat_pic).setVisibility(View.VISIBLE);
            h.findView(R.id.label_chat_content).setVisibility(View.GONE);
            if (uploadState == 1) {
                View mDoingView = h.findView(R.id.rlayout_chat_pic_mask);
                if (mDoingView != null) {
                    mDoingView.setVisibility(View.VISIBLE);
                }
                String path = chat.getContent();
                Debug.c("Test", "展示【正在发送中】的图片路径： " + path);
                GlideImageLoader.with(mImageView).load(path, requestOptions);
            } else {
                View mDoingView = h.findView(R.id.rlayout_chat_pic_mask);
                if (mDoingView != null) {
                    mDoingView.setVisibility(View.GONE);
                }
                if (isChatFail) {
                    String imgUrl = chat.getContent();
                    Debug.c("Test", "展示的图片路径： " + imgUrl);
                    GlideImageLoader.with(mImageView).load(imgUrl, requestOptions);
                } else {
                    String imgUrl = chat.getContent();
                    Debug.c("Test", "展示的图片路径： " + imgUrl);
                    GlideImageLoader.with(mImageView).load((Object) imgUrl, requestOptions);
                }


            }
        }

        /**
         * The error icon is visible only when the fail flag is true; it is kept INVISIBLE rather
         * than GONE otherwise, so the bubble layout does not shift. Tapping it asks for
         * confirmation and resends.
         */
        public void bindSendError(ViewHolderHelper h, final Chat tempItem) {
            View sendErrorView = h.findView(R.id.imgbtn_chat_send_error);
            if (sendErrorView != null) {

                if (tempItem.getChatFail() != null && tempItem.getChatFail()) {
                    sendErrorView.setVisibility(View.VISIBLE);
                } else {
                    sendErrorView.setVisibility(View.INVISIBLE);
                }

                final String message = tempItem.getContent();
                final int messageType = ValueUtils.getOrDefault(tempItem
                        .getHasimg(), 0);
                sendErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonAlertDialog dialog = new CommonAlertDialog.Builder(FbActivity.this)
                                .setMessage(R.string.alert_send_msg_error)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.resend, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A guest with an empty contact field cannot resend; the
                                        // dialog then focuses the contact field.
                                        if (isContactEmpty()) {
                                            showErrorDialog(getString(R.string.alert_empty_contact));
                                            return;
                                        }
                                        // The failed entry is removed before resending because a
                                        // resend adds its own new entry, either the server's chat
                                        // or a fresh failed bubble.
                                        chatList.remove(tempItem);
                                        // A picture is resent only if its file still exists;
                                        // otherwise its database records are deleted and the
                                        // bubble simply disappears.
                                        if (messageType == 1) {
                                            if (!FileUtils.isFileExist(message)) {
                                                MakeupDbHelper.deleteChatFiledsByPath(message);
                                            } else {
                                                sendPictureMessage(message);
                                            }

                                        } else {
                                            //resend feedback.
                                            sendFeedback(message, ModularConfig.getContact());
                                        }
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                });
            }
        }

        /**
         * add item to chat list.
         *
         * @param chat chat detail.
         */
        public void addChat(Chat chat) {
            // Appends at the end, so the newest chat is always at the bottom of the list.
            if (chatList == null) {
                chatList = new ArrayList<>();
            }

            chatList.add(chat);
            notifyDataSetChanged();
        }

        /**
         * With isFirst the list is cleared first; otherwise the new chats are placed before the
         * ones already shown. Example: shown [C, D] and chats [A, B] with isFirst false gives [A,
         * B, C, D]. If isFirst is true and chats is empty, the list ends up empty.
         */
        public void replaceChats(List<Chat> chats, boolean isFirst) {
            if (chatList == null) {
                chatList = new ArrayList<>();
            }

            if (isFirst) {
                chatList.clear();
            }

            if (chats != null && chats.size() > 0) {
                ArrayList tempList = new ArrayList();
                tempList.addAll(chatList);

                chatList.clear();
                chatList.addAll(chats);
                chatList.addAll(tempList);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (chatList == null) {
                return 0;
            }

            return chatList.size();
        }

        /**
         * Uses the position as the id, so ids are not stable once the list is reordered.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A chat with role 1 is always a left-hand reply, even if it has an image. A user picture
         * that failed and whose file is gone becomes the empty type, so convert can delete its
         * records.
         */
        @Override
        public int getItemViewType(int i) {
            Chat chat = chatList.get(i);
            if (ValueUtils.getValue(chat.getRole()) == 1) {
                return viewTypeLeft;
            }

            int hasImg = ValueUtils.getOrDefault(chatList.get(i)
                    .getHasimg(), 0);
            if (hasImg == 1) {
                boolean isChatFail = ValueUtils.getValue(chat.getChatFail());
                String message = chat.getContent();
                //发送图片时，如果文件不存在了，显示空白
                if (isChatFail && !FileUtils.isFileExist(message)) {
                    return viewTypeEmpty;
                }
                return viewTypePicture;
            }

            return viewTypeRight;
        }
    }

    /**
     * Scans from the end toward the start, skipping chats with id 0 (the ones built on the
     * device), and returns the first server id it meets, or -1. Only indexes from the last one
     * down to 1 are examined.
     */
    private float findLastChatId(List<Chat> chatList) {
        Float chatId = null;
        for (int i = chatList.size() - 1;
             i > 0; i--) {
            Chat temp = chatList.get(i);
            if (temp.getId() == 0) {
                continue;
            }
            chatId = temp.getId();
            break;
        }

        if (chatId != null) {
            return chatId;
        }

        return -1;
    }

    /**
     * The sender tag travels in the "from" extra, which onCreate reads into the from field.
     */
    public static Intent createIntent(Activity from, String sent) {
        Intent i = new Intent(from, FbActivity.class);
        i.putExtra("from", sent);
        return i;
    }

    /**
     * Matches by content from the newest chat backwards and returns the first hit, or null. When
     * isChatFail is false and a match exists, it also inserts an auto reply just after the match;
     * e.g. a match at index 3 puts the reply at index 4.
     */
    private Chat findChatByContent(String message, boolean isChatFail) {
        int index = -1;
        Chat item = null;
        if (chatList != null && !TextUtils.isEmpty(message)) {
            for (int i = chatList.size() - 1;
                 i >= 0; i--) {
                Chat temp = chatList.get(i);
                if (message.equals(temp.getContent())) {
                    item = temp;
                    index = i;
                    break;
                }
            }

        }
        if (!isChatFail && index >= 0 && index <= chatList.size() - 1) {
            Chat auto = createAutoReply();
            chatList.add(index + 1, auto);
        }

        return item;
    }


    /**
     * 显示大图
     */
    private void showBigPicture(Chat chat) {
        int imgType = ValueUtils.getOrDefault(chat.getHasimg(), 0);
        if (imgType == 1) {
            boolean isChatFail = ValueUtils.getOrDefault(chat.getChatFail(), false);
            int uploadState = ValueUtils.getOrDefault(chat.getUploadState(), 2);
            boolean useLocal = false;
            String path = "";
            if (uploadState == 1 || isChatFail) {
                path = chat.getContent();
                useLocal = true;
            } else {
                path = chat.getContent();
            }
            Debug.c("Test", "大图显示路径：" + path + ", isLocal:" + useLocal);

            bigPicFragment = new PictureShowFragment();
            bigPicFragment.setImage(path, useLocal, this);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment goes on the back stack, so the back key or onPictureClick pops it and
            // returns to the chat.
            fragmentTransaction.replace(R.id.flayout_big_pic_show, bigPicFragment, PictureShowFragment.TAG);
            fragmentTransaction.addToBackStack(PictureShowFragment.TAG);
            // commitAllowingStateLoss avoids an exception when the click lands after the activity
            // state was saved.
            fragmentTransaction.commitAllowingStateLoss();

        }
    }

    /**
     * A contact is required only from users who are not logged in; a field holding only spaces
     * counts as empty.
     */
    private boolean isContactEmpty() {
        return !UserSession.isLoggedIn() && TextUtils.isEmpty(contactEdit.getText().toString().trim());
    }

    /**
     * Every handler here is annotated for ThreadMode.MAIN, so the events are delivered on the main
     * thread.
     */
    private class FeedbackEventSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(NewFeedbackEvent event) {
            ModularConfig.setHasFeedbackNotify(false);
            new SuggestRequest().fetchSuggestions(-1, new BaseApiCallback<Chat>() {
                @Override
                public void onParsedListUi(int dataCode, @NonNull ArrayList<Chat> data) {
                    if (data != null) {
                        try {
                            // Sorted ascending by id so the newest reply is last before the
                            // backward walk below.
                            Collections.sort(data, chatComparator);
                            float lastChatId = findLastChatId(chatList);
                            // Walks from the newest reply down until it meets a user message
                            // (role 0) or an id already shown, then appends the new replies in order.
                            int start = data.size();
                            // Example: lastChatId 10 and sorted ids [8 (role 0), 11, 12] with 11
                            // and 12 as replies; the walk keeps 12 and 11, stops at 8, so start is
                            // 1 and 11 and 12 are appended.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                Chat temp = data.get(i);
                                if ((temp.getRole() != null && temp.getRole() == 0) ||
                                        (temp.getId() != null && temp.getId() <= lastChatId))
                                    break;
                                start = i;
                            }
                            for (int i = start; i < data.size(); i++) {
                                chatAdapter.addChat(data.get(i));
                            }
                            refreshChatList();
                        } catch (Exception e) {
                            Debug.e(TAG, ">>>read newest feedback reply error");
                            Debug.c(e);
                        }
                    }

                }

                @Override
                public void onParsedList(int dataCode, @NonNull ArrayList<Chat> data) {
                    if (data != null) {

                        //save fetched chats to the local database
                        if (UserSession.isLoggedIn()) {
                            try {
                                MakeupDbHelper.replaceChats(data, UserSession.getUserKey());
                            } catch (Exception e) {
                                Debug.e(TAG, ">>>DBUserHelper add chat list error");
                                Debug.c(e);
                            }
                        }
                    }

                }

                @Override
                public void onApiErrorUi(ErrorBean error) {
                    super.onApiErrorUi(error);

                }

                @Override
                public void onExceptionReceived(APIException exception) {
                    super.onExceptionReceived(exception);
                }
            });
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(final Chat chat) {
            int state = ValueUtils.getOrDefault(chat.getUploadState(), 0);
            if (state == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatAdapter != null) {
                            chatAdapter.addChat(chat);
                        }
                    }
                });
            } else if (state == 2) {
                boolean isChatFail = ValueUtils.getOrDefault(chat.getChatFail(), false);
                // On failure the matching bubble is marked failed and done; findChatByContent is
                // called with isChatFail true, so no auto reply is inserted.
                if (isChatFail) {
                    String message = chat.getContent();
                    Chat temp = findChatByContent(message, isChatFail);
                    // The identity check skips the update when the list already holds this very
                    // object.
                    if (temp != null && chat != temp) {
                        temp.setChatFail(true);
                        temp.setUploadState(2);
                    }
                    ToastUtils.show(R.string.error_network);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    String message = chat.getContent();
                    // On success findChatByContent also inserts an auto reply after the matched
                    // bubble, then the server's time and id are copied onto it so findLastChatId
                    // can count it.
                    Chat temp = findChatByContent(message, isChatFail);
                    if (temp != null && chat != temp) {
                        temp.setChatFail(false);
                        temp.setUploadState(2);
                        temp.setContent(chat.getContent());
                        temp.setTime(chat.getTime());
                        temp.setId(ValueUtils.getOrDefault(chat.getId(), 0f));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatAdapter.notifyDataSetChanged();
                        }
                    });
                    refreshChatList();
                }
            }
        }
    }

    /**
     * Orders chats by ascending id; a null chat or id compares equal to everything. Comparing the
     * sign of the float difference avoids truncation, e.g. ids 3.5 and 3.2 differ by 0.3, which
     * gives 1, where an int cast would give 0.
     */
    Comparator<Chat> chatComparator = new Comparator<Chat>() {
        @Override
        public int compare(Chat chat, Chat chat2) {
            if (chat != null && chat2 != null &&
                    chat.getId() != null && chat2.getId() != null) {
                float result = chat.getId() - chat2.getId();
                if (result > 0) {
                    return 1;
                }

                if (result < 0) {
                    return -1;
                }
            }

            return 0;
        }
    };

    /**
     * Offline, the message is only shown as a failed bubble (and a guest's contact saved) with no
     * request sent. Online, it builds a FeedbackInfo with device info and the message, sets
     * contact from the account for logged-in users or from the typed contact for guests, and
     * submits it.
     */
    private void sendFeedback(String message, String contact) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            addFailedMessage(message);
            if (!UserSession.isLoggedIn() && !TextUtils.isEmpty(contact)) {
                ModularConfig.saveContact(contact);
            }
            showNetworkError();
            return;
        }

        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.collectDeviceInfo();
        feedbackInfo.setContent(message);

        // For a logged-in user the account phone and name are used and the contact argument is
        // ignored.
        if (UserSession.isLoggedIn()) {
            AccountUser user = AccountManager.getUser();
            String phone = user != null ? user.getPhone() : "";
            String name = user != null ? user.getName() : "";

            if (!TextUtils.isEmpty(phone)) {
                feedbackInfo.setContact(phone);
            }
            if (!TextUtils.isEmpty(name)) {
                feedbackInfo.setUname(name);
            }
        } else {
            if (!TextUtils.isEmpty(contact)) {
                feedbackInfo.setContact(contact);
                if (!TextUtils.isEmpty(contact)) {
                    ModularConfig.saveContact(contact);
                }
            }
        }

        feedbackInfo.setLog(FeedbackDeviceInfo.getDeviceInfo(BaseApplication.getApplication()));

        // In report mode the log is overwritten with the report id, replacing the device info set
        // just above.
        if (reportId > 0) {
            feedbackInfo.setLabelId(29);
            feedbackInfo.setLog(String.valueOf(reportId));
        }

        SuggestRequest suggestRequest = new SuggestRequest();
        suggestRequest.submitSuggestion(feedbackInfo, new BaseApiCallback<Chat>() {
            @Override
            public void onParsedUi(int dataCode, @NonNull Chat data) {
                // On success the server's chat and a local auto reply are appended, the list
                // scrolls to the bottom, and a logged-in user's chat is also stored locally.
                if (data != null && chatAdapter != null) {
                    chatAdapter.addChat(data);
                    Chat auto = createAutoReply();
                    chatAdapter.addChat(auto);
                    refreshChatList();
                    if (UserSession.isLoggedIn()) {
                        try {
                            MakeupDbHelper.insertChat(data);
                        } catch (Exception e) {
                            Debug.e(TAG, ">>>>DBUserHelper insert chat error ");
                            Debug.c(e);
                        }
                    }
                }

            }

            @Override
            public void onApiErrorUi(ErrorBean error) {
                super.onApiErrorUi(error);
                Debug.e(TAG, ">>>>FeedbackAPI postAPIError");
                // Both failure paths leave a failed bubble holding the original text, which
                // bindSendError lets the user resend.
                addFailedMessage(message);
                CommonAlertDialog dialog = new CommonAlertDialog.Builder(FbActivity.this)
                        .setMessage(R.string.alert_send_msg_error)
                        .setPositiveButton(R.string.alert_know, null)
                        .setCanceledOnTouchOutside(false)
                        .create();
                dialog.show();
            }

            @Override
            public void onExceptionUi(APIException exception) {
                super.onExceptionUi(exception);
                Debug.e(TAG, ">>>>FeedbackAPI postException");
                if (exception != null && !TextUtils.isEmpty(exception.getErrorType())) {
                    ToastUtils.show(exception.getErrorType());
                }

                addFailedMessage(message);
            }

        });
    }

    /**
     * With isFirst the cursor is -1; otherwise it is the id of the oldest chat shown. A first load
     * also overwrites the stored chats of a logged-in user, cancels any feedback notification, and
     * appends local picture chats after the sorted server chats.
     */
    private void fetchChats(final boolean isFirst) {
        float latestChatId = -1;
        if (chatAdapter != null && !isFirst) {
            latestChatId = chatAdapter.getFirstChatId();
        }

        SuggestRequest suggestRequest = new SuggestRequest();
        suggestRequest.fetchSuggestions(latestChatId, new BaseApiCallback<Chat>() {
            @Override
            public void onParsedList(int dataCode, @NonNull ArrayList<Chat> data) {
                if (data != null) {
                    if (isFirst) {
                        //save fetched chats to the local database
                        if (UserSession.isLoggedIn()) {
                            try {
                                MakeupDbHelper.replaceChats(data, UserSession.getUserKey());
                            } catch (Exception e) {
                                Debug.e(TAG, ">>>DBUserHelper add chat list error");
                                Debug.c(e);
                            }
                        }

                        if (ModularConfig.hasFeedbackNotify()) {
                            NotificationHelper2
                                    .getInstance()
                                    .cancelNotify(PushProtocol.OPEN_FEEDBACK.getType());
                            ModularConfig.setHasFeedbackNotify(false);
                        }
                    }
                    Collections.sort(data, chatComparator);

                    if (isFirst) {
                        //将本地图片消息添加至UI
                        List<Chat> filedChats = getLocalPictureChats();
                        if (filedChats != null && filedChats.size() > 0) {
                            // Local picture chats all have id 0 and are added after sorting, so
                            // they always sit at the end of the batch.
                            data.addAll(filedChats);
                        }
                    }
                }

                // The list is handed to the main-thread handler rather than applied here, and
                // onDestroy drops any such pending message.
                handler.obtainMessage(msgWhatLoad, data).sendToTarget();
            }

            @Override
            public void onApiErrorUi(ErrorBean error) {
                super.onApiErrorUi(error);
                // Errors only stop the spinner; the list on screen stays as it was.
                handler.obtainMessage(msgWhatRefreshDone).sendToTarget();
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                super.onExceptionReceived(exception);
                handler.obtainMessage(msgWhatRefreshDone).sendToTarget();
            }

        });
    }

    private final int msgWhatLoad = 1;
    private final int msgWhatRefreshDone = 7;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgWhatLoad:
                    refreshLayout.setRefreshing(false);
                    final ArrayList<Chat> chats = (ArrayList<Chat>) msg.obj;
                    // Report mode that has not been answered yet appends the report tip after the
                    // fetched chats (Math.max(0, size) is just the size); otherwise a welcome chat
                    // goes to the front, e.g. [A, B] becomes [Welcome, A, B].
                    if (reportId > 0 && !reportAnswered) {
                        final Chat reportChat = createReportChat();
                        int index = Math.max(0, chats.size());
                        chats.add(index, reportChat);
                    } else {
                        final Chat chat = createWelcomeChat();
                        chats.add(0, chat);
                    }
                    if (chatAdapter != null) {
                        chatAdapter.replaceChats(chats, firstLoad);
                    }

                    // After the first load, later batches are prepended by replaceChats instead of
                    // replacing the list.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    refreshChatList();
                    break;
                case msgWhatRefreshDone:
                    refreshLayout.setRefreshing(false);
                    chatAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * Returns false when storage is unavailable or the path is empty or missing, without starting
     * anything. Otherwise it remembers the path and opens the send screen, whose result comes back
     * under pictureRequestCode.
     */
    private boolean openPictureSend(String oriPath, String showFrom) {
        if (!SdCardUtils.isSdCardAvailable()) {
            return false;
        }
        if (TextUtils.isEmpty(oriPath)) {
            return false;
        }
        File file = new File(oriPath);
        if (!file.exists()) {
            return false;
        }
        picturePath = oriPath;

        Intent intent = new Intent(this, FbPictureSendActivity.class);
        intent.putExtra("ori_path", oriPath);
        intent.putExtra("photo_from", showFrom);
        startActivityForResult(intent, pictureRequestCode);
        return true;
    }

    /**
     * Trims first, so leading spaces before a command prefix still match; an empty field never
     * matches.
     */
    private boolean inputStartsWith(String cmd) {
        if (messageEdit.getText() == null) {
            return false;
        }
        String message = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        return message.startsWith(cmd);
    }

    /**
     * Needs product to be non-null; it is only called via createReportChat when reportId is
     * positive, the case in which onCreate loads product.
     */
    private String getReportTip() {
        return getString(R.string.feedback_report_tip, product.getBrand_name(), product.getName());
    }


    /**
     * Pictures load at 640 by 640 pixels with a colour placeholder drawn until they arrive.
     */
    private void initRequestOptions() {
        int size = 640;
        requestOptions = GlideOptions
                .colorPlaceholder(R.drawable.feedback_pic_mask_shape)
                .override(size, size);
    }

    /**
     * Must run before loadLocalChats and refreshChats, which use chatAdapter, refreshLayout and
     * chatRecyclerView.
     */
    private void initViews() {
        transparentTouchView = findViewById(R.id.view_transet);
        transparentTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (inputMethodManager != null && messageEdit != null) {
                        inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        topBar = findViewById(R.id.bottom_bar);
        topBar.setOnLeftClickListener(this);
        applyImmersiveMode(topBar, false, true);
        // Before Lollipop the window no-limits flag is cleared and the status bar height is taken
        // off the top bar's top padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() - ScreenUtils.getStatusBarHeight(BaseApplication.getApplication()),
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
        }

        contactBar = findViewById(R.id.rlayout_contact_bar);
        contactEdit = findViewById(R.id.edit_contact);
        // Fills the contact field with the stored contact unless contactPrefilled is set.
        if (!contactPrefilled) {
            contactEdit.setText(ModularConfig.getContact());
        }

        refreshLayout = findViewById(R.id.feedback_refresh);
        chatRecyclerView = findViewById(R.id.feedback_recyclerView);
        chatRecyclerView.setLayoutManager(new MTLinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshChats();
            }
        });

        selectPicButton = findViewById(R.id.img_select_pic);
        selectPicButton.setOnClickListener(this);

        sendButton = findViewById(R.id.btn_send_message);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);

        messageEdit = findViewById(R.id.edit_send_message);
        messageEdit.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the whole text before each edit so an edit that goes over the limit can be
                // undone.
                previousText = messageEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString().trim();
                if (message.length() > 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.white));
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.white50));
                    sendButton.setEnabled(false);
                }
                selectionStart = messageEdit.getSelectionStart();
                selectionEnd = messageEdit.getSelectionEnd();
                // An edit that takes the trimmed text past 500 characters is undone: with a
                // collapsed caret the previous text is restored, e.g. pasting 3 characters into
                // 500 gives 503 and reverts to the 500. setText runs this watcher again, but the
                // text is then within the limit, so it does not loop.
                if (message.length() > maxMessageLength) {

                    if (selectionStart != selectionEnd) {
                        s.delete(selectionStart - 1, selectionEnd);
                        messageEdit.setText(s.toString());
                    } else {
                        messageEdit.setText(previousText);
                    }
                    // After the reset the caret is moved to the end, since setText leaves the
                    // selection at the start.
                    messageEdit.setSelection(messageEdit.length());

                    showErrorDialog(getString(R.string.alert_words_limit));
                }
            }
        });

        chatAdapter = new ChatAdapter(chatList);
        chatRecyclerView.setAdapter(chatAdapter);


        // The first child of the content frame is the root measured by the keyboard listener;
        // onDestroy removes the listener from it.
        rootView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private View rootView;
    /**
     * Judges the keyboard by how much of the root view the visible window frame leaves out.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = r.bottom - r.top;
            int rootHeight = rootView.getRootView().getHeight();
            int heightDiff = rootHeight - screenHeight;

            // Example: root height 2000 and visible frame height 1200 give a difference of 800,
            // above 500, so the keyboard counts as visible and the list scrolls to its last chat.
            if (heightDiff > rootHeight / 4) { // more than a quarter of the screen is taken, probably by the keyboard
                keyboardVisible = true;
            } else {
                keyboardVisible = false;
            }

            if (keyboardVisible) {
                transparentTouchView.setVisibility(View.VISIBLE);
                refreshChatList();
            } else {
                transparentTouchView.setVisibility(View.GONE);
            }

        }
    };


    /**
     * Offline, the spinner is stopped through the handler and an error is shown with no request
     * made. Otherwise the next batch is marked as a fresh load.
     */
    private void refreshChats() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.obtainMessage(msgWhatRefreshDone).sendToTarget();
            showNetworkError();
            return;
        }
        firstLoad = true;
        fetchChats(firstLoad);
    }

    /**
     * Reads the stored chats for the user key, sorts them and appends local picture chats, then
     * replaces the list. An empty store returns early, so local pictures then wait for the server
     * load to appear. Any exception is only printed.
     */
    private void loadLocalChats() {
        List<Chat> tempChats = null;
        try {
            tempChats = MakeupDbHelper.getChats(UserSession.getUserKey());
            if (tempChats == null || tempChats.size() <= 0) {
                return;
            }
            Collections.sort(tempChats, chatComparator);
            //将本地图片消息添加至UI
            List<Chat> filedChats = getLocalPictureChats();
            if (filedChats != null && filedChats.size() > 0) {
                tempChats.addAll(filedChats);
            }
            if (chatAdapter != null) {
                chatAdapter.replaceChats(tempChats, true);
                refreshChatList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row and jumps to the newest chat at the bottom.
     */
    private void refreshChatList() {
        chatAdapter.notifyDataSetChanged();
        if (chatList.size() > 0) {
            chatRecyclerView.scrollToPosition(chatList.size() - 1);
        }
    }

    /**
     * Command input goes to LicenseManager with sendCallback and the field is cleared right away;
     * offline, the text is kept and only an error is shown.
     */
    private void sendMessage() {
        final String message = messageEdit.getText().toString().trim();
        if (NetworkUtils.isNetworkAvailable(CameraApplication.getApplication())) {
            LicenseManager.getInstance().verifyLicense(message, false, sendCallback);
            messageEdit.setText("");
        } else {
            showNetworkError();
        }
    }

    /**
     * Shows the typed text as a local user bubble with id 0 and no time.
     */
    private void sendLocalReply() {
        Chat tempChat = new Chat();
        tempChat.setContent(messageEdit.getText().toString());
        tempChat.setRole(0);
        tempChat.setId(0f);
        tempChat.setTime("");
        tempChat.setHasimg(0);

        chatAdapter.addChat(tempChat);

        CameraApplication.getApplication();
        // no token is available here, so the reply below is never added
        String deviceToken = null;
        if (TextUtils.isEmpty(deviceToken)) {
            ToastUtils.show(R.string.feedback_get_token_fail);
            return;
        }

        tempChat = new Chat();
        CameraApplication.getApplication();
        tempChat.setContent(deviceToken);
        tempChat.setRole(1);
        tempChat.setId(0f);
        tempChat.setTime("");
        tempChat.setHasimg(0);

        chatAdapter.addChat(tempChat);

        messageEdit.setText("");
    }


    /**
     * The chosen picture returns through onActivityResult as the "send_path" extra.
     */
    private void pickPicture() {
        Intent intent = new Intent(this, FbPictureSelectActivity.class);
        startActivityForResult(intent, pictureRequestCode);
    }

    /**
     * Every UI change from these callbacks is posted with runOnUiThread so it happens on the main
     * thread whatever thread calls them.
     */
    LicenseManager.Callback sendCallback = new LicenseManager.Callback() {
        @Override
        public void onFailure() {
            // A failed check turns the pre environment flag off.
            ApiEnvironment.setPreEnvironment(false);
        }

        @Override
        public void onError(String errorMessage) {
            final String message = errorMessage;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(message);
                }
            });
        }

        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    chatAdapter.addChat(createEnvironmentReply());
                }
            });
        }
    };

    private boolean isSecretCommand() {
        return inputStartsWith("mtsecret:");
    }

    /**
     * Logs the click first, so an attempt that stops at validation is still counted. A guest must
     * have a contact, and the message must be non-empty after escaping.
     */
    private void submitFeedback() {
        FeedbackAnalytics.logSendClick(from);
        String contact = null;
        if (!UserSession.isLoggedIn()) {
            contact = contactEdit.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                showErrorDialog(getString(R.string.alert_empty_contact));
                return;
            }
        }
        // Characters are escaped before sending; convert turns them back with unescapeUnicode when
        // showing the text.
        final String message = UnicodeEscapeUtils.escapeInvalidChars(messageEdit.getText().toString());

        if (TextUtils.isEmpty(message)) {
            showErrorDialog(getString(R.string.alert_empty_msg));
            return;
        }

        sendFeedback(message, contact);
        messageEdit.setText("");
    }

    /**
     * Builds a bubble for each stored picture record, looked up by user key when logged in and by
     * device token otherwise. Only an upload state of 1 counts as not failed; every other state is
     * marked failed, so the bubble shows the resend icon, or becomes empty if its file is gone.
     */
    private List<Chat> getLocalPictureChats() {
        List<Chat> filedChats = new ArrayList<>();
        List<ChatFiled> chatFileds = null;
        if (UserSession.isLoggedIn()) {
            chatFileds = MakeupDbHelper.getChatFileds(UserSession.getUserKey(), true);
        } else {
            String token = PushPreferences.getDeviceToken(CameraApplication.getApplication());
            chatFileds = MakeupDbHelper.getChatFileds(token, false);
        }

        if (chatFileds != null && chatFileds.size() > 0) {
            for (ChatFiled temp : chatFileds) {
                Chat chat = new Chat();
                chat.setRole(0);
                chat.setHasimg(1);
                chat.setId(0f);
                chat.setContent(temp.getImagePath());
                int uploadState = ValueUtils.getOrDefault(temp.getUploadState(), 0);
                chat.setUploadState(uploadState);
                boolean isFaield = true;
                if (uploadState == 1) {
                    isFaield = false;
                }
                chat.setChatFail(isFaield);
                filedChats.add(chat);
            }
        }

        return filedChats;
    }


    @Override
    public void onClick(View v) {

        // Clicks within 300 ms of the previous one are ignored, so a double tap cannot send twice.
        if (isFastClick(300L)) {
            return;
        }

        if (v.getId() == MDTopBarView.LEFT_VIEW_ID) {
            finish();
            return;
        }

        switch (v.getId()) {
            case R.id.btn_send_message:
                // Send is routed by prefix: "mttoken:" shows a local echo, "mtsecret:" or "mttest"
                // goes to the license check, and anything else is sent as feedback.
                if (inputStartsWith("mttoken:")) {
                    sendLocalReply();
                } else if (isSecretCommand() || isTestCommand()) {
                    sendMessage();
                } else {
                    submitFeedback();
                }
                break;
            case R.id.img_select_pic:
                // A guest must fill in the contact before picking a picture, since the upload
                // carries it.
                if (isContactEmpty()) {
                    showErrorDialog(getString(R.string.alert_empty_contact));
                } else {
                    pickPicture();
                }
                break;
        }
    }


    /**
     * In report mode the reply names the product and sets reportAnswered, so later loads show the
     * welcome chat. Role 1 draws it on the left, and id 0 keeps findLastChatId from using it as a
     * cursor.
     */
    private Chat createAutoReply() {
        Chat auto = new Chat();
        if (reportId > 0) {
            auto.setContent(getString(R.string.feedback_report_answer, product.getBrand_name(), product.getName()));
            reportAnswered = true;
        } else {
            auto.setContent(getString(R.string.alert_auto_reply));
        }
        auto.setRole(1);
        auto.setId((float) 0);
        auto.setTime("");
        auto.setHasimg(0);

        return auto;
    }

    /**
     * Added when the license check succeeds; like other local replies it has role 1 and id 0.
     */
    private Chat createEnvironmentReply() {
        Chat auto = new Chat();
        auto.setContent(getString(R.string.feedback_pre_enviroment_reply));
        auto.setRole(1);
        auto.setId((float) 0);
        auto.setTime("");
        auto.setHasimg(0);

        return auto;
    }

    /**
     * Builds a user text bubble flagged as failed and posts it with runOnUiThread, so callers on
     * any thread can use it.
     */
    public void addFailedMessage(String message) {
        final Chat failed = new Chat();
        failed.setRole(0);
        failed.setTime("");
        failed.setId(0f);
        failed.setChatFail(true);
        failed.setHasimg(0);
        failed.setContent(message);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.addChat(failed);
                }
            }
        });
    }

    /**
     * Order matters: the event subscriber is registered before any load, request options before
     * views, and views before loadLocalChats. Stored chats are shown first, then refreshChats
     * replaces them with the server's.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        from = getIntent().getStringExtra("from");
        // reportId is never null after this, which sendFeedback and createAutoReply rely on when
        // comparing it with zero.
        reportId = getIntent().getLongExtra("report_id", 0L);
        if (reportId > 0) {
            product = TryMakeupModuleBridge.getProduct(reportId);
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(eventSubscriber);
        initRequestOptions();
        initViews();
        loadLocalChats();
        refreshChats();
    }

    /**
     * Removing the pending handler messages keeps a late fetch result from touching views after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (keyboardLayoutListener != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(eventSubscriber);
        ToastHelper.release(this);
        super.onDestroy();
    }

    public boolean isTestCommand() {
        return inputStartsWith("mttest");
    }

    /**
     * 显示提示对话框，确认后聚焦联系方式输入框
     *
     * @param message
     */
    public void showErrorDialog(String message) {
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(FbActivity.this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        contactEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contactEdit.requestFocus();
                                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }, 50);
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();

    }

    /**
     * A left-hand reply with no time label and id 0, so findLastChatId ignores it.
     */
    public Chat createWelcomeChat() {
        final Chat chat = new Chat();
        chat.setContent(getString(R.string.alert_welcome));
        chat.setRole(1);
        chat.setTime("");
        chat.setId((float) 0);
        return chat;
    }

    /**
     * Marks the next load as first, shows the spinner and starts a fetch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.e(TAG, ">>>onNewIntent");
        firstLoad = true;
        refreshChatList();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        refreshChats();
    }

    /**
     * A guest's typed contact is saved, then the upload starts with state 0 and no failure;
     * nothing is added to chatList in this method. The report id is passed as a long and is 0
     * outside report mode.
     */
    public void sendPictureMessage(String filePath) {
        String contact = contactEdit.getText().toString().trim();
        if (!UserSession.isLoggedIn() && !TextUtils.isEmpty(contact)) {
            ModularConfig.saveContact(contact);
        }
        Chat chat = new Chat();
        chat.setRole(0);
        chat.setTime("");
        chat.setId(0f);
        chat.setChatFail(false);
        chat.setHasimg(1);
        chat.setContent(filePath);
        chat.setUploadState(0);

        FeedbackUploader.uploadChat(filePath, contact, chat, reportId.longValue());
    }

    /**
     * Built only in report mode before the answer is given; its text needs product to be loaded.
     */
    public Chat createReportChat() {
        final Chat chat = new Chat();
        chat.setContent(getReportTip());
        chat.setRole(1);
        chat.setTime("");
        chat.setId((float) 0);
        return chat;
    }

    /**
     * 上次在进入图片预览界面之前使用的路径
     */
    private String picturePath = StorageUtil.feedbackDir + "cameraPhoto" + ".feedback";

    /**
     * Popping the back stack removes the full-size picture fragment added by showBigPicture.
     */
    @Override
    public void onPictureClick() {
        onBackPressed();
    }

    /**
     * Runs before onResume, so the flag set here suppresses the offline warning there. A
     * successful picture result clears it again and sends the picture, or asks a guest without a
     * contact to fill it in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        returningFromActivity = true;

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case pictureRequestCode:
                if (data != null) {
                    returningFromActivity = false;

                    String sendPath = data.getStringExtra("send_path");
                    if (!isContactEmpty()) {
                        sendPictureMessage(sendPath);
                    } else {
                        showErrorDialog(getString(R.string.alert_empty_contact));
                    }
                }
                break;
            //拍照返回
            case 100:
                openPictureSend(picturePath, "photo_from_camera");
                break;
            default:
                break;

        }
    }


    /**
     * Shows the offline warning unless returning from another screen, and rebinds all rows so
     * picture chats whose files vanished become empty rows.
     */
    @Override
    protected void onResume() {
        if (!NetworkUtils.isNetworkAvailable(this) && !returningFromActivity) {
            showNetworkError();
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

        returningFromActivity = false;
        super.onResume();
    }
}
