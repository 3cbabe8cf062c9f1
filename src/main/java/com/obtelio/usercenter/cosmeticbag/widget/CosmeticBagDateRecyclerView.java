/*
 * Lists history visits vertically, one block per visit, each with its date, a store line, a nested
 * product list and a location link. setData copies new visits into the list the adapter already
 * holds, so the adapter sees them after notifyDataSetChanged. While the list scrolls, the listener
 * is told either that the top of the list is showing or which visit the first visible row belongs
 * to.
 */
package com.obtelio.usercenter.cosmeticbag.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;
import com.meitu.library.util.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CosmeticBagDateRecyclerView extends HeaderFooterRecyclerView {
    private MTLinearLayoutManager layoutManager;
    private DateAdapter adapter;
    /**
     * Owned by this view and passed by reference to the adapter; it is cleared and refilled, never
     * replaced, so both keep pointing at the same list.
     */
    private List<CosmeticHistoryDataBean> dates = new ArrayList<>();
    private DateSelectListener listener;
    public CosmeticBagDateRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public CosmeticBagDateRecyclerView(Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        layoutManager = new MTLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);

        adapter = new DateAdapter(dates);
        setAdapter(adapter);
        //禁用 Item Change 动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The code treats row positions as one ahead of the dates list, so 0, or a
                // negative value when nothing is laid out, means the top; position 3, for example,
                // reports dates.get(2).
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position <= 0) {
                    //滑到列表最上方
                    if (listener != null){
                        listener.onDateScrolled(true, null);
                    }
                } else {
                    if (listener != null){
                        //列表头部被日期覆盖
                        listener.onDateScrolled(false, dates.get(position - 1));
                    }
                }
            }
        });
    }

    /**
     * A null list just empties the view; otherwise the elements are copied, so later changes to
     * the caller's list are not seen until setData runs again.
     */
    public void setData(@Nullable List<CosmeticHistoryDataBean> data){
        dates.clear();
        if (data != null){
            dates.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops scroll reports.
     */
    public void setDateRecyclerViewListener(DateSelectListener listener) {
        this.listener = listener;
    }

    private class DateAdapter extends RecyclerListAdapter<CosmeticHistoryDataBean>{
        DateAdapter(List<CosmeticHistoryDataBean> datas) {
            super(datas);
        }

        @Override
        public int getItemLayoutId(int i) {
            return R.layout.cosmetic_bag_product_block_layout;
        }

        @Override
        public void convert(ViewHolderHelper helper, final int position, final CosmeticHistoryDataBean item) {
            TextView tvDate = helper.findTextView(R.id.cosmetic_bag_product_block_date);
            TextView tvStore = helper.findTextView(R.id.cosmetic_bag_product_block_store);
            TextView tvLocation = helper.findTextView(R.id.cosmetic_bag_product_block_location_tv);
            CosmeticBagProductItemRecyclerView productItemRecyclerView = (CosmeticBagProductItemRecyclerView) helper.findView(R
                    .id.cosmetic_bag_product_block_rv);
            // Local array, separate from the dates field, holding the three parts passed to the
            // date format string.
            String[] dates = new String[3];
            //获取日期
            String dateStr = item.getTime();
            String[] dateArr = dateStr.split("-");
            System.arraycopy(dateArr, 0, dates, 0, dateArr.length);
            // Missing trailing parts are filled with "00", so a time of "A-B" becomes "A", "B",
            // "00", while a three-part time is used as is.
            for(int i=dateArr.length;i<3;i++){
                dates[i] = "00";
            }
            String dateFmt = String.format(ResourceUtils.getString(R.string.cosmetic_bag_mirror_try_history), dates[0],
                    dates[1], dates[2]);

            // Customer and store address fill the two placeholders of the store line.
            String storeFmt = String.format(ResourceUtils.getString(R.string.cosmetic_bag_try_history),
                    item.getCustomer(), item.getStoreAddress());

            tvDate.setText(dateFmt);
            tvStore.setText(storeFmt);
            // Each block hands its own SKU list to its own nested product list.
            productItemRecyclerView.setData(item.getSkus());
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the visit's lbs_url in the shared web view screen obtained from
                    // AppModuleBridge.
                    if (CosmeticBagDateRecyclerView.this.getContext() == null) return;
                    CommonWebViewExtra extra = new CommonWebViewExtra();
                    extra.mUrl = item.getLbsUrl();
                    Intent intent = AppModuleBridge.getCommonWebIntent(CosmeticBagDateRecyclerView.this.getContext(), extra);
                    CosmeticBagDateRecyclerView.this.getContext().startActivity(intent);
                }
            });
        }
    }
    public interface DateSelectListener{
        /**
         * 当列表滑动
         * @param showAll 是否显示全部日期
         * @param date 日期（仅当 showAll 为false 时，该值才有效）
         */
        void onDateScrolled(boolean showAll,
                            @Nullable CosmeticHistoryDataBean date);
    }
}
