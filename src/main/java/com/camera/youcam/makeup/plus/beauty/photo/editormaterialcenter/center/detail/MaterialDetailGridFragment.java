/*
 * Shows one theme-makeup category as a three-column grid under a name and description, with one
 * button that downloads the whole category and a round progress bar that replaces it during the
 * download. Arguments arrive as a parcelled extra read in onCreate; onViewCreated then builds the
 * views, loads the category from ThemeMakeupManager into the list given to the adapter, and
 * renders everything. A private subscriber, registered for the life of the view, receives
 * category, flag and item events on the main thread and redraws the button, the whole page or a
 * single cell. The button width is animated between a measured text width and a fixed diameter,
 * and the category's finish-animation state number keeps that animation from running twice or
 * being overwritten by later events.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.ThemeMakeupManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材详情页
 */
public class MaterialDetailGridFragment extends BaseFragment {

    private static final String TAG = "Debug_" + MaterialDetailGridFragment.class.getSimpleName();

    /**
     * Never null after onCreate: loadArguments substitutes a default extra when none was passed,
     * and setExtra replaces it when the package id changes.
     */
    private MaterialDetailExtra extra;

    private View insideGridView;
    private TextView groupNameView;
    private TextView descriptionView;
    private Button downloadAllButton;
    private RoundProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Copied from the extra and passed to getConcreteList, so it decides which concretes the grid
     * shows; the download-all version check ignores it and scans every concrete.
     */
    private boolean onlySupportReal;

    /**
     * Running sum of vertical scroll deltas since the last refreshViews; it drives the cross-fade
     * between the description and the inside grid view.
     */
    private int scrollY = 0;
    /**
     * Cached pixel widths, 0 meaning not yet measured; measureButtonWidth fills each once, and
     * later state changes reuse them so the button returns to its text width after being shrunk to
     * downloadBtnDiameter.
     */
    private int downloadBtnWidth = 0;
    /**
     * Width the download button shrinks to when a download starts, read from a dimension resource
     * in onViewCreated; both button animations use it as an end or start point.
     */
    private int downloadBtnDiameter;
    private int finishBtnWidth = 0;

    /**
     * Current category, or null when the manager has no valid one for the package id;
     * CategoryEvent handling compares it by identity.
     */
    private ThemeMakeupCategory category;

    /**
     * Cleared and refilled in place by loadCategory, so the instance handed to the adapter
     * constructor is the one that changes; refreshViews then notifies the adapter.
     */
    private List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
    private MaterialDetailAdapter adapter;

    /**
     * Separate object registered with EventBus in onCreateView and unregistered in onDestroyView,
     * so its handlers, which touch views and the adapter, run only while the view exists.
     */
    private MaterialEventSubscriber eventSubscriber = new MaterialEventSubscriber();

    //region 构造、生命周期

    /**
     * 返回一个实例
     * @param extra 传递的参数
     * @return fragment
     */
    public static MaterialDetailGridFragment newInstance(MaterialDetailExtra extra) {
        Bundle args = new Bundle();
        // The bundle key is the extra class's simple name; loadArguments reads with the same key,
        // so both must change together.
        args.putParcelable(MaterialDetailExtra.class.getSimpleName(), extra);
        MaterialDetailGridFragment fragment = new MaterialDetailGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            extra = getArguments().getParcelable(MaterialDetailExtra.class.getSimpleName());
        }

        // Falls back to a default extra so later reads such as mPackageId and mOnlySupportReal
        // never dereference null.
        if (extra == null) {
            extra = new MaterialDetailExtra();
        }

        onlySupportReal = extra.mOnlySupportReal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, matching the view lifetime; EventBus throws
        // if the same subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(eventSubscriber);
        return inflater.inflate(R.layout.material_detail_grid_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initViews and refreshViews because updateDownloadButton and both animations
        // use this value.
        downloadBtnDiameter = getResources().getDimensionPixelSize(R.dimen.material_download_type_download_btn_diameter);
        initViews(view);
        // loadCategory may finish the activity and leave category null; refreshViews then returns
        // without touching the views.
        loadCategory();
        refreshViews();
    }

    //endregion

    //region UI

