/*
 * Abstract base for one makeup part identified by its integer type, holding the chosen material
 * id, a mode, display and clear flags, and the material bean. Subclasses push their data into the
 * plist and hair-mask controllers through applyTo and supply a MakeupState through createResolver.
 * resolvePart loads a part plist from the small-part path of materialId. Equality and hashing use
 * type alone, so parts of the same type collide in sets and maps whatever their material.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;

public abstract class MakeupPart {
    /**
     * Not assigned in this class, so it stays 0 until a subclass sets it; resolvePart builds its
     * path from it.
     */
    protected long materialId;
    protected int mode = 1;
    protected int type;
    // 是否可见, 默认可见
    protected boolean visible = true;

    protected boolean locked = false;
    protected boolean needClear = true;

    /**
     * Stays -1 until a subclass assigns it; in this class it is only read back through getIndex.
     */
    protected int index = -1;

    private ThemeMakeupMaterial material;

    public MakeupPart(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ParamPlistData resolvePart(PartPosition position) {
        String path = MakeupMaterialPathUtil.getSmallPartPath(position, materialId);
        // Returns null when the base directory or the material file is missing.
        return MaterialLoader.loadPart(position.getARPlistDataType(), path);
    }

    protected MouthPlistData resolveMouth(String mouthPath, @NonNull MouthType mouthType) {
        return MaterialLoader.loadMouth(mouthPath, mouthType);
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaterial(ThemeMakeupMaterial material) {
        this.material = material;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public abstract boolean applyTo(PlistDataController plistData, HairMaskController hairMask);

    public abstract MakeupState createResolver();

    public long getMaterialId() {
        return materialId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and any two subclasses with the same type compare equal.
        if (!(obj instanceof MakeupPart)) {
            return false;
        }
        int t1 = type;
        int t2 = ((MakeupPart) obj).type;
        return t1 == t2;
    }


    public boolean canApply() {
        return true;
    }

    protected void clearNewSignFlag() {
        ThemeMakeupMaterial material = this.material;
        if (material == null) {
            return;
        }
        // The new-sign flag is cleared even when it was already false, so the update flag is reset
        // and saved at most once until something sets the flag again.
        if (material.isNeedClearNewSign()) {
            clearUpdateFlag(material);
        }
        material.setNeedClearNewSign(false);
    }

    private void clearUpdateFlag(ThemeMakeupMaterial material) {
        if (material == null) {
            return;
        }
        material.setUpdateFlag("-1");
        // Exceptions from saving are printed and swallowed, so the in-memory flag stays "-1" even
        // if persisting fails.
        try {
            ThemeMaterialRepo.saveMaterial(material);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public String toString() {
        // Yields the class name, an @ and the type, for example Name@3.
        return new StringBuilder()
                .append(this.getClass().getName())
                .append("@")
                .append(this.type)
                .toString();
    }
}
