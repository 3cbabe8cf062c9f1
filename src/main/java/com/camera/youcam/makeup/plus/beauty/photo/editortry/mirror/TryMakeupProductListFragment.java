/*
 * Drives a product picker with two panels: a tabbed list of one brand's products, and a panel with
 * color and shape lists for the chosen product. setTryMakeupData fills the category tabs, and then
 * showBrandCategory and selectPendingProduct pick either the product named by the extra or the
 * first product of the tab. selectProduct then checks that product's download state and asks the
 * ProductDataPresenter to apply it when it has not been fetched yet. Download results arrive as
 * EventBus events in onDownloadStateChanged. Once a product is current, refreshColorShape asks the
 * presenter for its colors and shapes, which come back through onDataLoaded and are reported to
 * the ProductSelectionListener. The shared flags pendingSelection and waitingForInitialProduct
 * decide which panel is shown and whether the loading dialog appears along this path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.TryMakeupProductExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail.TryMakeupBrandDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.SelectedProductHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonGuide;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.BrandCategoryTabs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.ProductTypeTabs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.TryMakeupColorRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.TryMakeupProductRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.TryMakeupShapeRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.TryMakeupDownloadState;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ProductListContract.Callback so that the presenter created in onViewCreated can hand
 * color and shape data back. Clicks on the brand logo and on the thumbnail come through onClick.
 */
public class TryMakeupProductListFragment extends BaseFragment implements View.OnClickListener, ProductListContract.Callback {

    /**
     * Created in onViewCreated with this fragment as its callback. applyProduct starts a product
     * download, and loadColorsAndShapes fetches data that is reported back through onDataLoaded.
     */
    private ProductDataPresenter downloadController;

    /**
     * switchViews animates one of these two layouts out and the other in, so at rest only one of
     * them is visible.
     */
    private RelativeLayout seriesLayout;
    private RelativeLayout colorShapeLayout;
    private ImageView fakeItemView;
    /**
     * Guide attached to fakeItemView. When the brand list is centered, fakeItemView takes the same
     * left margin as the list.
     */
    private TryonGuide fakeItemHelper;
    private ImageView thumbView;
    private TryMakeupProductRecyclerView productRecycler;
    private ProductTypeTabs colorShapeTabs;
    private BrandCategoryTabs seriesTabs;
    private TryMakeupColorRecyclerView colorRecycler;
    private TryMakeupShapeRecyclerView shapeRecycler;

    /**
     * Color placeholder used for every thumbnail load into thumbView.
     */
    private com.bumptech.glide.request.RequestOptions placeholderOptions;

    /**
     * Raw brand id string, parsed with CategoryIdUtils.parseBrandId only when the logo is clicked.
     */
    private String brandId;
    /**
     * Category from the extra. A non-empty value together with a product id turns on
     * initial-product mode, and the value also picks the starting tab.
     */
    private String categoryId;

    private ProductSelectionListener selectionListener;
    private LoadingDialog loadingDialog;

    /**
     * Fragment-owned lists: setTryMakeupData and onDataLoaded clear and refill them instead of
     * keeping the caller's lists.
     */
    private List<BrandCategory> brandCategories = new ArrayList<>();
    private List<ProductColor> colors = new ArrayList<>();
    private List<ProductShape> shapes = new ArrayList<>();

    /**
     * -1 means no product or color was requested. colorId is used once by onDataLoaded and then
     * reset to -1.
     */
    private long productId = -1L;
    private long colorId = -1L;

    /**
     * Product chosen by selectPendingProduct. onDownloadStateChanged makes it current when its
     * download succeeds.
     */
    private Product selectedProduct;
    /**
     * Last color and shape reported to the listener, also passed to the recyclers as the
     * preselected items.
     */
    private ProductColor selectedColor;
    private ProductShape selectedShape;
    /**
     * True when no specific product was requested. The first product of the selected tab is then
     * chosen automatically and the product panel stays shown.
     */
    private boolean pendingSelection;
    /**
     * True while a product requested by id is still being found or downloaded. The loading dialog
     * is shown only in this mode, and the color/shape panel opens when the product becomes
     * available.
     */
    private boolean waitingForInitialProduct;

