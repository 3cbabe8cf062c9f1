/*
 * Binds an eye shadow plan item into the untitled three-swatch layout. The summary and image come
 * straight from the bean, while the number of visible swatches follows the bean's colour list. Up
 * to three colours are shown, each with its parsed colour and name, and any colours after the
 * third are ignored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.ColorNamePlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyeShadowPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;

import java.util.List;

public class EyeShadowPlanAdapter extends RecyclerListAdapter<EyeShadowPlanBean> {
    private RequestOptions imageOptions = GlideOptions.defaultPlaceholder();

    public EyeShadowPlanAdapter(List<EyeShadowPlanBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int partIndex) {
        // Uses the no-title variant of the swatch layout, so convert looks up no title view.
        return R.layout.makeup_report_scroll_item_abc_no_title_layout;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, EyeShadowPlanBean bean) {
        ImageView ivHead = helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView tvContent = helper.findView(R.id.makeup_report_result_analysis_scroll_item_abc_content_tv);
        IconFontView icvA = helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView icvB = helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView icvC = helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_color_v);
        TextView tvA = helper.findView(R.id.makeup_report_result_analysis_scroll_item_a_tv);
        TextView tvB = helper.findView(R.id.makeup_report_result_analysis_scroll_item_b_tv);
        TextView tvC = helper.findView(R.id.makeup_report_result_analysis_scroll_item_c_tv);

        tvContent.setText(bean.getSummary());

        String pic = bean.getPic();
        GlideImageLoader.with(ivHead).load((Object) pic, imageOptions);

        // getColors is expected to return a list, because its size drives every step below.
        List<ColorNamePlanBean> colourlist = bean.getColors();

        int size = colourlist.size();

        // Each slot is shown only if the list reaches it. With two colours, A and B are visible
        // and C is gone; with an empty list all three are hidden.
        icvA.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        icvB.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        icvC.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        tvA.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        tvB.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        tvC.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        // -1 is the fallback colour, which as an ARGB int is opaque white.
        int aColor = -1;
        int bColor = -1;
        int cColor = -1;

        // If Color.parseColor cannot read a colour string, it throws and the fallback stays in
        // place. A bad entry therefore shows a white swatch but still gets its name label.
        if (size > 0) {
            try {
                aColor = Color.parseColor(colourlist.get(0).getColor());
            } catch (Exception ignored) {
            }
            icvA.setBackgroundColor(aColor);
            tvA.setText(colourlist.get(0).getName());
        }
        if (size > 1) {
            try {
                bColor = Color.parseColor(colourlist.get(1).getColor());
            } catch (Exception ignored) {
            }
            icvB.setBackgroundColor(bColor);
            tvB.setText(colourlist.get(1).getName());
        }
        // The third slot follows the same parse-with-fallback steps as the first two.
        if (size > 2) {
            try {
                cColor = Color.parseColor(colourlist.get(2).getColor());
            } catch (Exception ignored) {
            }
            icvC.setBackgroundColor(cColor);
            tvC.setText(colourlist.get(2).getName());
        }
    }
}
