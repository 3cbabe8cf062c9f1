/*
 * Binds a CommonPlanBean into the titled row that has no swatches, filling the image, title and
 * summary. It does the same work as EyelinerPlanAdapter but for the common plan bean type.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;

import java.util.List;

public class NoAbcTitlePlanAdapter extends RecyclerListAdapter<CommonPlanBean> {
    private RequestOptions imageOptions = GlideOptions.defaultPlaceholder();

    public NoAbcTitlePlanAdapter(List<CommonPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        // Shares its layout and view ids with EyelinerPlanAdapter.
        return R.layout.makeup_report_scroll_item_no_abc_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, CommonPlanBean bean) {
        ImageView ivHead = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_iv);
        TextView tvTitle = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_title_tv);
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_content_tv);

        // The image loads with placeholder options, then the title and summary are set from the
        // bean.
        GlideImageLoader.with(ivHead).load((Object) bean.getPic(), imageOptions);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getSummary());
    }
}
