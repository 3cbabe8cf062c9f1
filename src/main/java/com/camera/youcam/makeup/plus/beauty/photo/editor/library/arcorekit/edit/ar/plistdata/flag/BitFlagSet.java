/*
 * Accumulates int bit flags by OR; hasFlag is true when any bit of the mask is set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag;

public class BitFlagSet {

    private int flags;

    public BitFlagSet() {

    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
