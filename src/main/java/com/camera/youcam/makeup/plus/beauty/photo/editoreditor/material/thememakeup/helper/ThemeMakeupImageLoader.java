/*
 * Loads theme makeup images into ImageViews through GlideImageLoader, with one static method per
 * image kind. Thumbnails prefer a stored thumbnail path and fall back to an asset path built by
 * ThemeMakeupLoader.getThumbnailPath. Covers and logos load their stored path directly, and the
 * progress variants also drive a RoundProgressBar through a RoundProgressListener. All requests
 * share two option sets that use the same placeholder color.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.PlaceholderOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;

public class ThemeMakeupImageLoader {
    /**
     * Thumbnail and cover options are built separately although both use the colorf3f3f3
     * placeholder, so either can change without affecting the other.
     */
    private static com.bumptech.glide.request.RequestOptions thumbnailOptions = PlaceholderOptions.colorPlaceholder(R.color.colorf3f3f3);
    private static com.bumptech.glide.request.RequestOptions coverOptions = PlaceholderOptions.colorPlaceholder(R.color.colorf3f3f3);

    public static void loadRecentMakeupThumbnail(RecentMakeupConcrete recentConcrete,
        ImageView iv) {
        String thumbnailPath = recentConcrete.getThumbnail();
        // A null or empty thumbnail path sends the load to an asset named after the concrete id,
        // for example id 42 outside Asia gives theme_makeup/thumbnails/europe/42.jpg.
        if (TextUtils.isEmpty(thumbnailPath)) {
            final String path = ThemeMakeupLoader
                .getThumbnailPath(recentConcrete.getConcreteId());
            GlideImageLoader.with(iv).loadAsset(path, thumbnailOptions);
        } else {
            GlideImageLoader.with(iv).load(thumbnailPath, thumbnailOptions);
        }
    }

    public static void loadCategoryLogo(ThemeMakeupCategory category, ImageView iv) {
        String logoPath = category.getLogo();
        GlideImageLoader.with(iv)
            .load(logoPath, coverOptions);
    }

    public static void loadCategoryCoverWithProgress(ThemeMakeupCategory category, ImageView iv,
        RoundProgressBar progressBar) {
        String coverPath = category.getCover();
        // A new RoundProgressListener is created for each call, wrapping the bar passed in for
        // this load.
        GlideImageLoader.with(iv)
            .loadWithProgress(coverPath, coverOptions, new RoundProgressListener(progressBar));
    }

    public static void loadConcreteThumbnail(ThemeMakeupConcrete concrete, ImageView iv) {
        // The none entry has no thumbnail to load, so the view goes through GlideImageLoader.clear
        // and then gets the theme_makeup_concrete_none_shape drawable.
        if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
            GlideImageLoader.clear(iv);
            iv.setImageResource(R.drawable.theme_makeup_concrete_none_shape);
        } else {
            String thumbnailPath = concrete.getThumbnail();
            // Same fallback as for recent items, except the asset name comes from getMakeupId
            // rather than a concrete id.
            if (TextUtils.isEmpty(thumbnailPath)) {
                final String path = ThemeMakeupLoader
                    .getThumbnailPath(concrete.getMakeupId());
                GlideImageLoader.with(iv).loadAsset(path, thumbnailOptions);
            } else {
                GlideImageLoader.with(iv).load(thumbnailPath, thumbnailOptions);
            }
        }
    }

    public static void loadConcreteCoverWithProgress(ThemeMakeupConcrete concrete, ImageView iv,
        RoundProgressBar progressBar) {
        String coverPath = concrete.getCover();
        GlideImageLoader.with(iv)
            .loadWithProgress(coverPath, coverOptions, new RoundProgressListener(progressBar));
    }

    public static void loadConcreteCoverImage(ThemeMakeupConcrete concrete, ImageView iv) {
        String coverPath = concrete.getCover();
        GlideImageLoader.with(iv).load(coverPath,
            coverOptions);
    }
}
