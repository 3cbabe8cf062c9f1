/*
 * Runs a product's downloads strictly one after another. startDownload gathers the urls, and each
 * finished file is unzipped and its zip deleted before the next url is requested, so one instance
 * has only one transfer in flight. State is kept in the url list, the shapes read at start and the
 * listener. Any failure stops the chain, puts the product back to INIT with progress 0, and posts
 * the failure state.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ZipUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.SelectedProductHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载一个商品的素材：商品包 (zipurl)、每个色号 (url) 和每个款式 (zip)，逐个解压到素材根目录
 * (AppStorage.BASE_PATH)，试妆解析器从那里按色号和款式读取。进度和结果通过 DownloadStates、
 * SelectedProductHolder 和 DownloadStateHolder 事件通知。与 ProductDownloadManager 的约定一致：
 * listener.onStart() 表示下载完成。
 */
class TryMakeupDownloader {
    private static final String TAG = "Debug_" + TryMakeupDownloader.class.getSimpleName();
    /**
     * Temporary zips only; their contents are unzipped into AppStorage.BASE_PATH, not here.
     */
    private static final String DOWNLOAD_DIR = AppStorage.BASE_PATH + "trymakeup/download/";

    private final Product product;
    /**
     * Order: product zip, then colour urls, then shape zips. addUrl keeps it free of empty or
     * repeated entries, so a url shared by two colours downloads once.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Kept from startDownload so that finish marks and saves the same shape objects.
     */
    private List<ProductShape> shapes;
    private ProductDownloadListener listener;

    TryMakeupDownloader(Product product) {
        this.product = product;
    }

    private void addUrl(String url) {
        if (!TextUtils.isEmpty(url) && !urls.contains(url)) {
            urls.add(url);
        }
    }

    void startDownload(ProductDownloadListener listener) {
        this.listener = listener;
        addUrl(product.getZipurl());
        for (ProductColor color : ProductRepository.listColorsByProductId(product.getId())) {
            addUrl(color.getUrl());
        }
        shapes = ProductRepository.listShapesByProductId(product.getId());
        for (ProductShape shape : shapes) {
            addUrl(shape.getZip());
        }
        File dir = new File(DOWNLOAD_DIR);
        // Fails before any state is set to DOWNLOADING when there is nothing to fetch or the temp
        // folder cannot be created.
        if (urls.isEmpty() || !(dir.exists() || dir.mkdirs())) {
            fail(TryMakeupDownloadState.PRODUCT_DATA_ERROR);
            return;
        }
        DownloadStates.setState(product, DownloadState.DOWNLOADING);
        download(0);
    }

    private void download(final int index) {
        // The file name is the product id and the url's index; for example, id 12 at index 2 gives
        // 12_2.zip. The id keeps two products' files apart.
        String target = DOWNLOAD_DIR + product.getId() + "_" + index + ".zip";
        DownloadManager.getInstance().download(urls.get(index), target, new DownloadListener() {
            @Override
            public void onCancel(DownloadTask task) {
                fail(TryMakeupDownloadState.UNKNOWN_ERROR);
            }

            @Override
            public void onException(DownloadTask task) {
                fail(TryMakeupDownloadState.NET_ERROR);
            }

            @Override
            public void onProgress(DownloadTask task, double progress) {
                // Each file counts as 100 points out of urls.size() × 100. For example, with 3
                // urls, index 1 and progress 50, the result is (100 + 50) / 3 = 50. Negative
                // progress counts as 0.
                DownloadStates.setProgress(product, (int) ((index * 100 + Math.max(progress, 0)) / urls.size()));
                EventBus.getDefault().post(new SelectedProductHolder(product));
            }

            @Override
            public void onFinish(DownloadTask task) {
                boolean unzipped = ZipUtils.unzip(task.getFilePath(), AppStorage.BASE_PATH);
                // The zip is deleted whether or not unzipping succeeded, so a failed file is
                // fetched again on the next attempt.
                new File(task.getFilePath()).delete();
                if (!unzipped) {
                    Debug.b(TAG, "unzip failed, productId=" + product.getId() + ", url=" + urls.get(index));
                    fail(TryMakeupDownloadState.PRODUCT_DATA_ERROR);
                } else if (index + 1 < urls.size()) {
                    // The next download starts only from this callback, which chains the files in
                    // order.
                    download(index + 1);
                } else {
                    finish();
                }
            }
        });
    }

    private void finish() {
        // Shapes are marked 1 and saved before the product is set to FINISH and saved.
        for (ProductShape shape : shapes) {
            shape.setDownloadState(1);
        }
        ProductRepository.saveShapes(shapes);
        DownloadStates.setProgress(product, 100);
        DownloadStates.setState(product, DownloadState.FINISH);
        ProductRepository.save(product);
        EventBus.getDefault().post(new SelectedProductHolder(product));
        EventBus.getDefault().post(new DownloadStateHolder(TryMakeupDownloadState.SUCCESS));
        if (listener != null) {
            listener.onStart();
        }
    }

    private void fail(TryMakeupDownloadState state) {
        // Resetting to INIT with progress 0 lets the product be downloaded again from the start.
        DownloadStates.setProgress(product, 0);
        DownloadStates.setState(product, DownloadState.INIT);
        EventBus.getDefault().post(new SelectedProductHolder(product));
        EventBus.getDefault().post(new DownloadStateHolder(state));
        if (listener != null) {
            // The listener receives the state's code and the text b_2.d returns for its
            // description.
            listener.onError(state.getState(), b_2.d(state.getStateDescription()));
        }
    }
}
