/*
 * Gives read access to the theme makeup weight table. listWeights loads every row through a new
 * QueryBuilder, with no filter and no sort, so callers get rows in database order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupWeight;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ThemeWeightRepo {
    public static List<ThemeMakeupWeight> listWeights() {
        return weightQuery().list();
    }

    private static QueryBuilder<ThemeMakeupWeight> weightQuery() {
        return MakeupDbHelper.getThemeMakeupWeightDao().queryBuilder();
    }
}
