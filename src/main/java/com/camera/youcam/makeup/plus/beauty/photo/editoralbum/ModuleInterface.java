/*
 * Exposes the album screen to other modules through static @ExportedMethod entry points. Each one
 * delegates to AlbumActivity or MeizuUtils and adds no logic of its own. Callers can start the
 * screen, start it for a result, or take a prepared Intent and start it themselves.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum;

import android.app.Activity;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity.AlbumActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.util.MeizuUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.obtelio.modular.annotation.ExportedMethod;

/**
 * 模块暴露接口类
 */
public class ModuleInterface {

    @ExportedMethod
    public static void start(Activity context) {
        // Uses a fresh AlbumExtra and request code -1, and single-top plus clear-top flags.
        AlbumActivity.start(context);
    }

    @ExportedMethod
    public static void start(Activity context, AlbumExtra albumExtra, int requestCode) {
        AlbumActivity.startForResult(context, albumExtra, requestCode);
    }

    @ExportedMethod
    public static Intent getSingleTopStartIntent(Activity context, AlbumExtra albumExtra) {
        return AlbumActivity.createSingleTopIntent(context, albumExtra);
    }

    @ExportedMethod
    public static Intent getStartIntent(Activity context, AlbumExtra albumExtra, int flags) {
        return AlbumActivity.createStartIntent(context, albumExtra, flags);
    }

    @ExportedMethod
    public static void start(Activity context, AlbumExtra albumExtra, int requestCode, int flags) {
        AlbumActivity.startForResultWithFlags(context, albumExtra, requestCode, flags);
    }

    @ExportedMethod
    public static boolean isMeizuMediaGalleryError(){
        return MeizuUtils.isMediaGalleryError();
    }

    @ExportedMethod
    public static Class getCls(){
        return AlbumActivity.class;
    }

}
