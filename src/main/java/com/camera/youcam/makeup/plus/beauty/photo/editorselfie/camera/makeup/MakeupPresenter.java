/*
 * Drives real-time AR makeup on the camera preview by turning a chosen makeup selection or
 * material into a list of plist items for the AR camera kit. Selecting starts an asynchronous load
 * through MakeupLoader, which calls back into this class as its view. The parsed items, or a
 * cached default list when nothing usable is chosen, are joined by a face-lift item and a
 * spot-removal item that are created once and reused. Alpha, face-lift, spot and inner-filter
 * settings edit items of the current list in place. Renderer updates are posted to the UI thread
 * to report a ready part once per changed part.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MakeupPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.RemoveSpotsPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ArCameraKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.SegmentDetectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.PercentUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.LayerResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.MakeupMaterialParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.MouthBlusherResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ToggleResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.util.Debug.Debug;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeupPresenter implements MakeupContract.View2 {

    private static final String TAG = "Debug_" + MakeupPresenter.class.getSimpleName();
    private ArCameraKit renderer;
    private Activity activity;
    private Callback callback;
    private MakeupLoader loader;

    private MakeupSelection currentPart;
    private SelfieMaterialSelector currentMaterial;

    private ARWatermark watermark;
    private boolean materialChanged;
    private String lastMaterialName;
    private boolean loaded;
    /**
     * Items last handed to the renderer; the list object is reused across applies, and
     * adjustPartAlpha and enableInnerFilter edit its entries in place.
     */
    private List<PlistDataBase> partList;
    /**
     * Cached result of the mouth-blusher resolver, used whenever no parsed items are supplied.
     */
    private List<PlistDataBase> defaultPartList;

    private FaceLiftPlistData faceLiftData;
    private RemoveSpotsPlistData removeSpotsData;

    /**
     * Face-lift strengths remembered per part, so values set before faceLiftData exists are
     * replayed when applyParts creates it.
     */
    private HashMap<CameraRealTimeMakeupManager.FaceLiftPart, Float> faceLiftAlphas = new HashMap<>(CameraRealTimeMakeupManager.FaceLiftPart
            .values().length);
    /**
     * Last requested inner-filter state, reapplied to every new non-default part list.
     */
    private boolean innerFilterEnabled;

    public MakeupPresenter(@NonNull Activity activity, @NonNull MTCamera.d cameraParams, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        loader = new MakeupLoader(this);
        boolean segmentEnable = false;
        // Segment detection is only enabled when its component can be created
        try {
            new SegmentDetectComponent(cameraParams, getContext(), 0, 1);
            segmentEnable = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Reports onPartReady at most once per cycle: loaded stays true until selectPart clears it
        // after a key change, and nothing fires while the current part has no configs.
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loaded && isPartUsable(currentPart)) {
                    loaded = true;
                    MakeupPresenter.this.callback.onPartReady(currentPart, materialChanged);
                }
            }
        };
        AREditor.UpdateListener updateListener = new AREditor.UpdateListener() {
            @Override
            public void onUpdate() {
                // After detachActivity the activity is null, so renderer updates are dropped
                // instead of posted.
                Activity current = MakeupPresenter.this.activity;
                if (current == null)
                    return;
                current.runOnUiThread(refreshRunnable);
            }
        };

        renderer = new ArCameraKit(cameraParams, getContext(), segmentEnable, updateListener);

    }

    private boolean isMaterialUsable(SelfieMaterialSelector selector) {
        return selector != null && selector.hasMaterials();
    }

    private boolean isPartUsable(MakeupSelection part) {
        return part != null && part.hasConfigs();
    }

    @Override
    public void onLoadStart() {
        callback.onLoadStart();
    }

    @Override
    public void onLoadEnd() {
        callback.onLoadEnd();
    }

    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderer() {
        return renderer.getRenderInfo();
    }

    /**
     * Applies one 0-100 strength to every config of the current part that supports real-time
     * rendering and is not an AR position; PercentUtil combines it with each config's real filter
     * value before adjustPartAlpha applies it.
     */
    public void adjustMakeupAlpha(@IntRange(from = 0, to = 100) int alpha) {
        Debug.c(TAG, "adjustMakeupEffectAlpha()...alpha=" + alpha);
        if (currentPart == null)
            return;
        List<ThemeMakeupConcreteConfig> configs = currentPart.getConfigs();
        if (configs == null)
            return;
        for (ThemeMakeupConcreteConfig config : configs) {
            if (!config.getSupportReal()) {
                Debug.e(TAG, "adjustMakeupEffectAlpha()...ignore nonsupport real part,id=" + config.getPartMaterialId());
                continue;//假定你不支持，就无法给你调节
            }
            PartPosition position = PartPosition.getByNativeValue(config.getThemeMakeupMaterial().getNativePosition());
            if (position.isAr()) {
                Debug.e(TAG, "adjustMakeupEffectAlpha()...ignore ar part:" + position);
                continue;
            }
            //给所有的有权利调节透明度跟滤镜的，都进行修改
            adjustPartAlpha(position, PercentUtil.toPercent(alpha, config.getRealFilter()));
        }
    }

    /**
     * The value is stored before the null check, so a strength set while faceLiftData is missing
     * takes effect once applyParts creates it.
     */
    public void adjustFaceLift(CameraRealTimeMakeupManager.FaceLiftPart faceLiftPart, float alpha) {
        Debug.c(TAG, "adjustFaceLift() called with: faceLiftPart = [" + faceLiftPart + "], alpha = [" + alpha + "]");
        faceLiftAlphas.put(faceLiftPart, alpha);
        if (faceLiftData == null) {
            Debug.e(TAG, "adjustFaceLift,FaceLift control object unavailable!");
            return;
        }
        faceLiftData.setLift(faceLiftPart.getARFaceLiftPart(), alpha);
        faceLiftData.apply();
    }

    /**
     * Only the first ParamPlistData whose type matches the position changes, and alpha is scaled
     * to 0-1, e.g. 60 becomes 0.6f. Nothing happens before any list has been applied.
     */
    public void adjustPartAlpha(PartPosition position, int alpha) {
        Debug.c(TAG, "adjustPartEffectAlpha()...position=" + position + ",alpha=" + alpha);
        if (partList == null) {
            return;
        }
        for (PlistDataBase data : partList) {
            if (data.getDataType() == position.getARPlistDataType() && data instanceof ParamPlistData) {
                ParamPlistData paramPlistData = (ParamPlistData) data;
                paramPlistData.setAlpha((float) alpha / 100);
                paramPlistData.apply();
                break;
            }
        }
    }

    @Override
    public void onPartChanged(MakeupSelection selection) {
        ConcreteConfigParser.ConcreteParseResult result = selection.getResult();
        if (result == null)
            return;

        if (result.isSuccess()) {
            ToastUtils.show(R.string.v3_beauty_material_lost);
            callback.onPartLost(selection);
        } else {
            applyParts(result.getItems(), result.getWatermark(), selection.getManyFace());
        }
    }


    @Override
    public void onMaterialChanged(SelfieMaterialSelector selector) {
        MakeupMaterialParser.MaterialParseResult result = selector.getQueryResult();
        if (result == null)
            return;

        if (result.isSuccess()) {
            ToastUtils.show(R.string.v3_beauty_material_lost);
            callback.onMaterialLost(selector);
        } else {
            applyParts(result.getItems(), result.getWatermark(), 3);
        }
    }

    /**
     * Rebuilds partList and sends it to the renderer. Null parts fall back to the default list,
     * and given parts get the stored inner-filter flag. The face-lift and spot-removal items are
     * resolved once, cached and appended to every list, so their settings survive part changes.
     */
    private void applyParts(@Nullable List<PlistDataBase> parts, ARWatermark watermark, int manyFace) {
        if (partList == null) {
            partList = new ArrayList<>();
        } else {
            partList.clear();
        }
        this.watermark = watermark;
        if (parts == null) {
            // Resolved lazily and cached; if the resolver returns null, the list holds only the
            // shared items added below.
            if (defaultPartList == null) {
                MouthBlusherResolver resolver = new MouthBlusherResolver();
                ResolveResult result = resolver.resolve(null);
                if (result != null) {
                    defaultPartList = result.getItems();
                }
            }
            if (defaultPartList != null) {
                partList.addAll(defaultPartList);
            }
        } else {
            partList.addAll(parts);
            enableInnerFilter(innerFilterEnabled);
        }
        if (faceLiftData == null) {//支持瘦脸
            ToggleResolver resolver = new ToggleResolver(true);
            ResolveResult result = resolver.resolve(null);
            if (result != null && result.getItems() != null) {
                // The newly created face-lift item gets every remembered strength through
                // adjustFaceLift, which also applies it.
                faceLiftData = (FaceLiftPlistData) result.getItems().get(0);
                for (CameraRealTimeMakeupManager.FaceLiftPart part : faceLiftAlphas.keySet()) {
                    adjustFaceLift(part, faceLiftAlphas.get(part));
                }

            }
        }

        if (faceLiftData != null) {
            partList.add(faceLiftData);
        }

        if (removeSpotsData == null) {//支持去痘
            LayerResolver resolver = new LayerResolver();
            ResolveResult result = resolver.resolve(null);
            if (result != null && result.getItems() != null) {
                removeSpotsData = (RemoveSpotsPlistData) result.getItems().get(0);
                // Spot removal starts hidden with mid-brow protection off until setAutoRemoveSpots
                // is called.
                setAutoRemoveSpots(false, false);
            }
        }

        if (removeSpotsData != null) {
            partList.add(removeSpotsData);
        }
        // A non-positive face count means the default: 0 or -1 becomes 3, while 2 stays 2.
        manyFace = manyFace <= 0 ? 3 : manyFace;
        renderer.applyArItems(partList);
        FaceDetectorProvider.getRaceDetector().setFaceLimit(manyFace);
        // On low-end devices, a list containing hair data triggers a warning toast; the items are
        // still applied.
        if (DeviceTierUtil.isLowEndDevice()) {
            boolean hasHair = false;
            for (PlistDataBase data : partList) {
                if (data.getDataType() == ARPlistDataType.HAIR) {
                    hasHair = true;
                    break;
                }
            }
            if (hasHair) {
                ToastUtils.show(BaseApplication.a().getString(R.string.selfie_low_machine_toast));
            }
        }
    }

    public void setEffectsEnabled(boolean effectsEnabled) {
        renderer.setRenderEnabled(effectsEnabled);
    }

    /**
     * Edits the cached spot-removal item in place; before applyParts has created it, the call only
     * logs.
     */
    public void setAutoRemoveSpots(boolean autoRemoveSpots, boolean midBrowProtect) {

        Debug.c(TAG, "setAutoRemoveSpots() called with: autoRemoveSpots = [" + autoRemoveSpots + "], midBrowProtect = [" + midBrowProtect + "]");
        if (removeSpotsData == null) {
            Debug.e(TAG, "setAutoRemoveSpots,RemoveSpots control object unavailable!");
            return;
        }
        removeSpotsData.setVisible(autoRemoveSpots);
        removeSpotsData.setMidBrowProtect(midBrowProtect);
        removeSpotsData.apply();
    }

    public AREditor getArEngine() {
        return renderer.getArEditor();
    }

    /**
     * currentPart is assigned before updateCurrentPart runs, so that method compares cache keys.
     * When the key changed, loaded is cleared so the next renderer update reports onPartReady
     * again. While the callback is locked, only this state is updated and nothing is loaded or
     * applied.
     */
    public void selectPart(MakeupSelection selection) {
        currentPart = selection;
        updateCurrentPart(selection);
        if (materialChanged) {
            loaded = false;
        }
        if (callback.isLocked()) {
            return;
        }

        if (isPartUsable(selection)) {
            loader.loadPart(selection);
        } else {
            // A null or config-less selection shows the default list synchronously.
            applyParts(null, null, 3);
        }
    }

    /**
     * Sets materialChanged only when the part's cache key differs from the last one seen, and
     * records the new key; e.g. selecting key A twice gives true, then false. A null part, or a
     * different part without configs, leaves the flag false and the key unchanged.
     */
    private void updateCurrentPart(MakeupSelection part) {
        materialChanged = false;
        String name;
        if (part != currentPart) {
            if (!isPartUsable(part))
                return;
            materialChanged = true;
            name = part.cacheKey();
        } else {
            if (part == null) {
                return;
            }
            name = part.cacheKey();
            if (name.equals(lastMaterialName)) {
                return;
            }
            materialChanged = true;
        }
        lastMaterialName = name;
    }

    /**
     * Only currentMaterial is stored while locked; unlike selectPart, this does not touch the
     * ready-reporting flags.
     */
    public void selectMaterial(SelfieMaterialSelector selector) {
        currentMaterial = selector;

        if (callback.isLocked())
            return;

        if (isMaterialUsable(currentMaterial)) {
            loader.loadMaterial(selector);
        } else {
            applyParts(null, null, 3);
        }
    }

    /**
     * The flag is stored even when no list exists yet, so applyParts applies it to the next parsed
     * list; only MakeupPlistData items are affected.
     */
    public void enableInnerFilter(boolean enabled) {
        Debug.c(TAG, "enableInnerFilter() called with: enable = [" + enabled + "]");
        innerFilterEnabled = enabled;
        if (ListUtils.isEmpty(partList)) {
            return;
        }
        for (PlistDataBase data : partList) {
            if (data instanceof MakeupPlistData) {
                ((MakeupPlistData) data).setNeverClearVisible(enabled);
                data.apply();
            }

        }

    }

    /**
     * Shows the default list with the shared face-lift and spot items, unless locked.
     */
    public void tryRenderFaceLift() {
        Debug.c(TAG, "tryRenderFaceLift()...");
        if (callback.isLocked())
            return;
        applyParts(null, null, 3);
    }

    /**
     * Applies an already parsed result synchronously, skipping the loader and the lock check;
     * without configs or a result, the default list is shown.
     */
    public void refreshPart(MakeupSelection selection) {
        currentPart = selection;
        if (isPartUsable(selection)) {
            ConcreteConfigParser.ConcreteParseResult result = selection.getResult();
            if (result != null) {
                applyParts(result.getItems(), result.getWatermark(), selection.getManyFace());
                return;
            }
        }
        applyParts(null, null, 3);
    }

    /**
     * Material counterpart of refreshPart, with a fixed face limit of 3.
     */
    public void refreshMaterial(SelfieMaterialSelector selector) {
        currentMaterial = selector;
        if (isMaterialUsable(currentMaterial)) {
            MakeupMaterialParser.MaterialParseResult result = selector.getQueryResult();
            if (result != null) {
                applyParts(result.getItems(), result.getWatermark(), 3);
                return;
            }
        }
        applyParts(null, null, 3);
    }


    /**
     * Watermark from the last applyParts call; it is null after defaults are applied.
     */
    public ARWatermark getWatermark() {
        return watermark;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Clears the activity so pending renderer updates are ignored; getContext returns null
     * afterwards.
     */
    public void detachActivity() {
        activity = null;
    }

    /**
     * Implemented by the host; isLocked stops selectPart, selectMaterial and tryRenderFaceLift
     * from loading or applying.
     */
    public interface Callback {

        void onPartLost(MakeupSelection selection);

        void onPartReady(MakeupSelection selection, boolean materialChanged);

        void onMaterialLost(SelfieMaterialSelector selector);

        void onLoadStart();

        void onLoadEnd();

        boolean isLocked();
    }

}
