/*
 * Opens the material center from a link, logging the entry first. Clear-top and single-top flags
 * let an existing center be reused. When needStartHome reports true, a ClassFilter event is posted
 * and home is launched beneath the center.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.MaterialNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;

import org.greenrobot.eventbus.EventBus;

public class MaterialCenterUriHandler extends BaseUriHandler {

    /**
     * The extra sets mFrom to 1 and sets mOnlySupportReal on both the center extra and its manage
     * extra.
     */
    private void openMaterialCenter(Activity activity) {
        MaterialCenterExtra extra = new MaterialCenterExtra();
        extra.mFrom = 1;
        extra.mOnlySupportReal = true;
        extra.mMaterialManageExtra.mOnlySupportReal = true;

        Intent startToMaterialCenter = MaterialNavigator.getCenterIntent(activity, extra);
        // With no center intent, nothing is launched and no event is posted, yet handle still
        // returns true.
        if (startToMaterialCenter == null) {
            return;
        }
        // Clear-top plus single-top brings an existing center in the task forward and removes the
        // activities above it, instead of creating a second copy.
        startToMaterialCenter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (needStartHome(activity)) {
            ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);

            Intent home = MMainActivity.createIntent(activity, null);
            Intent[] intents = new Intent[2];
            intents[0] = home;
            intents[1] = startToMaterialCenter;
            activity.startActivities(intents);
        } else {
            activity.startActivity(startToMaterialCenter);
        }
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        // The uri is not read, so every link opens the same center.
        AnalyticsEvents.logGoodiesEnter("");
        openMaterialCenter(activity);
        return true;
    }

}
