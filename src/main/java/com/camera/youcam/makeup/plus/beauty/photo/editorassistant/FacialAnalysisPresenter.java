/*
 * Drives a chat-style face analysis screen: it queues scripted messages and shows them to the view
 * one per second, and runs image analysis and the skin request off the main thread. startAnalysis
 * sends the cached images to the analysis manager on a background executor. On success,
 * handleUploadResult asks the API for the skin result, whose callback caches it in the shared
 * manager and reports progress 100; failures go through onAnalysisFailed. Messages from
 * dispatchStep, showCompletedState and failures share one pending list, guarded by the presenter's
 * lock and drained by a single self-reposting runnable on the main handler.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import android.os.Handler;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.TipStrings;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.api.AssistantApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ProgressItem;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.AssistantAnalysisResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.ImagePathCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.ErrorResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.JsonResponseCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FacialAnalysisPresenter extends BasePresenter<AssistantHomeContract.View2> {
    /**
     * Only stored and returned through setAnalyzing and getAnalyzing; setting it to false also
     * clears hasPreviousResult.
     */
    private boolean analyzing = false;
    /**
     * Bound to the main looper so dispatches and progress updates reach the view on the UI thread,
     * whichever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages waiting to be shown, oldest first; read and changed only while holding the
     * presenter's monitor.
     */
    private List<ProgressItem> pendingMessages = new ArrayList<>();
    /**
     * One shared instance, so removeCallbacks in enqueueMessages can cancel the pending dispatch
     * before posting a fresh one.
     */
    private Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchNextMessage();
        }
    };
    /**
     * True when the manager already held a result at construction; it makes step 0 show a single
     * time-of-day tip instead of the full greeting, and step 1 or setAnalyzing(false) clears it.
     */
    private boolean hasPreviousResult = false;


    FacialAnalysisPresenter(AssistantHomeContract.View2 view) {
        super(view);

        Debug.a(AccountManager.getAccountStatus());
        // Checked once here; a result cached later does not set the flag.
        if (AssistantAnalysisManager.getInstance().getAnalysisResult() != null) {
            hasPreviousResult = true;
        }
    }

    /**
     * Static, so it reads only the shared manager; returns null both when no result is cached and
     * when the result has no SKU list, and dispatchStep case 2 treats null like an empty list.
     */
    public static List<AnalysisMaterialProduct> getRecommendedProducts() {
        if (AssistantAnalysisManager.getInstance().getAnalysisResult() != null &&
            AssistantAnalysisManager.getInstance().getAnalysisResult().getSkus() != null) {
            return AssistantAnalysisManager.getInstance().getAnalysisResult().getSkus();
        } else {
            return null;
        }
    }

    /**
     * Callable from any thread. Removing the pending dispatch first leaves at most one dispatch chain
     * running; messages already waiting stay in front. Progress updates already queued on the
     * handler are kept.
     */
    private void enqueueMessages(List<ProgressItem> messages) {
        synchronized (this) {
            mainHandler.removeCallbacks(dispatchRunnable);
            pendingMessages.addAll(messages);
            mainHandler.post(dispatchRunnable);
        }
    }

    /**
     * Called from the analysis manager's callback. Success moves on to a skin analysis request
     * whose response arrives in AnalysisResultCallback; failure forwards the manager's error id
     * unchanged.
     */
    private void handleUploadResult(boolean isSuccess, int errorCode) {
        if (isSuccess) {
            AssistantApi api = new AssistantApi();
            api.analyzeSkin(new AnalysisResultCallback(this));
        } else {
            onAnalysisFailed(errorCode);
        }
    }

    /**
     * Shared end of the failure paths: code 4 for a failed response, 5 for a null result,
     * otherwise the manager's id. Progress -1 goes to the view, then the failure script is queued
     * behind any messages still pending. updateProgress posts to the main handler and
     * enqueueMessages takes the lock, so this can run on whichever thread reports the failure.
     */
    private void onAnalysisFailed(int errorCode) {
        AssistantStatistics.logFairFailure();
        Debug.a("Debug_Facial_Feature", "ERROR CODE = " + errorCode);

        updateProgress(-1);

        List<ProgressItem> messageList = buildFailureMessages();
        enqueueMessages(messageList);
    }


    /**
     * Static with a weak reference, so an outstanding request does not keep the presenter alive;
     * if the presenter is gone, a good result is still cached but no progress or failure reaches
     * the view.
     */
    private static class AnalysisResultCallback extends JsonResponseCallback<AssistantAnalysisResult> {
        private WeakReference<FacialAnalysisPresenter> presenterRef;

        public AnalysisResultCallback(FacialAnalysisPresenter presenter) {
            super();
            presenterRef = new WeakReference<FacialAnalysisPresenter>(presenter);
        }

        @Override
        public void onResponse(int code, Map<String, List<String>> headers, String response) {
            super.onResponse(code, headers, response);
        }

        @Override
        public void onResult(AssistantAnalysisResult result) {
            super.onResult(result);
            Debug.a("Debug_Facial_Feature", "" + result);

            // A null result counts as failure code 5.
            if (result != null) {
                // 缓存结果
                AssistantAnalysisManager.getInstance().saveAnalysisResult(result);
                // Promotes the manager's last native skin result to the current one and uses the
                // skin feature path as the session id, so both are set together with the saved
                // result.
                AssistantAnalysisManager.getInstance().setSkinNativeResult(AssistantAnalysisManager.getInstance().getLastSkinNativeResult());
                AssistantAnalysisManager.getInstance().setSessionId(AssistantAnalysisManager.getInstance().getSkinFeaturePath());

                if (presenterRef != null) {
                    FacialAnalysisPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.updateProgress(100);
                    }
                }
            } else {
                if (presenterRef != null) {
                    FacialAnalysisPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.onAnalysisFailed(5);
                    }
                }
            }
        }

        @Override
        public void handleResponseFailure(ErrorResponseBean errorResponse) {
            super.handleResponseFailure(errorResponse);
            Debug.a("Debug_Facial_Feature", errorResponse.toString());

            if (presenterRef != null) {
                FacialAnalysisPresenter presenter = presenterRef.get();
                if (presenter != null) {
                    presenter.onAnalysisFailed(4);
                }
            }
        }
    }

    /**
     * Runs on the main looper. It shows the oldest pending message and reposts itself one second
     * later; with an empty list it returns without reposting, which ends the chain. For three
     * queued messages the view gets them at 0, 1 and 2 seconds, and the run at 3 seconds stops.
     * With no view attached, the message is still removed from the list.
     */
    private void dispatchNextMessage() {
        synchronized (this) {
            if (pendingMessages.isEmpty()) {
                return;
            }
            ProgressItem message = pendingMessages.remove(0);

            AssistantHomeContract.View2 view = getView();
            if (view != null) {
                view.onMessageAdded(message);
            }
            mainHandler.postDelayed(dispatchRunnable, 1000);
        }
    }

    /**
     * The trailing item with type 998 and empty text is passed to the view's onMessageAdded like
     * the text lines.
     */
    private List<ProgressItem> buildDetectionDoneMessages() {
        List<ProgressItem> list = new ArrayList<>();
        list.add(new ProgressItem(0, "好啦~你已经完成了所有检测"));
        list.add(new ProgressItem(0, "正在努力的分析你的面部数据…", true));
        list.add(new ProgressItem(998, ""));
        return list;
    }

    private List<ProgressItem> buildRetryMessages() {
        List<ProgressItem> list = new ArrayList<>();
        list.add(new ProgressItem(0, "报告全面升级啦！请再测一次吧~"));
        return list;
    }

    private List<ProgressItem> buildGreetingMessages() {
        List<ProgressItem> list = new ArrayList<>();
        list.add(new ProgressItem(0, "Hi~👏我是你的智能美妆管家"));
        list.add(new ProgressItem(0, "左手化妆品，右手护肤品，保持美貌需要不断努力～"));
        list.add(new ProgressItem(0, "开启分析，让我帮你管理颜值吧！"));
        // Same empty-text closing item pattern as the other scripts, here with type 999.
        list.add(new ProgressItem(999, ""));
        return list;
    }

    /**
     * Picks a random tip for the current local hour: 5–11 morning, 12–18 afternoon, 19–20 evening,
     * 21–23 bedtime, 0–4 late night. Math.random() is below 1, so multiplying by the length and
     * truncating gives an index from 0 to length-1; with four tips, 0.8 becomes index 3.
     */
    private String pickGreeting() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int h = c.get(Calendar.HOUR_OF_DAY);

        String greeting;
        if (h >= 5 && h < 12) { // Morning
            greeting = TipStrings.morningTips[(int) (Math.random() * TipStrings.morningTips.length)];
        } else if (h >= 12 && h <= 18) { // Afternoon
            greeting = TipStrings.afternoonTips[(int) (Math.random() * TipStrings.afternoonTips.length)];
        } else if (h > 18 && h < 21) { // Evening
            greeting = TipStrings.eveningTips[(int) (Math.random() * TipStrings.eveningTips.length)];
        } else if (h >= 21 && h <= 23) { // Bedtime
            greeting = TipStrings.bedtimeTips[(int) (Math.random() * TipStrings.bedtimeTips.length)];
        } else { // Late
            greeting = TipStrings.lateNightTips[(int) (Math.random() * TipStrings.lateNightTips.length)];
        }
        return greeting;
    }

    /**
     * SimpleDateFormat keeps mutable state, so a fresh instance per call avoids sharing one. The
     * single-letter M and d fields give no zero padding, and the pattern ends with a space.
     */
    private String formatCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 ", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private List<ProgressItem> buildCompletedMessages() {
        List<ProgressItem> messages = new ArrayList<>();
        messages.add(new ProgressItem(0, "已完成分析"));
        messages.add(new ProgressItem(0, "点开下图，查看你的面部检测报告"));
        // The report image is passed as the drawable's resource id turned into a decimal string,
        // under type 2.
        messages.add(new ProgressItem(2, String.valueOf(R.drawable.assistant_home_fake_report)));
        return messages;
    }

    private List<ProgressItem> buildFailureMessages() {
        List<ProgressItem> messages = new ArrayList<>();
        messages.add(new ProgressItem(0, "呜呜，分析失败"));
        messages.add(new ProgressItem(0, "请重新检测"));
        messages.add(new ProgressItem(999, ""));
        return messages;
    }

    /**
     * Steps 0, 1, 3 and 4 build a script and queue it behind pending messages; step 2 bypasses the
     * queue, and any other value does nothing.
     */
    public void dispatchStep(int which) {
        List<ProgressItem> messages;
        switch (which) {
            case 0:
                if (hasPreviousResult) {
                    AssistantHomeContract.View2 view = getView();
                    if (view != null) {
                        view.onAnalysisStart();
                    }

                    messages = new ArrayList<ProgressItem>();
                    String typeWriterText = pickGreeting();
                    ProgressItem greetingMessage = new ProgressItem(0, typeWriterText);
                    messages.add(greetingMessage);
                } else {
                    messages = buildGreetingMessages();
                }
                break;
            case 1:
                // Starting detection ends the returning-user mode, so a later step 0 shows the
                // full greeting.
                hasPreviousResult = false;
                AssistantHomeContract.View2 view = getView();
                if (view != null) {
                    view.setAnswerPending(true);
                }

                messages = buildDetectionDoneMessages();
                break;
            // Shown at once through onMessageAdded rather than queued, so it can appear before
            // messages still waiting; with no recommended products, only a toast is shown.
            case 2:
                ProgressItem productItem = new ProgressItem(3, "");
                List<AnalysisMaterialProduct> products = getRecommendedProducts();
                if (products == null || products.isEmpty()) {
                    ToastUtils.show(b_2.d(R.string.assistant_home_no_recommend_product));
                    return;
                }
                productItem.setProducts(products);
                AssistantHomeContract.View2 homeView = getView();
                if (homeView != null) {
                    homeView.onMessageAdded(productItem);
                }
                return;
            case 3:
                messages = new ArrayList<>();
                String datetime = formatCurrentDate();
                ProgressItem reportTime = new ProgressItem(5, datetime);
                messages.add(reportTime);
                break;
            case 4:
                messages = buildRetryMessages();
                break;
            default:
                return;
        }

        enqueueMessages(messages);
    }

    public void setAnalyzing(boolean analyzing) {
        this.analyzing = analyzing;

        if (!analyzing) {
            hasPreviousResult = false;
        }
    }

    /**
     * Callable from any thread: the value is captured and delivered on the main looper. The shown
     * callers send 1 at start, 100 on a cached result and -1 on failure.
     */
    public void updateProgress(int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AssistantHomeContract.View2 view = getView();
                if (view != null) {
                    view.onAnalysisProgress(progress);
                }
            }
        });
    }

    public boolean getAnalyzing() {
        return analyzing;
    }

    /**
     * Runs on BackgroundExecutor so image analysis stays off the main thread. Progress 1 is posted
     * before the manager starts, and both callback outcomes go through handleUploadResult.
     */
    public void startAnalysis() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 开始分析图片
                updateProgress(1);
                AssistantAnalysisManager.startAnalysis(ImagePathCache.getInstance().getPrimaryBitmap(), ImagePathCache.getInstance().getSecondaryBitmap(), new AssistantAnalysisManager.AnalysisCallback() {
                    @Override
                    public void onSuccess() {
                        handleUploadResult(true, 0);
                    }

                    @Override
                    public void onError(int errorId) {
                        handleUploadResult(false, errorId);
                    }
                });
            }
        });
    }

    /**
     * Empties the list under the lock, then removes every callback and message on the main
     * handler. This cancels the dispatch chain and also any progress updates not yet delivered.
     */
    public void clearMessages() {
        synchronized (this) {
            pendingMessages.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isAnalysisAvailable() {
        return AssistantAnalysisManager.getInstance().isSkinReportEmpty();
    }

    /**
     * Logs the success statistics, resets the share keyword index to -1, then queues the
     * completion script behind any pending messages.
     */
    public void showCompletedState() {
        AssistantStatistics.logSucceed();
        AssistantStatistics.logMakeupResult();
        AssistantStatistics.logSkinResult();
        AssistantPreferences.setShareKeywordIndex(-1);

        List<ProgressItem> messages = buildCompletedMessages();
        enqueueMessages(messages);
    }
}
