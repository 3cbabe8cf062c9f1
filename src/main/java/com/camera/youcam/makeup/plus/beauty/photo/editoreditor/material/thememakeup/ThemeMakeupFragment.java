/*
 * Hosts the theme-makeup picker: a category tab strip, a list of makeup items for the chosen
 * category, and a separate recent-makeup list that takes its place when the recent category is
 * chosen. A presenter loads categories and calls back showCategories, which applies a makeup
 * requested before data arrived, runs a pending random pick, or rebuilds the previous selection
 * against the new list. Selection usually goes category first (selectCategory fills the item list)
 * and then item (selectConcrete); applying a makeup goes through the presenter and is reported to
 * an outside ThemeMakeupCallback. Requests made before the view or the data exist are parked in
 * pending flags and replayed in onActivityCreated or showCategories. An inner subscriber,
 * registered with EventBus between onCreateView and onDestroyView, refreshes download progress and
 * reloads categories.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ToastHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.ConcreteUpdateEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeMakeupFragment extends BaseFragment implements ThemeMakeupContract.View2 {
    private static final String TAG = "Debug_" + ThemeMakeupFragment.class.getSimpleName();
    private int tipDuration;
    /**
     * Cached result of isDefaultAttachMode() from onCreate; it is passed to the presenter and the
     * item controller and picks which concrete list each category returns.
     */
    private boolean isDefaultAttach;
    /**
     * Launch and result parameters; onCreate guarantees it is non-null, and later makeup requests
     * overwrite its category and makeup ids so a pending request can be replayed from it.
     */
    private ThemeMakeupExtra extra;

    /**
     * True once the clean-makeup guide has been shown or the user has cleaned makeup with a tip;
     * it is persisted through ThemeMakeupPrefs so the guide appears at most once.
     */
    private boolean guideShown;
    private GuideDialog makeupGuidePopup;

    /**
     * True means the recent guide must not be shown: already shown, no recent makeup exists, or
     * the fragment runs in the default attach mode.
     */
    private boolean recentGuideShown;
    private GuideDialog recentGuidePopup;

    private CommonAlertDialog cleanMakeupDialog;
    private CommonAlertDialog favoriteTipDialog;

    private ThemeMakeupCategoryNavigator categoryAdapter;
    private ThemeMakeupConcreteController concreteAdapter;
    private ThemeMakeupConcreteList recentAdapter;
    private RecyclerView concreteRecyclerView;
    private RecyclerView recentRecyclerView;
    private ImageView clearMakeupIv;
    private ImageView materialCenterIv;
    private TextView materialCenterTv;
    private ImageView materialCenterNewIv;
    private View separateLineView;

    /**
     * Cached so setTransparentMode can be called before the view exists; onViewCreated replays it.
     */
    private boolean transparentMode;
    /**
     * Zero means no height was given; setConcreteHeight skips applying a zero height.
     */
    private int concreteHeight;
    private ThemeMakeupCallback makeupListener;
    private Toast cleanToast;
    private EventSubscriber eventSubscriber = new EventSubscriber();
    /**
     * Set through setContainer and handed to the item controller in onViewCreated, so it must be
     * set before the view is created to take effect.
     */
    private ViewGroup containerView;

    //request
    private boolean pendingLoadRequest;
    /**
     * Set when a valid makeup is requested before categories are loaded; showCategories consumes
     * it by applying the ids stored in extra.
     */
    private boolean pendingMakeupRequest;
    /**
     * Set by randomMakeup when data is missing; showCategories honours it only when no makeup
     * request is pending.
     */
    private boolean pendingRandomRequest;

    private ThemeMakeupContract.Presenter presenter;

    /**
     * Stores the extra under the class's simple name, the same key onCreate reads back and
     * onActivityResult reads from a result intent.
     */
    public static ThemeMakeupFragment newInstance(ThemeMakeupExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), extra);

        ThemeMakeupFragment fragment = new ThemeMakeupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each handler is delivered on the main thread, so it can touch adapters directly; the null
     * checks cover events that arrive before onViewCreated builds the adapters.
     */
    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteUpdateEvent event) {
            if (recentAdapter != null) {
                recentAdapter.refreshProgress(event.getConcrete());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair visible) {
            // A FlagPair means the category data may have changed, so categories are reloaded and
            // presenter weights reset, but only when a list is already shown; before the first
            // load there is nothing to refresh.
            if (!isDataNotLoaded()) {
                loadCategory();
                presenter.clearWeights();
            }
            if (visible.getVisible()) {
                updateNewIndicator();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteHolder holder) {
            if (concreteAdapter != null) {
                concreteAdapter.updateDownloadProgress(holder.getConcrete());
            }
            // Once an item finishes downloading, the presenter weights are cleared so later picks
            // see the new item.
            if (DownloadStates.getState(holder.getConcrete()) == DownloadState.FINISH) {
                presenter.clearWeights();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 carries a ThemeMakeupExtra back; any other code or a missing or invalid
        // payload is ignored.
        if (requestCode == 1) {
            if (data == null) return;
            ThemeMakeupExtra themeData = data.getParcelableExtra(ThemeMakeupExtra.class.getSimpleName());
            if (themeData == null) return;

            long categoryId = themeData.mCategoryId;
            String makeupId = themeData.mMakeupId;
            boolean validMakeup = isValidMakeup(categoryId, makeupId);

            if (validMakeup) {
                // The ids are copied into extra first so that, if categories are still loading,
                // showCategories can later apply them through applyExtra(extra).
                extra.mCategoryId = categoryId;
                extra.mMakeupId = makeupId;

                // While data is missing or the presenter is still loading, applying now would
                // search an empty or stale list, so the request is deferred.
                if (isDataNotLoaded() || presenter.isLoadingCategories()) { // task running
                    Debug.c(TAG, "onActivityResult()...isLoadCategoryTaskRunning,mark mPendingMakeupRequest=true");
                    pendingMakeupRequest = true;
                    return;
                }

                applyExtra(themeData);
            }
        }
    }

    /**
     * A makeup is valid only with a non-zero category id and a non-empty makeup id; for example
     * (12, "abc") is valid while (0, "abc") and (12, "") are not.
     */
    public static boolean isValidMakeup(long categoryId, String makeupId) {
        return categoryId != 0L && !TextUtils.isEmpty(makeupId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes both list heights because the available screen height can change with the
        // configuration.
        adjustLayoutHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            extra = args.getParcelable(ThemeMakeupExtra.class.getSimpleName());
        }
        if (extra == null) {
            extra = new ThemeMakeupExtra();
        }
        // isDefaultAttach must be computed after extra is non-null, since isDefaultAttachMode
        // reads extra.mAttach.
        isDefaultAttach = isDefaultAttachMode();
        guideShown = ThemeMakeupPrefs.isCleanMakeupGuideShown();
        // Recent-guide display is suppressed up front when there is nothing recent, in the default
        // attach mode, or after it was already shown.
        recentGuideShown = !ThemeMakeupPrefs.hasRecentMakeup() || isDefaultAttach || ThemeMakeupPrefs.isRecentMakeupGuideShown();
        presenter = new ThemeMakeupPresenter(this, isDefaultAttach);

        // A makeup supplied at launch is applied on the first showCategories call rather than
        // here, because no categories exist yet.
        if (isValidMakeup(extra.mCategoryId, extra.mMakeupId)) {
            pendingMakeupRequest = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroyView, so events are only received
        // while the view exists.
        EventBus.getDefault().register(eventSubscriber);

        return inflater.inflate(R.layout.theme_makeup_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView() while the controller's views are still attached.
        concreteAdapter.releaseDragShadow();
        super.onDestroyView();

        onLoadFinish();
        dismissFavoriteTip();
        dismissCleanDialog();
        dismissGuides();
        // Unregistering happens before the FlagPair post below, so this fragment does not receive
        // its own event.
        EventBus.getDefault().unregister(eventSubscriber);

        // Outside the default attach mode, other EventBus subscribers are told to refresh when
        // this view goes away.
        if (!isDefaultAttachMode()) {
            EventBus.getDefault().post(new FlagPair());
        }

        ToastHelper.cancelTip(getActivity());
        if (cleanToast != null) {
            cleanToast.cancel();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadCategory sets this flag when called before onViewCreated built the category
        // navigator; by onActivityCreated the view exists, so the load can run.
        if (pendingLoadRequest) {//load category
            pendingLoadRequest = false;
            Debug.c(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadCategory");
            loadCategory();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the persisted new-material flag each time the fragment resumes, so the badge
        // matches changes made elsewhere.
        updateNewIndicator();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //category
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.theme_makeup_category_indicator);
        categoryAdapter = new ThemeMakeupCategoryNavigator(magicIndicator);
        categoryAdapter.setOnCategoryClickListener(categoryClickListener);

        //concrete
        concreteRecyclerView = (RecyclerView) view.findViewById(R.id.theme_makeup_concrete_rv);
        // The controller receives the cached attach mode so it shows the matching concrete list
        // for each category.
        concreteAdapter = new ThemeMakeupConcreteController(this, concreteRecyclerView, isDefaultAttach);
        concreteAdapter.setCancelView(view.findViewById(R.id.favorite_cancel_ll));
        // The category navigator listens to the item controller, linking the two views.
        concreteAdapter.setListener(categoryAdapter);
        // Uses whatever container setContainer stored; if it was not called yet, null is passed.
        concreteAdapter.setFavoriteContainer(containerView);
        concreteAdapter.setItemClickListener(concreteClickListener);
        concreteAdapter.setItemLongClickListener(favoriteListener);

        //recent makeup
        recentRecyclerView = (RecyclerView) view.findViewById(R.id.theme_recent_makeup_concrete_rv);
        recentAdapter = new ThemeMakeupConcreteList(recentRecyclerView);
        recentAdapter.setAdapterListener(recentClickListener);

        //action point
        clearMakeupIv = (ImageView) view.findViewById(R.id.theme_makeup_clean_makeup_iv);
        clearMakeupIv.setOnClickListener(clickListener);

        materialCenterIv = (ImageView) view.findViewById(R.id.theme_makeup_material_center_iv);
        materialCenterIv.setOnClickListener(clickListener);
        materialCenterTv = (TextView) view.findViewById(R.id.theme_makeup_material_center_tv);
        separateLineView = view.findViewById(R.id.theme_makeup_separate_line_view);

        //init state
        if (transparentMode) {
            setTransparentMode(true);
        }

        setConcreteHeight(concreteHeight);

        // The default attach mode shows the toggle layout and its own material-center button and
        // badge; the other mode shows the material-center column with a light background and sizes
        // the lists from screen height.
        if (isDefaultAttachMode()) {
            view.findViewById(R.id.theme_makeup_part_toggle_cl).setVisibility(View.VISIBLE);
            view.findViewById(R.id.theme_makeup_part_toggle_btn).setOnClickListener(clickListener);
            view.findViewById(R.id.selfie_theme_makeup_material_center_btn).setOnClickListener(clickListener);
            materialCenterNewIv = (ImageView) view.findViewById(R.id.selfie_theme_makeup_material_center_new_iv);
        } else {
            materialCenterNewIv = (ImageView) view.findViewById(R.id.theme_makeup_material_center_new_iv);
            view.findViewById(R.id.theme_makeup_category_ll).setBackgroundResource(R.color.white60);

            View materialCenterLayout = view.findViewById(R.id.theme_makeup_material_center_ll);
            materialCenterLayout.setVisibility(View.VISIBLE);
            materialCenterLayout.setBackgroundResource(R.color.color_f7f7f7);
            concreteRecyclerView.setBackgroundResource(R.color.color_f7f7f7);

            // Runs after setConcreteHeight above, so in this mode the computed height replaces any
            // height set by the host.
            adjustLayoutHeight();
        }
    }

    @Override
    public void onLoadStart() {
        if (makeupListener != null) {
            makeupListener.onRefresh();
        }
    }

    /**
     * Safe to call before the view exists: the height is cached and onViewCreated applies it; a
     * height of 0 keeps the current layout.
     */
    public void setConcreteHeight(int height) {//pre onCreateView() invoke.must call UI after onCreateView()
        concreteHeight = height;

        if (concreteRecyclerView == null) return;
        if (concreteHeight == 0) return;

        ViewGroup.LayoutParams lp = concreteRecyclerView.getLayoutParams();
        lp.height = concreteHeight; // got height, update UI
        concreteRecyclerView.setLayoutParams(lp);
    }


    @Override
    public void onSelectionRestored(long categoryId, String makeupId) {
        applyMakeup(categoryId, makeupId); // apply data to UI and model
    }

    /**
     * Selects a makeup in the UI without applying it (selectConcrete is called with apply false).
     * Search order: the given category, then defaultId when non-zero and different, then the
     * default category. For example (5, "x", 7): if category 5 lacks "x", category 7 is searched
     * for "x"; if that also fails, category index 1 is selected and the list scrolled to the top.
     */
    public void selectMakeupWithFallback(long categoryId, String makeupId, long defaultId) {
        // Does nothing until the views exist and categories have been set.
        if (concreteAdapter == null || categoryAdapter.getCategories().isEmpty()) {
            return; // rv data has not set yet
        }
        FinderResult page = presenter.findSelection(categoryAdapter.getCategories(), categoryId, makeupId);

        if (page != null && page.getConcrete() != null) {
            // An empty list at category index 0 cannot show the match, so the default category is
            // used instead.
            if (page.getCategoryIndex() == 0 && page.getCategory().getConcreteList(isDefaultAttach).isEmpty()) {
                selectDefaultCategory(); // err happen. default position
                return;
            }
            selectCategory(page.getCategoryIndex(), page.getCategory());
            // The tab is marked without the scroll that a user click triggers through selectTab.
            categoryAdapter.deselectTab(page.getCategoryIndex());

            int position = page.getConcreteIndex();
            selectConcrete(position, page.getConcrete(), false);
            concreteAdapter.scrollToPosition(position);
        } else if (defaultId != 0 && categoryId != defaultId) { // invalid makeup,find default category
            FinderResult defaultPage = presenter.findSelection(categoryAdapter.getCategories(), defaultId, makeupId);
            if (defaultPage != null && defaultPage.getConcrete() != null) {
                selectCategory(defaultPage.getCategoryIndex(), defaultPage.getCategory());
                categoryAdapter.deselectTab(defaultPage.getCategoryIndex());

                int position = defaultPage.getConcreteIndex();
                selectConcrete(position, defaultPage.getConcrete(), false);
                concreteAdapter.scrollToPosition(position);
            } else { // default also not exist
                selectDefaultCategory(); // default position
                // Scrolls to the top only when a makeup id was asked for; a plain category sync
                // keeps its scroll position.
                if (!TextUtils.isEmpty(makeupId)) {
                    concreteAdapter.scrollToPosition(0);
                }
            }
        } else { // not found
            selectDefaultCategory(); // default position
            if (!TextUtils.isEmpty(makeupId)) {
                concreteAdapter.scrollToPosition(0);
            }
        }
    }

    public void setContainer(ViewGroup container) {
        containerView = container;
    }

    public void addRecentConcrete(RecentMakeupConcrete concrete) {
        if (recentAdapter != null) {
            recentAdapter.setSelected(concrete);
        }
    }


    /**
     * Mirrors a selection made outside this fragment. A null category maps to id 0, and the
     * concrete's own category id becomes the fallback for selectMakeupWithFallback.
     */
    public void syncSelection(ThemeMakeupCategory category, ThemeMakeupConcrete concrete) {//sync external data
        long categoryId = category == null ? 0 : category.getCategoryId();

        // The -1004 category (the recent list, per the click handler) is mirrored by selecting the
        // category at index 1 and scrolling the recent list to its selected entry;
        // categories.get(1) needs at least two categories.
        if (categoryId == -1004L) {
            if (concreteAdapter == null || categoryAdapter.getCategories().isEmpty()) {
                return;
            }

            selectCategory(1, categoryAdapter.getCategories().get(1));
            categoryAdapter.deselectTab(1);
            recentAdapter.scrollToSelected();
            return;
        }

        long concreteCategoryId = 0;
        String makeupId = null;
        if (concrete != null) {
            makeupId = concrete.getMakeupId();
            concreteCategoryId = concrete.getCategoryId();
        }

        selectMakeupWithFallback(categoryId, makeupId, concreteCategoryId);
    }

    public void setConcreteSelection(ThemeMakeupConcrete concrete) {
        if (concreteAdapter != null) {
            concreteAdapter.setSelectedConcrete(concrete);
        }
    }

    public void setMakeupListener(ThemeMakeupCallback makeupListener) {
        this.makeupListener = makeupListener;
    }

    @Override
    public void showCategories(List<ThemeMakeupCategory> categories) {
        categoryAdapter.setCategories(categories);
        if (pendingMakeupRequest) {
            Debug.c(TAG, "updateCategoryRv()...mPendingMakeupRequest=true,processIntentMakeupRequest");
            pendingMakeupRequest = false;
            applyExtra(extra);
        } else if (pendingRandomRequest) {
            Debug.c(TAG, "updateCategoryRv()...mPendingRandomMakeupRequest=true,randomMakeup");
            pendingRandomRequest = false;
            randomMakeup();
        } else {
            restoreSelection(categories);
        }
    }

    /**
     * Rebuilds the tab and item selection after a reload. Category objects may move or be
     * replaced, so positions are found again with indexOf, which uses the category's equals. If
     * the chosen item can no longer be found, resetSelection(true) runs, which goes through
     * requestClean.
     */
    private void restoreSelection(List<ThemeMakeupCategory> categories) {
        ThemeMakeupCategory selectedCategory = categoryAdapter.getSelectedCategory();

        ThemeMakeupCategory concreteCategory = concreteAdapter.getSelectedCategory();

        ThemeMakeupConcrete selectedConcrete = concreteAdapter.getSelectedConcrete();

        // With no tab selected yet (first load), the default category is shown and the list
        // scrolled to the top, without touching makeup.
        if (selectedCategory == null) {
            selectDefaultCategory();
            resetSelection(false);
            return;
        }

        if (selectedConcrete != null && concreteCategory != null) {//concrete selected
            // The item is looked up in the category it was shown under, which is not always the
            // item's own category.
            FinderResult result = presenter.findSelection(categories, concreteCategory.getCategoryId(), selectedConcrete.getMakeupId());
            if (result != null && result.getConcrete() != null) { // successful restore
                // The -1001 category with an empty list (the case where a click shows the favorite
                // tip) cannot stay selected, so the default category is shown.
                if (selectedCategory.getCategoryId() == -1001L && selectedCategory.getConcreteList(isDefaultAttach).isEmpty()) {
                    selectDefaultCategory();
                    return;
                }

                // If the old tab still exists, only the tab is reselected; otherwise the item's
                // own page and position are selected instead.
                int selectedIndex = categories.indexOf(selectedCategory); // category index may change
                if (selectedIndex != -1) {//find selected category
                    selectCategory(selectedIndex, categories.get(selectedIndex));
                    categoryAdapter.deselectTab(selectedIndex);
                } else {//select concrete's category
                    selectCategory(result.getCategoryIndex(), result.getCategory());
                    categoryAdapter.deselectTab(result.getCategoryIndex());

                    int position = result.getConcreteIndex();
                    selectConcrete(position, result.getConcrete(), false);
                    concreteAdapter.scrollToPosition(position);
                }
            } else {//can not restore
                // The item was shown under a different category than its own, so its own category
                // is tried before giving up.
                if (concreteCategory.getCategoryId() != selectedConcrete.getCategoryId()) {//find concrete's own category
                    FinderResult defaultPage = presenter.findSelection(categories, selectedConcrete.getCategoryId(), selectedConcrete.getMakeupId());
                    if (defaultPage != null && defaultPage.getConcrete() != null) {
                        selectCategory(defaultPage.getCategoryIndex(), defaultPage.getCategory());
                        categoryAdapter.deselectTab(defaultPage.getCategoryIndex());

                        int position = defaultPage.getConcreteIndex();
                        selectConcrete(position, defaultPage.getConcrete(), false);
                        concreteAdapter.scrollToPosition(position);

                        return;
                    }
                }

                if (selectedCategory.getCategoryId() == -1001L && selectedCategory.getConcreteList(isDefaultAttach).isEmpty()) {
                    selectDefaultCategory(); // restoration failed, default category
                    resetSelection(true);
                    return;
                }
                int selectedIndex = categories.indexOf(selectedCategory); // category index may change
                if (selectedIndex != -1) {//find selected category
                    selectCategory(selectedIndex, categories.get(selectedIndex));
                    categoryAdapter.deselectTab(selectedIndex);
                    resetSelection(true);
                } else {//not find selected category
                    selectDefaultCategory(); //select default category
                    resetSelection(true);
                }
            }
        } else {//only selected
            // Only a tab was selected, no item: the tab is kept when it still exists and is not an
            // empty -1001 category, otherwise the default one is used.
            if (selectedCategory.getCategoryId() == -1001L && selectedCategory.getConcreteList(isDefaultAttach).isEmpty()) {
                selectDefaultCategory();
                return;
            }

            int selectedIndex = categories.indexOf(selectedCategory); // category index may change
            if (selectedIndex != -1) {//find selected category
                selectCategory(selectedIndex, categories.get(selectedIndex));
                categoryAdapter.deselectTab(selectedIndex);
            } else { //not find selected category
                selectDefaultCategory(); //select default category
            }
        }
    }

    /**
     * Caches the flag and, once the view exists and the fragment is added, swaps the icons, text
     * colour, navigator and list styles. The separator's background drawable level is set to 1 for
     * transparent and 0 for normal.
     */
    public void setTransparentMode(boolean transparentMode) {
        this.transparentMode = transparentMode;
        if (categoryAdapter != null && isAdded()) {
            boolean transparent = transparentMode;
            if (transparent) {
                clearMakeupIv.setImageResource(R.drawable.theme_makeup_transparent_clean_makeup_ibtn_sel);
                materialCenterIv.setBackgroundResource(R.drawable.theme_makeup_transparent_material_center_bg_shape);
                materialCenterIv.setImageResource(R.drawable.theme_makeup_transparent_material_center_sel);
                materialCenterTv.setTextColor(getResources().getColor(R.color.beauty_theme_makeup_transparent_text));
            } else {
                clearMakeupIv.setImageResource(R.drawable.theme_makeup_clean_makeup_ibtn_sel);
                materialCenterIv.setBackgroundResource(R.drawable.theme_makeup_material_center_bg_shape);
                materialCenterIv.setImageResource(R.drawable.theme_makeup_material_center_sel);
                materialCenterTv.setTextColor(getResources().getColor(R.color.beauty_theme_makeup_normal_text));
            }


            categoryAdapter.setTransparentMode(transparent);
            concreteAdapter.setTransparentText(transparent);
            separateLineView.getBackground().setLevel(transparent ? 1 : 0);
        }
    }


    @Override
    public void onLoadFinish() {
        // Also called from onDestroyView, so the outside listener gets this notification when the
        // view is torn down.
        if (makeupListener != null) {
            makeupListener.onLoadStart();
        }
    }

    /**
     * Clears the applied makeup. Nothing happens when the none placeholder is already selected;
     * with no item selected at all the user is asked to confirm first; otherwise makeup is cleared
     * at once. The toast flag controls the tip shown after clearing.
     */
    public void requestClean(boolean toast) {
        boolean alreadyCleaned = isConcreteSelectable();
        if (alreadyCleaned) {
            return;
        }

        if (concreteAdapter.getSelectedConcrete() == null) {
            showCleanDialog();
            return;
        }

        // have selected
        cleanMakeup(toast);
    }

    /**
     * One-time guide anchored to the clean-makeup button; the shown flag is set and persisted
     * before the popup is built, so it is never shown twice.
     */
    public void showMakeupGuide() {
        if (getActivity() == null) {
            return;
        }

        if (guideShown) {
            return;
        }
        guideShown = true;
        ThemeMakeupPrefs.markCleanMakeupGuideShown();
        makeupGuidePopup = new GuideDialog.GuideDialogBuilder(getActivity())
                .setLayout(R.layout.theme_makeup_clean_makeup_guide_popup)
                .setCancelable(false)
                .setGravity(1)
                .setOffset(3)
                .create();

        makeupGuidePopup.showAt(clearMakeupIv);
    }

    /**
     * Applies the given makeup when its ids are valid, otherwise picks a random one. Before data
     * loads, the ids are stored in extra and replayed by showCategories. If applying fails,
     * checkMakeupUpdate may prompt for an app update when the makeup needs a newer version.
     */
    public void applyMakeupOrRandom(long categoryId, String makeupId) {
        if (isValidMakeup(categoryId, makeupId)) {

            if (isDataNotLoaded()) {
                Debug.c(TAG, "makeupOrRandom()...has makeup request,but data did not loaded,mark mPendingMakeupRequest=true");
                extra.mCategoryId = categoryId;
                extra.mMakeupId = makeupId;
                pendingMakeupRequest = true;
            } else {
                if (!applyMakeup(categoryId, makeupId)) {
                    checkMakeupUpdate(makeupId);
                }
            }
        } else { // random makeup here.
            randomMakeup();
        }
    }

    /**
     * Returns true while the recent guide is visible or was just shown, and false when there is no
     * activity or it has already been shown or suppressed.
     */
    public boolean showRecentGuide() {
        if (getActivity() == null) {
            return false;
        }
        if (recentGuidePopup != null && recentGuidePopup.isShowing()) {
            return true;
        }

        if (recentGuideShown) {
            return false;
        }
        recentGuideShown = true;
        ThemeMakeupPrefs.markRecentMakeupGuideShown();
        recentGuidePopup = new GuideDialog.GuideDialogBuilder(getActivity())
                .setLayout(R.layout.theme_makeup_recent_guide_popup)
                .setCancelable(false)
                .setGravity(1)
                .setOffset(3)
                .create();

        recentGuidePopup.showAt(clearMakeupIv);
        return true;
    }


    /**
     * Shared by the clean, material-center and toggle buttons; isFastClick(300) drops rapid
     * repeats before the view id is checked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick(300)) return;

            int id = v.getId();
            if (id == R.id.theme_makeup_clean_makeup_iv) {
                requestClean(true);
            } else if (id == R.id.theme_makeup_material_center_iv
                    || id == R.id.selfie_theme_makeup_material_center_btn) {
                openMaterialCenter();
            } else if (id == R.id.theme_makeup_part_toggle_btn) {
                if (makeupListener != null) {
                    makeupListener.onDataReset();
                }
            }
        }
    };

    private ThemeMakeupCategoryNavigator.OnCategoryClickListener categoryClickListener = new ThemeMakeupCategoryNavigator.OnCategoryClickListener() {
        @Override
        public void onCategoryClick(int position, ThemeMakeupCategory category) {
            if (isFastClick(300)) return;

            // Clicking the tab that is already selected does nothing.
            if (category == categoryAdapter.getSelectedCategory()) {
                return;
            }

            // The -1003 tab never becomes selected: its update flag is cleared in memory, its
            // title redrawn, and the outside listener is notified instead.
            if (category.getCategoryId() == -1003L) {
                if (category.getIsUpdate()) {//read the update flag
                    category.setIsUpdate(false);
                    categoryAdapter.refreshTitle(position);
                }

                if (makeupListener != null) {
                    makeupListener.onLoadFailed();
                }
            } else if (category.getCategoryId() == -1001L && category.getConcreteList(isDefaultAttach).isEmpty()) {
                showFavoriteTip();
            } else if (category.getCategoryId() == -1004L) {//recent

                selectCategory(position, category);

                // The recent tab is selected, logged, and its list scrolled to the selected entry.
                ThemeMakeupStatistics.logRecent();

                categoryAdapter.selectTab(position);
                recentAdapter.scrollToSelected();
            } else {//category
                selectCategory(position, category);

                categoryAdapter.selectTab(position);
                concreteAdapter.scrollToSelected();
                // Other tabs are selected and scrolled; the recommend dialog appears only for
                // categories that qualify in showRecommendDialog.
                showRecommendDialog(category);//show the category dialog
            }
        }
    };

    private RecyclerListAdapter.OnItemClickListener concreteClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A longer 500 window than the buttons use; clicks during a drag and on the item
            // already selected are also ignored.
            if (isFastClick(500)) return;

            if (concreteAdapter.isDragging()) return;

            ThemeMakeupConcrete concrete = concreteAdapter.getConcreteAt(position);

            if (concrete == null) return;

            if (concrete == concreteAdapter.getSelectedConcrete()) return;

            // INIT items are downloaded when the app version supports them, otherwise an update
            // prompt is shown; FINISH items are applied and centred. Any other state, such as a
            // download in progress, ignores the click.
            DownloadState state = DownloadStates.getState(concrete);
            switch (state) {
                case INIT:
                    if (!VersionChecker.isVersionSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        showAppUpdateMsg();
                        break;
                    }
                    // The listener is told the item changed as soon as the download starts, not
                    // when it ends.
                    presenter.downloadConcrete(concrete, isDefaultAttachMode());
                    if (makeupListener != null) {
                        makeupListener.onConcreteChanged(concrete);
                    }
                    break;
                case FINISH:
                    selectConcrete(position, concrete, true);
                    concreteAdapter.smoothScrollToCenter(position);
                    break;
                default:
                    break;
            }

        }
    };

    private RecyclerListAdapter.OnItemClickListener recentClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Recent entries follow the same state rule as items: INIT hands the entry to
            // presenter.saveRecentMakeup and FINISH applies it.
            if (isFastClick(500)) return;

            RecentMakeupConcrete recentMakeupConcrete = recentAdapter.getConcrete(position);

            if (recentMakeupConcrete == null) return;

            if (recentMakeupConcrete == recentAdapter.getSelected()) return;

            DownloadState state = DownloadStates.getState(recentMakeupConcrete);
            switch (state) {
                case INIT://download
                    presenter.saveRecentMakeup(recentMakeupConcrete);
                    break;
                case FINISH://apply
                    selectRecentConcrete(position, recentMakeupConcrete, true);
                    recentAdapter.scrollToPosition(position);
                    break;
                default:
                    break;
            }
        }
    };

    private RecyclerListAdapter.OnItemLongClickListener favoriteListener = new RecyclerListAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(RecyclerListAdapter.RecyclerViewHolder holder, int position) {
            // Returns true, consuming the long press and showing a tip, for items that have not
            // finished downloading; finished items return false so the event is not consumed here.
            // tipDuration is passed as the tip's duration.
            ThemeMakeupConcrete item = concreteAdapter.getConcreteAt(position);

            if (DownloadStates.getState(item) != DownloadState.FINISH) {
                ToastHelper.showTip(getActivity(), R.string.theme_makeup_not_allow_favorite_tip, tipDuration);
                return true;
            }
            return false;
        }
    };

    private void showAppUpdateMsg() {
        AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
    }

    /**
     * Marks the recent entry; when apply is true the presenter applies it under the tab currently
     * selected in the navigator.
     */
    private void selectRecentConcrete(int position, RecentMakeupConcrete recentMakeupConcrete, boolean apply) {
        recentAdapter.selectPosition(position);

        if (apply) {
            presenter.applyRecentMakeup(categoryAdapter.getSelectedCategory(), recentMakeupConcrete, makeupListener, position);
        }
    }

    /**
     * With apply false only the list highlight moves; with apply true the presenter applies the
     * makeup under the controller's current category, which selectCategory must have set earlier.
     */
    private void selectConcrete(int position, ThemeMakeupConcrete concrete, boolean apply) {
        concreteAdapter.selectConcrete(position);
        if (apply) {
            presenter.applyMakeup(concreteAdapter.getSelectedCategory(), concrete, makeupListener);
        }
    }

    /**
     * The recent category swaps in the recent list and keeps the item list INVISIBLE, so it still
     * holds its space; other categories hide the recent list with GONE and refill the item list. A
     * category's update flag is cleared and persisted the first time it is selected.
     */
    private void selectCategory(int position, ThemeMakeupCategory category) {
        if (-1004L == category.getCategoryId()) {
            recentAdapter.setVisibility(View.VISIBLE);
            concreteAdapter.setListVisibility(View.INVISIBLE);
            categoryAdapter.selectCategory(position);

            recentAdapter.setConcretes(category.getRecentConcreteList());
        } else {
            recentAdapter.setVisibility(View.GONE);
            concreteAdapter.setListVisibility(View.VISIBLE);

            if (category.getIsUpdate()) {
                category.setIsUpdate(false);
                ThemeCategoryRepo.updateCategory(category);//read the update Flag
            }

            categoryAdapter.selectCategory(position);

            concreteAdapter.setData(category, category.getConcreteList(isDefaultAttach));
        }

        // The outside listener is notified of every category change, recent included.
        if (makeupListener != null) {
            makeupListener.onCategorySelected(category);
        }
    }


    /**
     * Downloads every item of a category through the presenter, reporting each item to the outside
     * listener as it finishes.
     */
    private void downloadCategory(ThemeMakeupCategory category) {
        CategoryDownloadTask.CategoryDownloadListener listener = new CategoryDownloadTask.CategoryDownloadListener() {
            @Override
            public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                if (makeupListener != null) {
                    makeupListener.onConcreteChanged(concrete);
                }
            }
        };
        presenter.downloadCategory(category, listener);
    }


    /**
     * Shows the update prompt only when the makeup exists locally and the current version does not
     * support it; an unknown id shows nothing.
     */
    private void checkMakeupUpdate(String makeupId) {
        ThemeMakeupConcrete concrete = ThemeConcreteRepo.findConcrete(makeupId);

        if (concrete != null) {
            boolean supported = VersionChecker.isVersionSupported(concrete.getMaxVersion(), concrete.getMinVersion());
            if (!supported) {
                showAppUpdateMsg();
            }
        }
    }

    /**
     * Shows a one-time dialog for a recommended category that has a thumbnail and is still marked
     * new. The loop sets download when any item is not yet downloaded, and blocked only when no
     * undownloaded item is supported. For example, [finished, unsupported, supported] gives
     * download true and blocked false, while [unsupported] gives both true.
     */
    private void showRecommendDialog(ThemeMakeupCategory category) {
        if (!category.getIsRecommend() || TextUtils.isEmpty(category.getThumbnail()) || !category.getIsNew()) {
            return;
        }

        // The new flag is cleared and saved before the dialog opens, so dismissing it still stops
        // it from appearing again.
        category.setIsNew(false);//hide the new next time
        ThemeCategoryRepo.updateCategory(category);

        boolean download = false;
        boolean update = false;

        for (ThemeMakeupConcrete concrete : category.getConcreteList(isDefaultAttach)) {
            if (DownloadStates.getState(concrete) == DownloadState.FINISH) {
                continue;
            }

            download = true;

            if (VersionChecker.isVersionSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                // a supported concrete can be downloaded, no app update required
                update = false;
                break;
            }
            update = true;
        }

        final boolean blocked = update;
        final boolean downloadable = download;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (blocked) {
                    showAppUpdateMsg();
                    return;
                }

                // When nothing needs downloading, the first item is applied right away; an empty
                // list does nothing.
                if (downloadable) {//download and apply
                    downloadCategory(category);
                } else {//apply
                    List<ThemeMakeupConcrete> concretes = category.getConcreteList(isDefaultAttach);
                    if (concretes.isEmpty()) {
                        return;
                    }

                    selectConcrete(0, concretes.get(0), true);
                }
            }
        };

        new CommonAlertDialog.Builder(getActivity())
                .setThemeBgUrl(category.getThumbnail())
                .setTitle(category.getName())
                .setMessage(category.getDescription())
                .setPositiveButton(download ? R.string.material_download_one_click : R.string.material_download_use_now, listener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Applies the makeup described by the extra; if applying fails, checks whether an app update
     * is needed.
     */
    private void applyExtra(ThemeMakeupExtra extra) {
        boolean applied = applyMakeup(extra.mCategoryId, extra.mMakeupId);

        if (!applied) {
            checkMakeupUpdate(extra.mMakeupId);
        }
    }

    /**
     * With clean true, requestClean runs without a toast before the list scrolls back to the top.
     */
    private void resetSelection(boolean clean) {
        if (clean) requestClean(false);
        concreteAdapter.scrollToPosition(0);
    }

    /**
     * Index 1 is the default category, so this needs at least two categories to be loaded.
     */
    private void selectDefaultCategory() {
        selectCategory(1, categoryAdapter.getCategories().get(1));
        categoryAdapter.deselectTab(1);
    }

    /**
     * Selects and applies the makeup, returning true only on success. An unknown category falls
     * back to the default category and clears makeup; a known category missing the item stays
     * selected but makeup is cleared.
     */
    private boolean applyMakeup(long categoryId, String makeupId) {
        FinderResult page = presenter.findSelection(categoryAdapter.getCategories(), categoryId, makeupId);

        if (page == null) {
            selectDefaultCategory();// not found,default
            resetSelection(true);
            return false;
        }

        selectCategory(page.getCategoryIndex(), page.getCategory());
        categoryAdapter.deselectTab(page.getCategoryIndex());

        ThemeMakeupConcrete concrete = page.getConcrete();
        if (concrete == null) {
            resetSelection(true);
            return false;
        }

        //restore the right state
        int position = page.getConcreteIndex();
        selectConcrete(position, concrete, true);
        concreteAdapter.scrollToPosition(position);

        return true;
    }


    /**
     * Sizes both lists to the same height so switching between items and recent entries does not
     * resize the panel: available height minus previewHeight minus the padding dimension, never
     * below the minimum dimension. For example, available 2000, previewHeight 1440 and padding 300
     * give 260, so a minimum of 375 wins.
     */
    private void adjustLayoutHeight() {
        if (concreteRecyclerView == null || recentRecyclerView == null) return;

        int dp125 = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty);
        // The returned value times 4/3, rounded to the nearest pixel: 1080 gives 1440.5, which
        // truncates to 1440.
        int previewHeight = (int) (com.meitu.library.util.c.a_2.j() * 4 / 3f + 0.5f);

        int futureHeight = DeviceInfoUtils.getAvailableHeight(getActivity());
        int dp96 = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);

        int adjustHeight = futureHeight - previewHeight - dp96;
        int finalHeight = Math.max(adjustHeight, dp125);

        ViewGroup.LayoutParams lpForConcrete = concreteRecyclerView.getLayoutParams();
        lpForConcrete.height = finalHeight;
        concreteRecyclerView.setLayoutParams(lpForConcrete);

        ViewGroup.LayoutParams lpForRecent = recentRecyclerView.getLayoutParams();
        lpForRecent.height = finalHeight;
        recentRecyclerView.setLayoutParams(lpForRecent);
    }

    private void cleanMakeup(boolean showTip) {
        // Position -1 selects no row, and the presenter applies the none placeholder, which clears
        // makeup.
        selectConcrete(-1, ThemeMakeupDataManager.getInstance().getNoneConcrete(), true);
        if (showTip) {
            showCleanToast();
            // A user who has cleaned makeup with the tip no longer needs the clean guide, so it is
            // marked shown too.
            if (!guideShown) {
                guideShown = true;
                ThemeMakeupPrefs.markCleanMakeupGuideShown();
            }
        }
    }

    private void showCleanDialog() {
        // Built once and reused; confirming clears makeup with the tip.
        if (cleanMakeupDialog == null) {
            cleanMakeupDialog = new CommonAlertDialog.Builder(getContext())
                    .setMessage(R.string.theme_makeup_clean_makeup_dialog_content)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cleanMakeup(true);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        cleanMakeupDialog.show();
    }

    private void dismissCleanDialog() {
        if (cleanMakeupDialog != null) {
            cleanMakeupDialog.dismiss();
        }
    }

    /**
     * True when the selected item is the none placeholder, meaning makeup is already cleared.
     */
    private boolean isConcreteSelectable() {
        return ThemeMakeupDataManager.isNoneConcrete(concreteAdapter.getSelectedConcrete());
    }

    private void showCleanToast() {
        // Toasts are only shown while the fragment is resumed; the custom view is inflated once
        // and reused.
        if (!isResumed()) return;

        if (cleanToast == null) {
            cleanToast = new Toast(getContext());
            View v = LayoutInflater.from(getContext()).inflate(R.layout.theme_makeup_clean_makeup_tip_toast, null);
            cleanToast.setView(v);
        }

        int toastUp = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_category_height);

        int toastDown;

        // The offset puts the toast above the panel: category strip height, a fixed gap, the item
        // list height, plus the padding dimension in beauty attach mode or the photo button
        // container height in any other mode.
        if (extra.mAttach == ThemeMakeupExtra.ATTACH_BEAUTY) {
            toastDown = concreteRecyclerView.getLayoutParams().height + getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);
        } else {
            toastDown = concreteRecyclerView.getLayoutParams().height + getResources().getDimensionPixelSize(R.dimen.camera_bottom_take_photo_ibtn_container_height);
        }

        int yOffset = toastUp + com.meitu.library.util.c.a_2.b(30.0F) + toastDown;

        cleanToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        cleanToast.show();
    }


    /**
     * Called from onDestroyView so no guide popup outlives the view.
     */
    private void dismissGuides() {
        if (recentGuidePopup != null) {
            recentGuidePopup.dismiss();
        }
        if (makeupGuidePopup != null) {
            makeupGuidePopup.dismiss();
        }
    }

    private void openMaterialCenter() {
        // Opening the material center clears the new badge and persists that, so onResume does not
        // show it again.
        if (materialCenterNewIv.getVisibility() == View.VISIBLE) {
            materialCenterNewIv.setVisibility(View.GONE);
            ThemeMakeupPrefs.setHasNewThemeMakeup(false);
        }

        if (makeupListener != null) {
            makeupListener.onLoadComplete();
        }
    }

    private void showFavoriteTip() {
        if (favoriteTipDialog == null) {
            favoriteTipDialog = new CommonAlertDialog.Builder(getContext())
                    .setIcon(R.drawable.dialog_icon_favorite)
                    .setTitle(R.string.theme_makeup_favorite_tip_dialog_main)
                    .setMessage(R.string.theme_makeup_favorite_tip_dialog_detail)
                    .setPositiveButton(R.string.alert_know, null)
                    .create();
        }

        favoriteTipDialog.show();
    }

    private void dismissFavoriteTip() {
        if (favoriteTipDialog != null) {
            favoriteTipDialog.dismiss();
        }
    }

    public void dismissRecentTip() {
        // Logs only while the recent list is visible.
        if (recentAdapter != null && recentAdapter.isVisible()) {
            ThemeMakeupStatistics.logRecent();
        }
    }

    /**
     * True before onViewCreated builds the navigator and until the first categories are set.
     */
    public boolean isDataNotLoaded() {
        return categoryAdapter == null || categoryAdapter.getCategories().isEmpty();
    }

    /**
     * Random selection is delegated to presenter.restoreWeights with the attach mode, the current
     * item and all categories; before data loads it is deferred to showCategories.
     */
    public void randomMakeup() {
        if (isDataNotLoaded()) {
            Debug.c(TAG, "randomMakeup()...data did not loaded,mark mPendingRandomMakeupRequest=true");
            pendingRandomRequest = true;
            return;
        }

        boolean isDefaultAttach = isDefaultAttachMode();
        ThemeMakeupConcrete concrete = concreteAdapter.getSelectedConcrete();

        presenter.restoreWeights(isDefaultAttach, concrete, categoryAdapter.getCategories());
    }

    protected boolean isDefaultAttachMode() {
        // ATTACH_CAMERA is the default attach mode. extra is never null after onCreate.
        return extra.mAttach == ThemeMakeupExtra.ATTACH_CAMERA;
    }

    private void updateNewIndicator() {
        if (materialCenterNewIv != null) {
            materialCenterNewIv.setVisibility(ThemeMakeupPrefs.hasNewThemeMakeup() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Before onViewCreated the load is deferred and replayed in onActivityCreated; otherwise the
     * presenter loads and later calls showCategories.
     */
    public void loadCategory() {
        if (categoryAdapter == null) {
            Debug.c(TAG, "loadCategory()...mCategoryRVDelegate not init,mark mPendingLoadRequest=true");
            pendingLoadRequest = true;
        } else {
            presenter.loadCategories();
        }
    }
}
