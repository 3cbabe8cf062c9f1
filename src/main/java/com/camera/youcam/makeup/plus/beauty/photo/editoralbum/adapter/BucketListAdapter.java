/*
 * Binds each Album to a bucket list row: a cover thumbnail through the ImageLoader, the name, and
 * a formatted image count. When an album has a cover but no parent path, the parent directory is
 * derived from the cover file and its last-modified time is stored on the album. Later binds skip
 * this once a parent path is set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.ImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;

import java.io.File;
import java.util.List;

/**
 * Bucket 列表适配器
 */
public class BucketListAdapter extends RecyclerListAdapter<Album> {


    private ImageLoader imageLoader;

    public BucketListAdapter(List<Album> datas) {
        super(datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.album_select_bucket_list_item;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, int position, final Album album) {
        ImageView imageView = holderHelper.findImageView(R.id.album_bucket_item_thumb_iv);
        if (album.getParentPath() == null && album.getCoverPath() != null) {
            File file = new File(album.getCoverPath());
            album.setParentPath(file.getParent());
            if (!TextUtils.isEmpty(file.getParent())) {
                album.setLastModified(new File(file.getParent()).lastModified());
            }
        }
        // imageLoader must be set before the first bind; it is used here without a null check.
        imageLoader.loadImage(album.getCoverPath(), imageView);
        holderHelper.setText(R.id.album_bucket_item_name_tv, album.getName());
        String imgCountStr = String.format(imageView.getContext().getString(R.string.album_image_count), album.getCount());
        holderHelper.setText(R.id.album_bucket_item_count_tv, imgCountStr);
    }
}
