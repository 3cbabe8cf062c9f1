/*
 * Share panel for a single skin or makeup report. newInstance stores the report index and type in
 * the fragment arguments. onViewCreated reads them back, embeds the matching report fragment as a
 * child, and then fills in the current user's avatar and name. With no signed-in user, only the
 * report and the black bottom text are set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportBaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.MakeupReportHeadFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin.SkinReportFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transformation.AvatarTransformation;

/**
 * @Package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel
 * @ClassName: ReportSharePanel
 * @Description: 报告分享面板
 */
public class ReportSharePanel extends AbstractSharePanel {

    /**
     * The keys "position" and "isSkinReport" must match those read in onViewCreated.
     */
    public static ReportSharePanel newInstance(int index, boolean showSkinType) {
        ReportSharePanel fragment = new ReportSharePanel();
        Bundle args = new Bundle();
        args.putInt("position", index);
        args.putBoolean("isSkinReport", showSkinType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_report_content_fragment;
    }

    @Override
    protected int getContainerId() {
        return R.id.share_report_content_ll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults used only when there are no arguments: index -1 and a skin report.
        int pos = -1;
        boolean isSkinReport = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A non-null bundle that lacks these keys yields 0 and false, which means the makeup
            // report at index 0, not the defaults above.
            pos = bundle.getInt("position");
            isSkinReport = bundle.getBoolean("isSkinReport");
        }
        // The child fragment manager ties the report fragment's lifecycle to this panel.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ReportBaseFragment baseFragment = isSkinReport ? SkinReportFragment.newInstance(pos) : MakeupReportHeadFragment.newInstance(pos);
        // replace rather than add, so a second onViewCreated swaps the fragment instead of
        // stacking another; both report kinds share the ReportBaseFragment tag.
        transaction.replace(R.id.assistant_report_fragment, baseFragment, ReportBaseFragment.class.getSimpleName());
        // Allowing state loss lets the commit go through even after state is saved, at the cost
        // that this transaction may not be restored.
        transaction.commitAllowingStateLoss();

        TextView bottomTV = view.findViewById(R.id.share_content_bottom_tv);
        bottomTV.setTextColor(Color.BLACK);

        AccountUser user = AccountManager.getCurrentUser();
        if (user == null) {
            return;
        }

        ImageView headIv = view.findViewById(R.id.share_report_user_pic_iv);
        String picUrl = user.getAvatar();
        // The share logo shows while the avatar loads, and AvatarTransformation is applied to the
        // loaded image.
        RequestOptions requestOptions = GlideOptions.colorPlaceholder(R.drawable.share_default_logo).transform(new AvatarTransformation());
        // The cast selects the Object overload of load for the URL string.
        GlideImageLoader.with(headIv).load((Object) picUrl, requestOptions);

        String userName = user.getName();
        TextView userNameTV = view.findViewById(R.id.share_report_user_name_tv);
        // Shows the name followed by the fixed suffix "'s facial detection"; by string
        // concatenation a null name appears as "null".
        userNameTV.setText(userName + "的面部检测");
    }
}
