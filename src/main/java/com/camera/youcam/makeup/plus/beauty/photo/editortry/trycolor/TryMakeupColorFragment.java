/*
 * Holds the controls for trying colours on the camera screen. It wires the back, switch-camera,
 * take-photo and compare buttons, plus two child fragments from its layout: a top panel and a
 * material list. User actions go up to the host through TryColorActionListener. The host pushes a
 * chosen material back down through selectMaterial, which updates the material list and then
 * either loads the top panel or reports lost data. bindViews must have run before selectMaterial
 * or resetTopSelection, since both use the child fragments without a null check.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.TryMakeupColorMaterialListFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.TryMakeupColorTopFragment;

import java.util.List;

public class TryMakeupColorFragment extends BaseFragment {
    //region ============================变量============================
    private CameraExtra extra;

    private com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.TryMakeupColorTopFragment topFragment;
    private com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.TryMakeupColorMaterialListFragment materialFragment;

    /**
     * Callbacks to the host, which does the actual camera and effect work.
     */
    public interface TryColorActionListener {
        void onTakePhoto();

        void onSwitchCamera();

        void onMaterialSelected(TryColorMaterial material, MouthType newMouthType);

        void onCompareTouch(MotionEvent event);

        void onDataLost();
    }

    private TryColorActionListener actionListener;

    //endregion

    //region ============================生命周期============================
    public static TryMakeupColorFragment newInstance(CameraExtra extra) {
        TryMakeupColorFragment fragment = new TryMakeupColorFragment();
        Bundle args = new Bundle();
        args.putParcelable(TryMakeupColorFragment.class.getSimpleName(), extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.extra = getArguments().getParcelable(TryMakeupColorFragment.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_color_business_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
    //endregion

    //region ============================findViewById============================

    private void bindViews(@NonNull View view) {
        View backImgv = view.findViewById(R.id.try_makeup_color_back_ibtn);
        backImgv.setOnClickListener(clickListener);

        View switchCameraImgv = view.findViewById(R.id.try_makeup_color_switch_camera_ibtn);
        switchCameraImgv.setOnClickListener(clickListener);

        ViewUtils.adjust(backImgv);
        ViewUtils.adjust(switchCameraImgv);

        view.findViewById(R.id.try_makeup_color_take_photo_ibtn).setOnClickListener(clickListener);
        view.findViewById(R.id.try_makeup_color_compare_ibtn).setOnTouchListener(compareTouchListener);

        topFragment = (com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.TryMakeupColorTopFragment)
                getChildFragmentManager()
                .findFragmentById(R.id.try_makeup_color_top_frag);

        materialFragment = (com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.TryMakeupColorMaterialListFragment)
                getChildFragmentManager()
                .findFragmentById(R.id.try_makeup_color_material_list_frag);

        materialFragment.setSelectionListener(materialListener);
    }

    /**
     * newMaterial is not passed on: the top panel is reloaded with a null material and only the
     * mouth type.
     */
    private void showDataLostAndReset(TryColorMaterial newMaterial, MouthType newMouthType) {
        ToastUtils.show(R.string.v3_beauty_data_lost);
        if (actionListener != null) {
            actionListener.onDataLost();
        }
        applyMaterialToTop(null, newMouthType);
    }


    private void applyMaterialToTop(TryColorMaterial newMaterial, MouthType newMouthType) {
        topFragment.loadSimilar(newMaterial, newMouthType);
    }

    public void resetTopSelection() {
        topFragment.collapse();
    }

    /**
     * The material list is updated first in both cases; the dataIsLost flag then decides whether
     * the top panel gets the material or a reset.
     */
    public void selectMaterial(TryColorMaterial newMaterial, MouthType newMouthType, boolean dataIsLost) {
        materialFragment.handleMaterialChange(newMaterial, dataIsLost);
        if (dataIsLost) {
            showDataLostAndReset(newMaterial, newMouthType);
        } else {
            applyMaterialToTop(newMaterial, newMouthType);
        }
    }

    /**
     * Does not update either child fragment itself; the host is expected to answer by calling
     * selectMaterial.
     */
    private TryMakeupColorMaterialListFragment.MaterialSelectionListener materialListener = new com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.TryMakeupColorMaterialListFragment.MaterialSelectionListener() {
        @Override
        public void onMouthTypeChanged(TryColorMaterial newMaterial, MouthType newMouthType) {
            if (actionListener != null) {
                actionListener.onMaterialSelected(newMaterial, newMouthType);
            }
        }
    };


    public void setExtra(CameraExtra extra) {
        if (extra != null) {
            this.extra = extra;
        }
    }

    public void setActionListener(TryColorActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns null before the views are bound, so callers must handle a missing list.
     */
    public List<TryColorMaterialProduct> getTryProducts() {
        if (topFragment == null) {
            return null;
        }

        return topFragment.getProducts();
    }

    private View.OnTouchListener compareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (actionListener != null)
                actionListener.onCompareTouch(motionEvent);
            // Returning true for every event keeps the down, move and up events coming, so the
            // host can show the comparison while the button is held.
            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops clicks that isFastClick rejects for 500, so quick repeat taps do not take two
            // photos or switch the camera twice.
            if (isFastClick(500)) {
                return;
            }

            if (v.getId() == R.id.try_makeup_color_take_photo_ibtn) {//拍照
                if (actionListener != null) {
                    actionListener.onTakePhoto();
                }

            } else if (v.getId() == R.id.try_makeup_color_switch_camera_ibtn) {//切换摄像头
                if (actionListener != null) {
                    actionListener.onSwitchCamera();
                }

            } else if (v.getId() == R.id.try_makeup_color_back_ibtn) {//返回键
                // Back closes the whole host activity directly instead of going through the
                // listener.
                getActivity().finish();
            }
        }
    };
    //endregion
}
