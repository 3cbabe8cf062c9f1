/*
 * Shows a top banner for the product being tried on, with brand, name, colour image, colour name
 * and price. setProduct stores the product and colour, and refresh copies them into the views.
 * refresh returns early until onViewCreated has bound the views, and onViewCreated calls it again,
 * so a product set before the view existed still appears. The banner is hidden when either value
 * is missing and slides in when it turns visible. Tapping the detail button logs the click and
 * opens the product detail screen with the chosen colour.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.TryMakeupProductDetailActivity;

/**
 * 试妆镜子模式相机，顶部信息栏
 */
public class TryMakeupCameraProductTopInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String logTag = "Debug_" + TryMakeupCameraProductTopInfoFragment.class.getSimpleName();

    private Product product;

    private ProductColor productColor;

    private ViewGroup infoRoot;

    private TextView brandNameView;

    private ImageView productImageView;

    private TextView colorNameView;

    private TextView priceView;

    private TextView productNameView;

    private void refresh() {
        // infoRoot is null before onViewCreated, and the stored product and colour are shown by
        // the refresh call made there.
        if (infoRoot == null) {
            return;
        }

        // Both values are needed to fill the banner, so a missing product or colour hides the
        // whole container.
        if (product == null || productColor == null) {
            infoRoot.setVisibility(View.GONE);
            return;
        }
        // The container is made visible before the texts are filled, and the slide-in plays only
        // on the change from not visible, so repeated refreshes do not replay it.
        showContainer();

        //设置品牌名
        brandNameView.setText(product.getBrand_name());

        //设置商品名
        productNameView.setText(product.getName());

        //设置商品封面图
        GlideImageLoader.with(productImageView).load((Object) productColor.getPro_pic(), GlideOptions.defaultPlaceholder());

        //设置商品颜色名
        colorNameView.setText(productColor.getName());

        //设置商品价格
        String priceString = "";
        // The coin string is parsed as HTML into plain text, and the price is appended after a
        // space. If parsing throws, the price view is set to an empty string.
        try {
            priceString = Html.fromHtml(product.getCoin()).toString();
            priceString = priceString + " " + product.getPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceView.setText(priceString);
    }

    private void showContainer() {
        if (infoRoot.getVisibility() != View.VISIBLE) {
            infoRoot.setVisibility(View.VISIBLE);
            try {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.crouton_top_slide_in);
                // A fixed 500 ms duration replaces whatever duration the animation resource
                // defines.
                animation.setDuration(500);
                infoRoot.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openDetail() {
        if (product == null) {
            return;
        }
        // colorId stays null when no colour is set, and that null is passed both to the detail
        // extra and to the statistics call.
        String colorId = null;
        if (productColor != null) {
            colorId = productColor.getId() + "";
        }

        TryMakeupDetailExtra extra = new TryMakeupDetailExtra();
        extra.productId = product.getId() + "";
        extra.colorId = colorId;
        extra.categoryId = product.getCategory_id();
        extra.hideButton = 1;
        extra.isFromTryMakeup = true;

        // The click is logged before the activity check, so it is recorded even when the fragment
        // has no activity and nothing opens.
        TryMakeupStatistics.MirrorCamera.logProductDetailClick(product.getCategory_id(), "", product.getProduct_id(), colorId);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        TryMakeupProductDetailActivity.start(activity, extra);
    }

    public void setProduct(@Nullable final Product product, @Nullable final ProductColor productColor) {
        // Changes are detected only by comparing the colour reference: a call with the same colour
        // object is ignored even if the product differs, and a null colour repeated after a null
        // colour does nothing.
        if (this.productColor == productColor) {
            return;
        }
        this.product = product;
        this.productColor = productColor;

        refresh();
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick(300) reports true, so only taps that pass that check
        // reach openDetail.
        if (MTBaseActivity.isFastClick(300)) {
            return;
        }
        if (v.getId() == R.id.try_makeup_camera_top_detail_btn) {
            openDetail();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_camera_top_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //顶部商品信息容器
        infoRoot = (ViewGroup) view.findViewById(R.id.try_makeup_camera_top_info_rooter);
        ViewUtils.fitStatusBar(infoRoot);

        //商品品牌名
        brandNameView = (TextView) view.findViewById(R.id.try_makeup_top_brand_name_tv);

        //商品图片
        productImageView = (ImageView) view.findViewById(R.id.try_makeup_camera_top_product_iv);

        //商品颜色名
        colorNameView = (TextView) view.findViewById(R.id.try_makeup_camera_top_color_name_tv);

        //商品价格
        priceView = (TextView) view.findViewById(R.id.try_makeup_camera_top_price_tv);

        //商品名
        productNameView = (TextView) view.findViewById(R.id.try_makeup_camera_top_product_name_tv);

        //详情按钮
        view.findViewById(R.id.try_makeup_camera_top_detail_btn).setOnClickListener(this);

        // This refresh shows any product and colour passed to setProduct before the views were
        // bound.
        refresh();
    }
}
