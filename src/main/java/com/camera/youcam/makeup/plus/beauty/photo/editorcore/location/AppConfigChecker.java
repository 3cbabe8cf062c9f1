/*
 * Publishes the parent checker's location lookup as getLocationInfo, for callers in the location
 * package.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.location;

import com.obtelio.countrylocation.LocationBean;

public class AppConfigChecker extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker {

    public static LocationBean getLocationInfo() {
        return getLocation();
    }
}
