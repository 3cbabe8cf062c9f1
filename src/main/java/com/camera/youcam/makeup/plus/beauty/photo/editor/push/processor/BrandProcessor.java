/*
 * Checks the brand id, asks the try-makeup bridge for a brand intent, and starts that intent
 * through startWithHome so that a home screen sits below it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;

/**
 * makeup://brandDetail opens the try-on brand page of the uri's "brandid".
 */
public class BrandProcessor extends BaseUriHandler {

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String brandId = uri.getQueryParameter("brandid");
        // A missing or non-numeric id makes handle return false, and nothing starts: "42" passes,
        // "4a2" fails.
        if (TextUtils.isEmpty(brandId) || !TextUtils.isDigitsOnly(brandId)) {
            return false;
        }
        Intent brand = TryMakeupModuleBridge.getBrandDetailIntent(activity, Long.parseLong(brandId));
        // The bridge can also give back no intent, which is reported as a failure in the same way.
        if (brand == null) {
            return false;
        }
        startWithHome(activity, brand);
        return true;
    }
}
