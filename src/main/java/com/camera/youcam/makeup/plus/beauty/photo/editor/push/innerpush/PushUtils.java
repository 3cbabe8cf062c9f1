/*
 * Tests whether the running device and app meet a push's targeting rules (Android release, device
 * model, installed version code), caches the version code, and turns a JSON array into a string
 * list. The three match methods share one convention: a matchType of 0 or less means no rule and
 * always matches. Types 1 and 2 select higher/lower or include/exclude, and any other type fails.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.VersionComparator;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PushUtils {

    /**
     * 0 means not yet read. getVersionCode fills it from PackageManager on first use and returns
     * the cached value afterwards.
     */
    public static int cachedVersionCode;

    public static int getVersionCode(Context context) {
        if (cachedVersionCode == 0) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Debug.b(e);
            }
            cachedVersionCode = info.versionCode;
        }
        return cachedVersionCode;
    }

    /**
     * Returns null for a null or empty array; otherwise it returns one entry per element, in
     * order.
     */
    public static ArrayList<String> parseStringList(JSONArray jsonArray) {
        ArrayList<String> pushData = null;
        // 读取失败时沿用上一个成功读取的值
        String data = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            pushData = new ArrayList<String>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    data = jsonArray.getString(i);
                } catch (JSONException e) {
                    Debug.b(e);
                }
                pushData.add(i, data);
            }
        }
        return pushData;
    }

    public static boolean isAndroidVersionMatch(int matchType, String checkedVersion) {
        String realVersion = Build.VERSION.RELEASE;
        boolean isMatch = true;

        // A missing device release or a missing rule version means no restriction, so the check
        // passes.
        if (TextUtils.isEmpty(realVersion) || TextUtils.isEmpty(checkedVersion)) {
            return isMatch;
        }

        // check配置为空
        if (matchType <= 0) {
            return isMatch;
        }

        // 设备版本比推送限定的版本高
        if (matchType == 1) {
            // The comparison is strict, so a compareVersions result of 0 fails both type 1 and
            // type 2.
            if (VersionComparator.compareVersions(realVersion, checkedVersion) > 0) {
                isMatch = true;
            } else {
                isMatch = false;
            }
        }

        // 设备版本比推送限定的版本低
        else if (matchType == 2) {
            if (VersionComparator.compareVersions(realVersion, checkedVersion) < 0) {
                isMatch = true;
            } else {
                isMatch = false;
            }
        } else {
            isMatch = false;
        }
        return isMatch;
    }

    public static boolean isDeviceModelMatch(int matchType, ArrayList<String> checkedDevices) {
        String realDevice = Build.MODEL;
        boolean isMatch = true;
        //推送配置为空
        if (matchType <= 0) {
            return isMatch;
        }
        //设备型号为空
        if (TextUtils.isEmpty(realDevice)) {
            return isMatch;
        }

        // 只向指定设备推送
        if (matchType == 1) {
            isMatch = false;
            // Include list: a null or empty list matches no device.
            if (checkedDevices != null && checkedDevices.size() != 0) {
                for (int i = 0; i < checkedDevices.size(); i++) {
                    // Substring test on Build.MODEL, so entry "G950" matches model "SM-G950F".
                    if (realDevice.contains(checkedDevices.get(i))) {
                        isMatch = true;
                        break;
                    }
                }
            }
        }
        // 不向指定设备推送
        else if (matchType == 2) {
            isMatch = true;
            // Exclude list: a null or empty list excludes nothing.
            if (checkedDevices != null && checkedDevices.size() != 0) {
                for (int i = 0; i < checkedDevices.size(); i++) {
                    if (realDevice.contains(checkedDevices.get(i))) {
                        isMatch = false;
                        break;
                    }
                }
            }
        } else {
            isMatch = false;
        }
        return isMatch;
    }

    public static boolean isVersionCodeMatch(Context context, int matchType, String checkCode) {
        boolean isMatch = true;

        // check配置为空
        if (matchType <= 0) {
            return isMatch;
        }

        int realVersionCode = getVersionCode(context);
        int _check_code;
        try {
            _check_code = Integer.parseInt(checkCode);
        } catch (NumberFormatException e) {
            Debug.b(e);
            // A non-numeric rule code fails the check.
            return false;
        }

        // 设备版本比推送限定的版本高
        if (matchType == 1) {
            // Example: installed 120 against code "118" matches type 1 and fails type 2, while
            // installed 118 fails both because the comparison is strict.
            isMatch = (realVersionCode > _check_code);
        }
        // 设备版本比推送限定的版本低
        else if (matchType == 2) {
            isMatch = (realVersionCode < _check_code);
        } else {
            isMatch = false;
        }
        return isMatch;
    }
}
