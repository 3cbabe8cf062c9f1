package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves the pictures of a poster as JPEG files in the cache folder.
 */
public class PosterSaver {

    /** True when every picture was written; each saved item keeps its file's path. */
    public static boolean save(ArrayList<PosterItem> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        new File(FileNameUtils.cacheDir).mkdirs();
        for (int i = 0; i < items.size(); i++) {
            PosterItem item = items.get(i);
            String path = FileNameUtils.cacheDir + "/poster_" + i + "_" + item.getImageType() + ".jpg";
            if (!com.meitu.library.util.b.a_2.a(item.getBitmap(), path, Bitmap.CompressFormat.JPEG)) {
                return false;
            }
            item.setPath(path);
        }
        return true;
    }
}
