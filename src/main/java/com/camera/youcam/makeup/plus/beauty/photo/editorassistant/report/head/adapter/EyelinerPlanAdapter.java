/*
 * Binds an eyeliner plan item into the titled row that has no swatches, copying the image, title
 * and summary from the EyelinerPlanBean into the three views.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyelinerPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;

import java.util.List;

public class EyelinerPlanAdapter extends RecyclerListAdapter<EyelinerPlanBean> {

    private RequestOptions imageOptions = GlideOptions.defaultPlaceholder();

    public EyelinerPlanAdapter(List<EyelinerPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        // Same row layout as NoAbcTitlePlanAdapter, so the view ids below match that adapter's.
        return R.layout.makeup_report_scroll_item_no_abc_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, EyelinerPlanBean bean) {
        ImageView ivHead = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_iv);
        TextView tvTitle = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_title_tv);
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_content_tv);

        // The picture loads with placeholder options, and the title and summary text come straight
        // from the bean.
        GlideImageLoader.with(ivHead).load((Object) bean.getPic(), imageOptions);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getSummary());
    }
}
