/*
 * Shows the detail page of one theme makeup category: its logo, name and description, a swipeable
 * pager of its concretes with a dot indicator, and a combined download and use button. The package
 * id in the MaterialDetailExtra argument selects the category through ThemeMakeupManager.
 * loadCategory fills concreteList, which the pager adapter shares, and refreshUi then pushes it
 * into the views, so both must run after initViews and in that order. Download events arrive over
 * EventBus on the main thread and go through updateDownloadState, which uses the category's
 * finishAnimState and the hasAnimated flag to limit the finish animation. Once the category is
 * downloaded, the button applies the current concrete either as an activity result or by opening
 * the selfie camera.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.CircleNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.ThemeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.widget.DownLoadCombineLayout;
import com.lancewu.graceviewpager.GraceViewPager;
import com.lancewu.graceviewpager.b_2;
import com.lancewu.graceviewpager.c_2;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.c.a_2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialDetailFragment extends BaseFragment {
    private static final String TAG = "Debug_" + MaterialDetailFragment.class.getSimpleName();

    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * never reassigned.
     */
    private List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
    private ThemeMakeupCategory category;
    private MaterialDetailExtra extra;
    /**
     * Copied from the extra and passed to getConcreteList both when the pager list is built and
     * when the concrete to apply is picked, so the two lists come from the same call.
     */
    private boolean onlySupportReal;

    private ImageView logoView;
    private TextView categoryNameView;
    private TextView descriptionView;
    private TextView conciteNameView;
    private GraceViewPager concretePager;
    private CircleNavigator circleNavigator;
    private DownLoadCombineLayout downloadLayout;

    private ThemeConcretePagerAdapter pagerAdapter;
    private DownloadEventSubscriber eventSubscriber = new DownloadEventSubscriber();
    /**
     * Starts true only when the category was already in finish-animation state 3 at load. It is
     * set once this fragment plays the finish animation, and it keeps later FINISH updates from
     * replaying setStateFinished.
     */
    private boolean hasAnimated = false;

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that isFastClick(300) flags are ignored, so a quick double tap cannot start a
            // download or open the camera twice.
            if (BaseFragment.isFastClick(300)) {
                return;
            }
            if (v.getId() == R.id.material_download_inside_dlcl) {
                onDownloadClick();
            }
        }
    };

    /**
     * The extra is stored in the arguments Bundle under the class's simple name, the same key that
     * readArguments reads, so the system can recreate the fragment with its arguments.
     */
    public static MaterialDetailFragment newInstance(MaterialDetailExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(MaterialDetailExtra.class.getSimpleName(), extra);

        MaterialDetailFragment fragment = new MaterialDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        logoView = view.findViewById(R.id.material_detail_logo_iv);
        categoryNameView = view.findViewById(R.id.material_detail_category_name_tv);
        descriptionView = view.findViewById(R.id.material_detail_description_tv);
        conciteNameView = view.findViewById(R.id.material_detail_concrete_name_tv);
        downloadLayout = view.findViewById(R.id.material_download_inside_dlcl);
        downloadLayout.setOnClickListener(downloadClickListener);

        concretePager = view.findViewById(R.id.material_detail_vp);
        // The adapter is built over the concreteList field itself, which is still empty here and
        // is filled later by loadCategory.
        pagerAdapter = new ThemeConcretePagerAdapter(concreteList);
        concretePager.setAdapter(pagerAdapter);
        concretePager.setCurrentItem(0);
        ConcretePageTransformer transformer = new ConcretePageTransformer(pagerAdapter);
        concretePager.a(false, transformer);

        MagicIndicator circleIndicator = view.findViewById(R.id.material_detail_circle_indicator);
        circleNavigator = new CircleNavigator(getContext());
        circleNavigator.setFollowTouch(false);
        float radius = a_2.b(3);
        circleNavigator.setRadius((int) radius);
        circleNavigator.setStrokeWidth(0);
        float circleSpacing = a_2.b(13);
        circleNavigator.setCircleSpacing((int) circleSpacing);
        circleNavigator.setSelectedCircleColor(Color.BLACK);
        circleNavigator.setNormalCircleColor(getResources().getColor(R.color.color_8b8b8b_30));
        circleIndicator.setNavigator(circleNavigator);

        // Ties the indicator to the pager's page changes. The dot count is set later in refreshUi,
        // once the list is known.
        ViewPagerHelper.bind(circleIndicator, concretePager);
    }

    /**
     * Logs the use-now event. If the caller expects a result, the category and makeup ids go back
     * through MaterialCenterActivity. Otherwise the selfie camera opens with mWhat 7 and the same
     * ids, and camera entry is logged.
     */
    private void onConcreteClick(ThemeMakeupConcrete concrete) {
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
     * Falls back to a default MaterialDetailExtra when the arguments or the parcel are missing, so
     * extra is never null after onCreate. Later code reads its fields without checks.
     */
    private void readArguments() {
        if (getArguments() != null) {
            extra = getArguments().getParcelable(MaterialDetailExtra.class.getSimpleName());
        }
        if (extra == null) {
            extra = new MaterialDetailExtra();
        }
        onlySupportReal = extra.mOnlySupportReal;
    }

    /**
     * When no valid category exists for the package id, category becomes null and the hosting
     * activity is finished. refreshUi returns early in that case.
     */
    private void loadCategory() {
        long packageId = extra.mPackageId;
        category = ThemeMakeupManager.getInstance().getValidCategory(packageId);
        if (category == null) {
            Debug.c(TAG, "loadCategory()...mThemeMakeupCategory = null");
            getActivity().finish();
            return;
        }

        // A category already in state 3 at load counts as animated, so the finish animation is not
        // replayed for it.
        hasAnimated = (category.getFinishAnimState() == 3);

        // This local list shadows the field. The field is refilled in place so the adapter keeps
        // the same reference.
        List<ThemeMakeupConcrete> concreteList = category.getConcreteList(onlySupportReal);
        this.concreteList.clear();
        this.concreteList.addAll(concreteList);
    }

    private void refreshUi() {
        // Every step below dereferences category, so nothing is drawn when loadCategory found
        // none.
        if (category == null) {
            return;
        }

        ThemeMakeupImageLoader.loadCategoryLogo(category, logoView);
        categoryNameView.setText(category.getName());
        descriptionView.setText(category.getDescription());

        pagerAdapter.notifyDataSetChanged();
        // Going back to page 0 keeps the current index inside the new list after updateExtra swaps
        // categories.
        concretePager.setCurrentItem(0);

        int count = concreteList.size();
        // With zero or one concrete there is nothing to page through, so the dots are hidden.
        // Three concretes, for example, show three dots.
        if (count <= 1) {
            circleNavigator.setVisibility(View.GONE);
        } else {
            circleNavigator.setVisibility(View.VISIBLE);
            circleNavigator.setCircleCount(count);
            circleNavigator.notifyDataSetChanged();
        }

        updateConcreteName();
        updateDownloadState();
    }

    private void updateConcreteName() {
        int currentItem = concretePager.getCurrentItem();
        // An index past the end of the list, such as page 0 of an empty list, shows an empty name.
        ThemeMakeupConcrete concrete = currentItem < concreteList.size() ? concreteList.get(currentItem) : null;
        String name = concrete == null ? "" : concrete.getName();
        conciteNameView.setText(name);
    }

    /**
     * Maps the category's download state onto the combined button. INIT shows the initial state,
     * DOWNLOADING shows the progress, and FINISH may play the finish animation first. Any other
     * state leaves the button unchanged.
     */
    private void updateDownloadState() {
        switch (category.getDownloadState()) {
            case INIT:
                downloadLayout.setDownloadState(DownloadState.INIT);
                break;
            case DOWNLOADING:
                downloadLayout.setStateLoading(category.getProgress());
                break;
            case FINISH:
                // The finish animation is played at most once; state 2 marks it as played
                int finishAnimState = category.getFinishAnimState();
                // State 1 always plays the animation and moves the category to state 2.
                if (finishAnimState == 1) {
                    hasAnimated = true;
                    category.setFinishAnimState(2);
                    downloadLayout.setStateFinished(category);
                } else if (finishAnimState == 2) {
                    // If this fragment has already animated, the method returns before
                    // setDownloadState(FINISH) runs.
                    if (hasAnimated) {
                        return;
                    } else {
                        hasAnimated = true;
                        category.setFinishAnimState(2);
                        downloadLayout.setStateFinished(category);
                    }
                } else if (finishAnimState == 3) {
                    // Plays only when the category was not in state 3 at loadCategory and this
                    // fragment has not animated it yet.
                    if (!hasAnimated) {
                        hasAnimated = true;
                        category.setFinishAnimState(2);
                        downloadLayout.setStateFinished(category);
                    }
                }
                // Reached for states 1 and 3 and for any other value such as 0, which shows no
                // animation. For state 2 it is reached only on the branch that animates.
                downloadLayout.setDownloadState(DownloadState.FINISH);
                break;
            default:
                break;
        }
    }

    private void onDownloadClick() {
        // Copied into a local so every step below works on one category, even if updateExtra
        // replaces the field.
        final ThemeMakeupCategory category = this.category;
        if (category.getDownloadState() == DownloadState.INIT) {
            if (com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                boolean needUpdate = false;
                // Uses getConcreteList() without the onlySupportReal argument. A single concrete
                // that fails VersionChecker.isSupported blocks the whole download and shows the
                // update dialog instead.
                for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
                    if (!VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        needUpdate = true;
                        break;
                    }
                }
                if (needUpdate) {
                    AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
                } else {
                    // The button switches to DOWNLOADING at once, before any progress event
                    // arrives.
                    downloadLayout.setDownloadState(DownloadState.DOWNLOADING);

                    CategoryDownloadTask downloadTask = new CategoryDownloadTask(category);
                    downloadTask.setListener(new CategoryDownloadTask.CategoryDownloadListener() {
                        @Override
                        public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                            MaterialCenterAnalytics.CompareLog.logCompare("");
                        }
                    });
                    downloadTask.start();
                    downloadTask.setListener(null);
                    // Resetting to 0 clears any earlier finish-animation state for this download.
                    category.setFinishAnimState(0);

                    MaterialCenterAnalytics.DownloadLogs.InsideDownloadLog.logDownloadWithIds(extra.mFromTabId,
                            category.getCategoryId());
                }
            } else {
                // Shown when the connectivity check above fails, and no download starts.
                ToastUtils.show(R.string.material_download_disconnect);
            }
        } else if (category.getDownloadState() == DownloadState.FINISH) {
            // Uses the same onlySupportReal filter as the pager, so the current page index points
            // at the concrete that is shown.
            List<ThemeMakeupConcrete> concreteList = category.getConcreteList(onlySupportReal);
            if (!ListUtils.isEmpty(concreteList)) {
                int currentItem = concretePager.getCurrentItem();
                ThemeMakeupConcrete concrete = concreteList.get(currentItem);
                onConcreteClick(concrete);
            }
        }
    }

    public void updateExtra(@NonNull MaterialDetailExtra extra) {
        // Reloads only when the package id differs. A new extra with the same id but other fields
        // is discarded, and the old one stays.
        if (extra.mPackageId != this.extra.mPackageId) {
            this.extra = extra;
            loadCategory();
            refreshUi();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events reach updateDownloadState
        // only while the view and its widgets exist.
        EventBus.getDefault().register(eventSubscriber);
        return inflater.inflate(R.layout.material_detail_page_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist first, because refreshUi writes into them.
        initViews(view);
        loadCategory();
        refreshUi();
    }

    private class DownloadEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryEvent event) {
            if (event == null) {
                return;
            }
            ThemeMakeupCategory category = event.getCategory();
            // The comparison is by reference, so only this exact ThemeMakeupCategory instance is
            // handled and events for every other category are dropped.
            if (category != MaterialDetailFragment.this.category) {
                return;
            }

            // A state-3 category that this fragment has already animated needs no update, so the
            // event is only logged.
            if (category.getFinishAnimState() == 3 && hasAnimated) {
                Debug.e(TAG, "CategoryDownloadUpdateEvent...mHasAnimated=true");
                return;
            }
            updateDownloadState();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair flag) {
            // Every FlagPair event re-checks the button, without any test of which category it
            // concerns.
            updateDownloadState();
        }
    }

    /**
     * Shares concreteList with the fragment. Each page inflates material_detail_page_item, and the
     * four-argument override loads the concrete's cover into it together with its
     * RoundProgressBar.
     */
    private class ThemeConcretePagerAdapter extends c_2<ThemeMakeupConcrete> {
        ThemeConcretePagerAdapter(@NonNull List<ThemeMakeupConcrete> data) {
            super(data);
        }

        @Override
        @NonNull
        protected View a(@NonNull ViewGroup container, ThemeMakeupConcrete data,
                                   int position) {
            return LayoutInflater.from(container.getContext()).inflate(R.layout.material_detail_page_item, container, false);
        }

        @Override
        protected void a(@NonNull View view, ThemeMakeupConcrete data,
                                  int position, boolean isSelected) {
            ImageView imageView = view.findViewById(R.id.iv_material_download_inside_display);
            RoundProgressBar progressBar = view.findViewById(R.id.pb_item_material_download_inside_image);
            ThemeMakeupImageLoader.loadConcreteCoverWithProgress(data, imageView, progressBar);
        }
    }

    private class ConcretePageTransformer extends b_2 {
        /**
         * Off-center pages shrink to 66 percent of their size. midScale 0.5 is both the pivot
         * factor and the offset within which a page drives the title.
         */
        private final float minScale = 0.66F;
        private final float midScale = 0.5F;

        private final float maxTranslationY = a_2.b(20);

        ConcretePageTransformer(@NonNull c_2 adapter) {
            super(adapter);
        }

        /**
         * Moves and fades the name label with the page offset. At position 0.25 the factor is 0.5,
         * so alpha is 0.5 and translationX is half of a_2.b(12). At position 0.5, alpha reaches 0.
         */
        private void updateTitle(String title, float position) {
            float scaleFactor = 2.0f * position;
            float translationX = scaleFactor * a_2.b(12);
            conciteNameView.setTranslationX(translationX);
            conciteNameView.setAlpha(1.0F - Math.abs(scaleFactor));
            conciteNameView.setText(title);
        }

        @Override
        public void a(@NonNull View page, float position) {
            // Padding is subtracted, so the pivots are measured against the pager's content area.
            int pagerHeight = concretePager.getMeasuredHeight() - concretePager.getPaddingTop() - concretePager.getPaddingBottom();
            int pagerWidth = concretePager.getMeasuredWidth() - concretePager.getPaddingLeft() - concretePager.getPaddingRight();

            page.setPivotY(pagerHeight / 2);
            // Pages more than one position from center get the minimum scale and the full downward
            // shift. Their pivot sits on the edge facing the center: the right edge for negative
            // positions and the left edge for positive ones.
            if (position < -1 || position > 1) {
                page.setScaleX(minScale);
                page.setScaleY(minScale);
                page.setPivotX(position < 0 ? pagerWidth : 0);
                page.setTranslationY(maxTranslationY);
            } else {
                // Scale grows linearly to 1 at the center. For example, position 0.5 gives 0.66 +
                // 0.5 × 0.34 = 0.83.
                float extraScale = (1.f - Math.abs(position)) * (1.0f - minScale);
                float scaleFactor = minScale + extraScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // The pivot slides from the right edge at -1, through the middle at 0, to the left
                // edge at 1. For example, 0.5 gives pagerWidth × 0.25.
                float pivotX = pagerWidth * ((1 - position) * midScale);
                page.setPivotX(pivotX);

                // Pages drop further the farther they sit from center, up to maxTranslationY.
                // Position 0.5 drops half of it.
                float translationYRatio = Math.abs(position);
                page.setTranslationY(maxTranslationY * translationYRatio);

                // Only a page within half a position of center drives the title. When pages swap,
                // the label therefore changes to the nearer page's name at the moment its alpha is
                // 0.
                if (Math.abs(position) <= midScale) {
                    int index = pagerAdapter.a(page);
                    // Skips any index outside concreteList, such as a negative one, before the
                    // list is read.
                    if (index >= 0 && index < concreteList.size()) {
                        ThemeMakeupConcrete concrete = concreteList.get(index);
                        updateTitle(concrete.getName(), position);
                    }
                }
            }
        }
    }
}
