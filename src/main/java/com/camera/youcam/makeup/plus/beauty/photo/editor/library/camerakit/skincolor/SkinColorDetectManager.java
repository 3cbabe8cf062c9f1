/*
 * Runs real-time skin-color analysis on camera frames and delivers the results to camera
 * components. The frame method reads the face detection result from the frame metadata and asks a
 * FaceTracker whether faces appeared, changed or stayed the same. Depending on the answer, it
 * analyzes each face that no registered FaceFilter skips, or it reuses the last result. The
 * returned value comes back through a(result, host), which passes it to every enabled
 * SkinColorCallback among the host's components. The constructor registers the manager with the
 * face manager, and a(g) must attach the component host before results can be dispatched or c()
 * can be queried.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor;

import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.FaceTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.impl.FaceCountTracker;
import com.meitu.core.skin.MTSkinData;
import com.meitu.core.skin.MteSkinAnalysisRealtime;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.b.f;
import com.meitu.library.camera.b.g;
import com.meitu.library.renderarch.arch.d.a.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SkinColorDetectManager extends com.meitu.library.camera.b.a_2 {

    public static String getManagerName() {
        return "MTSkinColorDetectManager";
    }

    /**
     * Decides on each frame whether analysis is needed at all.
     */
    private FaceTracker faceTracker = new FaceCountTracker();
    /**
     * Reused when the tracker reports no change, so unchanged frames skip the analysis calls.
     */
    private SkinColorResult lastResult;
    /**
     * Null until the first addFaceFilter; isFaceFiltered treats null as having no filters.
     */
    private List<FaceFilter> faceFilters;

    private g cameraComponents;

    public SkinColorDetectManager(com.meitu.library.camera.component.fdmanager.a_2 faceManager) {
        faceManager.a(this);
    }

    @Override
    public String F_() {
        return getManagerName();
    }

    @Override
    public String G_() {
        return getManagerName();
    }

    private void dispatchResult(@Nullable SkinColorResult result) {
        // A null result is dispatched as is, so callbacks receive onResult(null) and must accept
        // it.
        ArrayList<f> components = getCameraComponents().a();
        for (int i = 0; i < components.size(); i++) {
            f component = components.get(i);
            if (component instanceof SkinColorCallback) {
                SkinColorCallback callback = (SkinColorCallback) component;
                if (callback.isEnabled()) {
                    callback.onResult(result);
                }
            }
        }
    }

    @Override
    public void a(g componentsHost) {
        super.a(componentsHost);
        this.cameraComponents = componentsHost;
    }

    @Override
    public void a(Object o) {

    }

    @Override
    public Object a(com.meitu.library.renderarch.arch.d.a.c_2 frame, Map<String, Object> metaData) {
        // Face data is taken from the face detection result in the frame metadata.
        MTFaceData faceData = (MTFaceData) metaData.get(com.meitu.library.camera.component.fdmanager.a_2.f());
        // Example: if the faces match the last frame, the state is UNCHANGED and lastResult is
        // returned without analysis; any state besides the two handled cases gives null.
        FaceTracker.TrackState trackState = faceTracker.track(faceData);
        SkinColorResult result = null;
        switch (trackState) {
            case APPEARED_OR_CHANGED: {
                assert faceData != null;
                // Stays null until some face yields an entry. Example: with two faces, one
                // filtered out and one whose analysis fails, the result is null rather than an
                // empty list.
                List<SkinColorResult.SkinColorEntry> entries = null;
                for (MTFaceFeature face : faceData.getFaceFeaturesOriginal()) {
                    if (isFaceFiltered(faceData, face)) {
                        continue;
                    }
                    SkinColorResult.SkinColorEntry currentEntry = analyzeFace(frame, face);
                    if (currentEntry != null) {
                        if (entries == null) {
                            entries = new ArrayList<>();
                        }
                        entries.add(currentEntry);
                    }
                }
                if (entries != null) {
                    result = new SkinColorResult();
                    result.setEntries(entries);
                }
                break;
            }
            case UNCHANGED: {
                result = lastResult;
                break;
            }
            default:
                break;
        }
        // Stored even when null, so an UNCHANGED frame that follows a frame with no usable faces
        // also yields null.
        lastResult = result;
        return result;
    }

    /**
     * Filters already in the list, by equals, are not added again; they run in insertion order,
     * and the first one that returns true skips the face.
     */
    public void addFaceFilter(FaceFilter filter) {
        if (faceFilters == null) {
            faceFilters = new ArrayList<>();
        }
        if (faceFilters.contains(filter)) {
            return;
        }
        faceFilters.add(filter);
    }

    private boolean isFaceFiltered(MTFaceData faceData, MTFaceFeature face) {
        if (faceFilters == null) {
            return false;
        }
        for (FaceFilter filter : faceFilters) {
            if (filter.shouldSkipFace(faceData, face)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs lip tone, then skin tone, into the same MTSkinData; if either analysis returns false,
     * the face gets no entry.
     */
    private SkinColorResult.SkinColorEntry analyzeFace(com.meitu.library.renderarch.arch.d.a.c_2 frame, MTFaceFeature face) {
        MTSkinData skinData = new MTSkinData();
        e info = frame.b;
        // The face point array is copied into the ArrayList form that runAnalysis takes, once per
        // face.
        ArrayList<PointF> facePoints = new ArrayList<>(Arrays.asList(face.facePoints));
        boolean ok;
        ok = runAnalysis(MteSkinAnalysisRealtime.TaskType.LiperTone, info, facePoints, skinData);
        if (!ok) {
            return null;
        }
        ok = runAnalysis(MteSkinAnalysisRealtime.TaskType.SkinTone, info, facePoints, skinData);
        if (!ok) {
            return null;
        }
        SkinColorResult.SkinColorEntry entry = new SkinColorResult.SkinColorEntry();
        entry.setFaceId(face.ID);
        entry.setSkinData(skinData);
        return entry;
    }

    private boolean runAnalysis(MteSkinAnalysisRealtime.TaskType type, e info,
                                ArrayList<PointF> facePoints, MTSkinData skinData) {
        // Passes the frame info's fields with the pixel format fixed to RGBA; the return value is
        // the success flag analyzeFace checks.
        return MteSkinAnalysisRealtime.analysis(type,
                info.a, info.b, info.c, info.d,
                MteSkinAnalysisRealtime.PIXEL_FORMAT.RGBA,
                info.e, facePoints, skinData);
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public void a(@Nullable Object result, com.meitu.library.renderarch.arch.d.a.g host) {
        dispatchResult((SkinColorResult) result);
    }

    /**
     * Returns true at the first enabled callback, using the same test dispatchResult applies
     * before delivering.
     */
    @Override
    public boolean c() {
        ArrayList<f> components = getCameraComponents().a();
        for (int i = 0; i < components.size(); i++) {
            f component = components.get(i);
            if (component instanceof SkinColorCallback && ((SkinColorCallback) component).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public g getCameraComponents() {
        return cameraComponents;
    }
}
