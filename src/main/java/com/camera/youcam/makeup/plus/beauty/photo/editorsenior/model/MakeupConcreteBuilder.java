/*
 * Turns the makeup currently chosen in MakeupSessionCache into a saved recent-makeup entry.
 * createRecentMakeup draws a random id, and buildConfigList walks a fixed series of position
 * codes, asking buildConfig for each. buildConfig reads the chosen material id from the session
 * cache and skips any position with no id above zero. The resulting configs are stored under that
 * id through ThemeConfigRepo. The entry itself goes into RecentMakeupCache, which is capped at
 * ten, and into RecentMakeupRepo.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.RecentMakeupRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConfigRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.RecentMakeupCache;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MakeupConcreteBuilder {

    /**
     * Returns null when the position has no selection, otherwise a config whose filter comes from
     * getIntParam keyed by the material id, not by the position. Only position 4 can set
     * remove-eyebrow, when session key 402 holds a nonzero value. Only position 2 can set a mouth
     * type, from key 201. Every other position leaves false and 0.
     */
    private ThemeMakeupConcreteConfig buildConfig(String concreteId, int position) {
        long id = 0;
        // The three color positions read the local value instead of the regular one; position 3
        // gets the local value only as a fallback below, when its regular value is zero or
        // negative.
        if (position == 1101 || position == 1001 || position == 401) {
            id = MakeupSessionCache.getInstance().getLocalValue(position);
        } else {
            id = MakeupSessionCache.getInstance().getValue(position);
        }
        if (id <= 0 && position == 3) {
            id = MakeupSessionCache.getInstance().getLocalValue(position);
        }

        if (id <= 0) {
            return null;
        }

        int filter = MakeupSessionCache.getInstance().getIntParam(id);
        ThemeMakeupConcreteConfig config = createConfig(concreteId, id, filter);
        boolean needRemoveEyebrow = false;
        if (position == 4) {
            long value = MakeupSessionCache.getInstance().getValueOr(402, 0);
            needRemoveEyebrow = value != 0;
        }
        config.setRemoveEyebrow(needRemoveEyebrow);

        int mouthType = 0;
        if (position == 2) {
            mouthType = (int) MakeupSessionCache.getInstance().getValueOr(201, 0);
        }
        config.setMouthType(mouthType);
        return config;
    }

    private ThemeMakeupConcreteConfig createConfig(String concreteId, long id, int filter) {
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setConcreteId(concreteId);
        config.setPartMaterialId(id);
        config.setFilter(filter);
        return config;
    }

    /**
     * Pads single digits with a leading zero for recent names: 4 gives "04", 10 gives "10".
     */
    private String formatTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    /**
     * List order is the order of the calls below. A color entry (401, 1001, 1101) is looked up
     * only when its part produced a config, and position 3 only when 601 did, so a color never
     * appears without its part.
     */
    private List<ThemeMakeupConcreteConfig> buildConfigList(String concreteId) {
        List<ThemeMakeupConcreteConfig> list = new ArrayList<>();
        ThemeMakeupConcreteConfig config;
        config = buildConfig(concreteId, 1);
        if (config != null) {
            list.add(config);
        }
        config = buildConfig(concreteId, 8);
        if (config != null) {
            list.add(config);
        }
        config = buildConfig(concreteId, 5);
        if (config != null) {
            list.add(config);
        }
        config = buildConfig(concreteId, 9);
        if (config != null) {
            list.add(config);
        }
        config = buildConfig(concreteId, 6);
        if (config != null) {
            list.add(config);
        }

        config = buildConfig(concreteId, 7);
        if (config != null) {
            list.add(config);
        }

        long id = 0;
        // Position 12 is built here rather than through buildConfig: its filter comes from
        // getIdIndex, and it never gets the remove-eyebrow or mouth-type values.
        id = MakeupSessionCache.getInstance().getValue(12);
        if (id > 0) {
            int filter = MakeupSessionCache.getInstance().getIdIndex(id);
            ThemeMakeupConcreteConfig hairConfig = createConfig(concreteId, id, filter);
            if (hairConfig != null) {
                hairConfig.setFilter(filter);
                list.add(hairConfig);
            }
        }

        config = buildConfig(concreteId, 2);
        if (config != null) {
            list.add(config);
        }

        // eyebrow, followed by its color
        config = buildConfig(concreteId, 4);
        if (config != null) {
            list.add(config);
            config = buildConfig(concreteId, 401);
            if (config != null) {
                list.add(config);
            }
        }

        // the eyeliner color follows its part
        config = buildConfig(concreteId, 10);
        if (config != null) {
            list.add(config);
            config = buildConfig(concreteId, 1001);
            if (config != null) {
                list.add(config);
            }
        }

        // the eyelash color follows its part
        config = buildConfig(concreteId, 11);
        if (config != null) {
            // The color is looked up before the part is added, but the part still goes into the
            // list first.
            ThemeMakeupConcreteConfig colorConfig = buildConfig(concreteId, 1101);
            list.add(config);
            if (colorConfig != null) {
                list.add(colorConfig);
            }
        }

        config = buildConfig(concreteId, 601);
        if (config != null) {
            list.add(config);
            config = buildConfig(concreteId, 3);
            if (config != null) {
                list.add(config);
            }
        }

        config = buildConfig(concreteId, 13);
        if (config != null) {
            list.add(config);
        }

        config = buildConfig(concreteId, 14);
        if (config != null) {
            list.add(config);
        }

        config = buildConfig(concreteId, 17);
        if (config != null) {
            list.add(config);
        }
        return list;

    }

    /**
     * Synchronized on the builder, so two calls on the same instance run one after the other.
     * Returns null, persisting nothing, when no position has a selection.
     */
    @Nullable
    @WorkerThread
    public synchronized RecentMakeupConcrete createRecentMakeup(String thumbnail) {
        String concreteId = UUID.randomUUID().toString();
        List<ThemeMakeupConcreteConfig> configList = buildConfigList(concreteId);
        if (ListUtils.isEmpty(configList)) {
            return null;
        }

        RecentMakeupConcrete result = new RecentMakeupConcrete();
        result.setConcreteId(concreteId);
        DownloadStates.setState(result, DownloadState.FINISH);
        result.setInsertOrder(System.currentTimeMillis());
        result.setThumbnail(thumbnail);
        // Session key -5 equal to 1 marks the entry as half-face; any other value means false.
        result.setIsHalfFace(MakeupSessionCache.getInstance().getValue(-5) == 1);

        // at most 10 recent entries; when full the oldest one is replaced and its name reused
        int size = RecentMakeupCache.getInstance().size();
        // Names run from "01" to "10": with 3 entries already cached, the new one is named "04".
        if (size < 10) {
            result.setName(formatTwoDigits(size + 1));
            RecentMakeupCache.getInstance().add(result);
        } else {
            // If poll yields null, the new entry is not added to the cache, but it is still saved
            // below.
            RecentMakeupConcrete oldest = RecentMakeupCache.getInstance().poll();
            if (oldest != null) {
                result.setName(oldest.getName());
                RecentMakeupRepo.deleteRecent(oldest);
                RecentMakeupCache.getInstance().add(result);
                RecentMakeupRepo.saveRecent(result);
            }
        }
        RecentMakeupRepo.saveRecent(result);
        // Replaces whatever configs were stored under this id with the list built above.
        ThemeConfigRepo.replaceConfigs(concreteId, configList);

        ThemeMakeupPrefs.markHasRecentMakeup();

        return result;
    }
}
