/*
 * Binds a CommonPlanBean into the image-and-summary row, which has no title and no colour
 * swatches.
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

public class NoAbcNoTitlePlanAdapter extends RecyclerListAdapter<CommonPlanBean> {
    /**
     * Uses noAnimationOptions rather than the defaultPlaceholder options that the other
     * image-loading plan adapters use.
     */
    private RequestOptions imageOptions = GlideOptions.noAnimationOptions();

    public NoAbcNoTitlePlanAdapter(List<CommonPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        return R.layout.makeup_report_scroll_item_no_abc_no_title_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, CommonPlanBean bean) {
        ImageView ivHead = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_no_title_iv);
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_abc_no_title_content_tv);

        // Only the picture and summary are bound; the bean's title is not shown in this layout.
        GlideImageLoader.with(ivHead).load((Object) bean.getPic(), imageOptions);
        tvContent.setText(bean.getSummary());
    }
}
