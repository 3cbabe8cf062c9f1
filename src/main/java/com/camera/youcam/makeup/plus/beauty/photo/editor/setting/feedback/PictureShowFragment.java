/*
 * Displays a single feedback picture with Glide and reports taps on the root layout to an optional
 * listener. The host must call setImage before the view is created, because onCreateView reads
 * imagePath, isRemoteUrl and listener once to start the load. Remote URLs load through loadPath
 * with a 640 size override, and local paths load through load. Both use a colour placeholder and
 * fit-center scaling.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;

public class PictureShowFragment extends Fragment {
    public static final String TAG = "a";
    private String imagePath;
    private boolean isRemoteUrl;
    private OnPictureClickListener listener;
    private LinearLayout container;
    private ImageView imageView;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; the
     * image settings live only in the fields set by setImage.
     */
    public PictureShowFragment() {
    }

    public interface OnPictureClickListener {
        void onPictureClick();
    }

    public void setImage(String imagePath, boolean isRemoteUrl, OnPictureClickListener listener) {
        this.imagePath = imagePath;
        this.isRemoteUrl = isRemoteUrl;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_picture_show_fragment, container, false);

        imageView = (ImageView) view.findViewById(R.id.img_show);
        this.container = (LinearLayout) view.findViewById(R.id.llayout_root);
        // Taps anywhere on the root, not just on the image, reach the listener; with a null
        // listener taps do nothing.
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPictureClick();
                }
            }
        });

        // With no path nothing is loaded, so the view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(imagePath)) {
            RequestOptions mRequestOptions =
                    GlideOptions.colorPlaceholder(R.drawable.feedback_default_img)
                            .fitCenter();

            if (isRemoteUrl) {
                mRequestOptions
                        .override(640);
                GlideImageLoader.with(imageView)
                        .loadPath(imagePath, mRequestOptions);
            } else {
                GlideImageLoader.with(imageView).load((Object) imagePath, mRequestOptions);
            }

        }
        return view;
    }
}
