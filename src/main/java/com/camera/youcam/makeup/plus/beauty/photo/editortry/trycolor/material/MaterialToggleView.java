/*
 * Switches the panel between the shade list and the texture list using two views: an ImageView
 * showing the current shade thumbnail and a Button showing the current texture icon. Each accepted
 * click makes exactly one of the two visible and tells the listener which list to show. The
 * fragment passes the chosen shade in through showThumbnail and the chosen texture through
 * setMouthTypeIcon. It can also dim and disable the button with setToggleEnabled.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.meitu.library.application.BaseApplication;

public class MaterialToggleView {
    private ToggleListener listener;
    private ImageView toggleImageView;
    private Button additionalToggleButton;

    private RequestOptions placeholderOptions;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MTBaseActivity.isFastClick(300L)) {
                return;
            }
            // Tapping the image hides it, shows the button and passes true. The only other view
            // registered here, the button, does the reverse and passes false.
            if (v == toggleImageView) {
                //显示色号列表
                toggleImageView.setVisibility(View.GONE);
                additionalToggleButton.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onToggleChanged(true);
                }
            } else {
                //显示质地列表
                toggleImageView.setVisibility(View.VISIBLE);
                additionalToggleButton.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onToggleChanged(false);
                }
                // Only the switch back from the button is logged; the image tap sends no event.
                TryColorAnalytics.ToolAnalytics.logTypeButtonClick();
            }
        }
    };

    MaterialToggleView(View parent, ToggleListener l) {
        listener = l;
        toggleImageView = parent.findViewById(R.id.try_makeup_color_material_toggle_iv);
        additionalToggleButton = parent.findViewById(R.id.try_makeup_color_material_additional_toggle_btn);
        toggleImageView.setOnClickListener(clickListener);
        additionalToggleButton.setOnClickListener(clickListener);
        placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);
        // The image is loaded with the placeholder options before any shade is chosen.
        // showThumbnail repeats this same call for the no-shade case.
        GlideImageLoader.with(toggleImageView).load((Object) "", placeholderOptions);
    }

    public void showThumbnail(TryColorMaterial material) {
        // A null material, or one with an empty id, counts as no shade and gets the same load as
        // the constructor. The fragment relies on this when it calls showThumbnail(null) after a
        // reset.
        if (material == null || TextUtils.isEmpty(material.getMaterial_id())) {
            GlideImageLoader.with(toggleImageView).load((Object) "", placeholderOptions);
            return;
        }

        GlideImageLoader.with(toggleImageView).load((Object) material.getThumbnail(), placeholderOptions);
    }

    public void setMouthTypeIcon(MouthType mouthType) {
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the bounds already on the drawable. The icon goes in the top slot,
        // above the button text.
        Drawable icon = BaseApplication.a().getResources().getDrawable(mouthType.getIconRes());
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        additionalToggleButton.setCompoundDrawables(null, icon, null, null);
    }

    void setToggleEnabled(boolean toggleEnabled) {
        // Disabling only stops clicks on the button and dims it to 0.4 alpha; the image side stays
        // clickable.
        additionalToggleButton.setClickable(toggleEnabled);
        additionalToggleButton.setAlpha(toggleEnabled ? 1.0f : 0.4f);
    }


    public interface ToggleListener {
        void onToggleChanged(boolean isMaterialType);
    }
}