    /**
     * Kept in a field so that the same instance registered in onCreateView can be unregistered in
     * onDestroyView.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber();

    /**
     * One-shot flag: the next switchViews call delays its hide animation by 300 ms and clears the
     * flag.
     */
    private boolean delayNextAnimation;

    /**
     * Kept so that onDestroyView can dismiss the dialog if it is still showing.
     */
    private CommonAlertDialog updateDialog;

    /**
     * Called when a download reports VERSION_NOT_AVAILABLE. The returned dialog is stored so it
     * can be dismissed later.
     */
    private void showUpdateDialog() {
        String content = com.meitu.library.util.a.b_2.d(R.string.try_makeup_update_message);

        updateDialog = AppModuleBridge.showUpdateDialog(getActivity(), content);
    }

    /**
     * Returns the UI to product choice after a product changes. It refreshes the product's
     * download state in the list, empties both lists and drops the current product and the
     * remembered selection. Passing true to showColorShapePanel then makes seriesLayout visible
     * and hides colorShapeLayout.
     */
    public void onProductUpdated(Product product) {
        productRecycler.refreshDownloadState(product);
        colorRecycler.clearColors();
        shapeRecycler.clearShapes();
        productRecycler.setCurrentProduct(null);
        clearSelection();
        showColorShapePanel(true);
    }

    /**
     * Forgets only the color and shape; the current product in productRecycler is left as it is.
     */
    private void clearSelection() {
        selectedColor = null;
        selectedShape = null;
    }

    /**
     * Builds the tab titles from the current product's category type. The color tab is always
     * present. A second tab is added for types 1, 2, 6 and 7 (type title) or for 4 (eyebrow shape
     * title). Any other type, including -1 for no product, gets only the color tab.
     */
    private void updateTabTitles() {
        List<String> titles = new ArrayList<>();

        int titleResId = R.string.beauty_show_blusher_color;
        titles.add(com.meitu.library.util.a.b_2.d(titleResId));

        switch (getCategoryType()) {
            case 1:
            case 2:
            case 6:
            case 7:
                titleResId = R.string.beauty_show_blusher_type;
                titles.add(com.meitu.library.util.a.b_2.d(titleResId));
                break;
            case 4:
                titleResId = R.string.try_makeup_product_eyebrow_shape;
                titles.add(com.meitu.library.util.a.b_2.d(titleResId));
                break;
        }

        if (colorShapeTabs != null) {
            colorShapeTabs.setTitles(titles);
        }
    }


