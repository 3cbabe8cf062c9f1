/*
 * Binds PermissionBean items to rows inflated from startup_permission_item_view, setting the icon
 * from its resource id and filling the title and message text. PermissionAlertDialog's builder
 * creates one of these for its permission list and gives it the caller's list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.bean.PermissionBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;

import java.util.List;

 public class PermissionItemAdapter extends RecyclerListAdapter<PermissionBean> {

    public PermissionItemAdapter(List<PermissionBean> data) {
        super(data);
    }

    /**
     * The same layout is returned for every view type, so the list has a single kind of row.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.startup_permission_item_view;
    }


    @Override
    public void convert(ViewHolderHelper helper, int position, PermissionBean item) {
        // The three views are looked up through the helper on each bind and then filled from the
        // item at this position.
        ImageView iconIv = helper.findImageView(R.id.permission_iv);
        TextView titleTv = helper.findTextView(R.id.permission_title_tv);
        TextView msgTv = helper.findTextView(R.id.permission_content_tv);
        // The icon id is passed straight to setImageResource, so it must name a drawable resource.
        iconIv.setImageResource(item.getIconResId());
        titleTv.setText(item.getTitle());
        msgTv.setText(item.getMsg());
    }


}
