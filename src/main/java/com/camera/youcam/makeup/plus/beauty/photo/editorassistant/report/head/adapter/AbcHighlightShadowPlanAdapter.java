/*
 * Binds a highlight-and-shadow plan item into the shared three-swatch row layout. It shows two
 * fixed swatches with their region labels beside the bean's title, summary and image. Each convert
 * call sets the visibility of all three slots, so the row always shows A and B and hides C,
 * whatever it showed before.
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

public class AbcHighlightShadowPlanAdapter extends RecyclerListAdapter<CommonPlanBean> {
    /**
     * Placeholder options from GlideOptions, shared by every row this adapter binds.
     */
    private RequestOptions imageOptions = GlideOptions.defaultPlaceholder();

    public AbcHighlightShadowPlanAdapter(List<CommonPlanBean> list) {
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

        // The two visible slots map to the two regions: A for highlight and B for shadow.
        icvA.setVisibility(View.VISIBLE);
        icvB.setVisibility(View.VISIBLE);
        icvC.setVisibility(View.GONE);

        tvA.setVisibility(View.VISIBLE);
        tvB.setVisibility(View.VISIBLE);
        tvC.setVisibility(View.GONE);

        // Both swatches drop any text so each one is just its background colour. These colours are
        // constants and do not come from the bean.
        icvA.setText(null);
        icvB.setText(null);
        icvA.setBackgroundColor(Color.parseColor("#f6e6cc"));
        icvB.setBackgroundColor(Color.parseColor("#AB9D94"));

        tvA.setText(b_2.d(R.string.assistant_report_face_region_highlight));
        tvB.setText(b_2.d(R.string.assistant_report_face_region_shadow));
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getSummary());

        // Image loading uses the same placeholder options object for every row.
        GlideImageLoader.with(ivHead).load((Object) bean.getPic(), imageOptions);
    }
}
