/*
 * Shows one makeup category as a section with a header row and a grid of material children,
 * working over the adapter base b_2. The header checkbox pushes its state into the
 * MaterialCategoryItem through setSelected and applySelection, then reports to the
 * SelectionListener. Tapping a child thumbnail toggles that MaterialItem's selection, and
 * MaterialItem passes the change on to its category. The child's views are updated in place rather
 * than rebound, and the listener is told through onChildClicked. The item list is read from the
 * category once, in the constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.b_2;

/**
 * Group & Child
 */

public class MaterialGroupAdapter extends b_2 {

    /**
     * Taken once from manager.getConcreteItems(); later changes reach the adapter only if that
     * same list object is changed.
     */
    private List<MaterialItem> items;
    private MaterialCategoryItem manager;

    interface SelectionListener {

        void onGroupChecked(boolean isChecked);

        void onChildClicked(boolean isChecked);

    }

    private SelectionListener listener;

    /**
     * Shared by every header checkbox. It applies the checked state to the whole category, then
     * informs the listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (manager != null) {
                manager.setSelected(isChecked);
                manager.applySelection();
            }
            if (listener != null) {
                listener.onGroupChecked(isChecked);
            }
        }
    };

    /**
     * The header and child layout ids are passed in that order. The manager must be non-null here,
     * because getConcreteItems is called on it straight away.
     */
    public MaterialGroupAdapter(MaterialCategoryItem manager) {
        super(R.layout.material_manager_group_item, R.layout.material_manager_child_item);
        this.manager = manager;
        this.items = this.manager.getConcreteItems();
    }

    @Override
    public int a() {
        // Reports 0 children when the category supplied no list.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder b(View view) {
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new ChildViewHolder(view);
    }

    /**
     * Binds the header. The checkbox is touched only when its state differs from the category's.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder) {
        if (manager == null) {
            return;
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        ThemeMakeupCategory category = manager.getCategory();
        groupViewHolder.nameView.setText(category.getName());
        if (manager.isSelected() != groupViewHolder.checkBox.isChecked()) {
            // The listener is taken off while the box is set from code. Otherwise setChecked would
            // run checkedListener and push the state back through setSelected and applySelection,
            // and on to the SelectionListener, as if the user had tapped it.
            groupViewHolder.checkBox.setOnCheckedChangeListener(null);
            groupViewHolder.checkBox.setChecked(manager.isSelected());
            groupViewHolder.checkBox.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Binds one child. The item is stored as the thumbnail's tag, so the click handler acts on the
     * item currently bound and not on the one the holder was created for.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        MaterialItem materialItem = items.get(position);
        ThemeMakeupConcrete concrete = materialItem.getConcrete();
        boolean isSelected = materialItem.isSelected();
        childViewHolder.nameView.setText(concrete.getName());
        childViewHolder.nameView.setSelected(isSelected);
        // The state icon appears only for favorites. The selection overlay below uses INVISIBLE
        // rather than GONE, so it keeps its space.
        childViewHolder.stateView.setVisibility(concrete.getIsFavorite() ? View.VISIBLE : View.GONE);
        childViewHolder.thumbView.setTag(materialItem);
        childViewHolder.selectedView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, childViewHolder.thumbView);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CheckBox checkBox;

        GroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.manager_category_name_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.manager_category_cb);
            // Attached once here; the bind code only detaches and re-attaches it around a
            // programmatic setChecked.
            checkBox.setOnCheckedChangeListener(checkedListener);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {

        private IconFontView stateView;
        private ImageView thumbView;
        private ImageView selectedView;
        private MagicTextView nameView;

        ChildViewHolder(View itemView) {
            super(itemView);
            nameView = (MagicTextView) itemView.findViewById(R.id.material_item_name);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb_iv);
            selectedView = (ImageView) itemView.findViewById(R.id.selected_iv);
            stateView = (IconFontView) itemView.findViewById(R.id.state_iv);
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the tagged item. MaterialItem.setSelected then calls selectOne or
                    // deselectOne on its category, and the overlay and name are updated directly
                    // without waiting for a rebind.
                    MaterialItem tag = (MaterialItem) view.getTag();
                    boolean isSelectedNow = !tag.isSelected();
                    tag.setSelected(isSelectedNow);
                    selectedView.setVisibility(isSelectedNow ? View.VISIBLE : View.INVISIBLE);
                    nameView.setSelected(isSelectedNow);
                    if (listener != null) {
                        listener.onChildClicked(isSelectedNow);
                    }
                }
            });
        }
    }

}
