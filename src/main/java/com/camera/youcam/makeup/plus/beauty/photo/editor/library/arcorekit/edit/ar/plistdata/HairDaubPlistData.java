/*
 * Keeps brush settings and an optional parsed ParamPlistData for a hair-daub part. On each onApply
 * it pushes every value whose dirty bit is set to the first hair-daub part control among
 * getPartControls. The bits are 1 brush size, 2 brush strength, 4 hardness, 8 position and 16 the
 * plist data. The plist data is handed over at most once until release clears plistDataApplied,
 * and setPath is the one setter that acts at once instead of waiting for onApply.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.graphics.Point;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;

public class HairDaubPlistData extends PlistDataBase {
    /**
     * No code here clears a bit, so once a setter has run, its value is sent again on every later
     * onApply.
     */
    private BitFlagSet dirty = new BitFlagSet();
    private ParamPlistData plistData;
    /**
     * Becomes true once the plist data has reached the part, and keeps checkParsed from sending it
     * twice until release resets it.
     */
    private boolean plistDataApplied;

    private void applyPartIds() {
        if (!dirty.hasFlag(1)) {
            return;
        }
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        part.a(brushSize);
    }

    private void applyVisible() {
        if (!dirty.hasFlag(2)) {
            return;
        }
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        part.b(brushStrength);
    }

    /**
     * When the part, the plist data or its kernel data is missing, plistDataApplied stays false
     * and bit 16 stays set, so the next onApply tries again.
     */
    private void checkParsed() {
        if (!dirty.hasFlag(16)) {
            return;
        }
        if (plistDataApplied) {
            return;
        }
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        if (plistData == null) {
            return;
        }
        ARKernelPlistDataInterfaceJNI plist = plistData.getKernelData();
        if (plist == null) {
            return;
        }
        part.a(plist);
        plistDataApplied = true;
    }

    private void applyHardness() {
        if (!dirty.hasFlag(4)) {
            return;
        }
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        part.a(brushHardness);
    }

    private void applyPosition() {
        if (!dirty.hasFlag(8)) {
            return;
        }
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        part.a(position.x, position.y);
    }

    /**
     * Returns the first hair-daub control, or null when there are no parts or none of that kind;
     * each apply step then does nothing.
     */
    private ARKernelHairDaubControlInterfaceJNI findPart() {
        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts != null) {
            for (ARKernelPartControlInterfaceJNI c : parts) {
                if (c instanceof ARKernelHairDaubControlInterfaceJNI) {

                    return (ARKernelHairDaubControlInterfaceJNI) c;
                }
            }
        }
        return null;
    }

    public void setPlistData(ParamPlistData plistData) {
        this.plistData = plistData;
        dirty.addFlag(16);
    }

    /**
     * Acts at once on the current part and sets no dirty bit, so a path set before any hair-daub
     * part exists is dropped.
     */
    public void setPath(String path) {
        ARKernelHairDaubControlInterfaceJNI part = findPart();
        if (part == null) {
            return;
        }
        part.a(path);
    }

    private int brushSize;
    private int brushStrength;
    private float brushHardness;
    private Point position = new Point();

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        dirty.addFlag(1);
    }

    public void setBrushStrength(int brushStrength) {
        this.brushStrength = brushStrength;
        dirty.addFlag(2);
    }

    @Override
    protected void onApply() {
        checkParsed();
        applyPartIds();
        applyVisible();
        applyHardness();
        applyPosition();
    }

    @Override
    public void release() {
        // Clearing the flag after super.release makes checkParsed hand the plist data to the part
        // again on a later onApply.
        super.release();
        plistDataApplied = false;
    }
}
