/*
 * Process-wide store of the poster's registered elements and of the PosterBitmaps bound to them,
 * shared by MakeupRenderer and PosterBitmapManager. The getters return the live lists, so callers'
 * changes show here. clearItems and setBitmaps swap in new lists instead of editing the old ones.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;

public class PosterItemRegistry {
    private static PosterItemRegistry INSTANCE = new PosterItemRegistry();
    private ArrayList<PosterBitmap> bitmaps = new ArrayList<>();
    private ArrayList<PosterElement> items = new ArrayList<>();

    public static PosterItemRegistry getInstance() {
        return INSTANCE;
    }

    public void addItem(PosterElement posterElement) {
        this.items.add(posterElement);
    }

    public void setBitmaps(ArrayList<PosterBitmap> arrayList) {
        this.bitmaps = arrayList;
    }

    public ArrayList<PosterBitmap> getBitmaps() {
        return this.bitmaps;
    }

    /**
     * Binds the given list rather than the registered items; a null list does nothing.
     */
    public void bindItems(ArrayList<PosterElement> arrayList) {
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.get(i).bind();
            }
        }
    }

    public ArrayList<PosterElement> getItems() {
        return this.items;
    }

    /**
     * Holders of the previous list keep its contents; only later getItems calls see the empty
     * list.
     */
    public void clearItems() {
        this.items = new ArrayList<>();
    }

    /**
     * Recycles the bitmap of each registered picture view; PosterBitmap.recycle leaves borrowed
     * bitmaps alone.
     */
    public void recyclePosterBitmaps() {
        if (this.items != null) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                PosterElement posterElement = this.items.get(i);
                if (posterElement instanceof PosterItemView) {
                    PosterBitmap posterBitmap = ((PosterItemView) posterElement).getPosterBitmap();
                    if (posterBitmap != null) {
                        posterBitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Releases each cached bitmap and starts a fresh empty list; on failure the error is logged
     * and the old list stays in place.
     */
    public void clearCacheBitmaps() {
        try {
            int size = this.bitmaps.size();
            for (int i = 0; i < size; i++) {
                PosterBitmap posterBitmap = this.bitmaps.get(i);
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                }
            }
            if (this.bitmaps != null) {
                this.bitmaps.clear();
            }
            this.bitmaps = new ArrayList<>();
        } catch (Exception e) {
            Debug.b(e);
        }
    }
}
