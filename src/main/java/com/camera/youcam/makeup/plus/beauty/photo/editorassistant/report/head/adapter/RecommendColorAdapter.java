/*
 * Shows each recommended colour string as a filled circle, one circle per list entry.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;

import java.util.List;

public class RecommendColorAdapter extends RecyclerListAdapter<String> {

    public RecommendColorAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        return R.layout.makeup_report_recommend_color_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, String bean) {
        CircleImageView civRecommend = helper.findView(R.id.makeup_report_recommend_color_civ);

        // An unreadable string makes Color.parseColor throw, and the catch leaves -1, so opaque
        // white is drawn instead. For "#FF0000" the circle is filled with that colour.
        int color = -1;
        try {
            color = Color.parseColor(bean);
        } catch (Exception e) {
        }
        civRecommend.setImageDrawable(new ColorDrawable(color));
    }
}
