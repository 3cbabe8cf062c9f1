/*
 * Runs the AI assistant chat screen. A presenter feeds it chat messages and analysis progress
 * through the View2 callbacks. The activity appends the messages to a RecyclerView, animates the
 * progress, and shows either an answer prompt or a bottom menu. Clicks go back to the presenter as
 * numbered steps, or to login, to the face-capture launcher (request code 5) or to the report
 * screen (request code 6), and onActivityResult resumes the flow from those results. The
 * answerPending and analysisPending flags, the shared main-thread handler and the lazily built
 * animators tie these paths together, and onDestroy tears them down.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login.AccountLoginEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login.LoginCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter.ChatAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ProgressItem;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio.AudioMessagePlayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.guide.AssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.event.FinishAssistantEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.ImagePathCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.AssistantFacialReportActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.widget.ChatItemAnimator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NumberParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.a.b_2 ;
import com.meitu.library.util.c.a_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view contract, click handling for its own buttons, chat item callbacks and audio
 * completion, so all of these callbacks run on this one instance.
 */
@TeemoPage("aihelper")
public class AssistantHomeActivity extends MTBaseActivity implements AssistantHomeContract.View2,
        View.OnClickListener,
        ChatAdapter.ChatItemListener,
        AudioMessagePlayer.CompletionListener {

    private TextView answerOptionTv;
    private RecyclerView chatRecyclerView;
    private ChatAdapter chatAdapter;

    private AudioMessagePlayer audioHelper;

    private FacialAnalysisPresenter presenter;

    /**
     * A single instance, so the same object that is registered in onCreate is the one unregistered
     * in onDestroy.
     */
    private LoginListener loginListener = new LoginListener();

    private RelativeLayout answerLayout;
    /**
     * Main-looper handler used for every delayed step in this class.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first animated showBottomMenu call and reused after that.
     */
    private ObjectAnimator bottomMenuAnimator;
    private LinearLayout bottomMenu;
    /**
     * Drives the simulated 0-99 percent progress; it is created on the first in-range progress
     * value and then reused.
     */
    private ValueAnimator progressAnimator;
    /**
     * Set when the real analysis reports 0 or 100 while the progress animation is still running,
     * so the animation's end listener does the completion instead.
     */
    private boolean analysisPending = false;
    /**
     * While true, onClick ignores every button; it is set through setAnswerPending and cleared by
     * message types 999 and 2.
     */
    private boolean answerPending = false;

    /**
     * Launches the screen from the given activity with no extras; ModuleInterface uses this for
     * both of its entry points.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AssistantHomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Nothing happens when an audio message finishes playing.
     */
    @Override
    public void onFinished(int questionId) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_home_activity);

        // The presenter must exist before initViews, because updateAnswerOption sets its analyzing
        // flag.
        presenter = new FacialAnalysisPresenter(this);
        audioHelper = new AudioMessagePlayer(this);
        audioHelper.setCompletionListener(this);
        // Records that the assistant has been opened; ModuleInterface.isExperienceAIAssistant
        // reads this flag.
        AssistantPreferences.setExperienceAiAssistant(true);

        initViews();
        startPresenterDelayed();

        EventBus.getDefault().register(loginListener);
    }

    private void startPresenterDelayed() {
        // Dispatches step 3 right away and step 0 after 800 ms on the main handler.
        presenter.dispatchStep(3);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.dispatchStep(0);
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel because cancelling a running ValueAnimator also
        // fires onAnimationEnd, which would otherwise call showCompletedState on a closing screen.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (presenter != null) {
            presenter.clearMessages();
        }
        if (audioHelper != null) {
            audioHelper.clear();
        }
        ImagePathCache.getInstance().clear();
        super.onDestroy();
        EventBus.getDefault().unregister(loginListener);
        AssistantAnalysisManager.getInstance().reset();
        // Drops pending delayed runnables (presenter steps, the capture launch), so none of them
        // fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is the face-capture launch from startAnalysis. Success moves the presenter to
        // step 1 and hides the answer prompt at once. Cancel logs an exit and restores the prompt
        // if the bottom menu is not showing.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                presenter.dispatchStep(1);
                hideAnswerLayout(false);
            } else {
                AssistantStatistics.logFairUserExit();
                if (bottomMenu.getVisibility()
                        == View.GONE) {
                    showAnswerLayout(false);
                }
            }
        } else if (requestCode == 6) {
            // Code 6 is the report screen. A positive result adds a start message and dispatches
            // step 1 after 300 ms; any other result slides in the bottom menu if it is hidden.
            if (resultCode == RESULT_OK) {
                onMessageAdded(new ProgressItem(1, "开始分析"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.dispatchStep(1);
                    }
                }, 300);
            } else {
                if (bottomMenu.getVisibility()
                        == View.GONE) {
                    showBottomMenu(true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports which products are fully on screen each time the screen returns to the
        // foreground.
        reportVisibleProducts();
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick(500) is true or while an answer is pending, so no button
        // acts twice in quick succession or during a pending answer.
        if (isFastClick(500) || answerPending) {
            return;
        }

        if (v.getId() == R.id.assistant_home_answer_option_tv) {
            AssistantStatistics.logAiStart();
            // getAnalyzing holds the login state set in updateAnswerOption. Logged-in users go
            // straight to capture; others are sent to login, whose success handler starts the
            // analysis.
            if (presenter.getAnalyzing()) {
                startAnalysis(true);
            } else {
                AssistantStatistics.logLoginShow();
                AccountManager.login(this, getString(R.string.assistant_login_title));
            }
        } else if (v.getId() == R.id.assistant_home_analysis_again_tv) {
            ReportAnalytics.MenuEventLogger.logRestart(true);
            startAnalysis(false);
        } else if (v.getId() == R.id.assistant_home_look_report_tv) {
            AssistantStatistics.logFaceResultEntry(true);
            // When the presenter reports no analysis available, the report screen opens with
            // request 6; otherwise step 4 is dispatched.
            if (!presenter.isAnalysisAvailable()) {
                Intent intent = new Intent(this, AssistantFacialReportActivity.class);
                startActivityForResult(intent, 6);
            } else {
                presenter.dispatchStep(4);
            }
        } else if (v.getId() == R.id.assistant_home_recommend_product_tv) {
            ReportAnalytics.MenuEventLogger.logSkuTabClick();
            presenter.dispatchStep(2);
        }
    }

    @Override
    public void onAnalysisStart() {
        // The bottom menu slides in as soon as analysis starts.
        showBottomMenu(true);
    }

    /**
     * Maps real progress onto an 8-second 0-99 animation. Any value from 1 to 99 starts it unless
     * it is already running. Example: 40 starts the animation; then 100 arrives at 3 s while it is
     * still running, which sets analysisPending; at 8 s the end listener sets 100 and calls
     * showCompletedState. With no animator, 100 completes immediately, and a negative value while
     * running cancels it.
     */
    @Override
    public void onAnalysisProgress(final int progress) {
        // Wrapped in runOnUiThread so that animator and adapter calls happen on the UI thread,
        // whatever thread calls in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress < 100 && progress > 0) {
                    if (progressAnimator == null) {
                        progressAnimator = ValueAnimator.ofInt(0, 99);
                    }

                    // A second in-range value while the animation runs is ignored, so the
                    // animation is not restarted.
                    if (progressAnimator.isRunning()) {
                        return;
                    }
                    // Old listeners are removed before new ones are added, because the same
                    // animator is reused across runs.
                    progressAnimator.removeAllUpdateListeners();
                    progressAnimator.removeAllListeners();
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            chatAdapter.setProgress((int) valueAnimator.getAnimatedValue());
                        }
                    });
                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (analysisPending) {
                                chatAdapter.setProgress(100);
                                if (presenter != null) {
                                    presenter.showCompletedState();
                                }
                                analysisPending = false;
                            }
                        }
                    });
                    progressAnimator.setDuration(8000);
                    progressAnimator.start();
                    // A fresh run starts with no pending completion.
                    analysisPending = false;
                } else {
                    if (progressAnimator == null) {
                        if (progress == 100) {
                            chatAdapter.setProgress(100);
                            if (presenter != null) {
                                presenter.showCompletedState();
                            }
                        }
                        return;
                    } else {
                        // Still mid-animation: a negative value cancels it, and any other value (0
                        // or 100) defers completion to the end listener.
                        if (progressAnimator.getAnimatedFraction() != 1
                                && progressAnimator.isRunning()) {
                            if (progress < 0) {
                                progressAnimator.cancel();
                            } else {
                                analysisPending = true;
                            }
                        } else {
                            // The animation has already finished or stopped, so 100 completes
                            // right away.
                            if (progress == 100) {
                                chatAdapter.setProgress(100);
                                if (presenter != null) {
                                    presenter.showCompletedState();
                                }
                                analysisPending = false;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMessageAdded(final ProgressItem item) {
        // Types 999 and 998 are control signals, not chat rows. 999 reveals the answer prompt when
        // the bottom menu is hidden and ends the pending answer; 998 starts the presenter's
        // analysis.
        if (item.getType() == 999) {
            if (bottomMenu.getVisibility()
                    == View.GONE) {
                showAnswerLayout(true);
            }
            answerPending = false;
        } else if (item.getType() == 998) {
            presenter.startAnalysis();
        } else {
            // Type 2 rows also end the pending answer, which releases the buttons.
            if (item.getType() == 2) {
                answerPending = false;
            }
            chatAdapter.add(item);
            // The scroll is posted so that it runs after the adapter change has been laid out.
            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
                }
            });
        }
    }

    @Override
    public void onItemClick(ProgressItem item, int position) {
        // Any chat item click opens the report screen with request code 6, which onActivityResult
        // handles.
        AssistantStatistics.logFaceResultEntry(false);
        Intent intent = new Intent(this, AssistantFacialReportActivity.class);
        startActivityForResult(intent, 6);
    }

    @Override
    public void setAnswerPending(boolean isAnswerPending) {
        this.answerPending = isAnswerPending;
    }

    @Override
    public void onProductClick(ProgressItem item, AnalysisMaterialProduct product, int position, int sub) {
        // Products whose uuid parses to zero or less are ignored, so no try-on camera opens for
        // them.
        long proUuId = NumberParseUtil.parseId(product.getPro_uuid());
        if (proUuId <= 0) {
            return;
        }
        // Fills a try-on extra (mWhat 2) with the product's category, brand, product and color
        // ids, then opens the try-makeup camera from it.
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 2;
        cameraExtra.mTryMakeupProductExtra.categoryId = product.getCategory_id();
        cameraExtra.mTryMakeupProductExtra.brandId = product.getBrand_id();
        cameraExtra.mTryMakeupProductExtra.productId = NumberParseUtil.parseId(product.getPro_uuid());
        cameraExtra.mTryMakeupProductExtra.colorId = NumberParseUtil.parseId(product.getColor_uuid());
        Intent intent = TryMakeupModuleBridge.getTryMakeupCameraIntent(this, cameraExtra);
        startActivity(intent);

        AssistantStatistics.logSkuClick(product);
        AssistantStatistics.logTryOnClick(product);
    }

    private void initViews() {
        MDTopBarView topBarView = findViewById(R.id.assistant_home_topbar);
        useImmersiveMode(topBarView);
        topBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTv = topBarView.findViewById(
                MDTopBarView.TITLE_ID);
        ViewGroup.LayoutParams layoutParams
                = titleTv.getLayoutParams();
        // Centering is applied only when the title sits in a RelativeLayout, because addRule
        // exists only on RelativeLayout.LayoutParams.
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Drawable titleIc = getResources().getDrawable(R.drawable.assistant_home_title_ic);
        // The icon needs explicit bounds because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with whatever bounds are set on the drawable.
        titleIc.setBounds(0, 0, a_2.b(81), a_2.b(18));
        titleTv.setCompoundDrawables(titleIc, null, null, null);

        // Elevation exists from Lollipop onward; older versions turn off the bar's own shadow
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topBarView.setElevation(0);
        } else {
            topBarView.setShadowEnabled(false);
        }
        answerOptionTv = findViewById(R.id.assistant_home_answer_option_tv);
        answerOptionTv.setOnClickListener(this);

        chatRecyclerView = findViewById(R.id.assistant_home_chat_rv);
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setListener(this);

        LinearLayoutManager layoutManager = new MTLinearLayoutManager(this);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(chatAdapter);

        ChatItemAnimator animator = new ChatItemAnimator();
        chatRecyclerView.setItemAnimator(animator);

        answerLayout = findViewById(R.id.assistant_home_answer_layout);

        bottomMenu = findViewById(R.id.assistant_home_bottom_menu_ll);

        findViewById(R.id.assistant_home_analysis_again_tv)
                .setOnClickListener(this);
        findViewById(R.id.assistant_home_look_report_tv)
                .setOnClickListener(this);
        findViewById(R.id.assistant_home_recommend_product_tv)
                .setOnClickListener(this);


        // Sets the analyzing flag from login state before any click can read it.
        updateAnswerOption();
    }

    /**
     * With anim, the layout becomes visible at alpha 0 when the fade starts and rises to 1 over
     * 800 ms; without anim, it shows at full alpha at once.
     */
    private void showAnswerLayout(boolean anim) {
        if (anim) {
            ViewCompat.animate(answerLayout).alpha(1).setListener(new ViewPropertyAnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                    answerLayout.setVisibility(View.VISIBLE);
                    answerLayout.setAlpha(0f);
                    answerLayout.setEnabled(true);
                }
            }).setDuration(800).start();
        } else {
            answerLayout.setEnabled(true);
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setAlpha(1);
        }
    }

    /**
     * Disabling first blocks touches during the 300 ms fade; GONE is applied only at the end, so
     * the fade stays visible.
     */
    private void hideAnswerLayout(boolean anim) {
        if (anim) {
            answerLayout.setEnabled(false);
            ViewCompat.animate(answerLayout).alpha(0).setListener(new ViewPropertyAnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(View view) {
                    super.onAnimationEnd(view);
                    answerLayout.setVisibility(View.GONE);
                    answerLayout.setEnabled(false);
                }
            }).setDuration(300).start();
        } else {
            answerLayout.setEnabled(false);
            answerLayout.setVisibility(View.GONE);
        }
    }

    private void updateAnswerOption() {
        // Only login state decides the flag; the button text is the same in both cases.
        if (!AccountManager.isLoggedIn()) {
            presenter.setAnalyzing(false);
        } else {
            presenter.setAnalyzing(true);
        }
        answerOptionTv.setText("开始分析");
    }

    /**
     * Both paths add the same start message and launch capture with request code 5. True delays
     * the launch by 500 ms while the answer prompt fades; false launches at once and leaves the
     * prompt as it is.
     */
    private void startAnalysis(boolean startOfNoTime) {
        if (startOfNoTime) {
            onMessageAdded(new ProgressItem(1, "开始分析"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AssistantLauncher.start(AssistantHomeActivity.this, 5);
                }
            }, 500);
            hideAnswerLayout(true);
        } else {
            onMessageAdded(new ProgressItem(1, "开始分析"));
            AssistantLauncher.start(AssistantHomeActivity.this, 5);
        }
    }

    /**
     * The menu slides up from its own height to 0 over 500 ms. At animation start it becomes
     * visible, and the chat list's bottom margin is set to that height so the list ends above the
     * menu.
     */
    private void showBottomMenu(boolean anim) {
        if (anim) {
            if (bottomMenuAnimator == null) {
                // height is the value b_2.b returns for the menu height dimension, captured once
                // for both the animator and the margin.
                final float height = b_2.b(R.dimen.assistant_home_bottom_menu_height);
                bottomMenuAnimator = ObjectAnimator.ofFloat(bottomMenu, "translationY", height, 0).setDuration(500);
                bottomMenuAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bottomMenu.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams params =
                                (ViewGroup.MarginLayoutParams) chatRecyclerView.getLayoutParams();
                        params.bottomMargin = (int) height;
                    }
                });
            }
            bottomMenuAnimator.start();
        } else {
            // Without anim the menu is simply hidden; the animator and the chat margin are left
            // untouched.
            bottomMenu.setVisibility(View.GONE);
        }
    }

    private void reportVisibleProducts() {
        // Statistics are cleared before the null check, so a call made before the views exist
        // still clears them.
        AssistantStatistics.clearProducts();
        if (chatAdapter == null || chatRecyclerView == null) {
            return;
        }
        // Any failure, such as an unexpected layout manager type or an out-of-range index, is
        // caught and printed instead of breaking onResume.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // Walks the fully visible chat rows from last to first. For each recommendation row it
            // logs every fully visible product in that row's horizontal list.
            for (int i = last; i > first - 1; i--) {
                RecyclerView.ViewHolder viewHolder = chatRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof ChatAdapter.RecommendHolder) {
                    ChatAdapter.RecommendHolder holder = (ChatAdapter.RecommendHolder) viewHolder;
                    LinearLayoutManager subLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
                    int subF = subLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int subLast = subLayoutManager.findLastCompletelyVisibleItemPosition();
                    List<AnalysisMaterialProduct> products = holder.adapter.getItems();
                    while (subF <= subLast) {
                        AssistantStatistics.logSkuShow(products.get(subF));
                        subF++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered with EventBus for the activity's lifetime; it handles login success and the
     * finish event.
     */
    private class LoginListener extends LoginCallback {

        @Override
        public void onLoginSuccess(int from, String msg) {
            EventBus.getDefault().post(new AccountLoginEvent(AccountManager.getLoginUser()));
            hideAnswerLayout(false);
            updateAnswerOption();
            startAnalysis(true);
        }

        /**
         * Any FinishAssistantEvent closes this screen on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(FinishAssistantEvent finishEvent) {
            finish();
        }
    }



}
