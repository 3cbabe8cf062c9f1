/*
 * Caches, per integer position code, the list of theme makeup materials offered for that part,
 * built lazily on the first getMaterials call for a position. Lists come from ThemeMaterialRepo.
 * Most get a none entry with id -1 at the front, and some are sorted by sortComparator. The three
 * color positions can instead fall back to materials parsed from a bundled JSON file. addMaterial
 * and resetMaterialState both go through getMaterials, so they load a position on demand, and
 * clear() empties the cache so the next call reloads; all map access is guarded by one lock
 * object.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.meitu.library.application.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MakeupMaterialCache {

    private final Object lock = new Object();
    /**
     * Holds the shared list objects handed back to callers; a cached null value counts as a miss.
     */
    private SparseArray<List<ThemeMakeupMaterial>> materialsByPosition;

    /**
     * Orders by rank, lowest first: the none entry (-1), then recommended, local, downloaded,
     * selfie, and the rest. Checks run in that order, so a recommended material that is also local
     * ranks 1. Equal ranks compare realSort for selfie items and insertOrder otherwise, both
     * ascending.
     */
    private Comparator<ThemeMakeupMaterial> sortComparator = new Comparator() {
        private int getSortPriority(ThemeMakeupMaterial material) {
            if (material.getMaterialId() == -1L) {
                return -1;
            } else if (material.getIsRecommend()) {
                return 1;
            } else if (material.getIsLocal()) {
                return 2;
            } else if (DownloadStates.getState(material) == DownloadState.FINISH) {
                return 3;
            } else if (material.getIsSelfie()) {
                return 4;
            } else {
                return 5;
            }
        }

        public int compareMaterials(ThemeMakeupMaterial lhs, ThemeMakeupMaterial rhs) {
            int leftPriority = getSortPriority(lhs);
            int rightPriority = getSortPriority(rhs);
            // Ranks lie between -1 and 5, so the subtraction cannot overflow.
            if (leftPriority - rightPriority == 0) {
                if (leftPriority == 4) {
                    return Integer.compare(lhs.getRealSort(), rhs.getRealSort());
                } else {
                    return Long.compare(lhs.getInsertOrder(), rhs.getInsertOrder());
                }
            } else {
                return Integer.compare(leftPriority, rightPriority);
            }
        }

        // The raw Comparator interface requires the Object signature; the casts assume every
        // element is a ThemeMakeupMaterial.
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareMaterials((ThemeMakeupMaterial) lhs, (ThemeMakeupMaterial) rhs);
        }
    };

    private MakeupMaterialCache() {
        materialsByPosition = new SparseArray<>();
    }

    private static class MakeupMaterialCacheHolder {
        private static final MakeupMaterialCache instance = new MakeupMaterialCache();
    }

    public static MakeupMaterialCache getInstance() {
        return MakeupMaterialCacheHolder.instance;
    }

    /**
     * Builds materials for the eyebrow, eyelash and eyeliner color positions from a bundled JSON
     * file; any other position returns the empty list.
     */
    private List<ThemeMakeupMaterial> loadLocalMaterials(int position) {
        String localJsonPath = null;
        PartPosition partPosition = null;
        List<ThemeMakeupMaterial> list = new ArrayList<>();
        switch (position) {
            case 401:
                localJsonPath = "";
                partPosition = PartPosition.EYE_BROW_COLOR;
                break;
            case 1101:
                localJsonPath = "";
                partPosition = PartPosition.EYE_LASH_COLOR;
                break;
            case 1001:
                localJsonPath = "";
                partPosition = PartPosition.EYE_LINER_COLOR;
                break;
            default:
                break;
        }
        // No path means nothing to load. partPosition is set in the same case as the path, so it
        // is non-null past this check.
        if (TextUtils.isEmpty(localJsonPath)) {
            return list;
        }

        InputStream inputStream = null;
        String json = null;

        try {
            inputStream = com.meitu.library.util.d.e.a(BaseApplication.a(), localJsonPath);
            json = com.meitu.library.util.d.e.a(inputStream);

            List<LocalMaterialBean> localList = JsonUtils.fromJsonArray(json, LocalMaterialBean.class);
            // A missing or empty array yields the empty list.
            if (localList == null || localList.size() <= 0) {
                return list;
            }

            // Each kept entry gets a strictly rising insert order, one above the last, starting
            // just past the current time, so sortComparator keeps file order: with time T, the
            // first entry gets T+1 and the second T+2. Entries whose ID does not parse as a long
            // are skipped before the counter moves.
            long insertOrder = System.currentTimeMillis();
            for (LocalMaterialBean local : localList) {
                long id = 0;
                try {
                    id = Long.parseLong(local.getID());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                ThemeMakeupMaterial material = new ThemeMakeupMaterial();
                material.setMaterialId(id);
                material.setUpdateVersion(0);
                DownloadStates.setState(material, DownloadState.FINISH);
                material.setStaticsId(local.getStaticsID());
                material.setColor(local.getCoverColor());

                String title = null;
                // Language type 1 picks the zh title, 2 picks the tw title, and any other value
                // picks the English one.
                switch (AppConfig.getLanguageType(true)) {
                    case 1:
                        title = local.getTitle_zh();
                        break;
                    case 2:
                        title = local.getTitle_tw();
                        break;
                    default:
                        title = local.getTitle_en();
                        break;
                }
                material.setTitle(title);
                material.setNativePosition(partPosition.getNativeValue());
                material.setPartPosition(partPosition.getValue());
                material.setIsLocal(true);
                material.setNeedShow(true);
                material.setThumbnail(local.getIcon());
                material.setInsertOrder(++insertOrder);
                list.add(material);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.meitu.library.util.d.e.a(inputStream);
        }

        return list;
    }

    @NonNull
    private ThemeMakeupMaterial createNoneMaterial() {
        ThemeMakeupMaterial none = new ThemeMakeupMaterial();
        none.setMaterialId(-1L);
        none.setTitle(BaseApplication.a().getString(R.string.makeup_none));
        return none;
    }

    /**
     * Returns the cached list object itself, so callers share it. On a miss, positions 1 and 7 to
     * 12 get the none entry first without sorting. Positions 2, 4, 5, 6 and 601 get it and are
     * sorted, and it stays first because of its rank. Position 3 is sorted without it, and the
     * color positions get no none entry. Any other position returns a fresh empty list that is not
     * cached.
     */
    public List<ThemeMakeupMaterial> getMaterials(int position) {
        synchronized (lock) {
            List<ThemeMakeupMaterial> list = materialsByPosition.get(position);
            if (list != null) {
                return list;
            }
            ThemeMakeupMaterial none = createNoneMaterial();

            switch (position) {
                case 1:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 2:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(2, list);
                    break;
                case 3:
                    list = ThemeMaterialRepo.listByCode("");
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(position, list);
                    break;
                case 4:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(position, list);
                    break;
                case 5:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(position, list);
                    break;
                case 6:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(position, list);
                    break;
                case 7:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 8:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 9:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 10:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 11:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 12:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    materialsByPosition.append(position, list);
                    break;
                case 401: // eyebrow color
                    // Falls back to the bundled file only when the repository list is empty and
                    // the app is not online-only; a null list is stored as null, which counts as a
                    // miss on the next call.
                    List<ThemeMakeupMaterial> materials = ThemeMaterialRepo.listByCodeCombined("");
                    if (ListUtils.isEmpty(materials)
                            && !AppConfig.isOnlineOnly()) {
                        materials = loadLocalMaterials(401);
                    }
                    materialsByPosition.append(401, materials);
                    list = materials;
                    break;
                case 601:
                    list = ThemeMaterialRepo.listByCode("");
                    list.add(0, none);
                    Collections.sort(list, sortComparator);
                    materialsByPosition.append(601, list);
                    break;
                case 1001: // eyeliner color
                    // Same fallback rule as the eyebrow color case.
                    List<ThemeMakeupMaterial> eyelinerMaterials = ThemeMaterialRepo.listByCodeCombined("");
                    if (ListUtils.isEmpty(eyelinerMaterials)
                            && !AppConfig.isOnlineOnly()) {
                        eyelinerMaterials = loadLocalMaterials(1001);
                    }
                    materialsByPosition.append(1001, eyelinerMaterials);
                    list = eyelinerMaterials;
                    break;
                case 1101: // eyelash color
                    List<ThemeMakeupMaterial> eyelashMaterials = ThemeMaterialRepo.listByCodeCombined("");
                    if (ListUtils.isEmpty(eyelashMaterials)
                            && !AppConfig.isOnlineOnly()) {
                        eyelashMaterials = loadLocalMaterials(1101);
                    }
                    materialsByPosition.append(1101, eyelashMaterials);
                    list = eyelashMaterials;
                    break;
                default:
                    break;
            }

            // The null branch covers unlisted positions and a null color list.
            if (list != null) {
                return list;
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Loads the position on demand, then resets only the first non-local entry with a matching id
     * to INIT and writes it back; local entries are never reset.
     */
    public void resetMaterialState(long id, int position) {
        List<ThemeMakeupMaterial> list = getMaterials(position);
        if (list != null) {
            for (ThemeMakeupMaterial material : list) {
                if (id == material.getMaterialId() && !material.getIsLocal()) {
                    DownloadStates.setState(material, DownloadState.INIT);
                    ThemeMaterialRepo.updateMaterial(material);
                    break;
                }
            }
        }
    }

    /**
     * Only shown, version-supported, fully downloaded materials are added, and one already in the
     * list by equals is ignored.
     */
    public void addMaterial(ThemeMakeupMaterial material) {
        if (material == null || !material.getNeedShow() ||
                !VersionChecker.isSupported(material.getMaxVersion(), material.getMinVersion()) ||
                DownloadStates.getState(material) != DownloadState.FINISH) {
            return;
        }
        int position = material.getNativePosition();
        List<ThemeMakeupMaterial> list = getMaterials(position);
        if (list != null && list.contains(material)) {
            return;
        }

        if (list != null) {
            synchronized (lock) {
                // Copies rather than edits in place, so callers already holding the old list keep
                // its contents; the new sorted copy then replaces it in the cache.
                list = new ArrayList<>(list);
                list.add(material);
                Collections.sort(list, sortComparator);
                materialsByPosition.append(position, list);
            }
        }
    }

    /**
     * Drops every position, so each is rebuilt on its next getMaterials call.
     */
    public void clear() {
        synchronized (lock) {
            if (materialsByPosition != null) {
                materialsByPosition.clear();
            }
        }
    }
}
