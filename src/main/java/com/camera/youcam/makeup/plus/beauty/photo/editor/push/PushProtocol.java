package com.camera.youcam.makeup.plus.beauty.photo.editor.push;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.push.interceptor.LoginRequiredInterceptor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.interceptor.PushProtocolInterceptor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.ArCameraProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.ArSingleTypeProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.AssistantProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.BaseUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.BrandProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.CameraProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.CommunityUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.DefaultProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.FacialAnalysisProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.FeedbackProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.HomeOperateDialogProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.HomeUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.MaterialCenterUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.MaterialDetailUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.PartMakeupUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.PhotoAsyncUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.PhotoFlowUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.AlbumUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.MakeupUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.WebUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.meitu.library.util.Debug.Debug;

/**
 * Push 协议
 *
 */
public enum PushProtocol {
    /**
     * setHost and setType return this when nothing matches. It has no handler class, so process
     * falls back to DefaultProcessor.
     */
    UNKNOWN(-1, "unknown"),

    OPEN_HOME(1, "openapp", HomeUriHandler.class),
    OPEN_MATERIAL_CENTER(2, "materialcenter", MaterialCenterUriHandler.class),
    OPEN_MATERIAL_DETAIL(-2, "materialdetail", MaterialDetailUriHandler.class),
    OPEN_WEBVIEW(4, "webview", WebUriHandler.class),
    OPEN_CAMERA(12, "camera", CameraProcessor.class),//打开拍照
    OPEN_SENIOR_MAKEUP(16, "seniormakeup", AlbumUriHandler.class),
    OPEN_FEEDBACK(100, "feedback", FeedbackProcessor.class),//打开反馈中心
    HOME_OPERATE_DIALOG(20, "homeoperatedialog", HomeOperateDialogProcessor.class),
    /**
     * This constant has no handler class, so links with this host go to a fresh DefaultProcessor.
     */
    INCLUDE_MAKEUP_PROTOCOL(21, "includeprotocol"),
    TRYON_PROTOCOL(80, "tryon", PhotoAsyncUriHandler.class),
    USE_MAKEUP(81, "usemakeup", MakeupUriHandler.class),
    USE_MATERIAL(82, "usematerial", CommunityUriHandler.class),
    /**
     * OPEN_HOME and HOME share a handler class, but each constant builds and caches its own
     * instance.
     */
    HOME(83, "home", HomeUriHandler.class),

    BRAND(84, "brandDetail", BrandProcessor.class),
    AR_CAMERA(85, "arcamera", ArCameraProcessor.class),
    /**
     * This is the only constant with an interceptor; LoginRequiredInterceptor can stop the link
     * before handle() runs.
     */
    FACIAL_ANALYSIS(86, "facialanalysis", FacialAnalysisProcessor.class, LoginRequiredInterceptor.class),
    AR_SINGLE_TYPE(87, "arsingletype", ArSingleTypeProcessor.class),
    SELFIE_PART(88, "selfiematerial", PartMakeupUriHandler.class),
    TRYCOLOR_PROTOCOL(89, "trycolor", PhotoFlowUriHandler.class),
    ASSISTANT_PROTOCOL(90, "assistant", AssistantProcessor.class);

    public static final String PROTOCOL_SCHEME = "makeup://";
    private static final String TAG = "Debug_" + PushProtocol.class.getSimpleName();
    private int mType;
    private String mHost;
    /**
     * The class fields are fixed at construction. mSchemeProcessor and mPushProtocolInterceptors
     * hold the lazily built instances, which last as long as the enum constant itself.
     */
    private Class<? extends BaseUriHandler> mSchemeProcessorCls;
    private Class<? extends PushProtocolInterceptor>[] mPushProtocolInterceptorClsArray;
    private BaseUriHandler mSchemeProcessor;
    private PushProtocolInterceptor[] mPushProtocolInterceptors;

    PushProtocol(int type, String host) {
        this(type, host, null);
    }

    PushProtocol(int type, String host, Class<? extends BaseUriHandler> schemeProcessorCls) {
        // The (Class[]) cast passes a null varargs array rather than an array holding one null, so
        // getPushProtocolInterceptors sees no interceptors at all.
        this(type, host, schemeProcessorCls, (Class[]) null);
    }

    PushProtocol(int type, String host, Class<? extends BaseUriHandler> schemeProcessorCls, Class<? extends PushProtocolInterceptor>... pushProtocolInterceptorClsArray) {
        mType = type;
        mHost = host;
        mSchemeProcessorCls = schemeProcessorCls;
        mPushProtocolInterceptorClsArray = pushProtocolInterceptorClsArray;
    }


