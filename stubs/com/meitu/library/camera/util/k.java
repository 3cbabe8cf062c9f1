// Stand-in for the camera SDK's object pool: nothing is handed back to it here, so it stays empty.
package com.meitu.library.camera.util;

public class k<T> {
    public k(int capacity) {
    }

    /** A pooled object, or null when the pool is empty. */
    public T acquire() {
        return null;
    }
}
