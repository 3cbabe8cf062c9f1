/*
 * Keeps a record of which popup data ids have been shown, stored in the "push" preferences as one
 * string of bracketed ids.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PopupRecord {

    public static boolean isPopupShown(Context context, OperateData data) {
        if (context == null || data == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String id = preferences.getString("popup_dataid_key", null);
        // The brackets keep ids distinct: with "[17][3]" stored, id 7 looks for "[7]" and finds no
        // match.
        if (!TextUtils.isEmpty(id) && id.contains("[" + data.id + "]")) {
            return true;
        }
        return false;
    }

    public static void markPopupShown(Context context, OperateData data) {
        // Ids of zero or below are never recorded, so such data always counts as not shown.
        if (context == null || data == null || data.id <= 0) {
            return ;
        }
        SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String ids = preferences.getString("popup_dataid_key", "");
        // Appends without checking, so marking the same id twice stores it twice.
        ids += "[" + data.id + "]";
        preferences.edit().putString("popup_dataid_key", ids).apply();
    }

}
