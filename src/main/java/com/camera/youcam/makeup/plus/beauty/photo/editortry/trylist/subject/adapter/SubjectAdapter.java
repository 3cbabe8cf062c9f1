/*
 * Binds each Subject to the try_makeup_subject_item layout, where only the image is filled. Each
 * bound image is given the same fixed height, and the subject's pic is loaded through
 * GlideImageLoader with default placeholder options.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

public class SubjectAdapter extends RecyclerListAdapter<Subject> {

    private RequestOptions requestOptions = ImageLoadOptions.defaultPlaceholder();
    /**
     * Computed once per adapter, as half of the value that call returns.
     */
    private int imageHeight = com.meitu.library.util.c.a_2.j() / 2;

    public SubjectAdapter(List<Subject> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.try_makeup_subject_item;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, int i, Subject subject) {
        ImageView imageView = (ImageView) viewHolderHelper.findView(R.id.iv_item_list_subject);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A recycled view already has the right height, so it is changed only when it differs;
        // this keeps every row image the same height before loading finishes.
        if (params.height != imageHeight) {
            params.height = imageHeight;
        }
        // The cast to Object selects the load overload that takes a generic source, whatever type
        // getPic returns.
        GlideImageLoader.with(imageView).load((Object) subject.getPic(), requestOptions);
    }
}
