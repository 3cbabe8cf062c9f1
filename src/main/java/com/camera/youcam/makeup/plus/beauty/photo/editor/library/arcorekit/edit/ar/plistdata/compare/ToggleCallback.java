/*
 * Interface for the makeup compare flow, driven through reset, toggle with a plist data item, and
 * finish; ToggleController implements it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.compare;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

public interface ToggleCallback {

    /**
     * 点击比较，重置状态
     */
    void reset();

    /**
     * 开始比较
     */
    void toggle(PlistDataBase plistData);

    /**
     * 结束比较
     */
    void finish();
}
