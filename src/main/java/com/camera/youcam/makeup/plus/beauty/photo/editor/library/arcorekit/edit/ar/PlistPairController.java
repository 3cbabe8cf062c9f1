/*
 * Remembers the last pair of EraserPlistData it loaded and swaps both at once on the AREditor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EraserPlistData;

/**
 * Plist数据的替换操作需要同时下发两个数据，这个辅助类就是用于处理这种情况。
 */
public class PlistPairController {
    private static final String TAG = "Debug_" + PlistPairController.class.getSimpleName();

    private EraserPlistData previousFirst;
    private EraserPlistData previousSecond;

    private AREditor editor;

    public PlistPairController(AREditor editor) {
        this.editor = editor;
    }

    /**
     * Both old items are removed and both new ones loaded in one group, so the swap goes through a
     * single processAction call; on the first call the old pair is null.
     */
    public void replacePair(@NonNull EraserPlistData firstReplace, @NonNull EraserPlistData secondReplace) {
        EraserPlistData oldFirst = previousFirst;
        EraserPlistData oldSecond = previousSecond;

        previousFirst = firstReplace;
        previousSecond = secondReplace;

        ActionGroup action = new ActionGroup.Builder()
                .addRemove(oldFirst)
                .addRemove(oldSecond)
                .addLoad(firstReplace)
                .addLoad(secondReplace)
                .build();
        editor.runAction(action);
    }
}
