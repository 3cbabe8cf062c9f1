/*
 * Overlays the camera with a title, back, switch-camera and shutter buttons and a theme list child
 * fragment, and turns their events into BusinessListener calls. The H5Param from the arguments
 * supplies the title and is passed to the theme list to load, and a theme picked there is
 * forwarded as onThemeSelected. The host pushes the active theme back through applyMakeup. Every
 * call to the listener is null-checked, so events that arrive before setCallback are dropped.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme.OperatingThemeListFragment;

public class OpCameraBusinessFragment extends BaseFragment implements View.OnClickListener {

    private H5Param param;

    private TextView titleView;
    private OperatingThemeListFragment themeListFragment;
    private BusinessListener listener;

    /**
     * The arguments carry the param under its class simple name, which onViewCreated reads back.
     */
    public static OpCameraBusinessFragment newInstance(H5Param param) {
        OpCameraBusinessFragment fragment = new OpCameraBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(H5Param.class.getSimpleName(), param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.operating_camera_title_tv);
        titleView.setText(param.getTypeName());
        rootView.findViewById(R.id.operating_camera_back_ibtn).setOnClickListener(this);
        rootView.findViewById(R.id.operating_camera_switch_camera_ibtn).setOnClickListener(this);
        rootView.findViewById(R.id.operating_camera_take_photo_ibtn).setOnClickListener(this);

        ViewUtils.applyStatusBarPadding(rootView.findViewById(R.id.operating_camera_top_rl));

        // The theme list is looked up by id in the child fragment manager rather than added here,
        // and it is cast and used without a null check, so initViews expects it to be present.
        themeListFragment = (OperatingThemeListFragment) getChildFragmentManager().findFragmentById(R.id.operating_camera_material_list_frag);
        themeListFragment.loadTheme(param);
        themeListFragment.setConcreteSelectListener(new OperatingThemeListFragment.ConcreteSelectListener() {
            @Override
            public void onConcreteSelected(ThemeMakeupConcrete concrete) {
                if (listener != null) {
                    listener.onThemeSelected(concrete);
                }
            }
        });
    }

    /**
     * Works only after onViewCreated has run, since themeListFragment is assigned in initViews.
     */
    public void applyMakeup(ThemeMakeupConcrete concrete) {
        themeListFragment.onConcreteChanged(concrete);
    }

    public void setCallback(BusinessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.operating_camera_back_ibtn) {
            // Back finishes the host activity directly without notifying the listener.
            getActivity().finish();
        } else if (id == R.id.operating_camera_switch_camera_ibtn) {
            if (listener != null) {
                listener.onSwitchCamera();
            }
        } else if (id == R.id.operating_camera_take_photo_ibtn) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.operating_camera_business_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing argument or a null param falls back to an empty H5Param, so initViews can
        // always call getTypeName.
        if (getArguments() != null) {
            param = (H5Param) getArguments().getSerializable(H5Param.class.getSimpleName());
        }
        if (param == null) {
            param = new H5Param();
        }
        initViews(view);
    }

    /**
     * Theme choices, camera switching and shutter presses leave this fragment only through these
     * three calls.
     */
    public interface BusinessListener {
        void onThemeSelected(ThemeMakeupConcrete concrete);

        void onSwitchCamera();

        void onTakePhoto();
    }
}
