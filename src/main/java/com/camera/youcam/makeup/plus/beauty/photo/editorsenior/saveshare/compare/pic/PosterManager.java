package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the before/after poster of the share screen: lays the template out in the poster frame,
 * gives its pictures their bitmaps, and tells the screen when the poster is ready.
 */
public class PosterManager {
    private static final PosterManager INSTANCE = new PosterManager();

    public interface PosterListener {
        /** The poster has its pictures. */
        void onComparePrepared();

        /** No picture of the poster is selected any more. */
        void onCompareCleared();
    }

    private PosterListener listener;
    /** Set when the poster changed after it was last captured for sharing. */
    private boolean changed;

    public static PosterManager getInstance() {
        return INSTANCE;
    }

    public void init(PosterLayout posterLayout, PosterListener posterListener) {
        this.listener = posterListener;
        MakeupRenderer.getInstance().init(posterLayout, new MakeupRenderer.LayoutCallback() {
            @Override
            public void onLayoutChanged() {
                bindPictures();
            }

            @Override
            public void onTouched() {
            }
        });
        MakeupRenderer.getInstance().loadLayout();
    }

    /** Lays the poster out again; it is built as soon as the frame has a size. */
    public void prepare() {
        MakeupRenderer.getInstance().refresh();
    }

    private void bindPictures() {
        ArrayList<PosterElement> elements = PosterItemRegistry.getInstance().getItems();
        if (!PosterBitmapManager.bindPosterBitmaps(elements)) {
            return;
        }
        PosterItemRegistry.getInstance().bindItems(elements);
        ArrayList<PosterItem> items = new ArrayList<>();
        for (PosterElement element : elements) {
            if (element instanceof PosterItemView && ((PosterItemView) element).getPosterBitmap() != null) {
                PosterBitmap posterBitmap = ((PosterItemView) element).getPosterBitmap();
                items.add(new PosterItem(posterBitmap.getImageType(), posterBitmap.getBitmap()));
            }
        }
        PosterItemStore.getInstance().setItems(items);
        changed = true;
        if (listener != null) {
            listener.onComparePrepared();
        }
    }

    /** Sharing starts: the selection goes. */
    public void onShareStart() {
        for (PosterElement element : PosterItemRegistry.getInstance().getItems()) {
            if (element instanceof PosterItemView) {
                ((PosterItemView) element).setItemSelected(false);
            }
        }
        if (listener != null) {
            listener.onCompareCleared();
        }
    }

    /**
     * True when the poster changed since it was last captured; the caller captures it now, so the
     * next call is false until the poster changes again.
     */
    public synchronized boolean needsSave() {
        boolean result = changed;
        changed = false;
        return result;
    }

    public void release() {
        listener = null;
        MakeupRenderer.getInstance().release();
    }

    /** Forgets the poster's pictures and its laid-out frame. */
    public void clearAll() {
        release();
        MakeupRenderer.getInstance().clearPendingLayout();
        PosterItemRegistry.getInstance().clearItems();
    }

    /** Deletes the captured poster left from sharing. */
    public void clearTemp() {
        File temp = new File(FileNameUtils.getTempImagePath());
        if (temp.exists()) {
            temp.delete();
        }
    }
}
