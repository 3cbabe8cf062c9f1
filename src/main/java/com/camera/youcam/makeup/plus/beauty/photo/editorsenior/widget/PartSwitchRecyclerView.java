/*
 * Shows a horizontal strip of face parts and keeps one part id as current. A tap is first
 * debounced, and a tap on the current part does nothing more than recenter. Otherwise the tapped
 * part's marker flag is cleared, the old and new rows are rebound, the tap is centered and the
 * listener is told. setPartId and clearSelection change the same state from outside without
 * calling the listener. convert highlights the row whose id equals currentPartId, so the id, not
 * the stored position, decides which row looks selected.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.configuration.PartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部位选择列表
 */
public class PartSwitchRecyclerView extends CommonRecyclerView {
    private MTLinearLayoutManager layoutManager;
    private PartSwitchAdapter adapter;

    //部位
    private List<PartEntity> partEntities = new ArrayList<>();
    /**
     * -1 until a part is chosen and again after clearSelection; convert compares it with each
     * entity's id.
     */
    private int currentPartId = -1;

    /**
     * Positions are used only to pick rows to rebind; the highlight itself follows currentPartId.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;

    //listener
    private OnPartSwitchItemClickListener itemClickListener;

    public PartSwitchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * The adapter shares the partEntities list, which setPartItemData refills in place.
     */
    private void init() {
        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
        this.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.beauty_switch_item_padding),
                getResources().getDimensionPixelOffset(R.dimen.beauty_switch_item_padding_left)));

        adapter = new PartSwitchAdapter(partEntities);
        adapter.setOnItemClickListener(itemListener);
        this.setAdapter(adapter);

        // 关闭item刷新时的透明度动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Adapter
     */
    public class PartSwitchAdapter extends RecyclerListAdapter<PartEntity> {

        private PartSwitchAdapter(List<PartEntity> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.v3_beauty_item_switch_layout;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, PartEntity entity) {
            if (entity == null) {
                return;
            }
            //找到控件
            TextView nameTv = helper.findTextView(R.id.v3_beauty_switch_tv);
            ImageView partIv = helper.findImageView(R.id.v3_beauty_switch_iv);
            ImageView greenIv = helper.findImageView(R.id.v3_beauty_switch_new_iv);

            //文案
            if (nameTv != null) {
                nameTv.setText(entity.getPartName());
            }
            // 根据是否为当前部位设置图片和文字颜色
            if (currentPartId == entity.getId()) {
                partIv.setBackgroundResource(entity.getPress());
                if (nameTv != null) {
                    nameTv.setTextColor(getResources().getColor(R.color.color9782ff));
                }
            } else {
                partIv.setBackgroundResource(entity.getNormal());
                if (nameTv != null) {
                    nameTv.setTextColor(getResources().getColor(R.color.color262626));
                }
            }

            //设置标记的显隐
            if (greenIv != null) {
                // Shows the marker from the entity's flag, which the click handler clears when the
                // part is tapped.
                greenIv.setVisibility(entity.getIsSelect() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }


    //点击监听
    RecyclerListAdapter.OnItemClickListener itemListener = new RecyclerListAdapter.OnItemClickListener() {
        // Same guard order as the makeup list: debounce, bounds, null item, then the repeat check.
        // Only a new part id reaches the listener.
        @Override
        public void onItemClick(View view, int position) {
            if (isFastClick(500L)) {
                return;
            }
            if (partEntities == null || partEntities.size() <= position || position < 0) {
                return;
            }

            PartEntity clickItem = partEntities.get(position);
            if (clickItem == null) {
                return;
            }

            //判断是否部位重复
            if (currentPartId == clickItem.getId()) {
                PartSwitchRecyclerView.this.scrollToCenter(position);
                return;
            }
            //清除该部位的标记
            clickItem.setIsSelect(false);


            //标记最新的选择
            currentPartId = clickItem.getId();

            //记录新旧位置
            previousPosition = currentPosition;
            // The old row is rebound first with currentPartId already updated, so it is drawn
            // unhighlighted.
            currentPosition = position;

            adapter.notifyItemChanged(previousPosition);
            adapter.notifyItemChanged(currentPosition);
            

            //居中显示
            PartSwitchRecyclerView.this.scrollToCenter(position);

            //通知本次点击
            if (PartSwitchRecyclerView.this.itemClickListener != null) {
                PartSwitchRecyclerView.this.itemClickListener.onPartSelected(clickItem, position);
            }
        }

    };

    /**
     * Listener
     */
    public interface OnPartSwitchItemClickListener {
        void onPartSelected(PartEntity entity, int position);
    }

    /**
     * The id is reset before the rebind so that the row at currentPosition redraws unhighlighted.
     * The position is reset afterwards because it is needed as the index to notify.
     */
    public void clearSelection() {
        currentPartId = -1;
        adapter.notifyItemChanged(currentPosition);
        currentPosition = -1;
        previousPosition = -1;
    }

    /**
     * 滑动到指定的位置
     */
    public void scrollToCenter(int exactPosition) {
        if (layoutManager == null) {
            return;
        }

        RecyclerViewUtils.scrollToCenter(layoutManager, this, exactPosition);
    }

    /**
     * Getter && Setter
     */
    public void setPartItemClick(PartSwitchRecyclerView.OnPartSwitchItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    /**
     * Rebinds one part's row, for example after its marker flag changed; unknown ids are ignored.
     */
    public void refreshItem(int partId) {
        if (adapter != null) {
            int index = indexOfPartId(partId);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Linear scan that returns the first matching index, or -1 when no entity has the id.
     */
    public int indexOfPartId(int partId) {
        for (int i = 0; i < partEntities.size(); i++) {
            if (partEntities.get(i).getId() == partId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Replaces the contents in place and redraws everything. currentPartId and positions are kept,
     * so the part with the old id stays highlighted if it is still present.
     */
    public void setPartItemData(List<PartEntity> data) {
        if (data == null) {
            return;
        }

        this.partEntities.clear();
        this.partEntities.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPartId() {
        return currentPartId;
    }

    /**
     * The id is stored even when it is not in the list; no row is highlighted until a list
     * containing it is set. Positions and scrolling change only when the id is found.
     */
    public void setPartId(int partId) {
        currentPartId = partId;
        int exactPosition = indexOfPartId(partId);
        if (exactPosition != -1) {
            if (adapter != null) {
                previousPosition = currentPosition;
                currentPosition = exactPosition;
                adapter.notifyDataSetChanged();
            }
            scrollToPosition(exactPosition);
        }
    }
}
