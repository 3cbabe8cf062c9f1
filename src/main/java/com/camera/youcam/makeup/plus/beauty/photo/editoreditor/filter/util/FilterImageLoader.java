/*
 * Shows a filter thumbnail in an ImageView. The original filter gets a static resource, chosen by
 * the selected state. Any other filter loads its thumbnail value if one is set, or else the region
 * asset path from FilterDataLoader. Both loads use a white20 colour placeholder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptionUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.MakeupFilterManager;

public class FilterImageLoader {

    /**
     * Built once and shared by every Glide load in this class.
     */
    private static RequestOptions placeholderOptions = GlideOptionUtils.colorPlaceholder(R.color.white20);

    public static void loadThumbnail(MakeupFilter filter, ImageView imageView, boolean selected) {
        if (MakeupFilterManager.isOriginal(filter)) {
            // Clearing first stops an earlier asynchronous Glide load for this view from
            // overwriting the static image when it finishes.
            GlideImageLoader.clear(imageView);
            imageView.setImageResource(selected ? R.color.white20 :
                    R.drawable.makeup_filter_none_shape);
            return;
        }

        String thumbnail = filter.getThumbnail();
        if (TextUtils.isEmpty(thumbnail)) {
            String thumbnailPath = FilterDataLoader
                    .getThumbnailPath(filter.getFilterId());
            GlideImageLoader.with(imageView).loadAsset(thumbnailPath, placeholderOptions);
        } else {
            // The cast to Object selects the load(Object, RequestOptions) overload.
            GlideImageLoader.with(imageView).load((Object) thumbnail, placeholderOptions);
        }
    }

}
