// Stand-in for the camera SDK's object pool.
package com.meitu.library.camera.util;

import java.util.ArrayDeque;

public class k<T> {
    private final ArrayDeque<T> pool = new ArrayDeque<>();
    private final int capacity;

    public k(int capacity) {
        this.capacity = capacity;
    }

    /** A pooled object, or null when the pool is empty. */
    public T acquire() {
        return pool.poll();
    }

    public boolean release(T object) {
        if (pool.size() >= capacity || pool.contains(object)) {
            return false;
        }
        pool.push(object);
        return true;
    }
}
