/*
 * Fills the header of the facial report screen. The constructor looks up the header's child views,
 * sends taps on the explain view to a listener, and shows the current account's avatar and name.
 * bindReport then writes one FacialReportBean into those views: the report id, one tag per facial
 * part, the skin color level, the skin type and the radar chart data. The listener is read when
 * the tap happens, so setListener may be called before or after construction finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.widget.SkinColorBubble;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.widget.MultidimensionalView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transformation.AvatarTransformation;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FacialReportHeader {
    private final Context context;
    /**
     * Built once in the constructor and reused for the avatar load: a color placeholder using the
     * default header drawable, plus AvatarTransformation.
     */
    private final RequestOptions requestOptions;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView reportView;
    private TagFlowLayout partLayout;
    private SkinColorBubble skinColorBubble;
    private ImageView skinTypeIcon;
    private TextView skinTypeText;
    private MultidimensionalView dimensionView;

    public FacialReportHeader(Context context, View headerView) {
        this.context = context;
        requestOptions = GlideOptions.colorPlaceholder(R.drawable.btn_header_default)
                .transform(new AvatarTransformation());
        avatarView = headerView.findViewById(R.id.assistant_facial_report_user_thumbnail_civ);
        nameView = headerView.findViewById(R.id.assistant_facial_report_user_name_tv);
        reportView = headerView.findViewById(R.id.assistant_facial_report_user_report_tv);
        partLayout = headerView.findViewById(R.id.assistant_facial_report_part_tfl);
        skinColorBubble = headerView.findViewById(R.id.assistant_facial_report_skin_color_skb);
        skinTypeIcon = headerView.findViewById(R.id.assistant_facial_report_skin_type_iv);
        skinTypeText = headerView.findViewById(R.id.assistant_facial_report_skin_type_tv);
        dimensionView = headerView.findViewById(R.id.assistant_facial_report_analysis_dimension_view);

        // The explain view is looked up only to attach this click handler; no field keeps it.
        headerView.findViewById(R.id.assistant_facial_report_analysis_explain_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps for which isFastClick(300L) returns true stop here and never reach
                        // the listener.
                        if (MTBaseActivity.isFastClick(300L)) {
                            return;
                        }

                        // Until setListener has been called the field is null, so earlier taps do
                        // nothing.
                        if (listener != null) {
                            listener.onExplainClick();
                        }
                    }
                });

        // With no current user, the avatar and name keep whatever the layout shows.
        AccountUser currentUser = AccountManager.getCurrentUser();
        if (currentUser != null) {
            GlideImageLoader.load(avatarView).display(currentUser.getAvatar(), requestOptions);
            nameView.setText(currentUser.getName());
        }
    }

    public void bindReport(@NonNull FacialReportBean report) {
        // The @NonNull annotation does not stop a null at runtime, so this guard makes a null
        // report a no-op.
        if (report == null) {
            return;
        }

        reportView.setText(report.getReportId());

        // 部位
        List<String> parts = report.getFacialPart();
        // With no part list, five empty strings stand in so that five tags still render, one for
        // each icon position from 0 to 4, with icons but no text.
        if (parts == null) {
            parts = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                parts.add("");
            }
        }
        // A new adapter is built on every bind, so each call replaces all the previous tags.
        TagAdapter<String> facials = new TagAdapter<String>(parts) {
            @Override
            public View getView(FlowLayout parent, int position, String model) {
                // The item is inflated against partLayout with attachToRoot false, so its layout
                // params are kept and TagFlowLayout adds the view itself.
                RelativeLayout tabItem = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.assistant_facial_report_facial_item, partLayout, false);
                TextView tabTextView = tabItem.findViewById(R.id.assistant_facial_report_face_tv);
                IconFontView tabIconView = tabItem.findViewById(R.id.assistant_facial_report_face_ifv);
                tabTextView.setText(model);
                int strId;
                // The icon depends only on the tag's position, not its text. Positions 0 to 4 pick
                // the face, eye, eyebrow, nose and lips icon strings, in that order. A sixth or
                // later tag returns early and keeps its label, but its icon view is never set.
                switch (position) {
                    case 0:
                        strId = R.string.icon_assistant_facial_report_face;
                        break;
                    case 1:
                        strId = R.string.icon_assistant_facial_report_eye;
                        break;
                    case 2:
                        strId = R.string.icon_assistant_facial_report_eyebrow;
                        break;
                    case 3:
                        strId = R.string.icon_assistant_facial_report_nose;
                        break;
                    case 4:
                        strId = R.string.icon_assistant_facial_report_lips;
                        break;
                    default:
                        return tabItem;
                }
                tabIconView.setText(com.meitu.library.util.a.b_2.d(strId));
                return tabItem;
            }
        };
        partLayout.setAdapter(facials);

        // 皮肤
        skinColorBubble.setSkinColorLevel(report.getSkinLevel() - 1);
        String skinType = report.getSkinType();
        if (!TextUtils.isEmpty(skinType)) {
            // Only these four exact labels update the views. An empty value or any other label
            // leaves the text and icon as the layout or an earlier bind left them.
            switch (skinType) {
                case "中性":
                    skinTypeText.setText("中性");
                    skinTypeIcon.setImageResource(R.drawable.assisatant_facial_report_skin_neutral_icon);
                    break;
                case "干性":
                    skinTypeText.setText("干性");
                    skinTypeIcon.setImageResource(R.drawable.assisatant_facial_report_skin_dry_icon);
                    break;
                case "混合性":
                    skinTypeText.setText("混合性");
                    skinTypeIcon.setImageResource(R.drawable.assisatant_facial_report_skin_mix_icon);
                    break;
                case "油性":
                    skinTypeText.setText("油性");
                    skinTypeIcon.setImageResource(R.drawable.assisatant_facial_report_skin_oily_icon);
                    break;
            }
        }

        // 雷达图
        dimensionView.setData(report.getDimensionData());
    }

    public void setListener(OnExplainClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared after its first use, but the anonymous click handler reads it only when a tap
     * arrives.
     */
    private OnExplainClickListener listener;

    public interface OnExplainClickListener {
        void onExplainClick();
    }
}
