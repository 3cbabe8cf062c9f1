package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of the last prepared poster, and the files they were saved to.
 */
public class PosterItemStore {
    private static final PosterItemStore INSTANCE = new PosterItemStore();
    private ArrayList<PosterItem> items = new ArrayList<>();

    public static PosterItemStore getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<PosterItem> getItems() {
        return items;
    }

    public synchronized void setItems(ArrayList<PosterItem> items) {
        this.items = items == null ? new ArrayList<PosterItem>() : items;
    }

    /** Deletes the saved files and forgets the items. */
    public synchronized void clearFiles() {
        for (PosterItem item : items) {
            if (item.getPath() != null) {
                new File(item.getPath()).delete();
            }
        }
        items = new ArrayList<>();
    }
}
