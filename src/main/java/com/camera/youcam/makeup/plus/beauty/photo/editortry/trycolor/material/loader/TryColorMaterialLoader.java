/*
 * Loads the try-color material list, merges it with stored materials and passes the result to a
 * MaterialLoadCallback. When the check in loadMaterials fails, the stored list is handed over at
 * once and an error follows. Otherwise a list request runs. Its parse callback filters and merges
 * the server items with the store, then replaces the store's contents. The UI-side callback then
 * delivers the list that the parse callback left in a shared field. Request failures report only a
 * single fixed network error message.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.loader;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.a.TryColorListRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download.DownloadTaskManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.TryColorMaterialBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialQuery;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class TryColorMaterialLoader {

    /**
     * One message, resolved when the loader is built, serves every failure path below.
     */
    private String errorMessage = BaseApplication.a().getString(R.string.error_network);

    /**
     * Builds eight empty materials, so a list can be filled before real data arrives.
     */
    public List<TryColorMaterial> createPlaceholderMaterials() {
        List<TryColorMaterial> materials = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            TryColorMaterial material = new TryColorMaterial();
            materials.add(material);
        }
        return materials;
    }

    public void loadMaterials(@NonNull final MaterialLoadCallback callback) {

        // do not request material list if no network
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            // deliver stored materials synchronously
            callback.onSuccess(TryColorMaterialQuery.loadAll());
            // onError runs right after onSuccess, so a caller on this path gets both callbacks, in
            // that order.
            callback.onError(errorMessage);
            return;
        }

        TryColorListRequest listRequest = new TryColorListRequest();
        listRequest.requestMaterials(-1, new BaseApiCallback<TryColorMaterialBean>() {
            // Shared between onParsed and onParsedUi: onParsedUi delivers whatever onParsed last
            // assigned here.
            List<TryColorMaterial> materials = new ArrayList<>();

            @Override
            public void onParsed(int requestId, @NonNull TryColorMaterialBean bean) {
                super.onParsed(requestId, bean);
                // materials in db
                List<TryColorMaterial> dbMaterials = TryColorMaterialQuery.loadAll();
                // response with no materials
                if (bean.getData() == null) {
                    // A null payload leaves the store untouched and falls back to the stored
                    // materials.
                    materials = dbMaterials;
                    return;
                }
                materials = bean.getData();
                // merge db materials:
                // 1. filter materials not suit for current version
                // 2. insert order like server, merge with local data
                materials = mergeMaterials(materials);
                // delete all and insert the merged list
                TryColorMaterialQuery.deleteAll();
                // insert
                TryColorMaterialQuery.saveAll(materials);
            }

            // merge materials
            @NonNull
            private List<TryColorMaterial> mergeMaterials(List<TryColorMaterial> data) {
                // Builds a new list in server order with unsupported items removed, reusing stored
                // records where the ids match.
                List<TryColorMaterial> materials = new ArrayList<>();
                int order = 0;
                for (TryColorMaterial material : data) {
                    // filter materials not suit for current version
                    if (!VersionChecker.isVersionSupported(material.getShow_maxversion(), material.getShow_minversion())) {
                        continue;
                    }
                    // The order counts only the kept items. If the server sends A (unsupported), B
                    // and C, then B gets 0 and C gets 1.
                    material.setInsertOrder(order++);
                    TryColorMaterial dbMaterial = TryColorMaterialQuery.findByMaterialId(material.getMaterial_id());
                    if (dbMaterial != null) {
                        // A stored record is marked not downloaded only when the server's
                        // update_version is higher, for example stored 2 and server 3. Equal or
                        // lower versions keep the download state.
                        if (dbMaterial.getUpdate_version() < material.getUpdate_version()) {
                            // cancel the download of the outdated material
                            DownloadTaskManager.getInstance().cancelTask(dbMaterial.getDown_url());
                            // set downloaded to false if update_version changed
                            dbMaterial.setDownloaded(false);
                        }
                        // copy service data into the stored material
                        dbMaterial.syncServiceData(material);
                        // The stored object replaces the server object, so local fields such as
                        // the download state survive into the saved list.
                        material = dbMaterial;
                    }
                    materials.add(material);
                }

                return materials;
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                callback.onError(errorMessage);
            }

            @Override
            public void onExceptionUi(APIException exp) {
                super.onExceptionUi(exp);
                callback.onError(errorMessage);
            }

            @Override
            public void onParsedUi(int requestId, @NonNull TryColorMaterialBean bean) {
                super.onParsedUi(requestId, bean);
                // If onParsed left nothing, for example all filtered out or an empty store, an
                // empty list is delivered instead.
                if (materials == null || materials.size() <= 0) {
                    materials = new ArrayList<>();
                }
                callback.onSuccess(materials);
            }
        });
    }

    public interface MaterialLoadCallback {
        void onSuccess(List<TryColorMaterial> materials);
        void onError(String errorMsg);
    }
}
