/*
 * Replaces the stored share ads with the server response and then refreshes MaterialCourseAdCache
 * from the store. For a parsed response the table is cleared first, then each entry that has a
 * picture and passes VersionChecker.isInVersionRange is expanded and inserted. On an exception the
 * table is left alone, and the cache is still reloaded from whatever the table holds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseSync {

    public static void syncMaterialCourses() {
        final MaterialCourseAdRequest request = new MaterialCourseAdRequest();
        request.load(new BaseApiCallback<MaterialCourseBean>() {

            @Override
            public void onException(int requestId, String msg, String responseString) {
                super.onException(requestId, msg, responseString);
                MaterialCourseAdCache.getInstance().refresh();
            }

            @Override
            public void onParsedList(int requestId, @NonNull ArrayList<MaterialCourseBean> arrayList) {
                super.onParsedList(requestId, arrayList);
                Debug.a("load material course end");
                // Clearing before the loop removes entries the server no longer sends or that fail
                // the filter. An empty response leaves the table empty, and after refresh the
                // cache is empty too.
                MaterialCourseAdStore.clearAll();

                if (null != arrayList) {
                    Debug.a("" + arrayList.size());
                    for (MaterialCourseBean courseBean : arrayList) {
                        // isInVersionRange is given the maximum version first and the minimum
                        // second.
                        if (!TextUtils.isEmpty(courseBean.getPic())
                                && VersionChecker.isInVersionRange(courseBean.getMaxversion(), courseBean.getMinversion())) {
                            Debug.a("" + courseBean.getId());
                            List<MaterialCourseAd> ads = courseBean.convertToDBEntity();
                            if (null != ads && ads.size() > 0) {
                                MaterialCourseAdStore.insertAll(ads);
                            }
                        }
                    }
                }
                MaterialCourseAdCache.getInstance().refresh();
            }
        });
    }
}
