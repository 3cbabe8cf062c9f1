/*
 * Binds one blusher plan item into the shared three-swatch row layout. The title, summary and
 * image come from the CommonPlanBean, while the single swatch has a fixed colour and label. Each
 * convert call sets the visibility of all three slots, so this adapter always shows only slot A,
 * whatever state the row was in before.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.meitu.library.util.a.b_2;

import java.util.List;

public class AbcBlusherPlanAdapter extends RecyclerListAdapter<CommonPlanBean> {
    /**
     * Placeholder options from GlideOptions, shared by every row this adapter binds.
     */
    private RequestOptions imageOptions = GlideOptions.defaultPlaceholder();

    public AbcBlusherPlanAdapter(List<CommonPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        return R.layout.makeup_report_scroll_item_abc_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, CommonPlanBean bean) {
        ImageView ivHead = helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView tvTitle = helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_title_tv);
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_content_tv);
        IconFontView icvA = helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView icvB = helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView icvC = helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_color_v);
        TextView tvA = helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_tv);
        TextView tvB = helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_tv);
        TextView tvC = helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_tv);

        // Slots B and C are hidden because a blusher plan has one region; icvA and tvA stay
        // visible.
        icvA.setVisibility(View.VISIBLE);
        icvB.setVisibility(View.GONE);
        icvC.setVisibility(View.GONE);

        tvA.setVisibility(View.VISIBLE);
        tvB.setVisibility(View.GONE);
        tvC.setVisibility(View.GONE);

        // Clearing the icon text leaves the swatch as a plain block of the fixed background
        // colour, which the bean does not supply.
        icvA.setText(null);
        icvA.setBackgroundColor(Color.parseColor("#f6c9d5"));
        tvA.setText(b_2.d(R.string.assistant_report_face_region_blusher));
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getSummary());

        String pic = bean.getPic();
        // The pic value is passed as an Object to the loader together with the placeholder
        // options.
        GlideImageLoader.with(ivHead).load((Object) pic, imageOptions);
    }
}
