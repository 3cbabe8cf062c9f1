/*
 * Opens a material category's detail page from a materialid link. It falls back to the material
 * center when the id is missing, unparseable or unknown, or when the category is AR or sits in the
 * recommend tab. The detail path stacks the detail page above the center so back leads to the
 * center. Both paths put home at the bottom, after posting a ClassFilter event, when needStartHome
 * reports true. A null center intent stops either path without launching anything, and handle
 * returns true in every case.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.MaterialNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;

public class MaterialDetailUriHandler extends BaseUriHandler {
    private static final String LOG_TAG = "Debug_" + MaterialDetailUriHandler.class.getSimpleName();

    /**
     * Builds the same center launch as the standalone center handler: real-only extras, clear-top
     * and single-top flags, and home underneath when needed.
     */
    private void openMaterialCenter(Activity activity) {
        MaterialCenterExtra extra = new MaterialCenterExtra();
        extra.mFrom = 1;
        extra.mOnlySupportReal = true;
        extra.mMaterialManageExtra.mOnlySupportReal = true;

        Intent startToMaterialCenter = MaterialNavigator.getCenterIntent(activity, extra);
        if (startToMaterialCenter == null) {
            return;
        }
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

    /**
     * needShowGrid goes to mGridStyle, and mStartWithFutureResult is false, so the detail page is
     * started plainly.
     */
    private void openMaterialDetail(Activity activity, long categoryId, boolean needShowGrid) {
        MaterialDetailExtra detailExtra = new MaterialDetailExtra();
        detailExtra.mPackageId = categoryId;
        detailExtra.mGridStyle = needShowGrid;
        detailExtra.mStartWithFutureResult = false;
        detailExtra.mOnlySupportReal = true;

        Intent intent = MaterialNavigator.getDetailIntent(activity, detailExtra);
        // This logs before the center intent is checked, so the entry is recorded even when the
        // null check below then launches nothing.
        MaterialNavigator.logDetailEnterFromScheme(categoryId);

        MaterialCenterExtra extra = new MaterialCenterExtra();
        extra.mFrom = 1;
        extra.mOnlySupportReal = true;
        extra.mMaterialManageExtra.mOnlySupportReal = true;

        Intent startToMaterialCenter = MaterialNavigator.getCenterIntent(activity, extra);
        if (startToMaterialCenter == null) {
            return;
        }

        // With home, the stack is home, center, detail, and the center intent carries no flags in
        // this branch.
        if (needStartHome(activity)) {
            ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);

            Intent home = MMainActivity.createIntent(activity, null);
            Intent[] intents = new Intent[3];
            intents[0] = home;
            intents[1] = startToMaterialCenter;
            intents[2] = intent;
            activity.startActivities(intents);
        } else {
            // Without home, the flags let an already open center be reused beneath the new detail
            // page.
            startToMaterialCenter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent[] intents = new Intent[2];
            intents[0] = startToMaterialCenter;
            intents[1] = intent;
            activity.startActivities(intents);
        }
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String categoryId = uri.getQueryParameter("materialid");
        long id;
        // Null and empty both take this branch, because TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(categoryId)) {
            Debug.c(LOG_TAG, "categoryId id illegal...categoryId=" + categoryId);
            openMaterialCenter(activity);
            return true;
        } else {
            try {
                // Text such as "12a", or a value beyond the long range, throws here and leads to
                // the center, so id is set only when parsing succeeds.
                id = Long.parseLong(categoryId);
            } catch (NumberFormatException e) {
                Debug.c(LOG_TAG, "categoryId id illegal...categoryId=" + categoryId);
                openMaterialCenter(activity);
                return true;
            }
        }

        // An id that parses but matches no stored category also falls back to the center.
        ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(id);
        if (category == null) {
            Debug.c(LOG_TAG, "category is not exist,categoryId=" + categoryId);
            openMaterialCenter(activity);
            return true;
        }
        final boolean isRecommendTab = MaterialNavigator.isRecommendTab(category.getTabId());
        // Only a non-AR category outside the recommend tab reaches the detail page; an AR category
        // from any tab goes to the center. The category's tab decides the grid style.
        if (!category.getIsArCategory() && !isRecommendTab) {
            openMaterialDetail(activity, id, MaterialNavigator.isGridStyleTab(category.getTabId()));
            return true;
        }
        Debug.c(LOG_TAG, "category is illegal,isAcCategory=" + category.getIsArCategory() + ",belong tab=RECOMMEND");

        openMaterialCenter(activity);
        return true;
    }
}
