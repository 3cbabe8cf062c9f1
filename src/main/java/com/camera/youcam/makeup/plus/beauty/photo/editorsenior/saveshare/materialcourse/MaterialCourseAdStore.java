/*
 * Static wrappers around the MaterialCourseAd DAO that replace, clear and read the stored ads.
 * insertAll and clearAll are synchronized on the class, so those two never run at the same time;
 * queryAll is not synchronized.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;

import java.util.List;

public class MaterialCourseAdStore {

    public synchronized static void insertAll(List<MaterialCourseAd> list) {
        MakeupDbHelper.getMaterialCourseAdDao().insertOrReplaceInTx(list);
    }

    public synchronized static void clearAll() {
        MakeupDbHelper.getMaterialCourseAdDao().deleteAll();
    }

    public static List<MaterialCourseAd> queryAll() {
        return MakeupDbHelper.getMaterialCourseAdDao().queryBuilder().list();
    }
}
