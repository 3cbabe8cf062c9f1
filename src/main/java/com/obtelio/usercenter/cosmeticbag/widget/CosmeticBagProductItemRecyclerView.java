/*
 * Shows the SKUs of one visit as a vertical list inside a history block. Each row binds a picture,
 * a formatted name, and a price built from a currency markup string plus the amount. It also binds
 * two actions: a purchase link opened in the shared web view, and a try-on hand-off to the makeup
 * module. Each action is shown only when its field is filled. setData copies the list into the
 * adapter's backing list, the same way the date list does.
 */
package com.obtelio.usercenter.cosmeticbag.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistorySkuBean;
import com.meitu.library.util.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CosmeticBagProductItemRecyclerView extends RecyclerView {
    /**
     * One set of image options shared by every row, built once in initView.
     */
    private RequestOptions requestOptions;
    private ProductItemAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; setData clears and refills it rather than
     * replacing it.
     */
    private List<CosmeticHistorySkuBean> items = new ArrayList<>();

    public CosmeticBagProductItemRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public CosmeticBagProductItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        requestOptions = ImageLoadOptions.colorPlaceholder(0);
        MTLinearLayoutManager linearLayoutManager = new MTLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        adapter = new ProductItemAdapter(items);
        setAdapter(adapter);
        //禁用 Item Change 动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Null clears the list; otherwise the elements are copied, so the caller may reuse its own
     * list.
     */
    public void setData(List<CosmeticHistorySkuBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private class ProductItemAdapter extends RecyclerListAdapter<CosmeticHistorySkuBean> {
        ProductItemAdapter(List<CosmeticHistorySkuBean> datas) {
            super(datas);
        }

        @Override
        public int getItemLayoutId(int i) {
            return R.layout.cosmetic_bag_product_item_layout;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position,
                               final CosmeticHistorySkuBean item) {
            // A null SKU leaves the row as it is.
            if (item == null) {
                return;
            }
            // The first row hides its separator line.
            if (position == 0) {
                View view = helper.findView(R.id.cosmetic_bag_product_item_line);
                view.setVisibility(View.GONE);
            }
            ImageView pic = helper.findImageView(R.id.cosmetic_bag_product_item_pic_iv);
            TextView name = helper.findTextView(R.id.cosmetic_bag_product_item_name_tv);
            TextView price = helper.findTextView(R.id.cosmetic_bag_product_item_price_tv);
            TextView purchase = helper.findTextView(R.id.cosmetic_bag_product_item_purchase_tv);
            TextView tryStr = helper.findTextView(R.id.cosmetic_bag_product_item_try_tv);

            // Purchase needs a URL and try-on needs a pid, so each button appears only when its
            // own field is non-empty; null counts as empty.
            if (TextUtils.isEmpty(item.getUrl())) {
                purchase.setVisibility(GONE);
            } else {
                purchase.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(item.getPid())) {
                tryStr.setVisibility(GONE);
            } else {
                tryStr.setVisibility(VISIBLE);
            }
            // Loads the row's picture through Glide with the shared options.
            GlideImageLoader.with(pic)
                    .load(item.getPicture(), requestOptions);
            // Brand, name and colour name fill the three placeholders of the name string.
            String nameStr = String.format(ResourceUtils.getString(R.string.cosmetic_bag_try_item_product_name),
                    item.getBrandName(), item.getName(), item.getColorName());

            String priceStr = "";
            try{
                // Html.fromHtml turns the coin markup into plain text, so a coin of "<b>X</b>"
                // with price "10" shows "X 10"; any exception leaves the price blank.
                priceStr = Html.fromHtml(item.getCoin()).toString() + " " + item.getPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            name.setText(nameStr);
            price.setText(priceStr);
            //点击购买
            purchase.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the SKU's URL in the shared web view screen, the same way the date
                    // block opens its location link.
                    if (CosmeticBagProductItemRecyclerView.this.getContext() == null) return;
                    CommonWebViewExtra extra = new CommonWebViewExtra();
                    extra.mUrl = item.getUrl();
                    Intent intent = AppModuleBridge.getCommonWebIntent(CosmeticBagProductItemRecyclerView.this.getContext(), extra);
                    CosmeticBagProductItemRecyclerView.this.getContext().startActivity(intent);
                }
            });

            //点击试妆
            tryStr.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CosmeticBagProductItemRecyclerView.this.getContext() == null) return;
                    // The cast needs the view to sit in an Activity context; the SKU's pid and cid
                    // go to the try-on module.
                    TryMakeupModuleBridge.cosmeticProductTry((Activity) CosmeticBagProductItemRecyclerView.this.getContext(), item.getPid(),
                            item.getCid());
                }
            });
        }
    }
}
