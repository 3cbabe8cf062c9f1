/*
 * Shows the theme makeup picker, with a category indicator above a list of concretes, and reports
 * each choice to a CategoryListener while a presenter supplies the data. Category data arrive
 * through onConcretesLoaded, which runs one piece of deferred work: an explicit makeup request,
 * the default-makeup request, or restoring the previous selection. Requests that arrive before the
 * views or data exist are stored in the three pending flags and replayed later: loadCategory from
 * onActivityCreated, and the makeup requests from onConcretesLoaded. Tapping an item that is not
 * yet downloaded hands the concrete to the presenter and parks it in SelectedMakeup, and a later
 * download event for that concrete applies it. Selection paths pair selectCategory with
 * deselectItem, then optionally call selectConcrete at an adapter position followed by
 * scrollToPosition.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ToastHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelectedMakeup;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Des 主题美妆 fragment
 * <p>
 */
public class ThemeMakeupFragment extends BaseFragment implements ThemeMakeupContract.ThemeMakeupView {
    private static final String TAG = "Debug_" + ThemeMakeupFragment.class.getSimpleName();
    private static final String statsPageId = AppConfig.isDebug() ? "1002" : "2";

    /**
     * Wraps the MagicIndicator. It is created in onViewCreated and stays null until then, which
     * hasNoCategories and loadCategory test for.
     */
    private CategoryIndicator mCategoryDelegate;
    /**
     * Owns the concrete RecyclerView. It is also created in onViewCreated and holds the last
     * category and the selected concrete that restoreSelection reads back.
     */
    private ThemeMakeupListController mConcreteDelegate;
    private ThemeMakeupExtra mExtra;
    /**
     * Receives selection, download and dismiss notifications. Every call on it is null-checked, so
     * the fragment runs without one.
     */
    private CategoryListener mMakeupCallback;

    private ImageView mMaterialCenterRed;
    private ThemeMakeupContract.ThemeMakeupPresenter mPresenter;
    private ViewGroup mParentViewGroup;
    private EventReceiver mEventReceiver = new EventReceiver();
    /**
     * 收到美妆请求时分类数据尚未加载，加载完成后再处理
     */
    private boolean mPendingMakeupRequest;
    /**
     * 分类数据加载完成后，使用或下载默认美妆
     */
    private boolean mPendingDefaultMakeupRequest;
    /**
     * 分类控件尚未初始化，待 onActivityCreated 后再加载分类
     */
    private boolean mPendingLoadRequest;

    /**
     * Set when a concrete is applied (selectConcrete with apply true) or when the default download
     * is skipped. useOrDownloadDefaultMakeup returns early while it is true.
     */
    private boolean mMakeupApplied;

    /**
     * View id passed to ToastHelper so toasts anchor to it. It stays zero until setAnchorViewId is
     * called.
     */
    private int anchorViewId;
    /**
     * Computed once in onCreate from isAttachable and passed to every getConcreteList call, so the
     * list and the lookups use the same filter.
     */
    private boolean attachMode;
    /**
     * Stored even before the view exists, and onViewCreated replays a true value into
     * setInteractive.
     */
    private boolean interactive;
    private RecyclerView rvConcrete;
    private TextView tvEmpty;

