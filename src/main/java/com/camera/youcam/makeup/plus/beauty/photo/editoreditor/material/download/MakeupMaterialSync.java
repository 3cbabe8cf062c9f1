/*
 * Fetches the server's makeup material list, brings the local material store in line with it, then
 * starts downloads for new or newer materials. In the parsed-list callback, all work runs under
 * LOCK. Materials currently flagged as recommended are first unflagged, and each entry with a
 * download URL is then inserted as a new material or merged into the stored one. Only new entries
 * and those whose server version is higher than the stored version are queued, saved and handed to
 * MaterialDownloadTask.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialRequest;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class MakeupMaterialSync {

    private static final String TAG = "Debug_" + MakeupMaterialSync.class.getSimpleName();
    /**
     * Created eagerly when the class loads; getInstance just returns it.
     */
    private static MakeupMaterialSync INSTANCE = new MakeupMaterialSync();

    /**
     * Any code that synchronizes on this same object waits while a fetched list is being merged.
     */
    public static final Object LOCK = new Object();

    public static MakeupMaterialSync getInstance() {
        return INSTANCE;
    }

    public void fetchMakeupMaterials() {
        MakeupMaterialRequest materialRequest = new MakeupMaterialRequest();

        materialRequest.requestMaterialsById("", new BaseApiCallback<MakeupMaterialBean>() {
            @Override
            public void onException(int apiId, String errorCode, String errorMessage) {
                super.onException(apiId, errorCode, errorMessage);
                Debug.e(TAG, "MakeupMaterialApi requestMakeupMaterial onFailure");
            }

            @Override
            public void onParsedList(int apiId, @NonNull ArrayList<MakeupMaterialBean> materialBeans) {
                super.onParsedList(apiId, materialBeans);

                synchronized (LOCK) {
                    //首先标记为不是推荐的。
                    List<ThemeMakeupMaterial> orgRecommendMaterials = ThemeMaterialRepo.listByFlag(true);
                    // Every material flagged as recommended is unflagged before the new list is
                    // merged, and those not yet FINISH go back to INIT.
                    if (orgRecommendMaterials != null && orgRecommendMaterials.size() > 0) {
                        for (ThemeMakeupMaterial orgRecommendMaterial : orgRecommendMaterials) {
                            orgRecommendMaterial.setIsRecommend(false);
                            if (DownloadStates.getState(orgRecommendMaterial) != DownloadState.FINISH) {
                                DownloadStates.setState(orgRecommendMaterial, DownloadState.INIT);
                            }
                        }
                        ThemeMaterialRepo.saveMaterials(orgRecommendMaterials);
                    }

                    ArrayList<ThemeMakeupMaterial> needDownloadMaterials = new ArrayList<>();

                    for (MakeupMaterialBean bean : materialBeans) {
                        // Null entries and entries without a download URL are skipped entirely.
                        if ((bean != null) && (!TextUtils.isEmpty(bean.getDown_url()))) {
                            ThemeMakeupMaterial orgMaterial = ThemeMaterialRepo.findMaterial(bean.getMaterial_id());

                            if (orgMaterial == null) { //不存在
                                // A material not yet stored is built from the bean and marked not
                                // local. It is given the native value of its PartPosition and a
                                // statistics id equal to its material id, and is always queued for
                                // download.
                                ThemeMakeupMaterial themeMakeupMaterial = bean.convertDBEntity();
                                themeMakeupMaterial.setIsLocal(false);
                                PartPosition partPosition = PartPosition.get(bean.getPosition());
                                themeMakeupMaterial.setNativePosition(partPosition.getNativeValue());
                                themeMakeupMaterial.setStaticsId(String.valueOf(bean.getMaterial_id()));
                                orgMaterial = themeMakeupMaterial;
                            } else { //这里已经存在了，就需要看下版本是不是有更新，有更新就需要重新下载
                                // The stored version is read before updateDBEntity, so the
                                // comparison uses the value held locally rather than anything that
                                // call writes.
                                int localVersion = orgMaterial.getUpdateVersion();
                                bean.updateDBEntity(orgMaterial);
                                //如果本地版本不低于接口版本，那就不要下载了。

                                if (localVersion >= bean.getUpdate_version()) {
                                    // When the local version is at least the server's, for example
                                    // 3 against 3, the merged entity is updated in place. It stays
                                    // FINISH if it was finished, is otherwise reset to INIT, and
                                    // is not downloaded.
                                    if (DownloadStates.getState(orgMaterial) != DownloadState.FINISH) {
                                        DownloadStates.setState(orgMaterial, DownloadState.INIT);
                                    }
                                    ThemeMaterialRepo.updateMaterial(orgMaterial);
                                    continue;
                                }
                                // A higher server version, for example 4 against 3, forces INIT
                                // even on a finished material, so it is queued again.
                                DownloadStates.setState(orgMaterial, DownloadState.INIT); //否则标记为INIT
                            }

                            needDownloadMaterials.add(orgMaterial);
                        }
                    }
                    // Queued materials are saved together in one call before any download task
                    // starts.
                    ThemeMaterialRepo.saveMaterials(needDownloadMaterials);
                    for (ThemeMakeupMaterial needDownloadMaterial : needDownloadMaterials) {
                        // Each task is started without a listener, so its progress and result are
                        // not tracked here.
                        new MaterialDownloadTask(needDownloadMaterial).start();
                    }
                }
            }
        });
    }
}
