/*
 * Routes a deep link to the album screen, either opening it directly or, when needStartHome
 * reports true, posting a ClassFilter event and launching home and album together. Both intents
 * are built first so either branch can use them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;

import org.greenrobot.eventbus.EventBus;

public class AlbumUriHandler extends BaseUriHandler {
    private static final String LOG_TAG = "Debug_" + AlbumUriHandler.class.getSimpleName();

    /**
     * The uri is never read, and every call returns true, so the link counts as handled in both
     * branches.
     */
    @Override
    public boolean handle(Uri uri, Activity activity) {
        Intent home = MMainActivity.createIntent(activity, null);
        Intent startToAlbumDirectly = AlbumModuleBridge.getSingleTopStartIntent(activity, new AlbumExtra());
        if (needStartHome(activity)) {
            ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);
            Intent[] intents = new Intent[2];
            intents[0] = home;
            intents[1] = startToAlbumDirectly;
            // startActivities stacks the intents in array order, so the album shows on top with
            // home beneath it, and back returns to home.
            activity.startActivities(intents);
        } else {
            activity.startActivity(startToAlbumDirectly);
        }
        return true;
    }
}
