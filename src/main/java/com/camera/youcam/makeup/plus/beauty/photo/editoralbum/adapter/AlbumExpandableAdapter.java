/*
 * Feeds an ExpandableListView where each group is an AlbumBucket and each child row holds up to
 * columnCount thumbnails from that bucket's models or photos. getChildView builds a horizontal
 * LinearLayout of square image views once per recycled view, then binds the row's slice. Taps
 * reach the OnItemClickListener with the item's index within its bucket. Images load through the
 * injected ImageLoader, except model photos, which show a fixed drawable. Item size and spacing
 * must be set before rows are first built, because views read them only at that point.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.AlbumManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.ImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model.AlbumBucket;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SquareImageView;

import java.util.List;

/**
 * 自己实现 Group 和 Child 的 Adapter
 */
public class AlbumExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Must be at least 1: it divides the row counts and sizes each row's view array.
     */
    private int columnCount;
    private List<AlbumBucket> albums;
    private OnItemClickListener listener;
    private ImageLoader imageLoader;
    private int cachedCount = -1;
    private int itemSize;
    private int itemSpacing;

    public interface OnItemClickListener {
        void onItemClick(AlbumImage albumImage, int position);
        void onItemClick(ModelAlbumBean modelAlbum, int position);
    }

    public AlbumExpandableAdapter(List<AlbumBucket> albums, int columnCount) {
        this.albums = albums;
        this.columnCount = columnCount;
    }

    /**
     * With two or more groups the count is 1 + group 0's child rows + 1. Example: 23 photos in 4
     * columns gives 1 + 6 + 1 = 8. One group gives 1, and no groups give -1.
     */
    public int getCachedCount() {
        if (cachedCount != -1) {
            return cachedCount;
        }
        int groupCount = getGroupCount();
        if (groupCount == 0) {
            return -1;
        } else if (groupCount == 1) {
            return 1;
        } else {
            return 1 + getChildrenCount(0) + 1;
        }
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the row's slice. Row 2 of 10 photos in 4 columns is subList(8, min(12, 10)),
        // which is the last 2 photos. A null list gives null.
        AlbumBucket bucket = albums.get(groupPosition);
        if (bucket.isModelBucket()) {
            return bucket.getModels() == null ? null : bucket.getModels().subList(childPosition * columnCount,
                    Math.min(childPosition * columnCount + columnCount, bucket.getModels().size()));
        } else {
            return bucket.getPhotos() == null ? null : bucket.getPhotos().subList(childPosition * columnCount,
                    Math.min(childPosition * columnCount + columnCount, bucket.getPhotos().size()));
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only the row index, so they repeat across groups; hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            LinearLayout parentView = new LinearLayout(parent.getContext());
            // Bottom padding adds the vertical gap between rows; the holder creates its
            // columnCount image views only once per row view.
            parentView.setPadding(0, 0, 0, itemSpacing);
            holder = new ChildViewHolder();
            holder.initChildViews(parentView);
            parentView.setTag(holder);
            convertView = parentView;
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.bind(groupPosition, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AlbumBucket bucket = albums.get(groupPosition);
        List<?> list;
        if (bucket.isModelBucket()) {
            if (bucket.getModels() == null) {
                return 0;
            }
            list = bucket.getModels();
        } else {
            if (bucket.getPhotos() == null) {
                return 0;
            }
            list = bucket.getPhotos();
        }
        // A null list counts as zero rows, so bind never runs for it.
        return calcRows(list.size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return albums.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_elv_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.bind(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the cached count on every data change, so getCachedCount recomputes from the
        // current data.
        cachedCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        cachedCount = -1;
        super.notifyDataSetInvalidated();
    }

    private int calcRows(int size) {
        // Rounds up: 7 items in 3 columns give ceil(2.33) = 3 rows, and 0 items give 0.
        return (int) Math.ceil(size * 1.0 / columnCount);
    }

    private class ChildViewHolder {
        SquareImageView[] images;


        ChildViewHolder() {
            images = new SquareImageView[columnCount];
        }

        /**
         * Fills the row's views from indices childPos*columnCount up to the end of the row or the
         * end of the list, and wires each view's click with its item.
         */
        void bind(int groupPos, int childPos) {
            AlbumBucket albumBucket = albums.get(groupPos);
            List<?> list;
            int size, startIndex, endIndex;
            if (albumBucket.isModelBucket()) {
                list = albumBucket.getModels();
                size = list.size();
                startIndex = childPos * columnCount;
                endIndex = startIndex + columnCount;
            } else {
                list = albumBucket.getPhotos();
                size = list.size();
                startIndex = childPos * columnCount;
                endIndex = startIndex + columnCount;
            }

            SquareImageView view;
            for (int i = 0, index = startIndex; index < size && index < endIndex; index++, i++) {
                final Object clicked;
                // The position is the index within the whole bucket, not the column within the
                // row.
                final int position = index;
                String imgPath;
                if (albumBucket.isModelBucket()) {
                    ModelAlbumBean model = albumBucket.getModels().get(index);
                    clicked = model;
                    imgPath = model.getPath();
                } else {
                    AlbumImage albumImage = albumBucket.getPhotos().get(index);
                    clicked = albumImage;
                    imgPath = albumImage.getPath();
                }
                view = images[i];
                // Shows the view again in case an earlier binding as a last row had hidden it.
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (clicked instanceof ModelAlbumBean) {
                                listener.onItemClick((ModelAlbumBean) clicked, position);
                            } else {
                                listener.onItemClick((AlbumImage) clicked, position);
                            }
                        }
                    }
                });
                // Clearing cancels any Glide load pending on the recycled view, so that load
                // cannot overwrite the fixed drawable.
                if (clicked instanceof AlbumImage && AlbumManager.isModelPhoto((AlbumImage) clicked)) {
                    GlideImageLoader.clear(view);
                    view.setImageResource(R.drawable.album_camera_layer);
                } else {
                    if (imageLoader != null) {
                        imageLoader.loadImage(imgPath, view);
                    }
                }
            }
            // Only the last row hides unused columns. With 10 items in 4 columns the remainder is
            // 2, so columns 0–1 show and 2–3 become INVISIBLE, which keeps alignment. With 8 items
            // the remainder 0 counts as a full row of 4.
            if (childPos == getChildrenCount(groupPos) - 1) {
                int remainder = size % columnCount;
                if (size > 0 && remainder == 0) {
                    remainder = columnCount;
                }
                for (int i = 0; i < columnCount; i ++){
                    if (i < remainder) {
                        images[i].setVisibility(View.VISIBLE);
                    } else {
                        images[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        void initChildViews(View parent) {
            SquareImageView view;
            LinearLayout parentView = (LinearLayout) parent;
            for (int i = 0; i < columnCount; i++) {
                view = new SquareImageView(parent.getContext());
                view.setId(R.id.album_elv_child_item_img_siv);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sizes are fixed when the view is created; later setItemSize or setItemSpacing
                // calls do not change views already built. Columns after the first get itemSpacing
                // as left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                if (i > 0) {
                    params.leftMargin = itemSpacing;
                }
                parentView.addView(view, params);
                images[i] = view;
            }
        }
    }

    private class GroupViewHolder {
        TextView title;

        void bind(int groupPosition) {
            // The title depends only on the bucket type: models or photos.
            title.setText(albums.get(groupPosition).isModelBucket() ? R.string.album_select_model : R.string.album_select_image);
        }

        void initViews(View parent) {
            title = (TextView) parent.findViewById(R.id.album_elv_group_item_name_tv);
        }
    }
}
