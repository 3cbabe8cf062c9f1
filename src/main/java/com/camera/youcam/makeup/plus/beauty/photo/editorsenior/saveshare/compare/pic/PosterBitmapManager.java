/*
 * Gives each PosterItemView in a list a PosterBitmap of its image type. It reuses bitmaps kept in
 * PosterItemRegistry from the previous binding and builds the rest from MakeupBitmapCache. Reused
 * entries are removed from the registry's live list as they are taken. Whatever remains afterwards
 * is recycled, and the registry list is replaced by the bitmaps just handed out. Elements that are
 * not PosterItemView are skipped.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

public class PosterBitmapManager {
    private static HashMap<String, Bitmap> cache = new HashMap<>(8);

    /**
     * Returns false for a null list, an unavailable source bitmap, or any exception or
     * OutOfMemoryError; returns true once every view has a bitmap.
     */
    public static boolean bindPosterBitmaps(ArrayList<PosterElement> elements) {
        if (elements == null) {
            return false;
        }
        try {
            int size = elements.size();
            ArrayList<PosterBitmap> newCacheBitmaps = new ArrayList<>();
            ArrayList<PosterBitmap> bitmaps = PosterItemRegistry.getInstance().getBitmaps();
            for (int i = 0; i < size; i++) {
                if (elements.get(i) instanceof PosterItemView) {
                    PosterItemView posterItemView = (PosterItemView) elements.get(i);
                    MetaInfo metaInfo = posterItemView.getMetaInfo();
                    int cachedCount = bitmaps.size();
                    PosterBitmap posterBitmap = null;
                    boolean needsBitmap = true;
                    if (cachedCount != 0) {
                        // Reuse the last cached bitmap of the same image type
                        for (int j = cachedCount - 1; j >= 0; j--) {
                            // needsBitmap allows only one match per view. Walking downward keeps
                            // the remaining indices valid after remove.
                            if (needsBitmap && bitmaps.get(j).getImageType() == metaInfo.imageType) {
                                // Example: with cached [type 0, type 1] and views of types 0 then
                                // 1, the first view takes index 0 and leaves [type 1], which the
                                // second view then takes.
                                posterBitmap = bitmaps.get(j);
                                bitmaps.remove(j);
                                Debug.a("PosterBitmapManager", "posterBitmap = " + posterBitmap);
                                needsBitmap = false;
                            }
                        }
                    }
                    if (needsBitmap) {
                        PosterBitmap createdBitmap = new PosterBitmap();
                        int cropMode = EditorConfig.getInstance().getCropMode();
                        // Type 1 draws from the base bitmap, and any other type from the mask
                        // bitmap.
                        Bitmap baseBitmap = metaInfo.imageType == 1 ? MakeupBitmapCache.getInstance().getBaseBitmap() : MakeupBitmapCache.getInstance().getMaskBitmap();
                        boolean borrowed = true;
                        // In crop mode 1 the cropper makes a new bitmap that this PosterBitmap
                        // owns; otherwise the cache's bitmap is only borrowed and is never
                        // recycled through it.
                        if (cropMode == 1) {
                            baseBitmap = PosterBitmapCropper.crop(baseBitmap);
                            borrowed = false;
                        }
                        // A null result from the cropper throws here, and the catch below returns
                        // false.
                        int[] bitmapSize = {baseBitmap.getWidth(), baseBitmap.getHeight()};
                        if (com.meitu.library.util.b.a_2.a(baseBitmap)) {
                            Debug.a("PosterBitmapManager", "isAvailableBitmap");
                            createdBitmap.setSize(bitmapSize[0], bitmapSize[1]);
                            createdBitmap.setImageType(metaInfo.imageType);
                            createdBitmap.setBitmap(baseBitmap, borrowed);
                            posterBitmap = createdBitmap;
                        } else {
                            Debug.a("PosterBitmapManager", "isAvailableBitmap false");
                            // Returning here skips the recycling and registry update below, so the
                            // registry keeps the bitmaps not yet taken.
                            return false;
                        }
                    }
                    newCacheBitmaps.add(posterBitmap);
                    Debug.a("PosterBitmapManager", "newCacheBitmapList posterBitmap = " + posterBitmap);
                    posterItemView.setPosterBitmap(posterBitmap);
                }
            }
            // Whatever is still in the registry list matched no view and is released.
            int leftoverCount = bitmaps.size();
            Debug.a("PosterBitmapManager", "cacheBitmapCount = " + leftoverCount);
            for (int i = 0; i < leftoverCount; i++) {
                PosterBitmap leftover = bitmaps.get(i);
                if (leftover != null) {
                    leftover.recycle();
                }
            }
            // The new list holds one entry per view, in view order.
            PosterItemRegistry.getInstance().setBitmaps(newCacheBitmaps);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return false;
        }
    }
}
