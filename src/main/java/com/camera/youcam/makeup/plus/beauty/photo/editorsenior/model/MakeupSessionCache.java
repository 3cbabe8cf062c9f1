/*
 * Holds one shared working copy of the makeup editor's selection and stores it per face. The live
 * state is a current and a backup theme, two recent-makeup entries, a category, several keyed long
 * and int maps and two flags. saveFaces writes that state into a MakeupSelectionState kept under
 * "face_<id>" in faceStates. loadFace puts a stored state back into the live fields, or resets
 * them to defaults when none is stored. getFaceMakeupList reads the theme of each stored state to
 * list which makeup id belongs to which face. The value -1 marks "no value" throughout, both as
 * the default on reads and as the reset value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.MakeupSelectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeupSessionCache {
    private int selectedFace;
    private RecentMakeupConcrete recentMakeup;
    private ThemeMakeupConcrete currentTheme;
    private ThemeMakeupCategory themeCategory;
    private RecentMakeupConcrete recentMakeupBackup;
    private ThemeMakeupConcrete backupTheme;
    /**
     * Backing store for key 12, which getValueOr and setValue route here instead of into values.
     */
    private long extraValue;
    /**
     * Set back to -1 each time key 12 is written through setValue; a positive value adds one to
     * countActiveValues.
     */
    private long secondaryValue;
    private SparseIntArray idToIndex;
    private HashMap<String, Integer> nameToIndex;
    private SparseBooleanArray flags;
    /**
     * Main key-to-value map; resetValues fills in its defaults, and saveFaces and loadFace move it
     * in and out of a face's stored state.
     */
    private SparseArray<Long> values;
    private SparseArray<Long> faceValues;
    private SparseArray<Long> activeValues;
    private SparseIntArray intParams;
    private SparseIntArray extraIntParams;
    /**
     * Stored per-face states keyed as "face_" followed by the face id, so saveFaces, loadFace and
     * clearFaceState must build the key the same way.
     */
    private HashMap<String, MakeupSelectionState> faceStates;
    /**
     * Not touched by clearAll, loadFace or saveFaces; only clearUsageCounts empties it.
     */
    private SparseIntArray usageCounts;

    private MakeupSessionCache() {
        // Both themes start as the manager's "none" theme, the same value loadFace and clearAll
        // fall back to.
        this.currentTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        this.backupTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        this.extraValue = -1L;
        this.secondaryValue = -1L;
        this.idToIndex = new SparseIntArray();
        this.nameToIndex = new HashMap<>(8);
        this.flags = new SparseBooleanArray();
        this.values = new SparseArray<>();
        this.faceValues = new SparseArray<>();
        this.activeValues = new SparseArray<>();
        this.intParams = new SparseIntArray();
        this.extraIntParams = new SparseIntArray();
        this.faceStates = new HashMap<>(8);
        this.usageCounts = new SparseIntArray();
    }

    public static MakeupSessionCache getInstance() {
        return MakeupStateHolder.INSTANCE;
    }

    /**
     * A key that was never set reads as false.
     */
    private boolean isFlagSet(int key) {
        return this.flags.get(key);
    }

    /**
     * Gives -1 when the name is absent.
     */
    public int getNameIndex(String name) {
        if (this.nameToIndex.containsKey(name)) {
            return this.nameToIndex.get(name);
        }
        return -1;
    }

    public long getValue(int key) {
        return this.getValueOr(key, -1L);
    }

    /**
     * Returns defaultValue when values is null or the key is missing. Key 12 ignores defaultValue
     * and always returns extraValue, which is -1 until set.
     */
    public long getValueOr(int key, long defaultValue) {
        // key 12 is held in its own field rather than in the values array
        if (key == 12) {
            return this.extraValue;
        } else {
            return this.values != null ? this.values.get(key, defaultValue) : defaultValue;
        }
    }

    public void setFlag(int key, boolean value) {
        this.flags.put(key, value);
    }

    /**
     * Writes the default for every tracked key and empties faceValues and activeValues. Most keys
     * get faceId, but keys 201, 3, 401, 402, 1001 and 1101 get fixed numbers. For example,
     * resetValues(-1) leaves key 1 at -1 and key 3 at 3000003. Key 12 and extraValue are left
     * unchanged.
     */
    public void resetValues(long faceId) {
        if (this.values == null) {
            this.values = new SparseArray<>();
        }

        // The keys are not in ascending order. SparseArray.append falls back to an ordinary put
        // when a key is not larger than the largest key present, so each key still lands in place
        // and any existing entry is overwritten.
        this.values.append(1, faceId);
        this.values.append(2, faceId);
        this.values.append(201, 0L);
        this.values.append(3, 3000003L);
        this.values.append(6, faceId);
        this.values.append(4, faceId);
        this.values.append(401, 40001L);
        this.values.append(402, 0L);
        this.values.append(5, faceId);
        this.values.append(7, faceId);
        this.values.append(601, faceId);
        this.values.append(8, faceId);
        this.values.append(9, faceId);
        this.values.append(10, faceId);
        this.values.append(1001, 20000L);
        this.values.append(11, faceId);
        this.values.append(1101, 30000L);
        if (this.faceValues != null) {
            this.faceValues.clear();
        }

        if (this.activeValues != null) {
            this.activeValues.clear();
        }

    }

    /**
     * The id is cast to int, so ids must fit in an int. Otherwise only the low 32 bits are kept
     * and different ids would share one slot.
     */
    public void setIntParam(long id, int value) {
        this.intParams.put((int) id, value);
    }

    public void setRecentMakeup(RecentMakeupConcrete recent) {
        this.recentMakeup = recent;
    }

    public void setThemeCategory(ThemeMakeupCategory category) {
        this.themeCategory = category;
    }

    public void setCurrentTheme(ThemeMakeupConcrete theme) {
        this.currentTheme = theme;
    }

    public void putNameIndex(String name, int index) {
        this.nameToIndex.put(name, index);
    }

    /**
     * For each face id this takes the existing state or a new one and overwrites every field with
     * the current live state, so the last call wins. A null faceIds array is ignored.
     */
    public void saveFaces(int[] faceIds) {
        if (this.faceStates != null && faceIds != null) {
            MakeupSelectionState state;
            for (int faceId : faceIds) {
                state = new MakeupSelectionState();
                if (this.faceStates.containsKey("face_" + faceId)) {
                    state = this.faceStates.get("face_" + faceId);
                }

                state.setThemeConcrete(this.currentTheme);
                state.setSelectedConcrete(this.backupTheme);
                state.setRecentLatest(this.recentMakeupBackup);
                state.setRecentTop(this.recentMakeup);
                state.setCategory(this.themeCategory);
                state.mergeFirstSelectIds(this.values);
                state.mergeNameCounts(this.nameToIndex);
                state.mergeIndexValues(this.intParams);
                state.setFirstFlag(this.isFlagSet(201));
                state.setSecondFlag(this.isFlagSet(3));
                state.mergeSecondSelectIds(this.faceValues);
                state.mergeThirdSelectIds(this.activeValues);
                this.faceStates.put("face_" + faceId, state);
            }
        }

    }

    /**
     * Reads from faceValues, not from values.
     */
    public long getLocalValue(int key) {
        return this.getFaceValueOr(key, -1L);
    }

    public ThemeMakeupConcrete getCurrentTheme() {
        return this.currentTheme;
    }

    /**
     * Writing key 3 with -1 stores 3000003, the same default that resetValues uses, so key 3 never
     * holds -1 through this path.
     */
    public void setValue(int key, long value) {
        if (key == 12) {
            this.extraValue = value;
            this.secondaryValue = -1L;
        } else if (key == 3 && value == -1L) {
            this.values.put(key, 3000003L);
        } else {
            this.values.put(key, value);
        }

    }

    public void setSecondaryValue(long value) {
        this.secondaryValue = value;
    }

    public void setIdIndex(long id, int index) {
        this.idToIndex.put((int) id, index);
    }

    public void setRecentMakeupBackup(RecentMakeupConcrete recent) {
        this.recentMakeupBackup = recent;
    }

    public void setBackupTheme(ThemeMakeupConcrete theme) {
        this.backupTheme = theme;
    }

    /**
     * Keeps the rest of the stored state but nulls its theme, so getFaceMakeupList skips this
     * face. An unknown key gets a new empty state with a null theme.
     */
    public synchronized void clearFaceState(String face) {
        if (this.faceStates == null) {
            return;
        }

        MakeupSelectionState state = new MakeupSelectionState();
        if (this.faceStates.containsKey(face)) {
            state = this.faceStates.get(face);
        }

        state.setThemeConcrete((ThemeMakeupConcrete) null);
        this.faceStates.put(face, state);
    }

    /**
     * Gives -1 when the id was never set.
     */
    public int getIntParam(long id) {
        return this.intParams.get((int) id, -1);
    }

    public RecentMakeupConcrete getRecentMakeup() {
        return this.recentMakeup;
    }

    /**
     * Call this after saveFaces for the same id to restore that face. The stored state's maps
     * become the live fields. Without a stored state, every field is reset to its default, and
     * resetValues(-1) then also empties faceValues and activeValues. Neither branch touches
     * extraValue, secondaryValue, idToIndex or usageCounts.
     */
    public void loadFace(int faceId) {
        if (this.faceStates.containsKey("face_" + faceId)) {
            MakeupSelectionState state = this.faceStates.get("face_" + faceId);
            this.intParams = state.getIndexValues();
            this.values = state.getFirstSelectIds();
            this.currentTheme = state.getThemeConcrete();
            this.recentMakeup = state.getRecentTop();
            this.recentMakeupBackup = state.getRecentLatest();
            this.backupTheme = state.getSelectedConcrete();
            this.themeCategory = state.getCategory();
            this.nameToIndex = state.getNameCounts();
            this.setFlag(201, state.getFirstFlag());
            this.setFlag(3, state.getSecondFlag());
            this.faceValues = state.getSecondSelectIds();
            this.activeValues = state.getThirdSelectIds();
        } else {
            this.currentTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
            this.backupTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
            this.recentMakeup = null;
            this.recentMakeupBackup = null;
            this.themeCategory = null;
            this.intParams = new SparseIntArray();
            this.values = new SparseArray<>();
            this.activeValues = new SparseArray<>();
            this.nameToIndex = new HashMap<>(8);
            this.setFlag(201, false);
            this.setFlag(3, false);
            // values was replaced just above, so this fills the new, empty map with defaults.
            this.resetValues(-1L);
        }

    }

    public void setFaceValue(int key, long value) {
        this.faceValues.put(key, value);
    }

    public void setExtraIntParam(long id, int value) {
        this.extraIntParams.put((int) id, value);
    }

    public int getIdIndex(long id) {
        return this.idToIndex.get((int) id, -1);
    }

    public long getFaceValueOr(int key, long defaultValue) {
        return this.faceValues != null ? this.faceValues.get(key, defaultValue) : defaultValue;
    }

    public RecentMakeupConcrete getRecentMakeupBackup() {
        return this.recentMakeupBackup;
    }

    public void setSelectedFace(int face) {
        this.selectedFace = face;
    }

    public ThemeMakeupConcrete getBackupTheme() {
        return this.backupTheme;
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public void incrementUsage(int key) {
        int get = this.usageCounts.get(key, 0);
        this.usageCounts.put(key, get + 1);
    }

    public void setActiveValue(int key, long value) {
        this.activeValues.put(key, value);
    }

    public ThemeMakeupCategory getThemeCategory() {
        return this.themeCategory;
    }

    public void reset() {
        this.resetValues(-1L);
    }

    public long getSecondaryValue() {
        return this.secondaryValue;
    }

    /**
     * Counts active entries with a positive value, leaving out keys 201, 1101, 1001, 3, 401 and
     * 402, then adds one if secondaryValue is positive. For example, with active entries {1:5,
     * 3:7, 4:0} and secondaryValue 9, key 1 counts, key 3 is left out and key 4 is zero, so the
     * result is 1 + 1 = 2.
     */
    public int countActiveValues() {
        if (this.activeValues == null) {
            return 0;
        } else {
            int size = this.activeValues.size();
            int count = 0;

            for (int i = 0; i < size; ++i) {
                int keyAt = this.activeValues.keyAt(i);
                if (keyAt != 201 && keyAt != 1101 && keyAt != 1001 && keyAt != 3 && keyAt != 401
                        && keyAt != 402 && ValueUtils.toLongValue(this.activeValues.valueAt(i)) > 0L) {
                    ++count;
                }
            }

            if (this.secondaryValue > 0L) {
                ++count;
            }

            return count;
        }
    }

    /**
     * Side effect: this first resets values to the editor's current face id and empties faceValues
     * and activeValues. Faces whose stored theme is null are left out. The list order follows
     * HashMap iteration, not face order.
     */
    public List<MaterialManageExtra.FaceMakeup> getFaceMakeupList() {
        this.resetValues(EditorConfig.getInstance().getFaceId());
        List<MaterialManageExtra.FaceMakeup> list = new ArrayList<>();
        if (this.faceStates != null) {
            for (Map.Entry<String, MakeupSelectionState> entry : this.faceStates.entrySet()) {
                ThemeMakeupConcrete concrete = entry.getValue().getThemeConcrete();
                if (concrete != null) {
                    MaterialManageExtra.FaceMakeup makeup = new MaterialManageExtra.FaceMakeup();
                    makeup.mFace = entry.getKey();
                    makeup.mMakeupId = concrete.getMakeupId();
                    list.add(makeup);
                }
            }
        }

        return list;
    }

    /**
     * Empties the stored faces and the live maps, and puts both themes back to "none". values is
     * emptied rather than refilled, so call resetValues afterwards if defaults are needed.
     * recentMakeupBackup, selectedFace, extraIntParams and usageCounts are not cleared here.
     */
    public void clearAll() {
        if (this.faceStates != null) {
            this.faceStates.clear();
        }

        this.currentTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        this.recentMakeup = null;
        this.backupTheme = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        if (this.values != null) {
            this.values.clear();
        }

        if (this.intParams != null) {
            this.intParams.clear();
        }

        if (this.nameToIndex != null) {
            this.nameToIndex.clear();
        }

        this.extraValue = -1L;
        if (this.idToIndex != null) {
            this.idToIndex.clear();
        }

        if (this.faceValues != null) {
            this.faceValues.clear();
        }

        this.secondaryValue = -1L;
        if (this.activeValues != null) {
            this.activeValues.clear();
        }

        if (this.flags != null) {
            this.flags.clear();
        }

        this.themeCategory = null;
    }

    /**
     * Returns the live map, so changes a caller makes to it change the stored per-face states.
     */
    public HashMap<String, MakeupSelectionState> getFaceStates() {
        if (this.faceStates == null) {
            this.faceStates = new HashMap<>(8);
        }

        return this.faceStates;
    }

    public int getSelectedFace() {
        return this.selectedFace;
    }

    public SparseIntArray getUsageCounts() {
        return this.usageCounts;
    }

    public void clearUsageCounts() {
        this.usageCounts.clear();
    }

    /**
     * Holder class, so the JVM creates the single instance once, on the first getInstance call.
     */
    private static class MakeupStateHolder {
        private static final MakeupSessionCache INSTANCE = new MakeupSessionCache();

        private MakeupStateHolder() {
        }
    }
}
