/*
 * Drives one row of the comparison result. setLevel fixes which change level the row stands for
 * and sets its background corners, icon and label. setItems then rebuilds the row's flex list with
 * one text tag per matching entry. Each tag gets an up or down arrow drawable from the sign of the
 * entry's vsTarget, and a short divider bar stands in when nothing matches. setItems filters by
 * the level last passed to setLevel, which is 0 until setLevel is called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.HardWareDetectInfoVO;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.c.a_2;

import java.util.List;

import com.google.android.flexbox.FlexboxLayout;

public class DetectResultRow {
    private int level;

    private View rootView;
    private ImageView iconView;
    private TextView labelView;
    private FlexboxLayout resultList;

    public DetectResultRow(View row) {
        rootView = row;
        iconView = (ImageView) rootView.findViewById(R.id.iv_cosmetic_detect_result_icon);
        labelView = (TextView) rootView.findViewById(R.id.tv_cosmetic_detect_result_label);
        resultList = (FlexboxLayout) rootView.findViewById(R.id.fl_cosmetic_detect_result_list);
    }

    /**
     * A dir of 0 means no arrow. Any other value is used as a drawable resource and placed to the
     * right of the text.
     */
    private TextView createResultTag(String label, @DrawableRes int dir) {
        TextView tagView = new TextView(rootView.getContext());
        tagView.setText(label);
        tagView.setTextColor(Color.parseColor("#550a22"));
        tagView.setTextSize(13);
        tagView.setGravity(Gravity.CENTER);

        if(dir != 0) {
            tagView.setCompoundDrawablePadding(a_2.b(5.0F));
            tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, b_2.c(dir), null);
        }
        return tagView;
    }

    /**
     * Each tag wraps its content but is capped at a maximum width, so a long name cannot stretch a
     * tag beyond it. It also gets the same left and bottom margins as the divider.
     */
    private FlexboxLayout.LayoutParams createTagParams() {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = a_2.b(15.0F);
        params.bottomMargin = a_2.b(5.0F);
        params.setMaxWidth(a_2.b(200.0F));
        return params;
    }

    /**
     * Builds a short, thin, rounded bar with tag-like margins, used as the row's placeholder when
     * no entry is shown.
     */
    private View createDividerView() {
        View view = new View(rootView.getContext());
        FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(
                a_2.b(15.0F)
                , a_2.b(1.5F));

        param.leftMargin = a_2.b(15.0F);
        param.bottomMargin = a_2.b(5.0F);
        view.setLayoutParams(param);
        ViewUtils.setUniformBackground(view, Color.parseColor("#d1c2c6"), a_2.b(50.0F));
        return view;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Level 1 gets rounded top corners and level -1 rounded bottom corners. Any other value, such
     * as 0, keeps the existing background and shows the neutral icon.
     */
    public void setLevel(int vsEffect) {
        this.level = vsEffect;

        String resultLevelText;

        if(level == 1) { //好转
            ViewUtils.setCornerBackground(rootView,
                    b_2.a(R.color.color_fffafb_100)
                    , a_2.b(4.0F), a_2.b(4.0F), 0, 0);
            iconView.setImageResource(R.drawable.beauty_dresser_good);
            resultLevelText = "有好转";
        }else if(level == -1) { //变重
            ViewUtils.setCornerBackground(rootView,
                    b_2.a(R.color.color_fffafb_100)
                    , 0, 0, a_2.b(4.0F), a_2.b(4.0F));
            iconView.setImageResource(R.drawable.beauty_dresser_bad);

            resultLevelText = "变严重";
        }else { //无变化
            iconView.setImageResource(R.drawable.beauty_dresser_normal);

            resultLevelText = "无变化";
        }

        labelView.setText(resultLevelText);
    }

    public void setItems(List<HardWareDetectInfoVO.DiffReportTypeVO> list) {
        // Old children are removed first, so repeated calls replace the tags rather than append to
        // them.
        resultList.removeAllViews();
        // A null list still gets the divider, so the row is never left blank.
        if(list == null) {
            //create empty line
            resultList.addView(createDividerView());
            return;
        }

        int count = 0;
        for(int i = 0; i < list.size(); i ++) {
            HardWareDetectInfoVO.DiffReportTypeVO vo = list.get(i);
            // Null entries, nameless entries and entries whose vsEffect differs from this row's
            // level are skipped. For example, in the level -1 row an entry with vsEffect 1 is
            // skipped, and the level 1 row shows it instead.
            if(vo == null || vo.getVsEffect() != level || TextUtils.isEmpty(vo.getName())) {
                continue;
            }

            // A positive vsTarget picks the up arrow and a negative one the down arrow. Zero
            // leaves dir at 0 for a plain tag.
            int dir = 0;
            if(vo.getVsTarget() > 0) {
                dir = R.drawable.beauty_dresser_button_up;
            }else if(vo.getVsTarget() < 0) {
                dir = R.drawable.beauty_dresser_button_down;
            }

            TextView resultTag = createResultTag(vo.getName(), dir);
            resultList.addView(resultTag, createTagParams());
            count ++;
        }

        // Covers a non-null list where nothing matched, including an empty list.
        if(count == 0) {
            resultList.addView(createDividerView());
        }
    }
}
