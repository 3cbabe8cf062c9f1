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
     * Gives each PosterItemView a bitmap, reusing a cached one of the same image type when
     * possible. Cached entries left unused are then recycled. Returns false for a null list, an
     * unusable source bitmap, an exception or OutOfMemoryError.
     */
    public static boolean bindPosterBitmaps(ArrayList<PosterElement> arrayList) {
        if (arrayList == null) {
            return false;
        }
        try {
            int size = arrayList.size();
            ArrayList<PosterBitmap> arrayList2 = new ArrayList<>();
            ArrayList<PosterBitmap> bitmaps = PosterItemRegistry.getInstance().getBitmaps();
            for (int i = 0; i < size; i++) {
                if (arrayList.get(i) instanceof PosterItemView) {
                    PosterItemView posterItemView = (PosterItemView) arrayList.get(i);
                    MetaInfo metaInfo = posterItemView.getMetaInfo();
                    int size2 = bitmaps.size();
                    PosterBitmap posterBitmap = null;
                    boolean z = true;
                    if (size2 != 0) {
                        // Reuse the last cached bitmap of the same image type
                        for (int i2 = size2 - 1; i2 >= 0; i2--) {
                            // z allows only one match per view. Walking downward keeps the
                            // remaining indices valid after remove.
                            if (z && bitmaps.get(i2).getImageType() == metaInfo.imageType) {
                                posterBitmap = bitmaps.get(i2);
                                bitmaps.remove(i2);
                                Debug.a("PosterBitmapManager", "posterBitmap = " + posterBitmap);
                                z = false;
                            }
                        }
                    }
                    if (z) {
                        PosterBitmap posterBitmap2 = new PosterBitmap();
                        int cropMode = EditorConfig.getInstance().getCropMode();
                        // Type 1 takes the base bitmap and every other type takes the mask bitmap.
                        Bitmap baseBitmap = metaInfo.imageType == 1 ? MakeupBitmapCache.getInstance().getBaseBitmap() : MakeupBitmapCache.getInstance().getMaskBitmap();
                        boolean z2 = true;
                        // The cropped result is marked owned (borrowed false) so recycle releases
                        // it. Uncropped cache bitmaps are borrowed and never recycled here.
                        if (cropMode == 1) {
                            baseBitmap = PosterBitmapCropper.crop(baseBitmap);
                            z2 = false;
                        }
                        // A null from crop throws here, and the catch below turns it into false.
                        int[] iArr = {baseBitmap.getWidth(), baseBitmap.getHeight()};
                        if (com.meitu.library.util.b.a_2.a(baseBitmap)) {
                            Debug.a("PosterBitmapManager", "isAvailableBitmap");
                            posterBitmap2.setSize(iArr[0], iArr[1]);
                            posterBitmap2.setImageType(metaInfo.imageType);
                            posterBitmap2.setBitmap(baseBitmap, z2);
                            posterBitmap = posterBitmap2;
                        } else {
                            Debug.a("PosterBitmapManager", "isAvailableBitmap false");
                            return false;
                        }
                    }
                    arrayList2.add(posterBitmap);
                    Debug.a("PosterBitmapManager", "newCacheBitmapList posterBitmap = " + posterBitmap);
                    posterItemView.setPosterBitmap(posterBitmap);
                }
            }
            // Whatever is left in the old list was not reused and is released now, except borrowed
            // bitmaps.
            int size3 = bitmaps.size();
            Debug.a("PosterBitmapManager", "cacheBitmapCount = " + size3);
            for (int i3 = 0; i3 < size3; i3++) {
                PosterBitmap posterBitmap3 = bitmaps.get(i3);
                if (posterBitmap3 != null) {
                    posterBitmap3.recycle();
                }
            }
            // Only the bitmaps assigned in this pass become the new cache.
            PosterItemRegistry.getInstance().setBitmaps(arrayList2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
