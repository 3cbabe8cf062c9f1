package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.meitu.face.ext.MTFaceData;

import java.util.HashMap;

/**
 * Process-wide holder for the state of one selfie: bitmaps, face data, makeup state and source
 * info. Every getter tolerates an unset part and returns a fixed fallback instead of throwing.
 */
public class SelfieSaveManager {
    private ImageBitmaps bitmaps;
    private FaceEditData faceData;
    private MakeupState makeupState;
    private SourceInfo sourceInfo;
    private boolean edited;

    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private SelfieSaveManager() {
    }

    /**
     * SingletonHolder is loaded on the first call, so the instance is created lazily, and the
     * JVM's class initialization makes that thread-safe.
     */
    public static SelfieSaveManager getInstance() {
        return SelfieSaveManager.SingletonHolder.INSTANCE;
    }

    public void setFaceData(FaceEditData data) {
        faceData = data;
    }

    /**
     * The previous ImageBitmaps is simply replaced, without going through release().
     */
    public void setBitmaps(ImageBitmaps data) {
        bitmaps = data;
    }

    public void setMakeupState(MakeupState state) {
        makeupState = state;
    }

    public void setSourceInfo(SourceInfo info) {
        sourceInfo = info;
    }

    public void setEdited(final boolean edited) {
        this.edited = edited;
    }

    public boolean isEdited() {
        return edited;
    }

    public MTFaceData getFaceMesh() {
        return faceData != null ? faceData.getFaceData() : null;
    }

    public MakeupState getMakeupState() {
        return makeupState;
    }

    /**
     * Returns an empty string, not null, when no source info is set.
     */
    public String getSourceId() {
        return sourceInfo != null ? sourceInfo.getSourceId() : "";
    }

    public Bitmap getOriginalBitmap() {
        return bitmaps != null ? bitmaps.getOriginal() : null;
    }

    public Bitmap getResultBitmap() {
        return bitmaps != null ? bitmaps.getResult() : null;
    }

    public boolean isFaceDetected() {
        return faceData != null ? faceData.isFaceDetected() : false;
    }

    /**
     * With no source info this reports one face, not zero.
     */
    public int getFaceCount() {
        return sourceInfo != null ? sourceInfo.getFaceCount() : 1;
    }

    public int[] getFacePoints() {
        return faceData != null ? faceData.getFacePoints() : null;
    }

    public MakeupFilter getMakeupFilter() {
        return faceData != null ? faceData.getMakeupFilter() : null;
    }

    /**
     * Makeup counts as enabled when no face data is set, which matches FaceEditData's own default
     * of true.
     */
    public boolean isMakeupEnabled() {
        return faceData != null ? faceData.isMakeupEnabled() : true;
    }

    /**
     * Whether the capture was a video: the inverse of autoDetect, which the camera turns off only
     * for a video record. With no face data, false.
     */
    public boolean isVideoRecord() {
        return faceData != null ? !faceData.isAutoDetect() : false;
    }

    /**
     * Both a missing makeup and the id "-1" give null, so callers only ever see null or another
     * id.
     */
    public String getMakeupId() {
        ThemeMakeupConcrete concrete;
        if (makeupState != null
                && (concrete = makeupState.getMakeup()) != null
                && !"-1".equals(concrete.getMakeupId())) {
            return concrete.getMakeupId();
        } else {
            return null;
        }
    }

    /**
     * Only the bitmaps go through a release step; the other parts are just dropped. The edited
     * flag is left unchanged, so it survives release().
     */
    public void release() {
        if (bitmaps != null) {
            bitmaps.recycle();
        }
        bitmaps = null;
        faceData = null;
        sourceInfo = null;
        makeupState = null;
    }

    public static class SourceInfo {
        /**
         * Starts empty, so getSourceId returns null only after setSourceId(null).
         */
        private String sourceId = "";
        private int faceCount;

        public int getFaceCount() {
            return faceCount;
        }

        public void setFaceCount(int count) {
            faceCount = count;
        }

        public void setSourceId(String id) {
            sourceId = id;
        }

        public String getSourceId() {
            return sourceId;
        }
    }

    public static class ImageBitmaps {
        private Bitmap original;
        private Bitmap result;
        private boolean flagged;

        public Bitmap getOriginal() {
            return original;
        }

        public void setOriginal(final Bitmap original) {
            this.original = original;
        }

        public void setFlagged(final boolean flag) {
            flagged = flag;
        }

        public Bitmap getResult() {
            return result;
        }

        public void setResult(final Bitmap result) {
            this.result = result;
        }

        /**
         * Only the original bitmap is passed on here; the result bitmap is not handled.
         */
        public void recycle() {
            com.meitu.library.util.b.a_2.b(original);
        }
    }

    public static class MakeupState {
        private ThemeMakeupConcrete makeup;
        private MouthType mouthType;
        /**
         * Both maps are stored by reference, not copied, so later changes by the caller show up
         * here.
         */
        private HashMap<PartPosition, Integer> partLevels;
        private HashMap<PartPosition, Long> partTimestamps;
        private boolean faceFlipped;

        public ThemeMakeupConcrete getMakeup() {
            return makeup;
        }

        public void setMakeup(final ThemeMakeupConcrete makeup) {
            this.makeup = makeup;
        }

        public void setMouthType(final MouthType mouthType) {
            this.mouthType = mouthType;
        }

        public void setPartTimestamps(final HashMap<PartPosition, Long> timestamps) {
            this.partTimestamps = timestamps;
        }

        public void setFaceFlipped(final boolean flipped) {
            this.faceFlipped = flipped;
        }

        public HashMap<PartPosition, Long> getPartTimestamps() {
            return partTimestamps;
        }

        public void setPartLevels(final HashMap<PartPosition, Integer> levels) {
            this.partLevels = levels;
        }

        public HashMap<PartPosition, Integer> getPartLevels() {
            return partLevels;
        }

        public MouthType getMouthType() {
            return mouthType;
        }

        public boolean isFaceFlipped() {
            return faceFlipped;
        }
    }

    public static class FaceEditData {
        private MakeupFilter makeupFilter;
        private MTFaceData faceData;
        private boolean faceDetected;
        private int[] facePoints;

        /**
         * Both default to true: a fresh FaceEditData means makeup on and no extra face detection
         * needed.
         */
        private boolean makeupEnabled = true;
        private boolean autoDetect = true;

        public void setMakeupFilter(final MakeupFilter makeupFilter) {
            this.makeupFilter = makeupFilter;
        }

        public void setFaceData(final MTFaceData faceData) {
            this.faceData = faceData;
        }

        public void setFaceDetected(final boolean detected) {
            faceDetected = detected;
        }

        public void setFacePoints(final int[] points) {
            facePoints = points;
        }

        public boolean isFaceDetected() {
            return faceDetected;
        }

        public MTFaceData getFaceData() {
            return faceData;
        }

        public void setAutoDetect(boolean detect) {
            autoDetect = detect;
        }

        public boolean isAutoDetect() {
            return autoDetect;
        }

        public void setMakeupEnabled(boolean enabled) {
            makeupEnabled = enabled;
        }

        public int[] getFacePoints() {
            return facePoints;
        }

        public MakeupFilter getMakeupFilter() {
            return makeupFilter;
        }

        public boolean isMakeupEnabled() {
            return makeupEnabled;
        }
    }

    private static class SingletonHolder {
        private static final SelfieSaveManager INSTANCE = new SelfieSaveManager();
    }
}
