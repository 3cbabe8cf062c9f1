package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.TryMakeupProductExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.data.BrandDetailLoader;

/**
 * 镜子试妆的操作层: back, switch camera, shutter and compare buttons, the product top bar and the
 * brand's product list. It loads the brand of the extra and reports picks and buttons to its
 * Callback (the camera fragment that hosts it).
 */
public class TryMakeupCameraFragment extends BaseFragment {

    public interface Callback {
        void onTakePhoto();

        void onCompareTouch(MotionEvent event);

        void onProductSelected(Product product, ProductColor color, ProductShape shape);

        void onSwitchCamera();

        void onDataLost();
    }

    private CameraExtra extra;
    private Callback listener;
    private TryMakeupCameraProductTopInfoFragment topInfoFragment;
    private TryMakeupProductListFragment productListFragment;
    private final BrandDetailLoader brandLoader = new BrandDetailLoader();

    public static TryMakeupCameraFragment newInstance(CameraExtra extra) {
        TryMakeupCameraFragment fragment = new TryMakeupCameraFragment();
        Bundle args = new Bundle();
        args.putParcelable(TryMakeupCameraFragment.class.getSimpleName(), extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            extra = getArguments().getParcelable(TryMakeupCameraFragment.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_camera_business_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.try_makeup_camera_back_ibtn).setOnClickListener(clickListener);
        view.findViewById(R.id.try_makeup_camera_switch_ibtn).setOnClickListener(clickListener);
        view.findViewById(R.id.try_makeup_camera_take_photo_ibtn).setOnClickListener(clickListener);
        view.findViewById(R.id.try_makeup_camera_compare_ibtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onCompareTouch(event);
                }
                return true;
            }
        });

        topInfoFragment = (TryMakeupCameraProductTopInfoFragment) getChildFragmentManager()
                .findFragmentById(R.id.try_makeup_camera_top_info_frag);
        productListFragment = (TryMakeupProductListFragment) getChildFragmentManager()
                .findFragmentById(R.id.try_makeup_camera_product_list_frag);
        productListFragment.setSelectionListener(new TryMakeupProductListFragment.ProductSelectionListener() {
            @Override
            public void onProductSelected(Product product, ProductColor productColor, ProductShape productShape) {
                topInfoFragment.setProduct(product, productColor);
                if (listener != null) {
                    listener.onProductSelected(product, productColor, productShape);
                }
            }

            @Override
            public void onProductSelectedWithFlag(Product product, ProductColor productColor, ProductShape productShape, boolean isMouthShape) {
                onProductSelected(product, productColor, productShape);
            }
        });
        loadBrand();
    }

    /** Loads the brand of the extra, then hands its categories and the wanted product to the list. */
    private void loadBrand() {
        if (extra == null || productListFragment == null) {
            return;
        }
        final TryMakeupProductExtra productExtra = extra.mTryMakeupProductExtra;
        final String brandId = productExtra.brandId;
        brandLoader.load(brandId, new BrandDetailLoader.Callback() {
            @Override
            public void onEmpty() {
                if (isActive()) {
                    ToastUtils.show(R.string.error_network);
                }
            }

            @Override
            public void onLoaded(@NonNull BrandDetailLoader.Result result) {
                if (isActive()) {
                    productListFragment.setTryMakeupData(brandId, result.getCategories(), productExtra);
                }
            }
        });
    }

    public void setExtra(CameraExtra extra) {
        if (extra == null) {
            return;
        }
        this.extra = extra;
        loadBrand();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /** The chosen product's material is missing: it is reset, so the next pick downloads it again. */
    public void showProductLost(Product product) {
        ToastUtils.show(R.string.v3_beauty_data_lost);
        if (productListFragment != null && product != null) {
            productListFragment.onProductUpdated(product);
        }
        if (topInfoFragment != null) {
            topInfoFragment.setProduct(null, null);
        }
        if (listener != null) {
            listener.onDataLost();
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick(500)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.try_makeup_camera_back_ibtn) {
                getActivity().finish();
            } else if (listener == null) {
                return;
            } else if (id == R.id.try_makeup_camera_switch_ibtn) {
                listener.onSwitchCamera();
            } else if (id == R.id.try_makeup_camera_take_photo_ibtn) {
                listener.onTakePhoto();
            }
        }
    };
}
