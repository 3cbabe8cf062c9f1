/*
 * Keeps an in-memory copy of the stored material course ads, loaded by refresh from
 * MaterialCourseAdStore and searched by makeup id. The list starts empty, so lookups return null
 * until refresh runs, and refresh swaps in the whole queried list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseAdCache {

    private List<MaterialCourseAd> ads = new ArrayList<MaterialCourseAd>();

    private MaterialCourseAdCache() {

    }

    private static class Holder {
        private final static MaterialCourseAdCache INSTANCE = new MaterialCourseAdCache();
    }

    public static MaterialCourseAdCache getInstance() {
        return Holder.INSTANCE;
    }

    public MaterialCourseAd findByMakeupId(String makeupId) {
        if (TextUtils.isEmpty(makeupId)) {
            return null;
        }

        if (ads == null || ads.size() == 0) {
            return null;
        }

        // Linear scan that returns the first ad with an equal makeup id, or null when none
        // matches.
        for (MaterialCourseAd ad : ads) {
            if (makeupId.equals(ad.getMakeupId())) {
                return ad;
            }
        }
        return null;
    }

    public void refresh() {
        ads = MaterialCourseAdStore.queryAll();
    }
}
