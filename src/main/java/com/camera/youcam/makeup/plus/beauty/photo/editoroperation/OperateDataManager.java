/*
 * Process-wide registry of operation popup data, created once through Holder on the first
 * getInstance call. Items are added with addData, and findMatchingData picks the item to show for
 * a page tag. The last pick is kept in matched, so getMatched returns what the most recent search
 * chose.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OperateDataManager {

    private OperateData matched;
    private List<OperateData> items = new ArrayList<>();
    private OperateData popupData = null;

    private OperateDataManager() {
    }

    public static OperateDataManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Only items whose tag equals the given one and that PopupRecord has not marked shown are
     * considered, and the highest priority wins. On equal priority the larger id wins: (priority
     * 3, id 5) loses to (priority 3, id 9).
     */
    public OperateData findMatchingData(Context context, String tag) {
        if (items == null) {
            return null;
        }

        // Cleared first, so a search with no match leaves getMatched returning null.
        matched = null;
        for (OperateData operateData : items) {
            String f = operateData.tag;
            if (!TextUtils.isEmpty(f) && f.equals(tag) && !PopupRecord.isPopupShown(context, operateData)) {
                if (matched == null) {
                    matched = operateData;
                    continue;
                }
                if (matched.priority < operateData.priority || (matched.priority == operateData.priority && matched.id < operateData.id)) {
                    matched = operateData;
                }
            }
        }
        return matched;
    }

    public void addData(OperateData data) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(data);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<OperateData> getItems() {
        return items;
    }

    public void setPopupData(OperateData data) {
        popupData = data;
    }

    public OperateData getMatched() {
        return matched;
    }

    public OperateData getPopupData() {
        return popupData;
    }

    private final static class Holder {
        private final static OperateDataManager INSTANCE = new OperateDataManager();
    }

}
