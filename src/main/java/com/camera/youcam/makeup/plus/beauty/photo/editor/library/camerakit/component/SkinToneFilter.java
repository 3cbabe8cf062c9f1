/*
 * Adjusts lip and skin lightening in the loaded AR items from skin color detection results. The
 * constructor adds a face filter to the detection manager, so only the first original face with
 * race BLACK is kept, and registers this object with the camera builder. Each onResult maps the
 * main face's skin data to two values from 0 to 1 through SkinParams. It writes those values into
 * every mouth and param item and applies each changed item.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.FaceFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorDetectManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorResult;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature.FaceFeatureAttribute;
import com.meitu.core.skin.MTSkinData;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;

import java.util.List;

/**
 * 该类不是线程安全,不能并发调用其API
 */
public class SkinToneFilter implements SkinColorCallback {
    /**
     * The editor whose current item list is read and changed on every result.
     */
    private AREditor arEditor;

    public SkinToneFilter(@NonNull MTCamera.d cameraBuilder,
                          @NonNull SkinColorDetectManager detect,
                          @NonNull AREditor arEditor) {
        this.arEditor = arEditor;
        detect.addFaceFilter(createFaceFilter());
        cameraBuilder.a(this);
    }

    private FaceFilter createFaceFilter() {
        return new FaceFilter() {
            @Override
            public boolean shouldSkipFace(@NonNull MTFaceData faceData,
                                          @NonNull MTFaceFeature faceFeature) {
                // 仅处理主脸
                if (faceData.getFaceFeaturesOriginal().get(0) != faceFeature) {
                    // The check uses reference identity, so any feature other than the first
                    // original one is skipped, even if its content is equal.
                    return true;
                }
                // The main face is also skipped unless its race attribute is BLACK.
                return FaceFeatureAttribute.Race.get(faceFeature) != FaceFeatureAttribute.Race.BLACK;
            }
        };
    }

    private void applySkinParams(SkinColorResult result) {
        List<PlistDataBase> plistDataList = arEditor.getPlistDataList();
        // With a null result both values stay 0, so lightening is cleared on every matching item.
        float mouthLight = 0;
        float skinTone = 0;
        if (result != null) {
            // 取主脸的肤色参数
            SkinColorResult.SkinColorEntry entry = result.getEntries().get(0);
            // Only the first entry is read, and get(0) requires at least one entry.
            MTSkinData skinData = entry.getSkinData();
            mouthLight = SkinParams.lipBrightness(skinData);
            skinTone = SkinParams.skinToneIntensity(skinData);
        }
        for (PlistDataBase plistData : plistDataList) {
            if (plistData instanceof MouthPlistData) {
                // 嘴唇
                MouthPlistData mouthPlistData = (MouthPlistData) plistData;
                mouthPlistData.setLightenAlpha(mouthLight);
            } else if (plistData instanceof ParamPlistData) {
                ParamPlistData paramPlistData = (ParamPlistData)plistData;
                paramPlistData.setLightenAlpha(skinTone);
            } else {
                // Items of other types are neither changed nor re-applied.
                continue;
            }
            // apply() is called once per changed item, after its new value is set.
            plistData.apply();
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled, so every result is delivered to onResult.
        return true;
    }

    @Override
    public void onResult(SkinColorResult skinColorResult) {
        applySkinParams(skinColorResult);
    }

    @Override
    public void a(com.meitu.library.camera.b.g component) {

    }

    static class SkinParams {
        /**
         * 唇部美白
         */

        static float lipBrightness(MTSkinData skinData) {
            // Levels 0 to 10 map linearly to 0 to 1, so 7 gives 0.7. Any level outside that range
            // gives 0.
            int skinLevel = skinData.lipBrightLvl;
            if (skinLevel < 0 || skinLevel > 10) {
                //异常数据，不美白
                return 0f;
            } else {
                return skinLevel / 10f;
            }
        }

        /**
         * 美肤强度
         */
        static float skinToneIntensity(MTSkinData skinData) {
            // Tone ids 0 to 39 map to intensities in steps of 0.1. For example, id 16 gives 0.2
            // and id 27 gives 0.6. Negative ids and ids of 40 or more give 0.
            int skinToneLevel = skinData.skinToneID;
            switch (skinToneLevel) {
                case 0:
                case 1:
                case 2:
                case 8:
                    return 0.1f;
                case 3:
                case 9:
                case 16:
                case 24:
                    return 0.2f;
                case 4:
                case 10:
                case 25:
                    return 0.3f;
                case 5:
                case 11:
                case 17:
                case 32:
                    return 0.4f;
                case 6:
                case 12:
                case 18:
                case 26:
                case 33:
                    return 0.5f;
                case 7:
                case 13:
                case 19:
                case 27:
                case 34:
                    return 0.6f;
                case 14:
                case 20:
                case 28:
                case 35:
                    return 0.7f;
                case 15:
                case 21:
                case 29:
                case 36:
                    return 0.8f;
                case 22:
                case 30:
                case 37:
                    return 0.9f;
                case 23:
                case 31:
                case 38:
                case 39:
                    return 1f;
                default:
                    return 0;
            }

        }
    }
}
