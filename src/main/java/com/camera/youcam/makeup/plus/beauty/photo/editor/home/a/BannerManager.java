/*
 * Keeps the current banner list for the whole process, plus a cache of up to three drawables keyed
 * by picture URL, so the first banner can show without waiting for a load. Banners come either
 * from BannerRepository, with type 7 during Halloween and 1 otherwise, or from setBanners; both
 * paths preload only the first banner's picture. BannerController reads that cache through
 * getDrawable for its page 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.a;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.ScreenAspectCrop;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.cache.BannerRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.meitu.library.application.BaseApplication;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class BannerManager {
    private List<Banner> banners;
    private RequestOptions requestOptions;
    private static BannerManager instance;
    private LruCache bitmapCache;

    private BannerManager() {
        requestOptions = ImageOptions.defaultPlaceholder();
        // An LruCache with no sizeOf override counts entries, so at most 3 drawables are kept and
        // the least recently used one is dropped first.
        bitmapCache = new LruCache(3);
        if (HalloweenState.getInstance().isHalloween()) {
            requestOptions = requestOptions.transform(new ScreenAspectCrop());
        }
    }

    public static BannerManager getInstance() {
        // Created lazily on the first call; the constructor checks the Halloween state only once,
        // so later changes to it do not change the options.
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    private void preloadPics() {
        // A null or empty list preloads nothing.
        if (banners == null || !(banners.size() > 0)) {
            return;
        }

        final Banner banner = banners.get(0);
        // With Glide available, the load runs asynchronously and the drawable is cached in
        // onResourceReady. Otherwise FutureTarget.get blocks until the drawable is ready, and
        // interruption or a failed load is only printed.
        if (GlideImageLoader.isGlideAvailable()) {
            Glide.with(BaseApplication.getApplication()).load(banner.getPic()).apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            cacheDrawable(resource, transition);
                        }

                        public void cacheDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                            // The key is the picture URL, the same key BannerController passes to
                            // getDrawable.
                            bitmapCache.put(banner.getPic(), resource);
                        }
                    });
        } else {
            try {
                FutureTarget<Drawable> ft = Glide.with(BaseApplication.getApplication())
                        .load(banner.getPic())
                        .apply(requestOptions)
                        .submit();
                Drawable drawable = ft.get();
                if (drawable != null) {
                    bitmapCache.put(banner.getPic(), drawable);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    public Drawable getDrawable(String key) {
        // Returns null for a URL that was never cached or has been evicted.
        return (Drawable) bitmapCache.get(key);
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        preloadPics();
    }

    public void clear() {
        // Drops every cached drawable and the list; getBanners returns null until banners are set
        // or loaded again.
        bitmapCache.evictAll();
        banners = null;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void loadBanners() {
        // Replaces the list with the repository's banners for this type before preloading.
        int type = HalloweenState.getInstance().isHalloween() ? 7 : 1;
        banners = BannerRepository.getBanners(type);
        preloadPics();
    }
}
