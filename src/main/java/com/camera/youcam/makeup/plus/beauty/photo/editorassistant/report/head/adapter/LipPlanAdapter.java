/*
 * Binds lip plan entries to list rows: each row shows a title, a summary, a picture loaded through
 * Glide with a placeholder, and up to three colour swatches with their names. Swatch and name
 * views are shown or hidden from the size of the entry's colour list, then filled from its first
 * one, two or three entries; colours past the third are not shown.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.ColorNamePlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.LipPlanResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;

import java.util.List;

public class LipPlanAdapter extends RecyclerListAdapter<LipPlanResult> {

    /**
     * Built once in the constructor and reused for every row's image load.
     */
    private RequestOptions imageOptions;

    public LipPlanAdapter(List<LipPlanResult> items) {
        super(items);
        this.imageOptions = GlideOptions.defaultPlaceholder();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.makeup_report_scroll_item_abc_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, LipPlanResult item) {
        ImageView imageView = (ImageView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView titleTv = (TextView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_title_tv);
        TextView contentTv = (TextView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_content_tv);

        IconFontView iconA = (IconFontView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView iconB = (IconFontView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView iconC = (IconFontView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_color_v);

        TextView tvA = (TextView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_tv);
        TextView tvB = (TextView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_tv);
        TextView tvC = (TextView) helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_tv);

        titleTv.setText(item.getTitle());
        contentTv.setText(item.getSummary());

        GlideImageLoader.with(imageView).load((Object) item.getPic(), imageOptions);

        // Clears swatch text so each swatch shows only its background colour.
        iconA.setText(null);
        iconB.setText(null);
        iconC.setText(null);

        // getColors() must return a non-null list, since size() is called on it directly.
        List<ColorNamePlanBean> list = item.getColors();
        int size = list.size();
        // Visibility depends only on size: with size 2 the A and B swatches and names are visible
        // and the C pair is gone; with 0 all six are gone and no branch below runs.
        iconA.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        iconB.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        iconC.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        tvA.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        tvB.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        tvC.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        // Sizes above 3 also take this branch and use only the first three entries. Each colour
        // string goes through Color.parseColor, which throws IllegalArgumentException on a string
        // it cannot parse.
        if (size >= 3) {
            iconA.setBackgroundColor(Color.parseColor(list.get(0).getColor()));
            iconB.setBackgroundColor(Color.parseColor(list.get(1).getColor()));
            iconC.setBackgroundColor(Color.parseColor(list.get(2).getColor()));

            tvA.setText(list.get(0).getName());
            tvB.setText(list.get(1).getName());
            tvC.setText(list.get(2).getName());
        } else if (size == 2) {
            iconA.setBackgroundColor(Color.parseColor(list.get(0).getColor()));
            iconB.setBackgroundColor(Color.parseColor(list.get(1).getColor()));

            tvA.setText(list.get(0).getName());
            tvB.setText(list.get(1).getName());
        } else if (size == 1) {
            iconA.setBackgroundColor(Color.parseColor(list.get(0).getColor()));

            tvA.setText(list.get(0).getName());
        }
    }
}