    /**
     * Stores the extra under the class simple name, the same key onCreate reads back and
     * onActivityResult looks for in result data.
     */
    public static ThemeMakeupFragment newInstance(ThemeMakeupExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), extra);
        ThemeMakeupFragment themeMakeupFragment = new ThemeMakeupFragment();
        themeMakeupFragment.setArguments(args);
        return themeMakeupFragment;
    }


    /**
     * Dispatches by view id. Taps that isFastClick(300) flags are dropped before either branch
     * runs.
     */
    private View.OnClickListener mMaterialCenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick(300)) {
                return;
            }

            int vid = v.getId();
            if (vid == R.id.theme_makeup_clean_makeup_iv) {
                onCleanMakeup();
            } else if (vid == R.id.theme_makeup_material_center_ifv || vid == R.id.selfie_theme_makeup_material_center_btn) {
                hideMaterialCenterBadge();
                BeautyStats.materialCenterClick.report();
            }
        }
    };
    /**
     * 大分类点击事件
     */
    private CategoryIndicator.OnCategoryClickListener mCategoryClickListener = new CategoryIndicator.OnCategoryClickListener() {
        @Override
        public void onCategoryClick(int position, ThemeMakeupCategory category) {
            if (isFastClick(500)) {
                return;
            }

            // Tapping the category that is already selected does nothing, so its list and scroll
            // position are kept.
            if (category == mCategoryDelegate.getSelectedCategory()) {
                return;
            }
            // Drops any concrete parked for auto-apply, so a download that finishes after the
            // switch does not change the selection.
            SelectedMakeup.getInstance().clear();
            // Category -1003L is never selected. Its update flag is cleared and its item redrawn,
            // and then the callback is asked to dismiss.
            if (category.getCategoryId() == -1003L) {
                if (category.getIsUpdate()) {
                    category.setIsUpdate(false);
                    mCategoryDelegate.refreshItem(position);
                }

                if (mMakeupCallback != null) {
                    mMakeupCallback.onDismiss();
                }
            } else {
                // Order matters: selectCategory rebuilds the list before highlightItem and
                // scrollToSelected act on it, and the dialog check runs last.
                selectCategory(position, category);
                mCategoryDelegate.highlightItem(position);
                mConcreteDelegate.scrollToSelected();
                showOneClickDownloadDialog(category);

                if(category.getIsArCategory()){
                    BeautyStats.arCategoryClick.report();
                }
            }
        }
    };

    /**
     * Acts on a concrete tap according to its download state. Only INIT and FINISH are handled, so
     * a tap in any other state has no effect. Null items and the current selection are ignored
     * after the isFastClick(500) gate.
     */
    private RecyclerListAdapter.OnItemClickListener onConcreteClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (isFastClick(500)) {
                return;
            }

            ThemeMakeupConcrete concrete = mConcreteDelegate.getConcreteAt(position);
            if (concrete == null) {
                return;
            }
            if (concrete == mConcreteDelegate.getSelectedConcrete()) {
                return;
            }
            DownloadState state = DownloadStates.getState(concrete);
            switch (state) {
                // INIT with a supported version: the presenter receives the concrete with the
                // camera-attach flag, the callback hears of the update, and SelectedMakeup keeps
                // the concrete so onThemeDownloadUpdate can apply it later. An unsupported version
                // shows the update dialog and drops any parked concrete.
                case INIT:
                    if (VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        // 版本适配
                        mPresenter.onConcreteFavoriteChanged(concrete, isAttachable());
                        if (mMakeupCallback != null) {
                            mMakeupCallback.onConcreteUpdated(concrete);
                        }
                        mConcreteDelegate.smoothScrollToPosition(position);
                        SelectedMakeup.getInstance().setConcrete(concrete);
                    } else {
                        // 版本不适配
                        showAppUpdateTip();
                        SelectedMakeup.getInstance().clear();
                    }
                    break;
                // A downloaded concrete is applied at once, so nothing needs to stay parked in
                // SelectedMakeup.
                case FINISH:
                    selectConcrete(position, concrete, true);
                    mConcreteDelegate.smoothScrollToPosition(position);
                    SelectedMakeup.getInstance().clear();
                    break;
            }
        }
    };


    /**
     * Always returns true, which consumes the long press. The none concrete is ignored, items not
     * yet downloaded get a toast anchored at anchorViewId, and only downloaded items reach
     * onConcreteChanged.
     */
    private RecyclerListAdapter.OnItemLongClickListener onConcreteLongClickListener = new RecyclerListAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(RecyclerListAdapter.RecyclerViewHolder holder, int position) {

            ThemeMakeupConcrete concrete = mConcreteDelegate.getConcreteAt(position);
            if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
                return true;
            }
            if (DownloadStates.getState(concrete) != DownloadState.FINISH) {
                ToastHelper.show(getActivity(), R.string.theme_makeup_not_allow_favorite_tip, anchorViewId);
                return true;
            }

            if (mMakeupCallback != null) {
                mMakeupCallback.onConcreteChanged(concrete);
            }
            return true;
        }
    };

    /**
     * Clears and persists the category's update flag, then loads its attachMode-filtered concretes
     * into the list. The empty label shows only for category -1001L when that list is empty. The
     * callback is notified last.
     */
    private void selectCategory(int position, ThemeMakeupCategory category) {
        if (category.getIsUpdate()) {
            category.setIsUpdate(false);
            ThemeCategoryRepo.updateCategory(category);
        }
        mCategoryDelegate.selectCategory(position);
        mConcreteDelegate.updateConcreteList(category, category.getConcreteList(attachMode));
        if (category.getCategoryId() == -1001L) {
            setEmptyVisible(mConcreteDelegate.isEmptyList());
        } else {
            setEmptyVisible(false);
        }
        if (mMakeupCallback != null) {
            mMakeupCallback.onCategorySelected(category);
        }
    }

    /**
     * With apply false only the list highlight moves, which restore paths use to show a selection
     * without applying it again. With apply true, mMakeupApplied is set and the callback receives
     * the concrete together with the list's last category.
     */
    private void selectConcrete(int position, ThemeMakeupConcrete concrete, boolean apply) {
        if (apply) {
            mMakeupApplied = true;
        }
        mConcreteDelegate.selectConcrete(position);
        if (apply && mMakeupCallback != null) {
            mMakeupCallback.onConcreteSelected(mConcreteDelegate.getLastCategory(), concrete);
        }
    }

    /**
     * Wraps the callback in a download listener so each concrete reported as downloaded in the
     * category reaches onConcreteUpdated, then hands the category and the listener to the
     * presenter.
     */
    private void bindCategoryListener(ThemeMakeupCategory category) {
        CategoryDownloadTask.CategoryDownloadListener listener =
                new CategoryDownloadTask.CategoryDownloadListener() {
                    @Override
                    public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                        if (mMakeupCallback != null) {
                            mMakeupCallback.onConcreteUpdated(concrete);
                        }
                    }
                };
        mPresenter.onCategoryUpdate(category, listener);
    }

    /**
     * Shows the update dialog only when the makeup id is known locally and its version range is
     * unsupported. Unknown ids and supported ones stay silent.
     */
    private void checkMakeupUpdate(String makeupId) {
        ThemeMakeupConcrete concrete = ThemeConcreteRepo.findConcrete(makeupId);
        if (concrete == null) {
            return;
        }
        if (VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
            return;
        }
        showAppUpdateTip();
    }

    /**
     * Both parts are required: (0, "a") and (7, "") are rejected, while (7, "a") is accepted. A
     * null makeupId is also rejected, because TextUtils.isEmpty treats null as empty.
     */
    public static boolean isValidMakeupRequest(long categoryIdentity, String makeupId) {
        return categoryIdentity != 0L && !TextUtils.isEmpty(makeupId);
    }

    /**
     * 推荐分类首次选中时，弹出一键下载或立即使用的对话框
     */
    private void showOneClickDownloadDialog(final ThemeMakeupCategory category) {
        // Runs only for a recommended category that has a thumbnail and is still flagged new. The
        // new flag is cleared and persisted first, so the dialog appears once per category.
        if (!category.getIsRecommend() || TextUtils.isEmpty(category.getThumbnail()) || !category.getIsNew()) {
            return;
        }
        category.setIsNew(false);
        ThemeCategoryRepo.updateCategory(category);
        boolean needAppUpdate = false;
        boolean needDownload = false;
        // Downloaded items are skipped, and the first supported item still to download ends the
        // scan with no update tip. Example: [FINISH, unsupported, supported] gives needDownload
        // true, and needAppUpdate goes true then false. [FINISH, unsupported] leaves needAppUpdate
        // true. All FINISH leaves both false.
        for (ThemeMakeupConcrete concrete : category.getConcreteList(attachMode)) {
            if (DownloadStates.getState(concrete) == DownloadState.FINISH) {
                continue;
            }
            needDownload = true;
            if (VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                // 存在可下载的素材，无需提示升级
                needAppUpdate = false;
                break;
            }
            needAppUpdate = true;
        }
        final boolean showUpdateTip = needAppUpdate;
        final boolean downloadAll = needDownload;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button does one thing, checked in this order: show the update tip,
                // download the whole category through bindCategoryListener, or apply the first
                // concrete when everything is already downloaded.
                if (showUpdateTip) {
                    showAppUpdateTip();
                    return;
                }
                if (downloadAll) {
                    bindCategoryListener(category);
                    return;
                }
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList(attachMode);
                if (concreteList.isEmpty()) {
                    return;
                }
                // List indexes and adapter positions differ, so index 0 goes through
                // getAdapterPosition before the first concrete is applied with apply true.
                int pos = mConcreteDelegate.getAdapterPosition(0);
                selectConcrete(pos, concreteList.get(0), true);
            }
        };
        // The button label follows needDownload: one-click download when anything is missing, use
        // now otherwise. Cancel has no listener and only closes the dialog.
        new CommonAlertDialog.Builder(getActivity())
                .setThemeBgUrl(category.getThumbnail())
                .setTitle(category.getName())
                .setMessage(category.getDescription())
                .setPositiveButton(needDownload ? R.string.material_download_one_click : R.string.material_download_use_now, listener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }


    /**
     * Applies the requested ids. When they do not end in a selected concrete, checkMakeupUpdate
     * shows the update dialog if the id is known but unsupported.
     */
    private void applyExtraMakeup(ThemeMakeupExtra extra) {
        boolean selectSuccess = selectMakeupByIds(extra.mCategoryId, extra.mMakeupId);
        if (!selectSuccess) {
            checkMakeupUpdate(extra.mMakeupId);
        }
    }

    public void setAnchorViewId(@IdRes int anchorViewId) {
        this.anchorViewId = anchorViewId;
    }

    /**
     * Restores a selection without applying it (apply false), and only after the views exist and
     * categories are loaded. It tries the requested category first, then defaultIdentity when that
     * is nonzero and different, and finally the first category.
     */
    public void applyMakeupRequest(long categoryIdentity, String makeupId, long defaultIdentity) {
        if (mConcreteDelegate != null && !mCategoryDelegate.getCategories().isEmpty()) {
            FinderResult finderResult = mPresenter.findMakeup(mCategoryDelegate.getCategories(), categoryIdentity, makeupId);
            if (finderResult != null && finderResult.getConcrete() != null) {
                // A match in category index 0 whose filtered list is empty is not shown; the first
                // category is selected instead.
                if (finderResult.getCategoryIndex() == 0 && finderResult.getCategory().getConcreteList(attachMode).isEmpty()) {
                    selectFirstCategory();
                } else {
                    selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
                    mCategoryDelegate.deselectItem(finderResult.getCategoryIndex());
                    int pos = mConcreteDelegate.getAdapterPosition(finderResult.getConcreteIndex());
                    selectConcrete(pos, finderResult.getConcrete(), false);
                    mConcreteDelegate.scrollToPosition(pos);
                }
                return;
            }
            if (defaultIdentity != 0 && categoryIdentity != defaultIdentity) {
                FinderResult finderResult2 = mPresenter.findMakeup(mCategoryDelegate.getCategories(), defaultIdentity, makeupId);
                if (finderResult2 != null && finderResult2.getConcrete() != null) {
                    selectCategory(finderResult2.getCategoryIndex(), finderResult2.getCategory());
                    mCategoryDelegate.deselectItem(finderResult2.getCategoryIndex());
                    int pos = mConcreteDelegate.getAdapterPosition(finderResult2.getConcreteIndex());
                    selectConcrete(pos, finderResult2.getConcrete(), false);
                    mConcreteDelegate.scrollToPosition(pos);
                    return;
                }
            }
            // When a makeup id was given but not found, the list is also scrolled back to the top.
            selectFirstCategory();
            if (!TextUtils.isEmpty(makeupId)) {
                mConcreteDelegate.scrollToPosition(0);
            }
        }
    }

    public void setParentViewGroup(ViewGroup parentViewGroup) {
        mParentViewGroup = parentViewGroup;
    }

    /**
     * Needs the view to exist, because mConcreteDelegate is created in onViewCreated.
     */
    public void setConcreteFavorite(ThemeMakeupConcrete concrete, boolean value) {
        mConcreteDelegate.setFavorite(concrete, value);
    }

    public void setMakeupCallback(CategoryListener callback) {
        this.mMakeupCallback = callback;
    }

    /**
     * Only one branch runs, in priority order: the explicit makeup request, then the
     * default-makeup request, otherwise restoring the previous selection. Each flag is cleared
     * before its work runs, so the work happens once.
     */
    @Override
    public void onConcretesLoaded(List<ThemeMakeupCategory> list) {
        mCategoryDelegate.setCategories(list);
        if (mPendingMakeupRequest) {
            Debug.c(TAG, "updateCategoryRv()...mPendingMakeupRequest=true,processIntentMakeupRequest");
            mPendingMakeupRequest = false;
            applyExtraMakeup(mExtra);
        } else if (mPendingDefaultMakeupRequest) {
            Debug.c(TAG, "updateCategoryRv()...mPendingDefaultMakeupRequest=true,useOrDownloadDefaultConcrete");
            mPendingDefaultMakeupRequest = false;
            useOrDownloadDefaultMakeup();
        } else {
            restoreSelection(list);
        }
    }

    /**
     * Stores the flag, then applies it only when the view exists and the fragment is added. True
     * makes the indicator transparent and turns on list text highlighting.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        if (this.mCategoryDelegate == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (interactive) {
            mCategoryDelegate.setTransparent(true);
            mConcreteDelegate.setTextHighlight(true);
        } else {
            mCategoryDelegate.setTransparent(false);
            mConcreteDelegate.setTextHighlight(false);
        }
    }

    /**
     * Forwarded to the callback as notifyDataChanged. It is also called from onDestroyView.
     */
    @Override
    public void onLoadFinished() {
        if (mMakeupCallback != null) {
            mMakeupCallback.notifyDataChanged();
        }
    }

    /**
     * Keeps the extra as mExtra so a deferred request can be replayed from it later. Valid ids are
     * applied at once when categories exist and parked otherwise, while invalid ids cancel any
     * parked request.
     */
    public void requestMakeup(ThemeMakeupExtra extra) {
        mExtra = extra;
        if (isValidMakeupRequest(extra.mCategoryId, extra.mMakeupId)) {
            if (!hasNoCategories()) {
                applyExtraMakeup(extra);
                return;
            }
            mPendingMakeupRequest = true;
        } else {
            mPendingMakeupRequest = false;
        }
    }

    /**
     * Requires the view, because tvEmpty and rvConcrete are found in onViewCreated. Exactly one of
     * the label and the list is visible.
     */
    public void setEmptyVisible(boolean visible) {
        tvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        rvConcrete.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the selection after a reload from the indicator's selected category plus the list's
     * last category and selected concrete. Only the fallbacks that call
     * selectDefaultCategory(true) apply anything, and they apply the none concrete.
     */
    private void restoreSelection(List<ThemeMakeupCategory> categories) {
        ThemeMakeupCategory selectedCategory = mCategoryDelegate.getSelectedCategory();
        ThemeMakeupCategory lastCategory = mConcreteDelegate.getLastCategory();
        ThemeMakeupConcrete selectedConcrete = mConcreteDelegate.getSelectedConcrete();
        // On the first load nothing is selected yet, so the first category is shown with the none
        // concrete selected but not applied.
        if (selectedCategory == null) {
            selectFirstCategory();
            selectDefaultCategory(false);
            return;
        }
        // Only a category was selected. It is looked up by identity in the new list and
        // reselected, unless it is category -1001L and now empty or is no longer present; in those
        // cases the first category is used.
        if (selectedConcrete == null || lastCategory == null) {
            if (selectedCategory.getCategoryId() != -1001L
                    || !selectedCategory.getConcreteList(attachMode).isEmpty()) {
                int newIndex = categories.indexOf(selectedCategory);
                if (newIndex != -1) {
                    selectCategory(newIndex, categories.get(newIndex));
                    mCategoryDelegate.deselectItem(newIndex);
                    return;
                }
            }
            selectFirstCategory();
            return;
        }
        // The concrete still exists. Its category stays current if it is still listed; otherwise
        // the view jumps to the category where the concrete was found and highlights it without
        // applying. Category -1001L that is now empty falls back to the first category.
        FinderResult finderResult = mPresenter.findMakeup(categories, lastCategory.getCategoryId(), selectedConcrete.getMakeupId());
        if (finderResult != null && finderResult.getConcrete() != null) {
            if (selectedCategory.getCategoryId() == -1001L
                    && selectedCategory.getConcreteList(attachMode).isEmpty()) {
                selectFirstCategory();
            } else {
                int index = categories.indexOf(selectedCategory);
                if (index != -1) {
                    selectCategory(index, categories.get(index));
                    mCategoryDelegate.deselectItem(index);
                } else {
                    selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
                    mCategoryDelegate.deselectItem(finderResult.getCategoryIndex());
                    int pos = mConcreteDelegate.getAdapterPosition(finderResult.getConcreteIndex());
                    selectConcrete(pos, finderResult.getConcrete(), false);
                    mConcreteDelegate.scrollToPosition(pos);
                }
            }
        } else {
            // The concrete is no longer under the last category. If the concrete records a
            // different category id, it is searched for again under that id.
            if (lastCategory.getCategoryId() != selectedConcrete.getCategoryId()) {
                FinderResult support4thFR = mPresenter.findMakeup(categories, selectedConcrete.getCategoryId(), selectedConcrete.getMakeupId());
                if (support4thFR != null && support4thFR.getConcrete() != null) {
                    selectCategory(support4thFR.getCategoryIndex(), support4thFR.getCategory());
                    mCategoryDelegate.deselectItem(support4thFR.getCategoryIndex());
                    int pos = mConcreteDelegate.getAdapterPosition(support4thFR.getConcreteIndex());
                    selectConcrete(pos, support4thFR.getConcrete(), false);
                    mConcreteDelegate.scrollToPosition(pos);
                    return;
                }
            }
            // Otherwise the selected category is kept when it is still listed and usable, and the
            // none concrete is applied. Failing that, the first category is used.
            if (selectedCategory.getCategoryId() != -1001L
                    || !selectedCategory.getConcreteList(attachMode).isEmpty()) {
                int index = categories.indexOf(selectedCategory);
                if (index != -1) {
                    selectCategory(index, categories.get(index));
                    mCategoryDelegate.deselectItem(index);
                    selectDefaultCategory(true);
                    return;
                }
            }
            selectFirstCategory();
            selectDefaultCategory(true);
        }
    }

    /**
     * Returns true only when a concrete is found and applied. No result means the first category
     * plus the none concrete. A found category without the concrete keeps that category and
     * applies the none concrete.
     */
    private boolean selectMakeupByIds(long categoryIdentity, String makeupId) {
        FinderResult finderResult = mPresenter.findMakeup(mCategoryDelegate.getCategories(), categoryIdentity, makeupId);
        if (finderResult == null) {
            selectFirstCategory();
            selectDefaultCategory(true);
            return false;
        }
        selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
        mCategoryDelegate.deselectItem(finderResult.getCategoryIndex());
        ThemeMakeupConcrete concrete = finderResult.getConcrete();
        if (concrete == null) {
            selectDefaultCategory(true);
            return false;
        } else {
            int pos = mConcreteDelegate.getAdapterPosition(finderResult.getConcreteIndex());
            selectConcrete(pos, concrete, true);
            mConcreteDelegate.scrollToPosition(pos);
            return true;
        }
    }

    /**
     * Selects the none concrete at adapter position -1 and scrolls to position 0, which is -1 plus
     * one. The animate argument is passed on as the apply flag, so true also sets mMakeupApplied
     * and notifies the callback.
     */
    private void selectDefaultCategory(boolean animate) {
        final ThemeMakeupConcrete concrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        final int position = -1;
        selectConcrete(position, concrete, animate);
        mConcreteDelegate.scrollToPosition(position + 1);
    }

    /**
     * Needs an attached activity; while detached, the tip is skipped.
     */
    private void showAppUpdateTip() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        AppModuleBridge.showUpdateDialog(activity, activity.getString(R.string.app_update_msg));
    }

    /**
     * Applies the none concrete at position -1 and does not scroll.
     */
    private void selectDefaultMakeup() {
        final ThemeMakeupConcrete none = ThemeMakeupDataManager.getInstance().getNoneConcrete();
        selectConcrete(-1, none, true);
    }

    /**
     * True when the selected concrete is the none concrete, which makes onCleanMakeup a no-op.
     */
    private boolean isCurrentConcreteLocked() {
        ThemeMakeupConcrete concrete = mConcreteDelegate.getSelectedConcrete();
        return ThemeMakeupDataManager.isNoneConcrete(concrete);
    }

    /**
     * The preference is cleared only when the badge was visible. The callback's onLoadFinished is
     * called in both cases.
     */
    private void hideMaterialCenterBadge() {
        if (mMaterialCenterRed.getVisibility() == View.VISIBLE) {
            mMaterialCenterRed.setVisibility(View.GONE);
            ThemeMakeupPrefs.setHasNewThemeMakeup(false);
        }
        if (mMakeupCallback != null) {
            mMakeupCallback.onLoadFinished();
        }
    }

    /**
     * Uses index 1, the second category, so at least two categories must be loaded; otherwise get
     * throws.
     */
    private void selectFirstCategory() {
        final int position = 1;
        ThemeMakeupCategory category = mCategoryDelegate.getCategories().get(position);
        selectCategory(position, category);
        mCategoryDelegate.deselectItem(position);
    }

    /**
     * Takes the first item of the sorted repo list as the default and looks it up by makeup id
     * across the loaded categories. If it is found, it is applied and true is returned. If it is
     * not found or the list is empty, the first category is shown with the none concrete
     * unapplied, and false is returned.
     */
    private boolean tryApplyDefaultConcrete() {
        List<ThemeMakeupConcrete> list = ThemeConcreteRepo.listSorted();
        ThemeMakeupConcrete defaultConcrete = ListUtils.isEmpty(list) ? null : list.get(0);
        FinderResult finderResult = defaultConcrete == null ? null : mPresenter.findMakeupById(mCategoryDelegate.getCategories(), defaultConcrete.getMakeupId());
        Debug.a(TAG, "makeupDefaultConcrete---finderResult==" + finderResult);
        if (finderResult == null) {
            selectFirstCategory();
            selectDefaultCategory(false);
            return false;
        } else {
            selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
            mCategoryDelegate.deselectItem(finderResult.getCategoryIndex());
            final ThemeMakeupConcrete concrete = finderResult.getConcrete();
            int pos = mConcreteDelegate.getAdapterPosition(finderResult.getConcreteIndex());
            selectConcrete(pos, concrete, true);
            mConcreteDelegate.scrollToPosition(pos);
            return true;
        }
    }


    /**
     * Handles a default that is not in the loaded categories. A missing or deleted default marks
     * the makeup as applied, so it is not tried again. Otherwise the default goes through the same
     * presenter call as an INIT tap and is parked in SelectedMakeup for onThemeDownloadUpdate.
     */
    private void downloadDefaultConcrete() {

        List<ThemeMakeupConcrete> list = ThemeConcreteRepo.listSorted();
        ThemeMakeupConcrete defaultConcrete = ListUtils.isEmpty(list) ? null : list.get(0);
        if (defaultConcrete == null || defaultConcrete.getDeleteFlag()) {
            mMakeupApplied = true;
            return;
        }
        mPresenter.onConcreteFavoriteChanged(defaultConcrete, isAttachable());
        if (mMakeupCallback != null) {
            mMakeupCallback.onConcreteUpdated(defaultConcrete);
        }
        int pos = mConcreteDelegate.indexOfConcrete(defaultConcrete);
        // indexOfConcrete gives -1 when the concrete is not in the current list, and scrolling is
        // then skipped.
        if (pos >= 0) {
            mConcreteDelegate.smoothScrollToPosition(pos);
        }
        SelectedMakeup.getInstance().setConcrete(defaultConcrete);
    }

    /**
     * Reads mExtra, so it must run after onCreate has set it.
     */
    protected boolean isAttachable() {
        return mExtra.mAttach == ThemeMakeupExtra.ATTACH_CAMERA;
    }


    /**
     * True before onViewCreated and while the loaded list is empty. It is the gate that decides
     * whether requests are deferred.
     */
    public boolean hasNoCategories() {
        return mCategoryDelegate == null || mCategoryDelegate.getCategories().isEmpty();
    }

    /**
     * Replays a loadCategory call that arrived before onViewCreated created the indicator.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPendingLoadRequest) {
            mPendingLoadRequest = false;
            Debug.c(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadCategory");
            loadCategory();
        }
    }

    /**
     * Handles only request code 1 with RESULT_OK. Valid ids are copied into mExtra, so a deferred
     * replay from onConcretesLoaded uses them. The request is parked while categories are missing
     * or the presenter reports pending downloads; otherwise it is applied at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            ThemeMakeupExtra dv = data.getParcelableExtra(ThemeMakeupExtra.class.getSimpleName());
            if (dv == null) {
                return;
            }
            final long categoryIdentity = dv.mCategoryId;
            final String makeupId = dv.mMakeupId;
            if (isValidMakeupRequest(categoryIdentity, makeupId)) {
                mExtra.mCategoryId = categoryIdentity;
                mExtra.mMakeupId = makeupId;
                if (hasNoCategories() || mPresenter.hasPendingDownloads()) {
                    Debug.c(TAG, "onActivityResult()...isLoadCategoryTaskRunning,mark mPendingMakeupRequest=true");
                    mPendingMakeupRequest = true;
                } else {
                    applyExtraMakeup(dv);
                }
            }
        }
    }

    /**
     * Reads the extra from the arguments and falls back to a fresh ThemeMakeupExtra, so
     * isAttachable never reads null. attachMode and the presenter are fixed here, and valid
     * request ids are parked for the first onConcretesLoaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mExtra = getArguments().getParcelable(ThemeMakeupExtra.class.getSimpleName());
        }
        if (mExtra == null) {
            mExtra = new ThemeMakeupExtra();
        }
        attachMode = isAttachable();
        mPresenter = new CategoryListPresenter(this, attachMode);
        if (isValidMakeupRequest(mExtra.mCategoryId, mExtra.mMakeupId)) {
            mPendingMakeupRequest = true;
        }
    }


    /**
     * Registers the event receiver here, and onDestroyView unregisters it, so subscriptions follow
     * the view's lifetime.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(mEventReceiver);
        return inflater.inflate(R.layout.selfie_theme_fragment, container, false);
    }

    /**
     * Notifies the callback through onLoadFinished, stops events and dismisses any toast on the
     * activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinished();
        EventBus.getDefault().unregister(mEventReceiver);
        ToastHelper.dismiss(getActivity());
    }

    /**
     * Drops any parked concrete, so a download that finishes while paused does not apply it.
     */
    @Override
    public void onPause() {
        super.onPause();
        SelectedMakeup.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badge visibility is read again from preferences on every resume.
        refreshNewBadge();
    }

    /**
     * Null-safe, so it can run before the view exists.
     */
    private void refreshNewBadge() {
        if (mMaterialCenterRed != null) {
            mMaterialCenterRed.setVisibility(ThemeMakeupPrefs.hasNewThemeMakeup() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (mMakeupCallback != null) {
            mMakeupCallback.reset();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MagicIndicator vpCategory = (MagicIndicator) view.findViewById(R.id.theme_makeup_category_indicator);
        mCategoryDelegate = new CategoryIndicator(vpCategory);
        mCategoryDelegate.setListener(mCategoryClickListener);

        rvConcrete = (RecyclerView) view.findViewById(R.id.theme_makeup_concrete_rv);
        mConcreteDelegate = new ThemeMakeupListController(this, rvConcrete, attachMode,true);
        mConcreteDelegate.setSelectionListener(mCategoryDelegate);
        mConcreteDelegate.setAnimationContainer(mParentViewGroup);
        mConcreteDelegate.setOnItemClickListener(onConcreteClickListener);
        mConcreteDelegate.setOnItemLongClickListener(onConcreteLongClickListener);

        view.findViewById(R.id.theme_makeup_material_center_ifv).setOnClickListener(mMaterialCenterClickListener);
        mMaterialCenterRed = (ImageView) view.findViewById(R.id.selfie_theme_material_center_new_iv);

        tvEmpty = (TextView) view.findViewById(R.id.theme_empty_tv);
        if (interactive) {
            setInteractive(true);
        }
    }


    /**
     * Holds the EventBus subscribers, delivered on the main thread.
     */
    private class EventReceiver {
        /**
         * Reloads only once categories exist, so events that arrive before the first load do not
         * start one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onArDataUpdate(EmptyHolder event) {
            if (!hasNoCategories()) {
                loadCategory();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onThemeDataUpdate(FlagPair event) {
            if (!hasNoCategories()) {
                loadCategory();
            }
            // The badge is refreshed only when the event reports it as visible.
            if (event.getVisible()) {
                refreshNewBadge();
            }
        }


        /**
         * Updates the list's progress first. If the event is for the parked concrete and that
         * concrete is in the current list, it is applied and the parking is cleared, so this
         * happens once. A parked concrete not in the list stays parked.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onThemeDownloadUpdate(ConcreteHolder event) {
            if (mConcreteDelegate != null) {
                mConcreteDelegate.updateDownloadProgress(event.getConcrete());
            }
            if (SelectedMakeup.getInstance().isSelectedConcrete(event.getConcrete())) {
                int position = mConcreteDelegate.indexOfConcrete(event.getConcrete());
                if (position == -1) {
                    return;
                }
                selectConcrete(position, event.getConcrete(), true);
                SelectedMakeup.getInstance().clear();
            }
        }

    }

    /**
     * When the indicator does not exist yet, the call is deferred through mPendingLoadRequest;
     * otherwise the presenter is reset.
     */
    public void loadCategory() {
        if (mCategoryDelegate == null) {
            Debug.c(TAG, "loadCategory()...mCategoryRVDelegate not init,mark mPendingLoadRequest=true");
            mPendingLoadRequest = true;
            return;
        }
        mPresenter.reset();
    }

    public boolean isMakeupApplied() {
        return mMakeupApplied;
    }

    /**
     * 功能：
     * 1：默认使用已下载的一个待选 1
     * 2：默认下载一个待选 1
     */
    public void useOrDownloadDefaultMakeup() {
        // Applies a default makeup at most once per fragment. Without categories the request is
        // parked for onConcretesLoaded, and a makeup already applied makes the call a no-op.
        // Otherwise the first sorted repo item is applied when it is listed, or passed on for
        // download when it is not.
        if (hasNoCategories()) {
            Debug.c(TAG, "useOrDownloadDefaultConcrete()...has makeup request,but data did not loaded,mark mPendingDefaultMakeupRequest=true");
            mPendingDefaultMakeupRequest = true;
            return;
        }
        if (mMakeupApplied) {
            return;
        }
        boolean isApply = tryApplyDefaultConcrete();
        if (!isApply) {
            downloadDefaultConcrete();
        } else {
            mMakeupApplied = true;
        }
    }

    /**
     * Applies the none concrete unless it is already the selection.
     */
    public void onCleanMakeup() {
        if (isCurrentConcreteLocked()) {
            return;
        }
        selectDefaultMakeup();
    }

}
