/*
 * Top bar of the camera screen: it inflates its layout, wires the home and album views to one
 * click listener and the more and switch buttons to another, and forwards clicks to a
 * TopBarListener set by the host. Both listeners drop clicks that isFastClick(300) flags or that
 * arrive with no listener set; more and switch clicks are also dropped while isBusy() is true.
 * applyPreviewRatio swaps the icon set and records the album placeholder that setAlbumImage
 * restores for a null bitmap. Methods that touch the buttons expect onViewCreated to have run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;

/**
 * 相机界面顶部的Fragment
 */
public class CameraTopFragment extends BaseFragment {

    private boolean pinkTheme;

    //回退按钮
    private ImageButton homeButton;

    //相册按钮
    private ImageView albumView;

    //相机切换按钮
    private ImageButton switchButton;

    //更多按钮
    private ImageButton moreButton;

    /**
     * Shared by the switch and more buttons and dispatched on view id; isBusy() is checked last,
     * so a busy host ignores both buttons.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MTBaseActivity.isFastClick(300)) {
                return;
            }
            if (actionListener == null) {
                return;
            }
            if (actionListener.isBusy()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.camera_switch_camera_ibtn) {
                actionListener.onSwitchCameraClick();
            } else if (id == R.id.camera_more_ibtn) {
                actionListener.onMoreClick();
            }
        }
    };

    /**
     * Shared by home and album; unlike the other listener it has no busy check, so these buttons
     * still work while the host is busy.
     */
    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MTBaseActivity.isFastClick(300)) {
                return;
            }
            if (actionListener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.camera_home_ibtn) {
                actionListener.onHomeClick();
            } else if (id == R.id.camera_album_civ) {
                actionListener.onAlbumClick();
            }
        }
    };

    /**
     * Set only by applyPreviewRatio; setAlbumImage shows it when given a null bitmap.
     */
    private int albumPlaceholderRes;

    private TopBarListener actionListener;

    public View getMoreButton() {
        return moreButton;
    }

    public void setAlbumImage(Bitmap bitmap) {
        // A null bitmap clears the padding and shows the placeholder; a real bitmap gets equal
        // padding on all sides from the dimension resource.
        if (bitmap == null) {
            albumView.setPadding(0, 0, 0, 0);
            albumView.setImageResource(albumPlaceholderRes);
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.camera_top_album_width_padding);
        albumView.setPadding(padding, padding, padding, padding);
        albumView.setImageBitmap(bitmap);
    }

    public void setActionListener(@NonNull TopBarListener listener) {
        this.actionListener = listener;
    }

    /**
     * isBusy gates only the switch and more clicks.
     */
    public interface TopBarListener {
        void onHomeClick();

        void onAlbumClick();

        void onSwitchCameraClick();

        void onMoreClick();

        boolean isBusy();
    }

    /**
     * 根据相机预览比例切换按钮图标
     *
     * @param previewRatio 预览比例
     */
    public void applyPreviewRatio(CamProperty.PreviewRatio previewRatio) {
        // 1:1 uses its own icon set whatever the theme; full screen and 4:3 share one set chosen
        // by pinkTheme.
        switch (previewRatio) {
            case _1_1:
                homeButton.setImageResource(R.drawable.camera_1_1_back_ibtn_sel);
                albumPlaceholderRes = R.drawable.camera_1_1_album_ibtn_sel;
                moreButton.setImageResource(R.drawable.camera_1_1_more_ibtn_sel);
                switchButton.setImageResource(R.drawable.camera_1_1_switch_camera_ibtn_sel);
                break;
            case FULL_SCREEN:
            case _4_3:
                if (pinkTheme) {
                    homeButton.setImageResource(R.drawable.common_back_pink_sel);
                    albumPlaceholderRes = R.drawable.camera_top_album_pink_ibtn_sel;
                    moreButton.setImageResource(R.drawable.camera_more_pink_ibtn_sel);
                    switchButton.setImageResource(R.drawable.camera_switch_camera_pink_ibtn_sel);
                } else {
                    homeButton.setImageResource(R.drawable.common_back_white_ibtn_sel);
                    albumPlaceholderRes = R.drawable.camera_top_album_ibtn_sel;
                    moreButton.setImageResource(R.drawable.camera_top_more_ibtn_sel);
                    switchButton.setImageResource(R.drawable.camera_switch_camera_ibtn_sel);
                }
                break;
        }
        // Any thumbnail set earlier is replaced by the placeholder, so setAlbumImage has to be
        // called again to show it.
        albumView.setImageResource(albumPlaceholderRes);
    }


    /**
     * 设置相册是否可见
     *
     * @param visible 是否可见
     */
    public void setAlbumVisible(boolean visible) {
        if (albumView != null) {
            // A hidden album is GONE while the switch button is visible and INVISIBLE otherwise;
            // switchButton is not null-checked because onViewCreated assigns it together with
            // albumView.
            albumView.setVisibility(visible ? View.VISIBLE : (switchButton.getVisibility() == View.VISIBLE ? View.GONE : View.INVISIBLE));
        }
    }

    /**
     * 设置Fragment是否可见
     */
    public void setVisible(boolean visible) {
        View view = getView();
        if (view != null) {
            // GONE also frees the bar's space in the parent layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_top_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.fitStatusBar(view.findViewById(R.id.camera_top_container));

        //回退按钮
        homeButton = (ImageButton) view.findViewById(R.id.camera_home_ibtn);
        homeButton.setOnClickListener(homeClickListener);

        //相册按钮
        albumView = (ImageView) view.findViewById(R.id.camera_album_civ);
        albumView.setOnClickListener(homeClickListener);

        //更多按钮
        moreButton = (ImageButton) view.findViewById(R.id.camera_more_ibtn);
        moreButton.setOnClickListener(moreClickListener);

        //切换摄像头按钮，不支持切换时隐藏
        switchButton = (ImageButton) view.findViewById(R.id.camera_switch_camera_ibtn);
        // Without switch support the button gets no listener and is GONE, which also makes
        // setAlbumVisible hide the album as INVISIBLE.
        if (CameraUtils.canSwitchCamera()) {
            switchButton.setOnClickListener(moreClickListener);
        } else {
            switchButton.setVisibility(View.GONE);
        }
    }

}
