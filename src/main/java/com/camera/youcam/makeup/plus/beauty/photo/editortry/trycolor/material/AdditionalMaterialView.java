/*
 * Drives a horizontal RecyclerView of lip textures (MouthType values) that the user picks from.
 * The constructor wires the layout manager, divider and an adapter that holds the mouthTypes list
 * by reference, so setMouthTypes only has to refill that list and notify. A click passes a
 * fast-click filter, moves the highlight through updateSelection, notifies the listener and logs
 * the choice. selectedMouthType is the state the adapter reads to draw the selection mask. It must
 * be set before the list is populated for the first bind to show it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;

import java.util.ArrayList;
import java.util.List;

public class AdditionalMaterialView {
    private Context context;
    private RecyclerView recyclerView;
    private Animation showAnimation;
    private Animation hideAnimation;

    private MTLinearLayoutManager layoutManager;
    private MouthTypeAdapter adapter;
    private AdditionalMaterialListener listener;

    private List<MouthType> mouthTypes = new ArrayList<>();
    private MouthType selectedMouthType;

    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // When MTBaseActivity.isFastClick(300L) reports a fast click, the tap is ignored
            // entirely: there is no selection change, listener call or analytics event.
            if (MTBaseActivity.isFastClick(300L)) {
                return;
            }
            // position indexes the same list the adapter binds from, because both share the
            // mouthTypes reference.
            MouthType mouthType = mouthTypes.get(position);
            // selectedMouthType is updated before the listener runs, so the listener and the
            // adapter agree on the current choice.
            updateSelection(mouthType);
            if (listener != null) {
                listener.onMouthTypeSelected(mouthType);
            }
            // This is logged, and the listener is called, even when the current texture is tapped
            // again. updateSelection only skips the rebind in that case.
            TryColorAnalytics.ToolAnalytics.logMouthTypeChoose(mouthType);
        }
    };

    /**
     * This constructor is package-private; the fragment in this package builds the view with the
     * RecyclerView it inflated.
     */
    AdditionalMaterialView(RecyclerView listView, AdditionalMaterialListener l) {
        recyclerView = listView;
        listener = l;

        context = recyclerView.getContext();
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.trycolor_material_show_anim);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.trycolor_material_hide_anim);

        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        divider.setDividerDrawable(recyclerView.getResources().getDrawable(R.drawable.try_makeup_color_material_additional_item_divider));
        recyclerView.addItemDecoration(divider);

        // The adapter holds the same list instance as mouthTypes, which is why setMouthTypes
        // mutates that list instead of replacing it.
        adapter = new MouthTypeAdapter(mouthTypes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    public void setMouthTypes(List<MouthType> mouthTypes) {
        this.mouthTypes.clear();
        // A null or empty argument leaves the list cleared, which gives an empty strip.
        if (mouthTypes != null && mouthTypes.size() > 0) {
            this.mouthTypes.addAll(mouthTypes);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedMouthType(MouthType mouthType) {
        // This only stores the value and rebinds no item, so the highlight appears on the next
        // bind.
        selectedMouthType = mouthType;
    }

    void show() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.startAnimation(showAnimation);
    }

    void hide() {
        recyclerView.setVisibility(View.GONE);
        recyclerView.startAnimation(hideAnimation);
    }

    private void updateSelection(MouthType mouthType) {
        // Tapping the current choice returns early, so no items are rebound.
        if (selectedMouthType == mouthType) {
            return;
        }
        // Both the old and the new positions are rebound so the old mask hides and the new one
        // shows. indexOf returns -1 for a value that is not in the list, including null.
        int lastIndex = mouthTypes.indexOf(selectedMouthType);
        adapter.notifyItemChanged(lastIndex);
        selectedMouthType = mouthType;
        int index = mouthTypes.indexOf(selectedMouthType);
        adapter.notifyItemChanged(index);
    }


    private class MouthTypeAdapter extends RecyclerListAdapter<MouthType> {
        MouthTypeAdapter(List<MouthType> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_color_material_additional_item;
        }

        @Override
        public void convert(ViewHolderHelper holder, int position, MouthType item) {
            // The native type id is stored as the item view's tag.
            holder.getItemView().setTag(item.getNativeType());
            holder.findImageView(R.id.try_makeup_color_material_additional_item_thumb_iv)
                    .setImageResource(item.getIconRes());
            holder.findTextView(R.id.try_makeup_color_material_additional_item_name_tv)
                    .setText(context.getString(item.getNameRes()));

            // The mask visibility is set in both branches because recycled holders can still carry
            // the previous item's visibility.
            if (selectedMouthType == item) {
                holder.findView(R.id.try_makeup_color_material_additional_item_select_mask_rl)
                        .setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.try_makeup_color_material_additional_item_select_mask_rl)
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fragment implements this to receive the texture chosen in this strip.
     */
    public interface AdditionalMaterialListener {
        void onMouthTypeSelected(MouthType mouthType);
    }
}