    public void setSelectionListener(ProductSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * onProductSelectedWithFlag is used only for shape clicks on products whose category id is
     * "1", and it carries whether the shape with id -3 was picked. Every other path uses
     * onProductSelected.
     */
    public interface ProductSelectionListener {
        void onProductSelected(Product product, ProductColor productColor, ProductShape productShape);

        void onProductSelectedWithFlag(Product product, ProductColor productColor, ProductShape productShape, boolean isMouthShape);
    }

    /**
     * Requires the views bound in initViews and a non-null productExtra. By default it enters
     * pendingSelection mode. The categories are copied, the tab matching the extra's category type
     * is selected, and its products are shown and auto-selected. With no categories, no list is
     * shown.
     */
    public void setTryMakeupData(String brandId, List<BrandCategory> brandCategories, TryMakeupProductExtra productExtra) {
        this.brandId = brandId;
        this.brandCategories.clear();
        if (brandCategories != null) {
            this.brandCategories.addAll(brandCategories);
        }

        this.categoryId = productExtra.categoryId;
        this.productId = productExtra.productId;
        this.pendingSelection = true;

        // For example, categoryId "2" with productId 15 enters initial-product mode: the color id
        // is kept for onDataLoaded and the first panel swap is delayed. An empty categoryId or a
        // productId of -1 leaves pendingSelection on.
        if (!TextUtils.isEmpty(categoryId) && productId != -1) {
            this.colorId = productExtra.colorId;
            this.waitingForInitialProduct = true;
            this.pendingSelection = false;
            this.delayNextAnimation = true;
        }

        clearSelection();

        if (!ListUtils.isEmpty(this.brandCategories)) {
            seriesTabs.setCategories(this.brandCategories, CategoryIdUtils.toCategoryType(categoryId));
            showBrandCategory(seriesTabs.getSelected());
        }
    }

    /**
     * Presenter callback after loadColorsAndShapes. It fills the color list, preselecting the
     * color requested by the extra, and then the shape list. Both lists get a left margin from
     * applyProductListMargin before their data is set.
     */
    @Override
    public void onDataLoaded(List<ProductColor> colors, List<ProductShape> shapes) {
        this.colors.clear();
        this.colors.addAll(colors);
        // colorId is reset after the search even when no color matched, so the requested color
        // applies to the first load only.
        if (colorId != -1L) {
            for (ProductColor color : this.colors) {
                if (color.getId() == colorId) {
                    selectedColor = color;
                    break;
                }
            }
            colorId = -1L;
        }

        applyProductListMargin(this.colors.size(), colorRecycler);
        colorRecycler.setColors(this.colors, selectedColor);

        this.shapes.clear();
        this.shapes.addAll(shapes);
        Product product = productRecycler.getCurrentProduct();
        // 设置选中的 product
        shapeRecycler.setSelectProduct(product);
        // 分类 id 为 "1" 且上次未选中口型时，默认选中下标为 1 的形状
        if (product != null && "1".equals(product.getCategory_id()) && !TryMakeupPreferences.isMouthShapeEnabled()) {
            // Reading index 1 expects the shape list to hold at least two entries.
            selectedShape = this.shapes.get(1);
        }
        applyProductListMargin(this.shapes.size(), shapeRecycler);
        shapeRecycler.setShapes(this.shapes, selectedShape);

        ProductColor productColor = colorRecycler.getCurrentProductColor();
        ProductShape productShape = shapeRecycler.getCurrentProductShape();

        // Nothing is reported when any of the three items is null or no listener is set.
        // selectedColor and selectedShape then keep their previous values.
        if (product != null && productColor != null && productShape != null && selectionListener != null) {
            setSelection(productColor, productShape);
            selectionListener.onProductSelected(product, productColor, productShape);
        }
    }

    /**
     * For category types 0, 3 and 9, a color carries its own eyebrow list, and the shape is looked
     * up by the id of the first eyebrow (-1 when that entry is null). Other types keep the
     * currently selected shape. A color with no eyebrow list, or one with no matching shape, is
     * ignored.
     */
    private TryMakeupColorRecyclerView.ColorClickListener colorClickListener = new TryMakeupColorRecyclerView.ColorClickListener() {
        @Override
        public void onColorClick(ProductColor productColor, int index) {
            Product product = productRecycler.getCurrentProduct();
            int categoryType = getCategoryType();
            ProductShape productShape;
            if (categoryType == 0 || categoryType == 3 || categoryType == 9) {
                List<EyeBrow> eyebrows = productColor.getEyebrow();
                if (ListUtils.isEmpty(eyebrows)) {
                    return;
                }

                EyeBrow eyebrow = eyebrows.get(0);

                long eyebrowId = -1;
                if (eyebrow != null) {
                    eyebrowId = eyebrow.getId();
                }

                productShape = shapeRecycler.findShapeById(eyebrowId);
            } else {
                productShape = shapeRecycler.getCurrentProductShape();
            }

            if (productShape == null) {
                return;
            }

            if (selectionListener != null) {
                setSelection(productColor, productShape);
                selectionListener.onProductSelected(product, productColor, productShape);
            }
        }
    };

    private TryMakeupShapeRecyclerView.ShapeClickListener shapeClickListener = new TryMakeupShapeRecyclerView.ShapeClickListener() {
        @Override
        public void onShapeClick(ProductShape productShape) {
            Product product = productRecycler.getCurrentProduct();
            ProductColor productColor = colorRecycler.getCurrentProductColor();
            // 分类 id 为 "1" 时走带标志的回调
            boolean isMouthShape = false;
            if (product != null && "1".equals(product.getCategory_id())) {
                // The preference stores whether shape -3 was chosen. onDataLoaded reads it, and
                // when it is false the shape at index 1 is preselected on the next load.
                isMouthShape = productShape.getId() == -3L;
                TryMakeupPreferences.setMouthShapeEnabled(isMouthShape);
                // From here on the variable only chooses the flagged callback; the flag itself is
                // computed again from the shape id below.
                isMouthShape = true;
            }
            if (selectionListener != null) {
                setSelection(productColor, productShape);
                if (isMouthShape) {
                    selectionListener.onProductSelectedWithFlag(product, productColor, productShape, productShape.getId() == -3L);
                } else {
                    selectionListener.onProductSelected(product, productColor, productShape);
                }
            }
        }
    };

    /**
     * Ignores clicks that isFastClick(300) rejects, positions without a product, and entries whose
     * product_id is "-1".
     */
    private RecyclerListAdapter.OnItemClickListener productClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (isFastClick(300)) {
                return;
            }
            Product product = productRecycler.getProductAt(position);
            if (product == null) {
                return;
            }

            if ("-1".equals(product.getProduct_id())) {
                return;
            }

            selectProduct(product, position);
        }
    };

    private void setSelection(ProductColor productColor, ProductShape productShape) {
        selectedColor = productColor;
        selectedShape = productShape;
    }

    /**
     * Branches on the product's download state. INIT asks the presenter to apply the product, and
     * DOWNLOADING only waits. In both cases the loading dialog appears only in initial-product
     * mode, and onDownloadStateChanged handles the outcome. FINISH makes the product current and
     * loads its colors and shapes.
     */
    private void selectProduct(Product product, int position) {
        // 点击某一项居中显示
        LinearLayoutManager llm = (LinearLayoutManager) productRecycler.getLayoutManager();
        RecyclerViewUtils.scrollToCenter(llm, productRecycler, position);

        DownloadState downloadState = DownloadStates.getState(product);

        switch (downloadState) {
            case INIT:
                if (waitingForInitialProduct) {
                    showLoadingDialog();
                }
                downloadController.applyProduct(product);
                break;
            case DOWNLOADING:
                if (waitingForInitialProduct) {
                    showLoadingDialog();
                }
                break;
            case FINISH:
                Product oldProduct = productRecycler.getCurrentProduct();
                productRecycler.setCurrentProduct(product);

                // FINISH has three cases. The requested initial product opens the color/shape
                // panel. The automatic first pick keeps the product panel. A user click opens the
                // panel, and if that product was already current it stops without reloading the
                // thumbnail or the color and shape data.
                if (waitingForInitialProduct) {
                    waitingForInitialProduct = false;
                    showColorShapePanel(false);
                } else if (pendingSelection) {
                    pendingSelection = false;
                } else {
                    showColorShapePanel(false);
                    if (oldProduct == product) {
                        break;
                    }

                    GlideImageLoader.with(thumbView).load(product.getDefault_pic(), placeholderOptions);
                }

                refreshColorShape();
                break;

        }
    }

    /**
     * On success in initial-product mode, it makes selectedProduct current and opens the
     * color/shape panel. In pendingSelection mode, it makes selectedProduct current only if
     * nothing is current yet. With neither flag set, it returns without changes. Any failure
     * clears both flags and shows either the update dialog or a toast with the state description.
     */
    private void onDownloadStateChanged(TryMakeupDownloadState downloadState) {
        if (waitingForInitialProduct) {
            dismissLoadingDialog();
        }

        if (downloadState == TryMakeupDownloadState.SUCCESS) {
            if (waitingForInitialProduct) {
                waitingForInitialProduct = false;
                productRecycler.setCurrentProduct(selectedProduct);
                showColorShapePanel(false);
            } else if (pendingSelection && DownloadStates.getState(selectedProduct) == DownloadState.FINISH) {
                Product product = productRecycler.getCurrentProduct();

                // pendingSelection is cleared before the early return, so a later success event
                // does not select again.
                pendingSelection = false;

                if (product != null) {
                    return;
                }

                productRecycler.setCurrentProduct(selectedProduct);
            } else {
                return;
            }
            refreshColorShape();
        } else {
            pendingSelection = false;
            waitingForInitialProduct = false;

            if (downloadState == TryMakeupDownloadState.VERSION_NOT_AVAILABLE) {
                showUpdateDialog();
            } else {
                ToastUtils.show(downloadState.getStateDescription());
            }
        }
    }

    /**
     * Titles are rebuilt before the null check, so with no current product the tabs fall back to
     * the color tab alone. Both lists are reset before the presenter request, and the new data
     * arrives through onDataLoaded.
     */
    private void refreshColorShape() {
        updateTabTitles();
        Product product = productRecycler.getCurrentProduct();
        if (product == null) {
            return;
        }

        colorRecycler.reset();
        shapeRecycler.reset();

        // 加载口型、色号数据
        downloadController.loadColorsAndShapes(product);
    }

    /**
     * true makes seriesLayout visible and hides colorShapeLayout. false does the reverse and also
     * resets the panel to the color list, selecting tab 0 through selectTitleSilently.
     */
    private void showColorShapePanel(boolean isShow) {
        if (isShow) {
            switchViews(seriesLayout, colorShapeLayout);
        } else {
            switchViews(colorShapeLayout, seriesLayout);
            colorRecycler.setVisibility(View.VISIBLE);
            shapeRecycler.setVisibility(View.GONE);
            colorShapeTabs.selectTitleSilently(0);
        }
    }

    /**
     * Slides oldView out with hideAnimator, then hides it, shows newView and slides it in with
     * showAnimator. The guide is shown only when seriesLayout ends up visible. Listeners are
     * removed first because both animators are reused, and without that each call would stack
     * another pair of end handlers.
     */
    private void switchViews(final View newView, final View oldView) {
        hideAnimator.removeAllListeners();
        showAnimator.removeAllListeners();
        hideAnimator.setTarget(oldView);
        showAnimator.setTarget(newView);

        // The delay is reset on every call, so the 300 ms delay affects a single swap only.
        hideAnimator.setStartDelay(0);

        if (delayNextAnimation) {
            delayNextAnimation = false;
            hideAnimator.setStartDelay(300);
        }

        hideAnimator.start();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
                showAnimator.start();
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (seriesLayout.getVisibility() == View.VISIBLE) {
                    fakeItemHelper.showGuide();
                }
            }
        });
    }

    /**
     * Used both for the tab selected in setTryMakeupData and for later tab changes. A later change
     * only replaces the list, because selectPendingProduct does nothing while both flags are
     * false.
     */
    private void showBrandCategory(BrandCategory brandCategory) {
        List<Product> products = brandCategory.getPro_list();
        productRecycler.setData(products);
        applyBrandListMargin(products.size(), productRecycler);
        selectPendingProduct();
    }

    /**
     * In initial-product mode it searches the selected tab for the product whose id equals
     * productId. In pendingSelection mode it takes the first product at index 0. If no product is
     * found, it shows the product-off message and clears both flags. Otherwise it loads the
     * thumbnail, starts the guide for automatic picks, and passes the product and its position to
     * selectProduct.
     */
    private void selectPendingProduct() {
        if (pendingSelection || waitingForInitialProduct) {
            BrandCategory bc = seriesTabs.getSelected();
            List<Product> products = bc.getPro_list();

            Product product = null;
            int index = 0;
            if (waitingForInitialProduct) {
                for (int i = 0; i < products.size(); i++) {
                    Product p = products.get(i);

                    if (p.getId() == productId) {
                        product = p;
                        index = i;
                        break;
                    }
                }
            } else {
                // Reading index 0 expects the tab's product list to be non-empty.
                product = products.get(0);
            }

            if (product == null) {
                ToastUtils.show(com.meitu.library.util.a.b_2.d(R.string.product_off));
                waitingForInitialProduct = false;
                pendingSelection = false;
                return;
            }

            selectedProduct = product;
            GlideImageLoader.with(thumbView).load(product.getDefault_pic(), placeholderOptions);
            if (pendingSelection) {
                fakeItemHelper.onPageReady();
                fakeItemHelper.showGuide();
            }
            selectProduct(product, index);
        }
    }

    /**
     * Category type of the current product from CategoryIdUtils, or -1 when no product is current.
     */
    private int getCategoryType() {
        Product product = productRecycler.getCurrentProduct();

        int type = -1;
        if (product != null) {
            type = CategoryIdUtils.toCategoryType(product.getCategory_id());
        }

        return type;
    }

    /**
     * Left margin from half the list width. Example: 3 items of 100 px with a 10 px divider give
     * (300 + 20) >> 1 = 160. If the library value is 1080 and the two margins are 30 and 20, the
     * result is 540 - 30 - 100 - 20 - 160 = 230. A result of zero or less becomes 0.
     */
    private void applyBrandListMargin(int count, RecyclerView rv) {
        int productItemSize = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_brand_item);
        int productItemDivider = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_divider_width);
        // With count 0, the divider term is negative, so the half width is below zero, for example
        // -10 >> 1 = -5.
        int productListWidth = ((count * productItemSize) + ((count - 1) * productItemDivider)) >> 1;

        int thumbnailLeftMargin = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_brand_margin_left);
        int itemRightMargin = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_brand_margin_right);
        int leftMargin = com.meitu.library.util.c.a_2.j() / 2 - thumbnailLeftMargin - productItemSize - itemRightMargin - productListWidth;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rv.getLayoutParams();

        if (leftMargin > 0) {
            // Only in this case does the guide switch to centered alignment, with the fake item
            // taking the same margin so that the two line up.
            if (TryMakeupPreferences.shouldShowMoreColor()) {
                // 居中显示
                fakeItemHelper.setCenterAligned();
                RelativeLayout.LayoutParams fakeLp = (RelativeLayout.LayoutParams) fakeItemView.getLayoutParams();
                fakeLp.leftMargin = leftMargin;
                fakeItemView.setLayoutParams(fakeLp);
            }
            lp.leftMargin = leftMargin;
        } else {
            lp.leftMargin = 0;
        }

        rv.setLayoutParams(lp);
    }

    /**
     * Same calculation as applyBrandListMargin, but with the thumbnail-sized item and margin
     * dimensions, and without touching the guide view.
     */
    private void applyProductListMargin(int count, RecyclerView rv) {
        int productItemSize = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_item);
        int productItemDivider = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_divider_width);
        int productListWidth = ((count * productItemSize) + ((count - 1) * productItemDivider)) >> 1;

        int thumbnailLeftMargin = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_thumbnail_margin_left);
        int itemRightMargin = com.meitu.library.util.a.b_2.b().getDimensionPixelOffset(R.dimen.try_makeup_product_thumbnail_margin_right);
        int leftMargin = com.meitu.library.util.c.a_2.j() / 2 - thumbnailLeftMargin - productItemSize - itemRightMargin - productListWidth;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rv.getLayoutParams();

        if (leftMargin > 0) {
            lp.leftMargin = leftMargin;
        } else {
            lp.leftMargin = 0;
        }

        rv.setLayoutParams(lp);
    }

    /**
     * Builds the dialog once and reuses it. Cancelling it clears both selection flags and finishes
     * the activity. Any exception from show is caught and printed, and the dialog then stays
     * hidden.
     */
    private void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .build();
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    waitingForInitialProduct = false;
                    pendingSelection = false;
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Both handlers run on the main thread because of ThreadMode.MAIN. DownloadStateHolder carries
     * the download outcome to onDownloadStateChanged, while SelectedProductHolder only refreshes
     * that product's state in the list.
     */
    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadStateHolder holder) {
            TryMakeupDownloadState downloadState = holder.getDownloadState();

            onDownloadStateChanged(downloadState);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(SelectedProductHolder holder) {
            Product product = holder.getProduct();

            // productRecycler is bound in initViews, which runs after registration in
            // onCreateView, so it can still be null here.
            if (productRecycler != null) {
                productRecycler.refreshDownloadState(product);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(eventSubscriber);

        return inflater.inflate(R.layout.try_makeup_product_list_fragment, container, false);
    }

    /**
     * The loading dialog is released here, later than the event subscriber and the update dialog,
     * which are handled in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The presenter must exist before any selection runs. fakeItemHelper is created after
        // initViews because it needs fakeItemView.
        downloadController = new ProductDataPresenter(this);
        initViews(v);
        fakeItemHelper = new TryonGuide(getActivity(), fakeItemView);
    }

    private void initViews(View v) {
        // Binds the views, wires the click listeners and both tab bars, and prepares the animators
        // that switchViews reuses.
        placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);

        seriesLayout = v.findViewById(R.id.try_makeup_product_list_series_rl);
        colorShapeLayout = v.findViewById(R.id.try_makeup_product_list_color_shape_rl);

        fakeItemView = v.findViewById(R.id.try_makeup_product_list_fake_item_iv);

        productRecycler = v.findViewById(R.id.try_makeup_product_list_series_product_rv);
        productRecycler.setOnItemClickListener(productClickListener);

        colorRecycler = v.findViewById(R.id.try_makeup_product_list_series_color_rv);
        colorRecycler.setColoClickListener(colorClickListener);

        shapeRecycler = v.findViewById(R.id.try_makeup_product_list_series_shape_rv);
        shapeRecycler.setShapeClickListener(shapeClickListener);

        View logoTv = v.findViewById(R.id.try_makeup_product_list_series_logo_civ);
        logoTv.setOnClickListener(this);

        MagicIndicator seriesIndicator = v.findViewById(R.id.try_makeup_product_list_series_part_indicator);
        thumbView = v.findViewById(R.id.try_makeup_product_list_series_thumb_iv);
        thumbView.setOnClickListener(this);

        seriesTabs = new BrandCategoryTabs(seriesIndicator);
        // Selecting another brand tab replaces the product list through showBrandCategory.
        seriesTabs.setOnBrandSelectedListener(new BrandCategoryTabs.OnBrandSelectedListener() {
            @Override
            public void onCategorySelected(BrandCategory category) {
                showBrandCategory(category);
            }
        });

        final MagicIndicator indicator = v.findViewById(R.id.try_makeup_product_list_color_shape_indicator);
        colorShapeTabs = new ProductTypeTabs(indicator);
        colorShapeTabs.setOnTypeSelectedListener(new ProductTypeTabs.OnTypeSelectedListener() {
            @Override
            public void onPositionSelected(int index) {
                // Tab 0 shows the color list and any other index shows the shape list; only the
                // shape tab is logged.
                if (index == 0) {
                    colorRecycler.setVisibility(View.VISIBLE);
                    shapeRecycler.setVisibility(View.GONE);
                } else {
                    colorRecycler.setVisibility(View.GONE);
                    shapeRecycler.setVisibility(View.VISIBLE);
                    // ------ Logging ------
                    TryonAnalytics.ProductEventLogger.logYangshiClick();
                }
            }
        });

        initAnimators();
    }

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    /**
     * Both animators drive translationY over 200 ms with deceleration, between 0 and the same
     * offset: hide goes from 0 to endTop, and show goes from endTop back to 0. No target is set
     * here; switchViews assigns one on each call.
     */
    private void initAnimators() {
        int endTop = com.meitu.library.util.c.a_2.b(132.0F);

        hideAnimator = new ObjectAnimator();
        hideAnimator.setPropertyName("translationY");
        hideAnimator.setFloatValues(0f, endTop);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.setDuration(200);

        showAnimator = new ObjectAnimator();
        showAnimator.setPropertyName("translationY");
        showAnimator.setFloatValues(endTop, 0f);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.setDuration(200);
    }

    /**
     * Drops clicks that isFastClick(500) rejects. The logo opens the brand detail screen and logs
     * the click, unless the parsed brand id is 0. The thumbnail brings seriesLayout back by
     * calling showColorShapePanel(true).
     */
    @Override
    public void onClick(View v) {
        if (isFastClick(500)) {
            return;
        }

        if (v.getId() == R.id.try_makeup_product_list_series_logo_civ) {

            long id = CategoryIdUtils.parseBrandId(brandId);
            if (id == 0) {
                return;
            }

            TryMakeupBrandDetailActivity.start(getActivity(), id);

            TryMakeupStatistics.BrandStatistics.logClick("", brandId);

        } else if (v.getId() == R.id.try_makeup_product_list_series_thumb_iv) {
            showColorShapePanel(true);
        }
    }
}
