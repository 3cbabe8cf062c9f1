/*
 * Singleton that downloads try-on materials for a product. downloadProduct first requires a_2.a to
 * pass and moves an INIT product to DOWNLOADING, telling the listener onSuccess. It then either
 * fetches product details or, when details are present and the category id parses, hands the
 * product to TryMakeupDownloader. fetchProductDetail requests the detail JSON, checks the version
 * range, stores the product, colors, shapes and eyebrows through ProductRepository, and starts the
 * download. Its failures go through onException, which resets the product to INIT. Status changes
 * are posted on the default EventBus as SelectedProductHolder, IdHolder and DownloadStateHolder
 * events.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.GsonHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductDetail;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.IdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.SelectedProductHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品素材下载管理器
 */
public class ProductDownloadManager {

    private static final String TAG = "Debug_" + ProductDownloadManager.class.getSimpleName();

    private TryMakeupApi repository = new TryMakeupApi();

    /**
     * Ids with a detail request in flight. fetchProductDetail skips a product already listed, and
     * the finishing paths remove the id so a later attempt can run. The copy-on-write list allows
     * access from request callbacks and callers on other threads.
     */
    private CopyOnWriteArrayList<Long> downloadingIds = new CopyOnWriteArrayList<>();

    /**
     * 商品素材下载管理器单例
     */
    public static ProductDownloadManager getInstance() {
        return ProductDownloadManager.SingletonHolder.INSTANCE;
    }

    /**
     * 重置下载状态
     *
     * @param product 被重置的商品
     */
    private void resetDownloadState(Product product) {
        // Used by the failure paths. INIT plus a false color flag makes the next downloadProduct
        // call fetch details again, and the SelectedProductHolder event carries the reset product
        // to subscribers.
        DownloadStates.setState(product, DownloadState.INIT);
        // 重置后，需要重新请求商品详情接口。
        product.setHasProductColor(false);
        EventBus.getDefault().post(new SelectedProductHolder(product));
    }

    /**
     * 提示下载状态
     *
     * @param state 下载状态
     */
    private void postDownloadState(TryMakeupDownloadState state) {
        EventBus.getDefault().post(new DownloadStateHolder(state));
    }

    static String getTag() {
        return TAG;
    }

