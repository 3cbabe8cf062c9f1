/*
 * Seeds the filter repository once from the bundled asset makeup_filter/filter.json, and builds
 * asset paths and localized names from filter ids. loadFilters returns early when the
 * FilterPreferences parse flag is already set or a load is in progress. Otherwise it parses the
 * list, stamps insert orders, saves the list through MakeupFilterRepo and only then sets the flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util;

import android.content.Context;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.MakeupFilterRepo;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.d.e;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FilterDataLoader {

    /**
     * Re-entry guard for loadFilters; it is cleared in the finally block so that a failed load
     * does not block later attempts.
     */
    private static boolean loading;

    public static void loadFilters() {
        if (isLocalParsed() || loading) {
            return;
        }
        loading = true;
        InputStream inputStream = null;
        try {
            inputStream = e.a(BaseApplication.a(), "makeup_filter/filter.json");
            String json = e.a(inputStream);
            List<MakeupFilter> filters = JsonUtils.parseList(json, MakeupFilter.class);

            // Filters get consecutive orders starting at the current time, which keeps the JSON
            // order: with a start time T, three filters receive T, T+1 and T+2.
            long insertOrder = System.currentTimeMillis();
            if (!ListUtils.isEmpty(filters)) {
                for (int i = 0, size = filters.size(); i < size; i++) {
                    MakeupFilter filter = filters.get(i);
                    filter.setInsertOrder(insertOrder++);
                }
            }
            // This call runs even when the parsed list is null or empty.
            MakeupFilterRepo.saveFilters(filters);

            // This line is skipped when an IOException is thrown, so the flag stays false and the
            // next call retries the parse.
            FilterPreferences.setLocalParsed(true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // the Closeable overload closes the stream
            e.a((Closeable) inputStream);
            // The finally block runs on every exit, including unchecked exceptions thrown by
            // parsing or saving.
            loading = false;
        }
    }

    public static boolean isLocalParsed() {
        return FilterPreferences.isLocalParsed();
    }

    /**
     * For example, the id "abc" gives makeup_filter/config/abc/filterConfig.plist.
     */
    public static String getConfigPath(String filterId) {
        return "makeup_filter/config/" + filterId + "/filterConfig.plist";
    }

    /**
     * The region folder is chosen by AppSwitch.isAsia: "abc" maps to
     * makeup_filter/thumbnails/asia/abc.jpg, otherwise to makeup_filter/thumbnails/europe/abc.jpg.
     */
    public static String getThumbnailPath(String filterId) {
        String path = "makeup_filter/thumbnails/";
        if (AppSwitch.isAsia()) {
            path += "asia/";
        } else {
            path += "europe/";
        }
        return path + filterId + ".jpg";
    }

    /**
     * Looks up a string resource named "filter_" plus the id. It returns null when the context is
     * null or getIdentifier returns 0 because no such resource exists.
     */
    public static String getLocalizedName(Context context, String filterId) {
        if (context == null) {
            return null;
        }
        String name = null;
        int id = context.getResources().getIdentifier("filter_" + filterId, "string",
                context.getPackageName());
        if (id != 0) {
            name = context.getString(id);
        }
        return name;
    }

}
