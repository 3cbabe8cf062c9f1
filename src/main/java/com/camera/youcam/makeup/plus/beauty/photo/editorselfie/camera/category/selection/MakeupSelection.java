/*
 * Holds the theme makeup currently applied in the camera: the chosen concrete, an editable list of
 * its configs, a frozen copy of those configs taken at apply time, the mouth type and the last
 * parse result. applyConcrete fills this state after reset() clears it. createRenderParams builds
 * parser input from the frozen copy, and renderMakeup runs ConcreteConfigParser on a worker thread
 * and stores the outcome for getResult. cacheKey summarizes the editable state so callers can tell
 * selections apart.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser.ConcreteParseInput;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser.ConcreteParseResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.ThemeMakeupDownloadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MakeupSelection {
    private static final String TAG = "Debug_" + MakeupSelection.class.getSimpleName();

    public ThemeMakeupConcrete concrete;
    /**
     * This is the list that getConfigs returns, so callers may change it, and cacheKey reflects
     * those changes.
     */
    private List<ThemeMakeupConcreteConfig> configs = new ArrayList<>();
    /**
     * Copied in applyConcrete and never edited here, so rendering sees the configs as they were
     * applied. reset() does not clear it.
     */
    private List<ThemeMakeupConcreteConfig> configsSnapshot = Collections.emptyList();
    private ConcreteParseResult renderResult;
    private MouthType mouthType = MouthType.getDefault();

    @NonNull
    public String cacheKey() {
        // Joins the hex hash codes of the concrete, of each config in order and of the mouth type,
        // with no separators. With no concrete and no configs, only the mouth type part remains.
        StringBuilder builder = new StringBuilder();
        if (concrete != null) {
            builder.append(Integer.toHexString(concrete.hashCode()));
        }
        for (ThemeMakeupConcreteConfig config : configs) {
            builder.append(Integer.toHexString(config.hashCode()));
        }
        if (mouthType != null) {
            builder.append(Integer.toHexString(mouthType.hashCode()));
        }
        return builder.toString();
    }

    public void applyConcrete(ThemeMakeupConcrete concrete) {
        reset();
        // For the none concrete the snapshot is emptied and concrete stays null, so getConcrete
        // returns null and getAlpha falls back to 70.
        if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
            configsSnapshot = Collections.emptyList();
            return;
        }
        List<ThemeMakeupConcreteConfig> newConfigs = concrete.getThemeMakeupConcreteConfigList();

        for (ThemeMakeupConcreteConfig config : newConfigs) {
            PartPosition position = PartPosition.getByNativeValue(config.getThemeMakeupMaterial().getNativePosition());
            // Only the first config whose material sits at the MOUTH position sets the mouth type.
            // If there is none, the default set by reset() stays.
            if (position == PartPosition.MOUTH) {
                setMouthType(MouthType.get(config.getMouthType()));
                break;
            }
        }

        configs.addAll(newConfigs);
        // A separate copy, so later edits to configs do not reach the render input.
        configsSnapshot = new ArrayList<>(configs);
        this.concrete = concrete;
    }

    public void setMouthType(MouthType mouthType) {
        this.mouthType = mouthType;
    }

    public void reset() {
        concrete = null;
        mouthType = MouthType.getDefault();
        configs.clear();
        renderResult = null;
    }

    public boolean hasConfigs() {
        return !configs.isEmpty();
    }

    @Nullable
    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }

    public int getManyFace() {
        return concrete != null ? concrete.getManyFace() : 0;
    }

    public List<ThemeMakeupConcreteConfig> getConfigs() {
        return configs;
    }

    public List<ThemeMakeupConcreteConfig> getOriginalConfigs() {
        return configsSnapshot;
    }

    public int getAlpha() {
        // 70 is used whenever no concrete is applied.
        return concrete != null ? concrete.getAlphaForRealTimeMakeup() : 70;
    }

    @NonNull
    public ConcreteParseInput createRenderParams() {
        // Built from the snapshot rather than the editable configs, with the current alpha and
        // true as the third argument.
        return new ConcreteParseInput(getOriginalConfigs(), getAlpha(), true);
    }

    @Nullable
    public ConcreteParseResult getResult() {
        return renderResult;
    }

    @WorkerThread
    public ConcreteParseResult renderMakeup() {
        ConcreteConfigParser parser = new ConcreteConfigParser();
        renderResult = parser.resolve(createRenderParams());
        // Only a successful parse invalidates LocalMaterialCache and calls deleteThemeMakeup for
        // the current concrete. A failed result is still stored and returned.
        if (renderResult.isSuccess()) {
            LocalMaterialCache.invalidate();
            ThemeMakeupDownloadUtil.deleteThemeMakeup(getConcrete());
        }
        return renderResult;
    }
}