    /**
     * 请求商品详情接口，成功后，完成下载。
     *
     * @param requestedProduct 请求详情的商品
     * @param listener         下载商品素材监听器
     */
    private void fetchProductDetail(final Product requestedProduct, final ProductDownloadListener listener) {
        final long productId = requestedProduct.getId();
        // A repeated call for the same id while its request is pending returns without calling the
        // listener at all.
        if (downloadingIds.contains(productId)) {
            return;
        }
        downloadingIds.add(productId);

        repository.requestProductDetail(productId, new BaseApiCallback<JsonObject>() {
            @Override
            public void onParsed(int parsedValue, @NonNull JsonObject json) {
                super.onParsed(parsedValue, json);
                int code;
                int codeRes;
                // A response without a code field is a DATA_REQUEST_ERROR. Code 0 continues with
                // the data, 400 marks the product offline, and any other code is UNKNOWN_ERROR.
                if (json.has("code")) {
                    code = json.get("code").getAsInt();
                    if (code == 0) {
                        JsonElement data = json.get("data");

                        // The same data element is parsed twice: as ProductDetail here and, when
                        // needed, as a Product below.
                        ProductDetail productDetail = GsonHolder.getInstance().getGson().fromJson(data, ProductDetail.class);
                        // 检查版本号
                        if (!VersionChecker.isVersionAvailable(productDetail.getMaxversion(), productDetail.getMinversion())) {
                            // Outside the version range the listener gets VERSION_NOT_AVAILABLE,
                            // the id is released, the product is reset to INIT and the state is
                            // posted; nothing is stored.
                            Debug.a(getTag(), "current version not available");
                            if (listener != null) {
                                listener.onError(TryMakeupDownloadState.VERSION_NOT_AVAILABLE.getState(),
                                        b_2.d(R.string.app_update_msg));
                            }
                            downloadingIds.remove(productId);
                            resetDownloadState(requestedProduct);
                            postDownloadState(TryMakeupDownloadState.VERSION_NOT_AVAILABLE);
                            return;
                        }
                        // A product without a product_id is replaced by one parsed from the detail
                        // data, so the stored and downloaded object is the parsed one, not the
                        // caller's.
                        Product product = requestedProduct;
                        if (TextUtils.isEmpty(requestedProduct.getProduct_id())) {
                            product = GsonHolder.getInstance().getGson().fromJson(data, Product.class);
                            if (product == null) {
                                return;
                            }
                        }
                        product.setCategory_id(productDetail.getCategory_id());
                        product.setTaobao_id(productDetail.getTaobao_id());
                        // Shape and eyebrow ids are linked only for categories ProductCategoryUtil
                        // supports, that is, any category other than mouth.
                        if (ProductCategoryUtil.isSupportedCategory(product.getCategory_id())) {
                            // 增加产品 id 到产品款式和眉毛列表
                            for (int i = 0; i < productDetail.getEyebrows().size(); i++) {
                                // Each eyebrow shape points at the product through its p_id.
                                productDetail.getEyebrows().get(i).setP_id(product.getId());
                            }
                            for (int i = 0; i < productDetail.getColors().size(); i++) {
                                // 增加产品颜色 id 到眉毛列表
                                for (int j = 0; j < productDetail.getColors().get(i).getEyebrow().size(); j++) {
                                    // Eyebrows nested under a color point at that color's id
                                    // instead, so the two eyebrow lists are keyed differently.
                                    productDetail.getColors().get(i).getEyebrow()
                                            .get(j).setP_id(productDetail.getColors().get(i).getId());
                                }
                            }
                        }

                        // Marks the details as present, so later downloadProduct calls skip this
                        // request.
                        product.setHasProductColor(true);
                        // 存储所对应的产品详情的商品显示信息
                        DownloadStates.setState(product, DownloadState.INIT);
                        ProductRepository.save(product);
                        // 利用 ProductRepository 类存储产品详情中的产品颜色，产品款式和眉毛列表
                        ProductRepository.deleteColorsByProductId(product.getId());
                        // Colors are deleted by product id just before the new list is saved, so a
                        // repeat fetch replaces the rows rather than adding to them.
                        ProductRepository.saveColors(productDetail.getColors());

                        if (ProductCategoryUtil.isSupportedCategory(product.getCategory_id())) {
                            ProductRepository.deleteShapesByProductId(product.getId());
                            ProductRepository.saveShapes(productDetail.getEyebrows());

                            for (int i = 0; i < productDetail.getColors().size(); i++) {
                                // Each color's eyebrow rows are cleared and rewritten under that
                                // color's id, matching the p_id set above.
                                ProductRepository.deleteEyeBrowsByProductId(productDetail.getColors().get(i).getId());
                                ProductRepository.saveEyeBrows(productDetail.getColors().get(i).getEyebrow());
                            }
                        }
                        // The download starts with the same listener, and the id is released as
                        // soon as startDownload returns.
                        TryMakeupDownloader downloader = new TryMakeupDownloader(product);
                        downloader.startDownload(listener);
                        downloadingIds.remove(productId);
                        return;
                    }
                    if (code == 400) {
                        // Code 400 removes the product locally and posts its id in an IdHolder
                        // before reporting PRODUCT_OFFLINE.
                        ProductRepository.deleteById(requestedProduct.getId());
                        EventBus.getDefault().post(new IdHolder(requestedProduct.getId()));

                        codeRes = TryMakeupDownloadState.PRODUCT_OFFLINE.getState();
                        // From here, code holds a string resource id rather than a response code;
                        // it is passed through b_2.d to form the message, while codeRes carries
                        // the state. For a 400 response, codeRes is 3 and code is
                        // R.string.product_off.
                        code = R.string.product_off;
                    } else {
                        codeRes = TryMakeupDownloadState.UNKNOWN_ERROR.getState();
                        code = R.string.material_download_failed;
                    }
                } else {
                    codeRes = TryMakeupDownloadState.DATA_REQUEST_ERROR.getState();
                    code = R.string.material_download_failed;
                }
                // Failures are routed through onException so they share its reset and posting
                // steps.
                onException(codeRes, b_2.d(code), "");
                downloadingIds.remove(productId);
            }

            @Override
            public void onException(int code, String message, String developerMessage) {
                super.onException(code, message, developerMessage);
                Debug.a(getTag(), "request product detail failed");
                // 移除下载中标识，重置下载状态
                downloadingIds.remove(productId);
                resetDownloadState(requestedProduct);
                if (listener != null) {
                    // An empty message falls back to developerMessage, which is empty for the
                    // failures raised from onParsed.
                    if (TextUtils.isEmpty(message)) {
                        listener.onError(code, developerMessage);
                    } else {
                        listener.onError(code, message);
                    }
                }

                // Maps the code back to a state: 3 gives PRODUCT_OFFLINE, and a code matching no
                // state gives UNKNOWN_ERROR.
                TryMakeupDownloadState downloadState = TryMakeupDownloadState.getDownloadState(code);
                postDownloadState(downloadState);
            }
        });
    }

