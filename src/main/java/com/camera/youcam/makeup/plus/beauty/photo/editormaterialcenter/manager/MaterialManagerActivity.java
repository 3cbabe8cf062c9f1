/*
 * Shows the user's downloaded theme makeup materials by category in a sectioned grid, lets them
 * select items or whole categories, and deletes the selection. On create it reads the
 * MaterialManageExtra, resets the shared MaterialDeleteManager and loads category items from
 * ThemeMakeupManager on a background executor; the results rebuild one MaterialGroupAdapter
 * section per category. Every selection change goes through refreshViews, which redraws the grid
 * and recomputes the delete count and check-all box from the MaterialCategoryItem list. Deletion
 * writes reset concretes and categories back through the repositories, and EventBus events for
 * finished downloads or failed saves trigger a reload that keeps the current selection.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.FaceMakeupListHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDownloadHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity;

import java.util.ArrayList;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialManagerActivity extends MTBaseActivity {

    private View emptyView;
    private RelativeLayout bottomWrapper;
    private RecyclerView managerRecycler;
    private LinearLayout delLayout;
    private TextView delCountText;
    private CheckBox checkAllBox;

    private SectionedRecyclerViewAdapter adapter;
    private MaterialManageExtra extra;

    /**
     * Category items backing the sections; each load replaces them, and every count and check-all
     * computation reads them.
     */
    private List<MaterialCategoryItem> items = new ArrayList<>();
    /**
     * Subscriber object registered with EventBus in onCreate and unregistered in onDestroy.
     */
    private MaterialEventListener eventListener = new MaterialEventListener();

    /**
     * Pushes the box state to every category and then to every item in it; updateCheckAllState
     * detaches this listener while it syncs the box, so syncing does not re-run this loop.
     */
    private CheckBox.OnCheckedChangeListener checkAllListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (MaterialCategoryItem categoryItem : items) {
              categoryItem.setSelected(checkAllBox.isChecked());
              categoryItem.applySelection();
            }
            refreshViews();
        }
    };

    /**
     * Group and child changes only need a redraw, because counts are read back from the category
     * items.
     */
    private MaterialGroupAdapter.SelectionListener itemListener = new MaterialGroupAdapter.SelectionListener() {
        @Override
        public void onGroupChecked(boolean checked) {
            refreshViews();
        }

        @Override
        public void onChildClicked(boolean selected) {
            refreshViews();
        }

    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps rejected by isFastClick(300L) are dropped before any delete or navigation
            // starts.
            if (isFastClick(300L)) {
                return;
            }
            int i = view.getId();
            if (i == R.id.material_manage_del_rl) {
                // The button is disabled first to stop repeat taps; cancelling the confirmation
                // dialog re-enables it, and a later updateDeleteCount can also enable it.
                setDelEnabled(false);
                // Every material goes to MaterialDeleteManager.updateDeleteState before
                // checkDeletable is asked; a true result routes through the confirmation dialog
                // instead of deleting at once.
                clearSelection();
                if (MaterialDeleteManager.getInstance().checkDeletable()) {
                    showDeleteUsingDialog();
                } else {
                    applyDeletion();
                }
            } else if (i == R.id.btn_tip_empty) {
                if (extra.mFromThemeMakeup) {
                    // This local shadows the extra field, hence the qualified
                    // MaterialManagerActivity.this.extra below; request code 1 is the one
                    // onActivityResult handles.
                    MaterialCenterExtra extra = new MaterialCenterExtra();
                    extra.mFrom = 2;
                    extra.mOnlySupportReal = MaterialManagerActivity.this.extra.mOnlySupportReal;
                    MaterialCenterActivity.startForResult(MaterialManagerActivity.this, extra, 1);
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * A request code of -1 makes startActivityForResult act like startActivity, so no result
     * returns to the caller.
     */
    public static void start(final Activity activity, MaterialManageExtra extra) {
        startForResult(activity, extra, -1);
    }

    public static void startForResult(Activity activity, MaterialManageExtra extra, int request) {
        Intent intent = new Intent(activity, MaterialManagerActivity.class);
        intent.putExtra(MaterialManageExtra.class.getSimpleName(), extra);
        activity.startActivityForResult(intent, request);
    }

    /**
     * The result goes to the fragment's onActivityResult rather than its activity's.
     */
    public static void startFromFragment(final Fragment fragment, MaterialManageExtra extra, int request) {
        Intent intent = new Intent(fragment.getActivity(), MaterialManagerActivity.class);
        intent.putExtra(MaterialManageExtra.class.getSimpleName(), extra);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_manager_activity);
        EventBus.getDefault().register(eventListener);

        // readExtra must run before setFaceMakeups and loadMaterials, which both read extra; the
        // delete manager is a singleton, so reset clears state left by an earlier screen.
        readExtra();
        initViews();

        MaterialDeleteManager.getInstance().reset();
        MaterialDeleteManager.getInstance().setFaceMakeups(extra.mFaceMakeupList);
        // true clears ThemeMakeupManager's cached selection, so the screen opens with nothing
        // selected.
        loadMaterials(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventListener);
    }

    private void initViews() {
        bottomWrapper = (RelativeLayout) findViewById(R.id.bottom_wrapper);
        MDTopBarView topBar = (MDTopBarView) findViewById(R.id.header);
        applyImmersiveMode(topBar, false, true);
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        delLayout = (LinearLayout) findViewById(R.id.material_manage_del_rl);
        delLayout.setEnabled(false);
        delLayout.setOnClickListener(clickListener);
        delCountText = (TextView) findViewById(R.id.opt_del);
        checkAllBox = (CheckBox) findViewById(R.id.check_all_cb);
        checkAllBox.setOnCheckedChangeListener(checkAllListener);

        managerRecycler = (RecyclerView) findViewById(R.id.manager_rv);
        adapter = new SectionedRecyclerViewAdapter();
        // Four columns, so four materials fit per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // section headers take the whole row
                int type = adapter.getSectionItemViewType(position);
                return type == 0 ? 4 : 1;
            }
        });
        managerRecycler.setLayoutManager(layoutManager);
        managerRecycler.setAdapter(adapter);
    }

    /**
     * The argument becomes the task's refresh flag and then loadCategoryItems' reset: true
     * discards cached selection, false keeps it.
     */
    private void loadMaterials(boolean fromSwipe) {
        new LoadMaterialsTask(this, fromSwipe, extra.mOnlySupportReal)
                .executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Static nested, so it holds no implicit reference to the activity; the activity goes to
     * BaseAsyncTask and comes back as onPostExecute's argument.
     */
    private static class LoadMaterialsTask extends BaseAsyncTask<MaterialManagerActivity, Void, List<MaterialCategoryItem>> {

        private boolean refresh;
        private boolean onlySupportReal;

        public LoadMaterialsTask(MaterialManagerActivity activity, boolean refresh, boolean onlySupportReal) {
            super(activity);
            this.refresh = refresh;
            this.onlySupportReal = onlySupportReal;
        }

        @Override
        protected List<MaterialCategoryItem> doInBackground(Void... voids) {
            // Runs on the background executor, keeping the repository reads off the main thread.
            return ThemeMakeupManager.getInstance().loadCategoryItems(refresh, onlySupportReal);
        }

        @Override
        protected void onPostExecute(@NonNull MaterialManagerActivity activity, List<MaterialCategoryItem> categoryItemList) {
            // Sections are rebuilt from scratch, each group reporting selection changes to
            // itemListener.
            activity.items.clear();
            activity.items.addAll(categoryItemList);
            activity.adapter.removeAllSections();
            for (MaterialCategoryItem category : activity.items) {
                MaterialGroupAdapter group = new MaterialGroupAdapter(category);
                group.setListener(activity.itemListener);
                activity.adapter.addSection(group);
            }
            activity.setEmptyState(activity.items.isEmpty());
            activity.refreshViews();
        }
    }

    private void readExtra() {
        extra = getIntent().getParcelableExtra(MaterialManageExtra.class.getSimpleName());
        // A missing extra falls back to a default instance, so later reads of the field do not hit
        // null.
        if (extra == null) {
            extra = new MaterialManageExtra();
        }
    }

    private void setDelEnabled(boolean enabled) {
        delLayout.setEnabled(enabled);
    }

    /**
     * Single refresh path used after every load and selection change.
     */
    private void refreshViews() {
        adapter.notifyDataSetChanged();
        updateDeleteCount();
        updateCheckAllState();
    }

    private void updateCheckAllState() {
        // The box ends up checked only when every category is fully selected; with no categories
        // the loop never runs and this stays true.
        boolean allSelected = true;

        for (MaterialCategoryItem item : items) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }

        // The listener is detached around setChecked so syncing the box does not fire
        // checkAllListener and overwrite each item's selection.
        if (allSelected != checkAllBox.isChecked()) {
            checkAllBox.setOnCheckedChangeListener(null);
            checkAllBox.setChecked(allSelected);
            checkAllBox.setOnCheckedChangeListener(checkAllListener);
        }
    }

    /**
     * On OK the deletion runs and the deleted face makeups extracted from MaterialDeleteManager
     * are posted in a FaceMakeupListHolder; cancelling the dialog re-enables the delete button.
     */
    private void showDeleteUsingDialog() {
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                .setMessage(R.string.material_manage_del_multi_using_tip)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        applyDeletion();
                        EventBus.getDefault().post(new FaceMakeupListHolder(MaterialDeleteManager.getInstance().extractDeleted()));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setDelEnabled(true);
            }
        });
        dialog.show();
    }

    /**
     * Clears and resets each selected item, collecting the touched concretes and categories for
     * one batch write of each at the end.
     */
    private void applyDeletion() {
        List<ThemeMakeupCategory> updatedCategories = new ArrayList<>();
        List<ThemeMakeupConcrete> updatedConcretes = new ArrayList<>();
        for (MaterialCategoryItem category : items) {
            // Flag and count are read before the flag is cleared below, because both decide the
            // category updates after the item loop.
            boolean isCategorySelected = category.isSelected();
            int selectedCount = category.getSelectedCount();
            if (isCategorySelected) {
                category.setSelected(false);
            }
            for (MaterialItem item : category.getConcreteItems()) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    // Each selected item's download is reset, its concrete queued for the concrete
                    // update, and the delete logged with its makeup id and favourite flag.
                    item.resetDownload();
                    ThemeMakeupConcrete concrete = item.getConcrete();
                    updatedConcretes.add(concrete);

                    AnalyticsEvents.logManageDelete(concrete.getMakeupId(), concrete.getIsFavorite());
                }
            }

            ThemeMakeupCategory databaseCategory = category.getCategory();
            if (isCategorySelected) {
                // with only real-time materials shown, a category stays downloaded while any of its concretes is
                boolean allSupported = false;
                if (extra.mOnlySupportReal) {
                    for (ThemeMakeupConcrete concrete : databaseCategory.getConcreteList()) {
                        if (DownloadStates.getState(concrete) == DownloadState.FINISH) {
                            allSupported = true;
                            break;
                        }
                    }
                }
                // Otherwise the category is marked not downloaded and queued for saving: for
                // example a fully selected category with no FINISH concrete left, or any fully
                // selected category when mOnlySupportReal is false.
                if (!allSupported) {
                    databaseCategory.setIsDownloaded(false);
                    updatedCategories.add(databaseCategory);
                }
            }
            // Any deletion in the category drops it back to INIT with finish animation 0, unless
            // it is downloading, in which case its state is left alone.
            if (selectedCount > 0) {
                if (databaseCategory.getDownloadState() != DownloadState.DOWNLOADING) {
                    databaseCategory.setDownloadState(DownloadState.INIT);
                    databaseCategory.setFinishAnimState(0);
                }
            }
        }

        // Concretes and categories are persisted separately; a false result from saveCategoryList
        // posts a FlagPair, which MaterialEventListener turns into a reload.
        ThemeConcreteRepo.updateConcretes(updatedConcretes);

        boolean saved = ThemeMakeupDownloadHelper.saveCategoryList(updatedCategories);
        if (!saved) {
            EventBus.getDefault().post(new FlagPair());
        }
    }

    private void clearSelection() {
        for (MaterialCategoryItem category : items) {
            for (MaterialItem material : category.getConcreteItems()) {
                MaterialDeleteManager.getInstance().updateDeleteState(material);
            }
        }
    }

    /**
     * Sums the selected counts of all categories (2 and 3 give 5) into the delete label; zero
     * shows the plain label and disables the button.
     */
    public void updateDeleteCount() {
        int count = 0;
        for (MaterialCategoryItem category : items) {
            count += category.getSelectedCount();
        }
        if (count == 0) {
            delCountText.setText(getString(R.string.material_manage_del_normal));
            setDelEnabled(false);
        } else {
            setDelEnabled(true);
            delCountText.setText(String.format(getResources().getString(R.string.material_manage_del), count));
        }
    }

    /**
     * The empty view is looked up and its button wired to clickListener on the first call only;
     * the list and bottom bar hide whenever the empty view shows.
     */
    public void setEmptyState(boolean empty) {
        managerRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        bottomWrapper.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (emptyView == null) {
            emptyView = findViewById(R.id.empty_view);
            Button emptyBtn = (Button) emptyView.findViewById(R.id.btn_tip_empty);
            emptyBtn.setOnClickListener(clickListener);
            TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_tip_empty);
            emptyText.setText(getString(R.string.material_manage_empty_tip));
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // The slide-down transition runs after super.finish, and only when the screen was opened
        // from theme makeup.
        super.finish();
        if (extra.mFromThemeMakeup) {
            ActivityTransitions.slideDownOut(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, the MaterialCenterActivity launch from the empty button, is handled: on
        // RESULT_OK its data is passed to this screen's caller and this screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Handlers run on the main thread and reload without reset, so the current selection survives.
     */
    private class MaterialEventListener {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair pair) {
            loadMaterials(false);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteHolder h) {
            ThemeMakeupConcrete c = h.getConcrete();
            if (c == null) {
                return;
            }
            DownloadState state = DownloadStates.getState(c);
            if (state == DownloadState.FINISH) {
                loadMaterials(false);
            }
        }
    }
}