    /**
     * 初始化控件
     * @param view view
     */
    private void initViews(View view) {
        groupNameView = (TextView) view.findViewById(R.id.group_name);
        descriptionView = (TextView) view.findViewById(R.id.material_detail_description_tv);
        insideGridView = view.findViewById(R.id.material_download_inside_grid_v);
        downloadAllButton = (Button) view.findViewById(R.id.material_detail_download_all_btn);
        downloadAllButton.setOnClickListener(downloadClickListener);
        progressBar = (RoundProgressBar) view.findViewById(R.id.round_progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.material_detail_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MaterialDetailAdapter(concreteList);
        adapter.setItemActionListener(detailItemListener);
        recyclerView.setAdapter(adapter);
        int hSpacing = com.meitu.library.util.c.a_2.b(25f);
        int vSpacing = com.meitu.library.util.c.a_2.b(20f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 3, hSpacing, vSpacing));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Events with no vertical movement leave the fade untouched.
                if (dy == 0) {
                    return;
                }
                scrollY += dy;
                float ratio;
                int height = descriptionView.getHeight();
                if (height != 0) {
                    // The ratio is scroll distance over description height: with height 200 and
                    // scrollY 50 it is 0.25, giving description alpha 0.75 and inside grid alpha
                    // 0.25; beyond 200 the grid alpha stays capped at 1. Before layout the height
                    // is 0 and the ratio is forced to 1 instead of dividing by zero.
                    ratio = (float)scrollY / (float) height * 1f;
                } else {
                    ratio = 1f;
                }
                descriptionView.setAlpha(Math.min(1f, 1f - Math.abs(ratio)));
                insideGridView.setAlpha(Math.min(1f, Math.abs(ratio)));
            }
        });


        // Original paddings are captured once so every layout change sets the top padding from the
        // base value instead of adding the description height again.
        final int paddingTop = recyclerView.getPaddingTop();
        final int paddingLeft = recyclerView.getPaddingLeft();
        final int paddingRight = recyclerView.getPaddingRight();
        final int paddingBottom = recyclerView.getPaddingBottom();
        descriptionView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Adds the description's current height to the top padding so the first grid row
                // starts below it.
                recyclerView.setPadding(paddingLeft, paddingTop + descriptionView.getHeight(), paddingRight, paddingBottom);
            }
        });
    }

    /**
     * Grows the button from downloadBtnDiameter to the finished width, clearing its text at the
     * start and setting the downloaded text at the end. The caller sets finish state 2 before
     * calling; the end listener moves it to 3, after which CategoryEvent no longer redraws the
     * button.
     */
    private void animateButtonToDownloaded(final Button button, final ThemeMakeupCategory category) {
        if (finishBtnWidth == 0) {
            finishBtnWidth = measureButtonWidth(button);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(downloadBtnDiameter, finishBtnWidth);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the fragment is detached; without a context the text
                // and finish state are left unchanged.
                if (getContext() == null) {
                    return;
                }

                button.setText(getContext().getString(R.string.downloaded));
                category.setFinishAnimState(3);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                button.setText("");
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                // Each frame writes the animated width into the layout params and reassigns them
                // so the button is laid out again at that width.
                layoutParams.width = value;
                button.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Shrinks the button to downloadBtnDiameter over 500 ms, then starts the category download. An
     * ObjectAnimator given one target value reads the start from the wrapper's width getter and
     * writes each frame through its setter, so AnimatorViewWrapper must expose both.
     */
    private void animateButtonToDownloading(final ThemeMakeupCategory category, final Button button) {
        AnimatorViewWrapper viewWrapper = new AnimatorViewWrapper(button);
        ObjectAnimator animator = ObjectAnimator.ofInt(viewWrapper, "width", downloadBtnDiameter)
                .setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Empties the text and switches the background drawable level as soon as the
                // shrink begins.
                button.getBackground().setLevel(3);
                button.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The download is started only when the shrink has finished, and the finish state
                // is reset to 0, so a later FINISH render sets the width directly unless the state
                // has become 1 by then.
                CategoryDownloadTask categoryDownloadTask = new CategoryDownloadTask(category);
                categoryDownloadTask.setListener(new CategoryDownloadTask.CategoryDownloadListener() {
                    @Override
                    public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                        MaterialCenterAnalytics.CompareLog.logCompare("");
                    }
                });
                categoryDownloadTask.start();
                categoryDownloadTask.setListener(null);
                category.setFinishAnimState(0);
                // Logs the source tab id together with the category id.
                MaterialCenterAnalytics.DownloadLogs.InsideDownloadLog.logDownloadWithIds(extra.mFromTabId, category.getCategoryId());
            }
        });
        animator.start();
    }

    //endregion

    //region load data

    /**
     * 通过给的参数加载类目
     */
    private void loadCategory() {
        long categoryId = extra.mPackageId;
        // A null result means no valid category for this package id; the host activity is then
        // finished and the list keeps its previous contents.
        category = ThemeMakeupManager.getInstance().getValidCategory(categoryId);

        if (category == null) {
            Debug.c(TAG, "loadCategory()...mThemeMakeupCategory = null");
            getActivity().finish();
            return;
        }

        concreteList.clear();
        // Only the concretes returned for the onlySupportReal flag reach the grid.
        concreteList.addAll(category.getConcreteList(onlySupportReal));
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        if (category == null) {
            return;
        }
        groupNameView.setText(category.getName());
        descriptionView.setText(category.getDescription());

        adapter.notifyDataSetChanged();
        // Resets the scroll fade to its top state: first position, description fully shown, inside
        // grid hidden and scrollY zero, matching what the scroll listener would compute at zero
        // offset.
        recyclerView.scrollToPosition(0);

        descriptionView.setAlpha(1f);
        insideGridView.setAlpha(0f);
        scrollY = 0;
        updateDownloadButton();
    }

    /**
     * 设置按钮显示内容
     */
    private void updateDownloadButton() {
        // Renders the button and progress bar from the category's download state; a state not
        // listed here leaves both views as they were.
        switch (category.getDownloadState()) {
            case INIT:
                downloadAllButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadAllButton.setTextColor(Color.WHITE);
                downloadAllButton.setText(R.string.material_center_inside_download_all);
                downloadAllButton.getBackground().setLevel(0);
                Drawable storeImageDrawable = getResources().getDrawable(R.drawable.material_download_inside_start);
                storeImageDrawable.setBounds(0, 0, storeImageDrawable.getMinimumWidth(), storeImageDrawable.getMinimumHeight());
                downloadAllButton.setCompoundDrawables(storeImageDrawable, null, null, null);
                downloadAllButton.setCompoundDrawablePadding(0);
                // The first INIT render measures the natural text width; later INIT renders
                // restore that width, undoing the shrink left by animateButtonToDownloading.
                if (downloadBtnWidth == 0) {
                    downloadBtnWidth = measureButtonWidth(downloadAllButton);
                } else {
                    ViewGroup.LayoutParams layoutParams = downloadAllButton.getLayoutParams();
                    layoutParams.width = downloadBtnWidth;
                    downloadAllButton.setLayoutParams(layoutParams);
                }
                break;
            case DOWNLOADING:
                downloadAllButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // During a download only the progress bar is shown, fed directly from the
                // category's progress.
                progressBar.setProgress(category.getProgress());
                break;
            case FINISH:
                downloadAllButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadAllButton.setTextColor(Color.BLACK);
                downloadAllButton.setText(getResources().getString(R.string.downloaded));
                downloadAllButton.getBackground().setLevel(2);
                Drawable finishedDrawable = getResources().getDrawable(R.drawable.material_download_detail_finished_black);
                finishedDrawable.setBounds(0, 0, finishedDrawable.getMinimumWidth(), finishedDrawable.getMinimumHeight());
                downloadAllButton.setCompoundDrawablesWithIntrinsicBounds(finishedDrawable, null, null, null);
                downloadAllButton.setCompoundDrawablePadding(com.meitu.library.util.c.a_2.b(5f));
                // The finish state picks the path: 1 starts the grow animation once and marks it
                // 2, 2 leaves a running animation alone, and any other value sets the finished
                // width at once. For example, opening the page on an already finished category
                // with state 0 or 3 skips the animation.
                if (category.getFinishAnimState() == 1) {
                    category.setFinishAnimState(2);
                    animateButtonToDownloaded(downloadAllButton, category);
                } else if (category.getFinishAnimState() == 2) {
                    // finish animation is running
                } else {
                    if (finishBtnWidth == 0) {
                        finishBtnWidth = measureButtonWidth(downloadAllButton);
                    }
                    ViewGroup.LayoutParams layoutParams = downloadAllButton.getLayoutParams();
                    layoutParams.width = finishBtnWidth;
                    downloadAllButton.setLayoutParams(layoutParams);
                }
                break;
        }
    }

    //endregion

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is dropped when isFastClick(300) reports true, so rapid taps cannot start
            // two downloads.
            if (isFastClick(300)) {
                return;
            }

            final ThemeMakeupCategory category = MaterialDetailGridFragment.this.category;
            // Only a category in INIT can start; taps during a download or after it finishes do
            // nothing.
            if (category.getDownloadState() != DownloadState.INIT) {
                return;
            }

            // When this check returns false, a toast with the disconnect string is shown and
            // nothing starts.
            if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                ToastUtils.show(v.getResources().getString(R.string.material_download_disconnect));
                return;
            }

            boolean needUpdate = false;
            // Scans the full concrete list, not the onlySupportReal subset, so a single
            // unsupported concrete anywhere blocks the whole download and shows the update dialog.
            for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
                if (!VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                    needUpdate = true;
                    break;
                }
            }

            if (needUpdate) {
                AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
                return;
            }

            // The clicked view is the download button, since this listener is attached only to
            // downloadAllButton.
            Button button = (Button) v;
            animateButtonToDownloading(category, button);
        }
    };

    /**
     * Callbacks from grid cells: an unsupported version shows the update dialog, apply opens the
     * concrete, and a finished per-item download animation is logged.
     */
    private MaterialDetailAdapter.ItemActionListener detailItemListener = new MaterialDetailAdapter.ItemActionListener() {
        @Override
        public void onVersionUnsupported() {
            AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
        }

        @Override
        public void onApply(ThemeMakeupConcrete concrete) {
            openConcrete(concrete);
        }

        @Override
        public void onDownloadAnimated(ThemeMakeupConcrete concrete) {
            MaterialCenterAnalytics.DownloadLogs.InsideDownloadLog.logDownloadWithKey(concrete.getMakeupId());
            MaterialCenterAnalytics.CompareLog.logCompare("");
        }
    };

    /**
     * Logs use-now, then either hands the category and makeup ids back through
     * MaterialCenterActivity when mStartWithFutureResult is set, or opens the selfie camera with
     * those ids in a CameraExtra and logs camera entry.
     */
    private void openConcrete(ThemeMakeupConcrete concrete) {
        long categoryId = concrete.getCategoryId();
        String makeupId = concrete.getMakeupId();

        MaterialCenterAnalytics.UseNowLog.logUseNow(makeupId);

        if (extra.mStartWithFutureResult) {
            MaterialCenterActivity.setThemeMakeupResult(getActivity(), categoryId, makeupId);
        } else {
            CameraExtra cameraExtra = new CameraExtra();
            cameraExtra.mWhat = 7;
            cameraExtra.mThemeMakeupExtra.mCategoryId = categoryId;
            cameraExtra.mThemeMakeupExtra.mMakeupId = makeupId;
            CameraLauncher.startSelfieCamera(getActivity(), cameraExtra);
            MaterialCenterAnalytics.CameraEnterLog.logCameraEnter();
        }
    }

    /**
     * 获取按钮的宽度
     * @param button 要求获取按钮
     * @return 按钮的宽度
     */
    private int measureButtonWidth(View button) {
        // Switches to wrap-content and measures with no width limit to get the natural width of
        // text plus drawable, then pins the layout width to that value, which callers cache.
        button.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecifiedSpec, unspecifiedSpec);
        int width = button.getMeasuredWidth();
        button.getLayoutParams().width = width;
        return width;
    }

    public void setExtra(@NonNull MaterialDetailExtra extra) {
        // Reloads only when the package id differs, so passing the same package keeps scroll
        // position and button state. Requires onCreate to have run, since this.extra is read, and
        // the views to exist for refreshViews.
        if (extra.mPackageId != this.extra.mPackageId) {
            this.extra = extra;
            loadCategory();
            refreshViews();
        }
    }

    private class MaterialEventSubscriber {

        /**
         * Every handler runs on the main thread because each one touches views or the adapter.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryEvent ce) {
            if (ce == null) {
                return;
            }
            ThemeMakeupCategory category = ce.getCategory();
            // Identity check: events for another category, or for a different instance of the same
            // category, are ignored.
            if (category != MaterialDetailGridFragment.this.category) {
                return;
            }
            // Once the grow animation has ended (state 3), further category events leave the
            // downloaded button as it is.
            if (category.getFinishAnimState() == 3) {
                return;
            }
            updateDownloadButton();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair flagPair) {
            // Any FlagPair reloads the category and redraws the page, which also resets the scroll
            // fade to the top.
            loadCategory();
            refreshViews();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteHolder ch) {
            // Refreshes only the cell for the carried concrete instead of the whole grid, and does
            // nothing before the adapter exists.
            if (adapter != null && ch != null) {
                adapter.refreshItem(ch.getConcrete());
            }
        }
    }
}
