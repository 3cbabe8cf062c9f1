/*
 * Handles commands posted by the product detail web page, choosing a branch by command name.
 * "detail" parses the product JSON on a background thread and merges it into the local product
 * store. The colours are stored with it, and for supported categories the eyebrow shapes too; a
 * ProductHolder is then posted on the EventBus. "detail_tryon" opens try-on through the hosting
 * TryMakeupProductDetailActivity, "buy" passes a link and its fallback to WebLinkOpener, and
 * "detail_delete" removes a product and posts its id in an IdHolder. The result is true for
 * handled commands, including unknown ones, and false for rejected input and for every delete.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryBuyBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryOnBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.GsonHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.PostDataListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.IdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.ProductHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductDetail;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.WebLinkOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.ProductCategoryUtil;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.e.a_2;

import java.util.List;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

public class TryMakeupScriptHandler extends PostDataListener {


    @Override
    public boolean onPostData(String command, String data) {
        // Parsing and storing happen on another thread, so this branch returns true before the
        // detail is saved.
        if ("detail".equals(command)) {
            loadProductDetail(data);
        } else if ("detail_tryon".equals(command)) { //点击美妆试色
            TryOnBean tryOnBean = JsonUtils.fromJson(data, TryOnBean.class);
            // Data that JsonUtils cannot turn into a TryOnBean makes the command return false.
            if (tryOnBean == null) {
                return false;
            }
            Debug.c("", "process() called with: tryOnBean = [" + tryOnBean.toString());
            Activity activity = getActivity();
            // Try-on runs only when the host is the product detail activity; in any other host the
            // bean is dropped, but true is still returned.
            if (activity instanceof TryMakeupProductDetailActivity) {
                ((TryMakeupProductDetailActivity) activity).onTryOn(tryOnBean);
            }

        } else if ("buy".equals(command)) { //点击购买
            // Empty data, a false result from the check on the application context, or a null bean
            // each return false; only the check failure also shows the error_network toast.
            if (TextUtils.isEmpty(data)) {
                Debug.c("", "购买异常..H5页面回传data为空");
                return false;
            }

            if (!a_2.a(BaseApplication.a())) {
                ToastUtils.show(BaseApplication.a().getResources().getString(R.string.error_network));
                return false;
            } else {
                TryBuyBean tryBuyBean = JsonUtils.fromJson(data, TryBuyBean.class);
                Debug.c("", "process() called with: tryBuyBean = [" + tryBuyBean);
                if (tryBuyBean == null) {
                    Debug.c("", "购买异常..tryBuyBean == null");
                    return false;
                }
                // The value of getTaobao_id is the primary link and the official URL is the
                // fallback; both are passed unchanged to WebLinkOpener.
                String url = tryBuyBean.getTaobao_id();
                String fallbackUrl = tryBuyBean.getOfficial_url();
                WebLinkOpener.open(getActivity(), url, fallbackUrl);
            }
        } else if (command.equals("detail_delete")) {
            // Expects a JSON object with a numeric delete_id. The product is removed from the
            // store and its id is posted as an IdHolder, and the branch returns false even after a
            // successful delete.
            JsonObject object = GsonHolder.getInstance().getGson().fromJson(data, JsonObject.class);
            if (object != null) {
                long id = object.get("delete_id").getAsLong();
                ProductRepository.deleteById(id);
                EventBus.getDefault().post(new IdHolder(id));
            }
            return false;
        }

        return true;
    }

    /**
     * Runs entirely on BackgroundExecutor, so store reads and writes stay off the caller's thread.
     * JSON that is empty, unparseable, or has an id of zero or less is ignored and no event is
     * posted.
     */
    private static void loadProductDetail(final String json) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                ProductDetail productDetail = null;
                try {
                    productDetail = GsonHolder.getInstance().getGson().fromJson(json, ProductDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productDetail == null) {
                    return;
                }
                if (productDetail.getId() <= 0) {
                    return;
                }
                // A product already in the store keeps its other fields; only the brand, picture,
                // md5, purchase id, price, coin, name and zip URL are overwritten from the detail.
                // An unknown product is built by parsing the same JSON as a Product.
                Product product = ProductRepository.findById(productDetail.getId());
                if (product == null) {
                    product = GsonHolder.getInstance().getGson().fromJson(json, Product.class);
                } else {
                    product.setBrand_id(productDetail.getBrand_id());
                    product.setBrand_logo(productDetail.getBrand_logo());
                    product.setBrand_name(productDetail.getBrand_name());
                    product.setDefault_pic(productDetail.getDefault_pic());
                    product.setMd5(productDetail.getMd5());
                    product.setTaobao_id(productDetail.getTaobao_id());
                    product.setPrice(productDetail.getPrice());
                    product.setCoin(productDetail.getCoin());
                    product.setName(productDetail.getName());
                    product.setZipurl(productDetail.getZipurl());
                }
                // When isInRange returns false, only the product row is saved and its colours and
                // shapes are left untouched. Otherwise the colours are replaced, and for supported
                // categories the shapes and per-colour eyebrows are replaced too.
                if (!VersionChecker.isInRange(productDetail.getMaxversion(), productDetail.getMinversion())) {
                    ProductRepository.save(product);
                } else {
                    product.setTaobao_id(productDetail.getTaobao_id());
                    List<ProductShape> shapes = null;
                    product.setHasProductColor(true);
                    if (ProductCategoryUtil.isSupportedCategory(product.getCategory_id())) {
                        // Links each shape to the product id and each colour's eyebrows to that
                        // colour's id before saving, so the saved rows point at their parents.
                        for (int i = 0; i < productDetail.getEyebrows().size(); i++) {
                            productDetail.getEyebrows().get(i).setP_id(product.getId());
                        }

                        for (int i = 0; i < productDetail.getColors().size(); i++) {
                            for (int j = 0; j < productDetail.getColors().get(i).getEyebrow().size(); j++) {
                                productDetail.getColors().get(i).getEyebrow().get(j).setP_id(productDetail.getColors().get(i).getId());
                            }
                        }

                    }

                    ProductRepository.save(product);
                    // Colours are deleted by product id and then saved again, so a repeated detail
                    // post replaces them rather than adding duplicates.
                    ProductRepository.deleteColorsByProductId(product.getId());
                    ProductRepository.saveColors(productDetail.getColors());
                    if (ProductCategoryUtil.isSupportedCategory(product.getCategory_id())) {
                        ProductRepository.deleteShapesByProductId(product.getId());
                        shapes = ProductRepository.listShapesByProductId(product.getId());
                        if (shapes == null || shapes.size() == 0) {
                            ProductRepository.saveShapes(productDetail.getEyebrows());
                        }
                        // Each colour's eyebrows are deleted and saved again under that colour's
                        // id.
                        for (int i = 0; i < productDetail.getColors().size(); i++) {
                            ProductRepository.deleteEyeBrowsByProductId(productDetail.getColors().get(i).getId());
                            ProductRepository.saveEyeBrows(productDetail.getColors().get(i).getEyebrow());
                        }

                    }
                }
                // Posted from the background thread for both version branches; the receiver's MAIN
                // thread mode delivers it to the activity on the UI thread.
                EventBus.getDefault().post(new ProductHolder(product));
            }
        });
    }
}
