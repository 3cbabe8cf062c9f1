/*
 * Screen for viewing and deleting stored custom concretes in a four-column grid. onCreate loads
 * the concretes on a background task and wraps each one as a SelectableConcrete. updateList then
 * copies them into the list backing the adapter, and refreshDeleteState sets the delete label and
 * the check-all button. Item taps toggle one selection, the check-all button selects or clears
 * everything, and the delete area opens a confirmation dialog. Its positive button removes the
 * selected entries from the list and from CustomMakeupConcreteRepo. If anything was deleted, an
 * EmptyBean is posted on the default EventBus when the screen is destroyed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SfCustomConcreteManagerActivity extends MTBaseActivity {

    private Button checkAllButton;
    private LinearLayout checkAllLayout;
    private LinearLayout deleteLayout;
    private TextView deleteCountView;
    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * The adapter is built on this same list instance, so every change must be made in place and
     * followed by a notify call. Assigning a new list to the field would leave the adapter showing
     * the old one.
     */
    private List<SelectableConcrete> concretes = new ArrayList<>();
    private ConcreteAdapter adapter = new ConcreteAdapter(concretes);

    private LoadConcretesTask loadTask;
    private CommonAlertDialog deleteDialog;
    /**
     * Set only by deleteChecked, and read in onDestroy to decide whether to post the change event.
     */
    private boolean dataChanged;
    /**
     * Read from the "from" intent extra, or 0 when the extra is absent.
     */
    private int fromSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfie_custom_concrete_manager_activity);

        if (getIntent() != null) {
            fromSource = getIntent().getIntExtra("from", 0);
        }

        initViews();

        loadTask = new LoadConcretesTask(this);
        // Loading runs off the main thread on the shared background executor. The grid is filled
        // when onPostExecute hands the result to updateList.
        loadTask.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a load still in progress when the screen goes away.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        // The change event is posted once, at destruction, however many deletes happened.
        if (dataChanged) {
            EventBus.getDefault().post(new EmptyBean());
        }
    }

    private void initViews() {
        MDTopBarView topBarView = (MDTopBarView) findViewById(R.id.top_bar);
        applyImmersiveMode(topBarView, false, true);

        topBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteLayout = (LinearLayout) findViewById(R.id.manager_delete_ll);
        deleteLayout.setOnClickListener(clickListener);

        deleteCountView = (TextView) findViewById(R.id.manager_delete_count_tv);

        checkAllLayout = (LinearLayout) findViewById(R.id.manager_check_all_ll);
        checkAllButton = (Button) findViewById(R.id.manager_check_all_btn);
        checkAllButton.setOnClickListener(clickListener);

        emptyView = findViewById(R.id.empty_tv);

        recyclerView = (RecyclerView) findViewById(R.id.manager_rv);
        // Four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(createItemClickListener());

        // Change animations are turned off so that notifyItemChanged on a selection toggle redraws
        // the cell without a cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    private void updateList(List<SelectableConcrete> concretes) {
        // When given its own list, as deleteChecked does, the copy is skipped, because clearing
        // first would empty both. Only the visibility below is updated.
        if (this.concretes != concretes) {
            this.concretes.clear();
            if (!ListUtils.isEmpty(concretes)) {
                this.concretes.addAll(concretes);
            }
            adapter.notifyDataSetChanged();
        }
        // An empty list hides the grid, the delete area and the check-all area, and shows the
        // empty view instead.
        if (this.concretes.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            checkAllLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            checkAllLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshDeleteState() {
        int checkedCount = 0;

        for (SelectableConcrete concrete : concretes) {
            if (concrete.isSelected()) {
                ++checkedCount;
            }
        }

        String deleteText;
        boolean enableDelete;
        boolean checkAll;

        // Example: with 2 of 5 selected, the label is formatted with 2, delete is enabled and
        // check-all stays unselected. With 5 of 5 selected, check-all is shown as selected.
        if (checkedCount > 0) {
            enableDelete = true;
            deleteText = getString(R.string.material_manage_del, checkedCount);
            checkAll = checkedCount == concretes.size();
        } else {
            enableDelete = false;
            deleteText = getString(R.string.material_manage_del_normal);
            checkAll = false;
        }

        checkAllButton.setSelected(checkAll);
        deleteCountView.setText(deleteText);
        deleteLayout.setEnabled(enableDelete);
    }

    private void toggleCheckAll() {
        // Direction follows the button's selected state, which refreshDeleteState sets only when
        // every item is selected. So a partial selection becomes a full selection, and a full
        // selection is cleared.
        if (checkAllButton.isSelected()) {
            for (SelectableConcrete concrete : concretes) {
                concrete.setSelected(false);
            }
        } else {
            for (SelectableConcrete concrete : concretes) {
                concrete.setSelected(true);
            }
        }

        adapter.notifyDataSetChanged();
        refreshDeleteState();
    }

    private void showDeleteDialog() {

        // Built once and reused on later taps, then dismissed in onDestroy.
        if (deleteDialog == null) {
            deleteDialog = new CommonAlertDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.selfie_custom_concrete_manager_delete_tip)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteChecked();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        deleteDialog.show();
    }

    private void deleteChecked() {

        List<CustomMakeupConcrete> deleteConcretes = new ArrayList<>();

        // Removing through the iterator lets items be dropped from the adapter's list during the
        // walk without a ConcurrentModificationException.
        for (Iterator<SelectableConcrete> itor = concretes.iterator(); itor.hasNext(); ) {
            SelectableConcrete concrete = itor.next();

            if (concrete.isSelected()) {
                itor.remove();
                deleteConcretes.add(concrete.getConcrete());
            }
        }

        // Stored records are deleted on the calling thread, after the in-memory list has already
        // lost them.
        CustomMakeupConcreteRepo.deleteAll(deleteConcretes);
        adapter.notifyDataSetChanged();
        // Because the list passed in is the activity's own, this only refreshes visibility.
        // Deleting every item switches to the empty view.
        updateList(concretes);
        refreshDeleteState();
        dataChanged = true;
    }

    private RecyclerListAdapter.OnItemClickListener createItemClickListener() {
        return new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps that isFastClick(300L) reports as too quick are dropped before any
                // selection changes.
                if (isFastClick(300L)) {
                    return;
                }

                // The position indexes the same list the adapter displays, so it maps straight to
                // the tapped item.
                SelectableConcrete concrete = concretes.get(position);
                concrete.setSelected(!concrete.isSelected());
                adapter.notifyItemChanged(position);
                refreshDeleteState();
            }
        };
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (isFastClick(300L)) {
                return;
            }

            int viewId = view.getId();

            if (viewId == R.id.manager_check_all_btn) {
                toggleCheckAll();
            } else if (viewId == R.id.manager_delete_ll) {
                showDeleteDialog();
            }
        }
    };

    /**
     * Static, so it holds no hidden reference to the activity. The host is passed to BaseAsyncTask
     * and handed back in onPostExecute.
     */
    private static class LoadConcretesTask extends BaseAsyncTask {

        LoadConcretesTask(SfCustomConcreteManagerActivity host) {
            super(host);
        }

        /**
         * Runs on the background thread through doInBackground. It wraps every stored concrete,
         * each starting unselected.
         */
        protected List<SelectableConcrete> loadConcretes(Void... args) {
            List<SelectableConcrete> selectables = new ArrayList<>();
            List<CustomMakeupConcrete> concretes = CustomMakeupConcreteRepo.loadAll();

            for (CustomMakeupConcrete concrete : concretes) {
                selectables.add(new SelectableConcrete(concrete));
            }

            return selectables;
        }

        /**
         * Runs with the host from onPostExecute. It fills the list, then sets the delete label and
         * the check-all state for the new contents.
         */
        protected void applyLoadedConcretes(@NonNull SfCustomConcreteManagerActivity host, List<SelectableConcrete> concretes) {
            host.updateList(concretes);
            host.refreshDeleteState();
        }

        @Override
        protected void onPostExecute(@NonNull Object host, Object result) {
            applyLoadedConcretes((SfCustomConcreteManagerActivity) host, (List) result);
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return loadConcretes((Void[]) args);
        }
    }

    private class ConcreteAdapter extends RecyclerListAdapter<SelectableConcrete> {

        ConcreteAdapter(List<SelectableConcrete> mList) {
            super(mList);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.selfie_custom_concrete_manager_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, SelectableConcrete item) {
            View itemView = helper.getItemView();
            // The item view is tagged with the concrete id of the item it currently shows, so the
            // tag changes as views are reused.
            itemView.setTag(item.getConcrete().getConcreteId());

            ImageView selectedView = (ImageView) helper.findView(R.id.selected_iv);
            // The check mark is shown only for selected items, so toggling needs just a rebind of
            // that position.
            selectedView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            helper.setText(R.id.name_tv, item.getConcrete().getName());
        }
    }
}
