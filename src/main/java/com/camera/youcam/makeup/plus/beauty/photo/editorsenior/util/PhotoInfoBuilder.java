/*
 * Builds one comma-separated text line that describes the current photo. The fields are screen
 * resolution, whether the photo came from the album or the camera (with camera facing), the locale
 * country, four EXIF fields, config info, the user id when logged in, and app info. Each optional
 * part sits in its own try block or condition, so the number of fields varies from call to call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import android.media.ExifInterface;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.core.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.core.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.device.DensityUtils;

import java.util.Locale;

public class PhotoInfoBuilder {

    public static String buildPhotoInfo(boolean fromAlbum) {
        StringBuilder sb = new StringBuilder();
        sb.append(DensityUtils.getScreenResolution());
        sb.append(",");
        if (fromAlbum) {
            sb.append("相册导入");
        } else {
            // The capture label carries its own trailing comma. When there is no session, the
            // country's leading comma follows it directly, which gives an empty field, for example
            // "<resolution>,<capture label>,,US".
            sb.append("直接拍照,");
            if (ModularSession.getInstance() != null) {
                sb.append(ModularSession.getInstance().isFrontCamera() ? "前置摄像头" : "后置摄像头");
            }
        }
        try {
            String country = Locale.getDefault().getCountry();
            sb.append(",");
            sb.append(country);
        } catch (Exception e) {
            Debug.logException(e);
        }
        // A failure here, such as no session or an unreadable image path, skips the rest of this
        // block, including config info. Fields already appended stay in place. A missing EXIF
        // attribute is appended as the text "null".
        try {
            ExifInterface exifInterface = new ExifInterface(ModularSession.getInstance().getImagePath());
            sb.append(",");
            sb.append(exifInterface.getAttribute("FNumber"));
            sb.append(",");
            sb.append(exifInterface.getAttribute("ExposureTime"));
            sb.append(",");
            sb.append(exifInterface.getAttribute("ISOSpeedRatings"));
            sb.append(",");
            sb.append(exifInterface.getAttribute("DateTime"));
            sb.append(",");
            sb.append(AppConfigChecker.getConfigInfo());
        } catch (Exception e) {
            Debug.logException(e);
        }
        if (UserSession.isLoggedIn()) {
            sb.append(",");
            sb.append(UserSession.getUserId());
        }
        sb.append(",");
        sb.append(ModularConfig.getAppInfo());
        return sb.toString();
    }
}
