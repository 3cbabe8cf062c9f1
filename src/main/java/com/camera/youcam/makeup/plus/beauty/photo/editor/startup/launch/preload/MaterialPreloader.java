/*
 * Loads makeup materials at startup in two stages. start queues a background pass and then calls
 * preloadAll at once on the calling thread. The background pass parses the bundled parts and theme
 * makeup, optionally copies the bundled materials, fetches makeup materials, and then re-issues
 * each online request whose flag in ThemeMakeupPrefs is not yet set. Every request entry point
 * except requestSingleItemMaterial first asks shouldSkipRequest, which refuses while the bundled
 * theme makeup is unparsed, so the calls preloadAll makes before parsing ends are dropped.
 * Responses are stored under the locks of ThemeMakeupCategorySync and MakeupMaterialSync so that
 * they do not overlap with download work.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload;

import android.support.annotation.NonNull;
import android.util.TimingLogger;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseResponse;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ResponseHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.DownloadTaskRegistry;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupMaterialSync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryApi;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupMaterialSync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ValueHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.model.ArCategory;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialPreloader {
    private static final String materialLogTag = "Debug_" + MaterialPreloader.class.getSimpleName();
    /**
     * Read only by start(), so setForceReload must be called before start() to take effect.
     */
    private boolean forceReload;

    /**
     * Has no shouldSkipRequest check of its own; requestArSingleItems applies one, while the
     * background retry loop calls this directly. A parsed list replaces the stored materials for
     * that one type, and failures are only logged.
     */
    private void requestSingleItemMaterial(final int type) {
        new MakeupMaterialRequest().requestSingleMaterial(type, new BaseApiCallback<MakeupMaterialBean>() {
            @Override
            public void onParsedList(int i, @NonNull ArrayList<MakeupMaterialBean> arrayList) {
                super.onParsedList(i, arrayList);
                ThemeMakeupMaterialSync.replaceMaterials(type, arrayList);
            }

            @Override
            public void onExceptionUi(APIException apiException) {
                super.onExceptionUi(apiException);
                Debug.b(MaterialPreloader.getLogTag(), "requestArSingleItem,onException()..." + apiException);
            }
        });
    }

    /**
     * Static accessor that gives the anonymous callbacks the tag without needing an instance.
     */
    static String getLogTag() {
        return materialLogTag;
    }

    // True while the bundled theme makeup is still parsing or the network is down
    private boolean shouldSkipRequest() {
        // The parse check comes first, so while parsing is still going on the network state is
        // never consulted.
        if (!ThemeMakeupLoader.isLocalParsed()) {
            Debug.e(materialLogTag, "inner theme makeup is parsing...loadOnlineThemeMakeup wait");
            return true;
        } else if (com.meitu.library.util.e.a_2.a(CameraApplication.getInstance())) {
            return false;
        } else {
            Debug.e(materialLogTag, "loadOnlineThemeMakeup...net connection error");
            return true;
        }
    }

    private void requestThemeMakeup() {
        Debug.b("xyz_", "requestThemeMakeup");
        if (shouldSkipRequest()) {
            return;
        }
        new ThemeMakeupCategoryApi().requestMakeupBags(new BaseApiCallback<ThemeMakeupCategoryWrapperBean>() {
            @Override
            public void onParsed(int i, @NonNull ThemeMakeupCategoryWrapperBean themeMakeupCategoryWrapperBean) {
                super.onParsed(i, themeMakeupCategoryWrapperBean);
                Debug.b("xyz_", "requestThemeMakeupCategory");
                // Under flagSyncLock, a response that arrives while the download registry still
                // has tasks is dropped whole, so nothing is saved and launchCount keeps its
                // earlier value.
                synchronized (ThemeMakeupCategorySync.flagSyncLock) {
                    if (DownloadTaskRegistry.getInstance().hasTasks()) {
                        return;
                    }
                    ThemeMakeupCategorySync.saveWrappedCategoriesWithFlag(themeMakeupCategoryWrapperBean);
                    // launchCount becomes 2 on success and 1 on an API error or exception. The
                    // error paths also post a ValueHolder with 1, while success posts a
                    // ValueHolder with 2 only when clipboardText is set.
                    AppHelper.launchCount = 2;
                    if (AppHelper.clipboardText == null) {
                        // With no clipboard text, the pending concrete makeups are downloaded
                        // instead of posting an event.
                        ThemeMakeupPreloader.downloadPendingConcretes();
                    } else {
                        EventBus.getDefault().post(new ValueHolder(2));
                    }
                    Debug.b("xyz_", "requestThemeMakeupCategory success");
                }
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                AppHelper.launchCount = 1;
                EventBus.getDefault().post(new ValueHolder(1));
            }

            @Override
            public void onExceptionUi(APIException apiException) {
                super.onExceptionUi(apiException);
                AppHelper.launchCount = 1;
                EventBus.getDefault().post(new ValueHolder(1));
                Debug.b(MaterialPreloader.getLogTag(), "requestThemeMakeup,onException()..." + apiException);
            }
        });
    }

    /**
     * Works like requestThemeMakeup but guards with plainSyncLock and pending AR tasks, saves
     * without the flag variant, and leaves launchCount alone; failures are only logged.
     */
    private void requestArThemeMakeup() {
        if (!shouldSkipRequest()) {
            new ThemeMakeupCategoryApi().requestArmakeups(new BaseApiCallback<ThemeMakeupCategoryWrapperBean>() {
                @Override
                public void onParsed(int i, @NonNull ThemeMakeupCategoryWrapperBean themeMakeupCategoryWrapperBean) {
                    super.onParsed(i, themeMakeupCategoryWrapperBean);
                    synchronized (ThemeMakeupCategorySync.plainSyncLock) {
                        if (DownloadTaskRegistry.getInstance().hasArTasks()) {
                            return;
                        }
                        ThemeMakeupCategorySync.saveWrappedCategories(themeMakeupCategoryWrapperBean);
                    }
                }

                @Override
                public void onExceptionUi(APIException apiException) {
                    super.onExceptionUi(apiException);
                    Debug.b(MaterialPreloader.getLogTag(), "requestArThemeMakeup,onException()..." + apiException);
                }
            });
        }
    }

    private void requestArSingleItems() {
        if (!shouldSkipRequest()) {
            // Issues one request per ArCategory value whose isSingleType() is true, each with its
            // own type number.
            for (ArCategory arCategory : ArCategory.values()) {
                if (arCategory.isSingleType()) {
                    requestSingleItemMaterial(arCategory.getType());
                }
            }
        }
    }

    private void requestSelfieMaterial() {
        if (!shouldSkipRequest()) {
            new MakeupMaterialRequest().requestSelfieMaterials(new ResponseHandler<BaseResponse<List<MakeupMaterialBean>>>() {
                @Override
                public void onSuccess(int i, @NonNull BaseResponse<List<MakeupMaterialBean>> baseResponse) {
                    super.onSuccess(i, baseResponse);
                    // The selfie list is saved while holding MakeupMaterialSync.LOCK; the error
                    // and API-error callbacks only log.
                    synchronized (MakeupMaterialSync.LOCK) {
                        ThemeMakeupMaterialSync.saveSelfieMaterials(baseResponse.getData());
                    }
                }

                @Override
                public void onError(int i, String msg) {
                    super.onError(i, msg);
                    Debug.b(MaterialPreloader.getLogTag(), "onAPIError()... code = [" + i + "], msg = [" + msg + "]");
                }

                @Override
                public void onApiError(APIException apiException) {
                    super.onApiError(apiException);
                    Debug.b(MaterialPreloader.getLogTag(), "requestSelfieMaterial,onException()..." + apiException);
                }
            });
        }
    }

    /**
     * Each of the four requests is asynchronous and checks its own gate, so one skip or failure
     * does not stop the others.
     */
    public void preloadAll() {
        requestSelfieMaterial();
        requestArSingleItems();
        requestThemeMakeup();
        requestArThemeMakeup();
    }

    /** Whether start() copies the bundled materials out again. */
    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /** Parses (and, when forced, copies) the bundled materials, then asks for the online ones. */
    public void start() {
        // copyAndExtractMaterials only queues work, so preloadAll starts before the local parse
        // has finished.
        copyAndExtractMaterials(forceReload);
        preloadAll();
    }

    /**
     * Runs on BackgroundExecutor in a fixed order: parse the small parts, parse the bundled theme
     * makeup, reset the cache status, optionally copy, fetch makeup materials, then retry the
     * requests. shouldCopy decides only whether copyMaterials runs.
     */
    public void copyAndExtractMaterials(final boolean shouldCopy) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TimingLogger timingLogger = new TimingLogger("xyz_", "aaa");
                Debug.b("xyz_", "拷贝解压素材。。。。");
                timingLogger.addSplit("开始");
                LocalMaterialParseUtil.loadSmallParts();
                timingLogger.addSplit("解析部位end");
                ThemeMakeupLoader.loadLocalMakeup();
                timingLogger.addSplit("解析妆容end");
                // A cache status of 1 is set back to 0 before the optional copy; any other status
                // is left as it is.
                if (LocalMaterialCache.getStatus() == 1) {
                    LocalMaterialCache.setStatus(0);
                }
                timingLogger.addSplit("V3.0加入的 素材拷贝 请勿删除@By abc end");
                if (shouldCopy) {
                    LocalMaterialCache.copyMaterials();
                }
                timingLogger.addSplit("拷贝素材解压到指定路径end");
                MakeupMaterialSync.getInstance().fetchMakeupMaterials();
                timingLogger.addSplit("获取线上推荐部位end");
                // Retry every request that has not succeeded on an earlier launch
                if (!ThemeMakeupPrefs.isSelfieMaterialRequested()) {
                    Debug.c(MaterialPreloader.getLogTag(), "getRequestSelfieMaterialSuccess=false...requestSelfieMaterial");
                    MaterialPreloader.this.requestSelfieMaterial();
                }
                timingLogger.addSplit("每次启动，检查如果未成功获取过美妆自拍素材数据，拉取end");
                // Each single-type AR category is checked on its own flag, so only the types that
                // are missing are requested again.
                for (ArCategory arCategory : ArCategory.values()) {
                    if (arCategory.isSingleType()) {
                        int type = arCategory.getType();
                        if (!ThemeMakeupPrefs.isArCategoryRequestedById(type)) {
                            MaterialPreloader.this.requestSingleItemMaterial(type);
                        }
                    }
                }
                timingLogger.addSplit("每次启动，检查如果未成功获取过AR单品数据，拉取end");
                if (!ThemeMakeupPrefs.isCategoryRequested()) {
                    Debug.c(MaterialPreloader.getLogTag(), "getRequestCategorySuccess=false...requestThemeMakeup");
                    MaterialPreloader.this.requestThemeMakeup();
                }
                timingLogger.addSplit(" 每次启动，检查如果未成功获取过妆容数据，拉取，拉取end");
                if (!ThemeMakeupPrefs.isArCategoryRequested()) {
                    Debug.c(MaterialPreloader.getLogTag(), "getRequestArCategorySuccess=false...requestArThemeMakeup");
                    MaterialPreloader.this.requestArThemeMakeup();
                }
                timingLogger.addSplit(" 每次启动，检查如果未成功获取过AR妆容数据end");
                // TimingLogger writes the splits only when the "xyz_" tag is loggable at VERBOSE
                // level.
                timingLogger.dumpToLog();
            }
        });
    }
}
