/*
 * Builds absolute paths under AppStorage.ROOT_PATH, with pictures in /Assistant/Picture/ and data
 * files in /Assistant/Data/, and passes JSON strings between callers and b_2 at a given path.
 * Generated names use the current time in milliseconds. Report and temp JSON names are prefixed
 * with the current account id, or with nothing when no user is signed in. Caller-supplied names
 * lose every "/" so they stay directly inside the folder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;
import com.meitu.library.util.d.b_2;

import java.io.File;
import java.io.Serializable;

/**
 * M-DATA 储存工具类
 * <p>
 * 1. 图片相关的路径存储在 AppStorage.ROOT_PATH 下的 /Assistant/Picture/ 里
 * 2. 数据文件相关的路径存储在 AppStorage.ROOT_PATH 下的 /Assistant/Data/ 里
 *
 */

public class AssistantFileUtils {

    public static String generatePicturePath() {
        return AppStorage.ROOT_PATH + "/Assistant/Picture/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A null or empty name comes back unchanged, so null stays null; "a/b.jpg" becomes ROOT_PATH +
     * "/Assistant/Picture/ab.jpg".
     */
    public static String getPicturePath(String picName) {
        if (TextUtils.isEmpty(picName)) {
            return picName;
        }
        return AppStorage.ROOT_PATH + "/Assistant/Picture/" + picName.replaceAll("/", "");
    }

    public static String getDataPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return AppStorage.ROOT_PATH + "/Assistant/Data/" + fileName.replaceAll("/", "");
    }

    /**
     * For user id 42 this is ".../Assistant/Data/42report.json"; when signed out it is plain
     * "report.json", one name for every signed-out session.
     */
    public static String getReportPath() {
        return AppStorage.ROOT_PATH + "/Assistant/Data/" + getUserId() + "report.json";
    }

    public static String createTempJsonPath() {
        return AppStorage.ROOT_PATH + "/Assistant/Data/" + getUserId() + "T" + System.currentTimeMillis() + ".json";
    }

    private static String getUserId() {
        AccountUser user = AccountManager.getCurrentUser();
        if (user == null) {
            return "";
        } else {
            return String.valueOf(user.getId());
        }
    }

    /**
     * An empty path does nothing. An empty or null json goes only to b_2.c and returns, skipping
     * the b_2.b then b_2.a pair that real data takes.
     */
    public static void saveData(String json, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            b_2.c(path);
            return;
        }
        
        b_2.b(path);
        b_2.a((Serializable) json, path);
    }

    public static String loadData(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return (String) b_2.i(path);
    }

    public static String getFileName(String filePath) {
        File file = b_2.d(filePath);
        if (file == null) {
            return "";
        }
        return file.getName();
    }
}
