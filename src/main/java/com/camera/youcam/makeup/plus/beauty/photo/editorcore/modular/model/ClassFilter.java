/*
 * Holds a set of types and reports whether a given Class is one of them by identity (==), so a
 * subclass of a listed type does not match and a null array matches nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model;

import android.support.annotation.NonNull;

public class ClassFilter {
    private Class[] types;

    public ClassFilter(Class... types) {
        this.types = types;
    }

    public boolean contains(@NonNull Class clazz) {
        if (types == null) {
            return false;
        }
        for (Class type : types) {
            if (clazz == type) {
                return true;
            }
        }

        return false;
    }
}
