/*
 * Hosts the recommended-products panel. onViewCreated creates the presenter and wires a horizontal
 * thumbnail controller, a vertical detail controller and the expandable panel. A caller asks for
 * products with loadSimilar, and showProducts or showError then fill both lists, set the title and
 * show or hide the panel. The panel and controllers are null until onViewCreated has run, so
 * collapse, loadSimilar and these callbacks rely on it having run first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.meitu.library.application.BaseApplication;

import java.util.List;

public class TryMakeupColorTopFragment extends BaseFragment implements TopSimilarContract.View {

    private TopSimilarPresenter presenter;
    private TopSimilarThumbController thumbController;
    private TopSimilarDetailController detailController;
    private TopSimilarPanel panel;
    private TextView titleView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_color_top_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new TopSimilarPresenter(this);
        initViews(view);
    }

    private void initViews(View view) {
        RecyclerView rvThumb = view.findViewById(R.id.try_makeup_color_top_product_thumbnail_rv);
        thumbController = new TopSimilarThumbController(rvThumb);
        RecyclerView rvDetail = view.findViewById(R.id.try_makeup_color_top_product_detail_rv);
        detailController = new TopSimilarDetailController(rvDetail);
        // The panel gets the thumbnail controller; the detail controller is kept here and read by
        // getProducts.
        panel = new TopSimilarPanel(view, thumbController);
        panel.setExpandListener(new TopSimilarPanel.OnExpandListener() {
            @Override
            public void onExpanded() {
                // Logs the products currently in the detail list each time the panel reports it
                // expanded.
                TryColorAnalytics.SkuAnalytics.logSkuShow(getProducts());
            }
        });
        titleView = view.findViewById(R.id.try_makeup_color_top_text_tv);
    }

    public void collapse() {
        panel.collapseIfExpanded();
    }

    public void loadSimilar(@Nullable TryColorMaterial material, @NonNull MouthType type) {
        // Collapses any expanded panel before the new request is sent.
        panel.collapseIfExpanded();
        presenter.loadSimilar(material, type);
    }

    @Override
    public void showError(@Nullable String error) {
        // An empty or null message shows no toast, but the panel is hidden either way.
        if (!TextUtils.isEmpty(error)) ToastUtils.showToast(error);
        panel.hide();
    }

    @Override
    public void showProducts(@Nullable List<TryColorMaterialProduct> products) {
        // Both lists are updated before the empty check, so a null or empty result also clears
        // them while the panel hides.
        thumbController.setProducts(products);
        detailController.setProducts(products);
        if (ListUtils.isEmpty(products)) {
            panel.hide();
        } else {
            String left = BaseApplication.a().getResources().getString(R.string.try_makeup_color_top_recommend_product);
            int count = products.size();
            // The count goes into the count string resource, and the title becomes the two strings
            // joined by " | "; the same count is passed to panel.show.
            String right = String.format(BaseApplication.a().getResources().getString(R.string.try_makeup_color_top_recommend_product_count), count);
            titleView.setText(left + " | " + right);
            panel.show(count);
        }
    }

    /**
     * Reads the detail controller's live list, which holds the same products as the thumbnail
     * strip after showProducts.
     */
    @Nullable
    public List<TryColorMaterialProduct> getProducts() {
        return detailController.getProducts();
    }
}
