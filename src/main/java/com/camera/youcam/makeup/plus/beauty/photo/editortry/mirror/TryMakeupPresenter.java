/*
 * Turns a chosen product color and an optional shape into AR items off the main thread and reports
 * them to its ThemeMakeupPresenter view. Each applyMakeup call with a non-null product and color
 * starts its own ApplyMakeupTask, and no earlier task is cancelled. The task picks a resolver from
 * the part position of the color's category id and always returns a non-null ResolveResult. When
 * resolving succeeds, it resets the stored download state of the product and of its shapes. The
 * view sees onLoadingStart before the work, then onLoadingFinish followed by onPlistLoaded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver.ColorShapeResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver.EyeShadowResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver.LipResolver;

import java.util.List;

public class TryMakeupPresenter extends BasePresenter<TryMakeupContract.ThemeMakeupPresenter> {
    private TryMakeupApi makeupDataSource;

    public TryMakeupPresenter(TryMakeupContract.ThemeMakeupPresenter view) {
        super(view);
        this.makeupDataSource = new TryMakeupApi();
    }

    public void applyMakeup(Product product, ProductColor color, ProductShape shape) {
        // A null shape is allowed and is passed on to the resolver.
        if (color == null || product == null) {
            return;
        }

        new ApplyMakeupTask(this, product, color, shape).executeOnExecutor(BackgroundExecutor.get(), new Void[0]);
    }

    private static class ApplyMakeupTask extends BaseAsyncTask<TryMakeupPresenter, Void, ResolveResult> {
        private Product product;
        private ProductColor color;
        private ProductShape shape;

        ApplyMakeupTask(
                TryMakeupPresenter presenter, @NonNull Product product,
                @NonNull ProductColor color, @Nullable ProductShape shape
        ) {
            super(presenter);
            this.product = product;
            this.color = color;
            this.shape = shape;
        }

        @Override
        protected void onPreExecute(TryMakeupPresenter presenter) {
            super.onPreExecute(presenter);
            // Runs before doInBackground, so loading start always comes before the matching finish
            // callback.
            presenter.getView().onLoadingStart();
        }

        @Override
        protected ResolveResult doInBackground(Void... voids) {
            // The category id is parsed as a long with 0 as the default, then cast to int. For
            // example, an unparsable id such as "abc" becomes 0 before PartPosition.get.
            PartPosition position = PartPosition.get((int)ValueUtils.parseLong(color.getCategory_id(), 0));
            ResolveResult result;
            // MOUTH uses LipResolver and EYE_SHADOW uses EyeShadowResolver. Every other position,
            // including one from an unparsable id, falls to ColorShapeResolver.
            if (PartPosition.MOUTH == position) {
                LipResolver resolver = new LipResolver();
                result = resolver.resolve(new LipResolver.LipParams(color, shape));
            } else if (PartPosition.EYE_SHADOW == position) {
                EyeShadowResolver resolver = new EyeShadowResolver();
                result = resolver.resolve(new EyeShadowResolver.EyeShadowParams(color, shape));
            } else {
                ColorShapeResolver resolver = new ColorShapeResolver();
                result = resolver.resolve(new ColorShapeResolver.ColorShapeParams(color, shape));
            }

            // A null result is replaced here, so onPostExecute can call getItems and isSuccess
            // without a null check.
            if (result == null) {
                result = new ResolveResult();
            }
            if (result.isSuccess()) {
                // reset the download state of the product and its shapes
                DownloadStates.setState(product, DownloadState.INIT);

                List<ProductShape> shapeList = ProductRepository.listShapesByProductId(
                        product.getId());
                // A null or empty shape list skips saveShapes, but the product is still saved.
                if (shapeList != null && !shapeList.isEmpty()) {
                    for (ProductShape shapeItem : shapeList) {
                        // Each stored shape is set to download state 0, and the whole list is
                        // saved once after the loop.
                        shapeItem.setDownloadState(0);
                    }
                    ProductRepository.saveShapes(shapeList);
                }

                ProductRepository.save(product);
            }

            return result;
        }

        @Override
        protected void onPostExecute(@NonNull TryMakeupPresenter presenter, ResolveResult success) {
            TryMakeupContract.ThemeMakeupPresenter targetPresenter = presenter.getView();
            // If the view has gone, neither finish nor items are delivered.
            if (targetPresenter == null) {
                return;
            }
            targetPresenter.onLoadingFinish();
            targetPresenter.onPlistLoaded(success.getItems(), success.isSuccess());
        }
    }
}
