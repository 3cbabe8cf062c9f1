/*
 * Holds the per-face skin analysis entries produced for one frame, each pairing a face ID with its
 * MTSkinData. SkinColorDetectManager creates a result only after at least one entry exists. The
 * getters do no checks of their own and return whatever the setters stored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor;

import android.support.annotation.NonNull;

import com.meitu.core.skin.MTSkinData;

import java.util.List;

public class SkinColorResult {

    public static class SkinColorEntry {
        @SuppressWarnings("unused")
        private int faceId;
        private MTSkinData skinData;

        @NonNull
        public MTSkinData getSkinData() {
            return skinData;
        }

        public void setFaceId(int faceId) {
            this.faceId = faceId;
        }

        public void setSkinData(MTSkinData skinData) {
            this.skinData = skinData;
        }
    }

    private List<SkinColorEntry> entries;

    @NonNull
    public List<SkinColorEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<SkinColorEntry> entries) {
        this.entries = entries;
    }
}
