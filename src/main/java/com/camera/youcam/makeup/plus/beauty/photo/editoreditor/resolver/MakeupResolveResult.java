package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.resolver;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

/**
 * What resolving one queued makeup gave: its plist data and its selected, locked and hidden flags.
 */
public interface MakeupResolveResult {
    PlistDataBase getMakeup();

    boolean isSelected();

    boolean isLocked();

    boolean isHidden();

    boolean isMakeupReady();
}