    /**
     * 下载素材
     *
     * @param product  需要下载的商品
     * @param listener 下载商品素材监听器
     */
    public void downloadProduct(Product product, ProductDownloadListener listener) {
        // When a_2.a returns false, the listener gets NET_ERROR with the error_network string and
        // that state is posted; nothing else happens.
        if (!a_2.a(BaseApplication.a())) {
            if (listener != null) {
                String error_network = b_2.b().getString(R.string.error_network);
                listener.onError(TryMakeupDownloadState.NET_ERROR.getState(), error_network);
            }
            TryMakeupDownloadState downloadState = TryMakeupDownloadState.NET_ERROR;
            postDownloadState(downloadState);

            return;
        }

        if (product != null) {
            // Only an INIT product is moved to DOWNLOADING with progress 0. A product in any other
            // state keeps it, and the listener then gets no onSuccess from here.
            if (DownloadStates.getState(product) == DownloadState.INIT) {
                // 如果是未下载状态 进入下载中状态，并进行下载进度的计算
                DownloadStates.setState(product, DownloadState.DOWNLOADING);
                DownloadStates.setProgress(product, 0);
                EventBus.getDefault().post(new SelectedProductHolder(product));
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            // ValueUtils.unbox turns the flag into a plain boolean. Without details, the detail
            // request takes over and starts the download itself.
            boolean hasDetail = ValueUtils.unbox(product.getHasProductColor());
            Debug.a(TAG, "download product  have product detail " + hasDetail);

            if (!hasDetail) {
                fetchProductDetail(product, listener);
                return;
            }

            // -1 doubles as the failure marker. A null or non-numeric category id leaves it at -1
            // and ends in PRODUCT_DATA_ERROR, while "12" parses to 12 and starts
            // TryMakeupDownloader. An id that is literally "-1" also counts as a failure.
            int categoryId = -1;
            try {
                categoryId = Integer.valueOf(product.getCategory_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (categoryId != -1) {
                TryMakeupDownloader downloader = new TryMakeupDownloader(product);
                downloader.startDownload(listener);
                return;
            }

            if (listener != null) {
                int messageId = R.string.material_download_failed;
                listener.onError(TryMakeupDownloadState.PRODUCT_DATA_ERROR.getState(),
                        b_2.d(messageId));
            }
        } else if (listener != null) {
            int messageId = R.string.material_download_failed;
            listener.onError(TryMakeupDownloadState.PRODUCT_DATA_ERROR.getState(),
                    b_2.d(messageId));
        }
        // Both the unparsable category case and a null product reach this post of
        // PRODUCT_DATA_ERROR.
        TryMakeupDownloadState downloadState = TryMakeupDownloadState.PRODUCT_DATA_ERROR;
        postDownloadState(downloadState);
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance at that point.
     */
    private static final class SingletonHolder {
        private static final ProductDownloadManager INSTANCE = new ProductDownloadManager();
    }
}
