/*
 * Holds the listener through which a plist data load reports its start, the loaded list with a
 * cache flag, and its finish.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

class PlistDataCallbacks {
    interface PlistDataListener {
        void onLoadStart();
        void onLoaded(List<PlistDataBase> plistDataList, boolean useCache);
        void onLoadFinish();
    }
}