    public static boolean isMakeupScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.toLowerCase().startsWith(PROTOCOL_SCHEME);
    }

    /**
     * 处理makeup scheme
     *
     * @param attachActivity 协议依附的activity.
     * @param uri            makeup uri.
     */
    public static void process(Activity attachActivity, Uri uri) {
        //设置protocol
        PushProtocol pushProtocol = setHost(uri.getHost());
        //获取protocol 处理器
        BaseUriHandler pushProtocolProcessor = pushProtocol.getSchemeProcessor();
        // The handler is null for constants without a class, such as UNKNOWN, or when reflection
        // failed. A new DefaultProcessor is then used for this call only.
        if (pushProtocolProcessor == null) { //没有协议处理器
            Debug.b(TAG, "nonsupport pushProtocol=" + pushProtocol.name() + "," + pushProtocol.getType());
            pushProtocolProcessor = new DefaultProcessor();
        }
        //预处理Uri对象
        pushProtocolProcessor.prepare(uri);
        // Also set to true when handle() throws, so a failing handler never keeps the activity
        // open.
        boolean interceptedByPushProtocolInterceptor = false;//是否被拦截器拦截，如果是的话，不需要等待协议处理器中future事件回调就finish.
        PushProtocolInterceptor[] pushProtocolInterceptors = pushProtocol.getPushProtocolInterceptors();
        if (null != pushProtocolInterceptors) {
            // Interceptors run in declaration order, and the first one that returns true stops the
            // loop. Exceptions from prepare() or intercept() are outside the try below, so they
            // reach the caller.
            for (PushProtocolInterceptor interceptor : pushProtocolInterceptors) {
                if (interceptor.intercept(pushProtocol)) {
                    interceptedByPushProtocolInterceptor = true;
                    Debug.e(TAG, "PushProtocolInterceptor:" + interceptor.getClass().getSimpleName() + " intercept the protocol:" + pushProtocol.name());
                    break;
                }
            }
        }
        try {
            // Short-circuit: handle() is skipped when the link was intercepted. A false return is
            // only logged and does not change whether the activity finishes.
            if (!interceptedByPushProtocolInterceptor && !pushProtocolProcessor.handle(uri, attachActivity)) { //处理协议 handle()
                Debug.e(TAG, "processor:" + pushProtocolProcessor.getClass().getSimpleName() + " couldn't process the protocol:" + pushProtocol.name());
            }
        } catch (Exception e) {
            interceptedByPushProtocolInterceptor = true;
            Debug.d(TAG, "processor:" + pushProtocolProcessor.getClass().getSimpleName() + " process the protocol cause exception:", e);
        }
        // onFinish runs on every path that gets here: intercepted, failed or handled.
        pushProtocolProcessor.onFinish(uri);
        if (interceptedByPushProtocolInterceptor || !pushProtocolProcessor.hasFutureResult()) {//被拦截器拦截，或者没有结果回调
            attachActivity.finish();
            ActivityTransitions.clearTransition(attachActivity);
        } else {
            Debug.c(TAG, "processor:" + pushProtocolProcessor.getClass().getSimpleName() + " has future result,don't finish attach activity immediately");
        }
    }

    /**
     * Exact, case-sensitive match on the host, and the first matching constant wins. "brandDetail"
     * matches BRAND but "branddetail" does not, and a null host matches nothing and gives UNKNOWN.
     */
    public static PushProtocol setHost(String protocol) {
        for (PushProtocol pushProtocol : values()) {
            if (pushProtocol.mHost.equals(protocol)) {
                return pushProtocol;
            }
        }
        return UNKNOWN;
    }

    /**
     * Linear search on the type code. Every code is distinct, so at most one constant matches, and
     * -1 returns UNKNOWN itself.
     */
    public static PushProtocol setType(int type) {
        for (PushProtocol pushProtocol : values()) {
            if (pushProtocol.mType == type) {
                return pushProtocol;
            }
        }
        return UNKNOWN;
    }

    @Nullable
    public PushProtocolInterceptor[] getPushProtocolInterceptors() {
        // Once the array is built it is returned as it is. A class whose newInstance throws is
        // only logged, and later calls do not retry it.
        if (mPushProtocolInterceptors != null) {
            return mPushProtocolInterceptors;
        }
        if (mPushProtocolInterceptorClsArray != null) {
            mPushProtocolInterceptors = new PushProtocolInterceptor[mPushProtocolInterceptorClsArray.length];
            for (int i = 0; i < mPushProtocolInterceptorClsArray.length; i++) {
                try {
                    mPushProtocolInterceptors[i] = mPushProtocolInterceptorClsArray[i].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mPushProtocolInterceptors;
    }

    @Nullable
    public BaseUriHandler getSchemeProcessor() {
        // A failed newInstance leaves the field null, so the next call tries again. A successful
        // instance is shared by every later link with this host, and prepare() is called before
        // each use.
        if (mSchemeProcessor != null) {
            return mSchemeProcessor;
        }
        if (mSchemeProcessorCls != null) {
            try {
                mSchemeProcessor = mSchemeProcessorCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSchemeProcessor;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return PROTOCOL_SCHEME + mHost;
    }
}
