/*
 * Keeps one process-wide, fixed-size queue of recently used makeup entries, created lazily through
 * a holder class and reached with getInstance. Callers add, look up, remove or poll entries. The
 * queue holds at most ten, and a full queue rejects new entries instead of dropping old ones.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 最近使用的美妆缓存类.
 *
 */
public class RecentMakeupCache {

    private ArrayBlockingQueue<RecentMakeupConcrete> queue;

    private RecentMakeupCache() {
        // Capacity is fixed at ten, so the eleventh add returns false until something is removed,
        // polled or cleared.
        queue = new ArrayBlockingQueue<RecentMakeupConcrete>(10);
    }

    public static RecentMakeupCache getInstance() {

        return SingletonHolder.instance;
    }


    private static final class SingletonHolder {
        private static final RecentMakeupCache instance = new RecentMakeupCache();
    }

    public boolean add(RecentMakeupConcrete recentMakeupConcrete) {
        // offer does not block: it returns false when the queue is full or already holds ten
        // entries, and the entry is then simply not stored.
        return queue.offer(recentMakeupConcrete);
    }

    public int size() {
        return queue.size();
    }

    public boolean remove(RecentMakeupConcrete recentMakeupConcrete) {
        return queue.remove(recentMakeupConcrete);
    }

    @Nullable
    public RecentMakeupConcrete poll() {
        // Returns the entry added earliest, or null when the queue is empty.
        return queue.poll();
    }

    public boolean contains(RecentMakeupConcrete recentMakeupConcrete) {
        return queue.contains(recentMakeupConcrete);
    }

    public void clear() {
        queue.clear();
    }
}
