/*
 * Looks up a raw resource id in the application package, using the text after the last dot of a
 * path as the resource name.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import android.content.Context;
import android.support.annotation.RawRes;

import com.meitu.library.application.BaseApplication;

public class RawResourceLookup {

    public static @RawRes
    int getRawResourceId(String resPath) {
        Context context = BaseApplication.a().getApplicationContext();
        // "a.b.intro" resolves to "intro", and a path without dots is used whole; getIdentifier
        // returns 0 when no raw resource has that name.
        String[] resPathItems = resPath.split("\\.");
        String fileName;
        if (resPathItems.length > 0) {
            fileName = resPathItems[resPathItems.length - 1];
            return context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
        } else {
            return 0;
        }
    }
}
