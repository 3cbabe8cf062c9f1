/*
 * Loads one fixed mouth material and one fixed blusher material with its color extra from
 * real-time part paths, sets preset intensities on them, and returns both in one result. The mouth
 * is loaded and validated first, so a missing mouth file returns null before the blusher is
 * touched. Either failure logs the material id or paths and returns null. On success the items are
 * mouth, then blusher.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class MouthBlusherResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = "Debug_"+MouthBlusherResolver.class.getSimpleName();

    /**
     * Intensities are 0–100 values that BaseResolver divides by 100 into alpha. In release builds
     * the blusher gets 0.08 and the mouth 0.15; in debug builds both get 1.0.
     */
    private static final int BLUSHER_INTENSITY = AppConfig.isDebug() ? 100 : 8;
    /**
     * Read once at class initialization; it must be non-null because loadMouth dereferences it.
     */
    private static final MouthType MOUTH_TYPE = MouthType.getDefault();
    private static final int MOUTH_INTENSITY = AppConfig.isDebug() ? 100 : 15;

    public ResolveResult resolve(Void param) {
        long mouthId = 2000053L;
        String mouthPath = MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.MOUTH, mouthId);
        MouthPlistData mouthData = MaterialLoader.loadMouth(mouthPath, MOUTH_TYPE);
        // applyIntensity rejects a null load (missing base directory or file) or pending data
        // before it sets alpha.
        if (!applyIntensity(mouthData, MOUTH_INTENSITY)) {
            Debug.b(TAG, "resolve()... parseError(material lost),materialId="+mouthId);
            return null;
        }

        long blusherId = 3000007L;
        String blusherPath = MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.BLUSHER, blusherId);
        long blusherColorId = 10001L;
        String partColorPath = MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.BLUSHER_COLOR, blusherColorId);
        ParamPlistData blusherData = MaterialLoader.loadPart(ARPlistDataType.BLUSHER, blusherPath);
        ARPartColor blusherColor = MaterialLoader.loadExtra(partColorPath);
        // Both the blusher data and its color must validate; only then is alpha set (0.08 in
        // release) and the color attached as the data's extra.
        if (!applyIntensityWithExtra(blusherData, blusherColor, BLUSHER_INTENSITY)) {
            Debug.b(TAG, "resolve()... parseError(material lost),partPath=["+blusherPath+"]");
            Debug.b(TAG, "resolve()... parseError(material lost),partColorPath=["+partColorPath+"]");
            return null;
        }

        List<PlistDataBase> items = new ArrayList<>();
        items.add(mouthData);
        items.add(blusherData);
        Debug.c(TAG, "resolve()...success");
        ResolveResult result = new ResolveResult();
        result.setItems(items);
        return result;
    }
}
