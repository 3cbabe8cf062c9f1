package com.camera.youcam.makeup.plus.beauty.photo.editorbusiness;

import com.makeup3.a.AdCenter;

/**
 * Hands the business module's switch to the ad SDK: with ads off, no placement loads.
 */
public class BusinessModuleInit {

    public static void init() {
        AdCenter.setEnableAds(ActivityRouter.isAdEnabled());
    }
}
