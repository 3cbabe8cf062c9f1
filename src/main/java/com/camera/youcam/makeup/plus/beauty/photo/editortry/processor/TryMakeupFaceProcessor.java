package com.camera.youcam.makeup.plus.beauty.photo.editortry.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.TryMakeupStarter;

/**
 * 试戴协议: opens the try-on mirror on the uri's "productid" (and "colorid"), downloading the
 * product first when needed, or on the brand of "brandid". When no home screen is alive
 * (startHome), the home screen is opened first.
 */
public class TryMakeupFaceProcessor {

    public void process(boolean startHome, Uri uri, Activity activity) {
        if (uri == null) {
            return;
        }
        if (startHome) {
            Intent home = AppModuleBridge.getHomeIntent(activity, null);
            if (home != null) {
                activity.startActivity(home);
            }
        }
        String productId = uri.getQueryParameter("productid");
        if (!TextUtils.isEmpty(productId)) {
            String colorId = uri.getQueryParameter("colorid");
            new TryMakeupStarter().startTryMakeup(activity, productId, colorId == null ? "" : colorId);
        } else {
            TryMakeupLauncher.launchWithBrand(activity, uri.getQueryParameter("brandid"));
        }
    }
}
