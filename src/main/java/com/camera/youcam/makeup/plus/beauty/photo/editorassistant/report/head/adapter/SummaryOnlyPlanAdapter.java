/*
 * Binds a CommonPlanBean into the row without a picture, showing only its summary text.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;

import java.util.List;

public class SummaryOnlyPlanAdapter extends RecyclerListAdapter<CommonPlanBean> {

    public SummaryOnlyPlanAdapter(List<CommonPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        return R.layout.makeup_report_scroll_item_no_pic_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, CommonPlanBean bean) {
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_no_pic_content_tv);

        // The adapter looks up only the summary view, so the bean's title and picture are never
        // used here.
        tvContent.setText(bean.getSummary());
    }
}
