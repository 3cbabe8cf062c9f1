/*
 * Loads a product's colors and shapes off the main thread and hands both lists to a
 * ProductListContract.Callback. Each loadColorsAndShapes call starts a new LoadDataTask, after
 * asking any unfinished earlier task to cancel, so loadTask always points at the newest request.
 * The task reads colors from ProductRepository. Shapes come from the repository too, except for
 * categories ProductCategoryUtil does not support, which get the two LipShapes presets instead.
 * Both lists travel to the view in a ColorShapeData holder. applyProduct is separate: it only
 * passes the product to the ProductDownloadManager singleton.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.LipShapes;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.ProductCategoryUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.ProductDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class ProductDataPresenter extends BasePresenter<ProductListContract.Callback> {
    /**
     * The most recent load request; null until the first non-null product is loaded.
     */
    private LoadDataTask loadTask;

    ProductDataPresenter(ProductListContract.Callback view) {
        super(view);
    }

    /**
     * A null task or a FINISHED one counts as idle, while PENDING or RUNNING counts as loading.
     */
    private boolean isLoading() {
        return (loadTask != null &&
                loadTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    public void applyProduct(Product product) {
        ProductDownloadManager.getInstance().downloadProduct(product, null);
    }

    /**
     * A null product returns early and leaves any task already running untouched.
     */
    public void loadColorsAndShapes(Product product) {
        if (product == null) {
            return;
        }
        if (isLoading()) {
            // cancel(false) does not interrupt a doInBackground that is already running; it only
            // marks the task as cancelled.
            loadTask.cancel(false);
        }

        loadTask = new LoadDataTask(this, product);
        loadTask.executeOnExecutor(BackgroundExecutor.get(), new Void[0]);
    }

    /**
     * Static, so the task's only link to the presenter is the one it passes to BaseAsyncTask,
     * which hands it back to onPostExecute.
     */
    private static class LoadDataTask extends BaseAsyncTask<ProductDataPresenter, Void, ColorShapeData> {
        private Product product;

        LoadDataTask(ProductDataPresenter presenter, Product product) {
            super(presenter);
            this.product = product;
        }

        @Override
        protected ColorShapeData doInBackground(Void... voids) {
            ColorShapeData cs = new ColorShapeData();
            cs.setColors(ProductRepository.listColorsByProductId(product.getId()));
            List<ProductShape> shapes = new ArrayList<>();
            // Supported categories replace the empty list created above with the repository's list
            // for this product id.
            if (ProductCategoryUtil.isSupportedCategory(product.getCategory_id())) {
                shapes = ProductRepository.listShapesByProductId(product.getId());
            } else {
                // fall back to the default shapes
                shapes.add(LipShapes.createThickLipShape());
                shapes.add(LipShapes.createThinLipShape());
            }
            cs.setShapes(shapes);

            return cs;
        }

        @Override
        protected void onPostExecute(@NonNull ProductDataPresenter presenter, ColorShapeData data) {
            ProductListContract.Callback view = presenter.getView();
            // Once the view has gone, the loaded data is dropped without being delivered.
            if (view == null) {
                return;
            }
            view.onDataLoaded(data.getColors(), data.getShapes());
        }
    }

    private static class ColorShapeData {
        private List<ProductColor> colors;
        private List<ProductShape> shapes;

        public List<ProductColor> getColors() {
            return colors;
        }

        public void setColors(List<ProductColor> colors) {
            this.colors = colors;
        }

        public List<ProductShape> getShapes() {
            return shapes;
        }

        public void setShapes(List<ProductShape> shapes) {
            this.shapes = shapes;
        }
    }
}
