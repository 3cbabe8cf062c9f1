/*
 * Binds ThemeMakeupCategory packages into material-center cells and drives each cell's download
 * button. convert sizes the cover from the values given to the setters, loads the cover image,
 * fills in the name and item count, and shows a download, progress or use state.
 * convertWithPayloads and notifyCategoryChanged refresh only that state while a download runs. One
 * shared click listener either starts a download after a slide-down animation or, once the
 * download has finished, applies the first item through PackageActionListener. The setters should
 * be called before items are bound, because convert reads them on each bind.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio.RatioRelativeLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.ThemeMakeupManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.e.a_2;

import java.util.List;
import java.util.Locale;

public class PackageAdapter
        extends RecyclerListAdapter<ThemeMakeupCategory> {

    /**
     * LINEAR by default, which gives a 2:1 cover until setLayoutStyle changes it.
     */
    private MaterialCenterTab.LayoutStyle layoutStyle = MaterialCenterTab.LayoutStyle.LINEAR;

    private PackageActionListener listener;

    private int dependSide = 0;

    /**
     * -1 leaves the cover height as inflated. Any value of 0 or more fixes the height and lets the
     * widths wrap their content.
     */
    private int coverHeight = -1;

    /**
     * Read once, when the adapter is constructed.
     */
    private int placeholderColor = BaseApplication.a().getResources().getColor(R.color.colorf3f3f3);

    /**
     * Passed to getConcreteList for both the count text and the apply path. The download
     * compatibility check uses the no-argument getConcreteList instead.
     */
    private boolean includeBrand;

    /**
     * Receives the results of taps on the download button; every call is skipped while no listener
     * is set.
     */
    public interface PackageActionListener {

        void onCategoryApplied(ThemeMakeupCategory category);

        void onConcreteApplied(ThemeMakeupConcrete concrete);

        void onDownloadBlocked();
    }

    PackageAdapter(List<ThemeMakeupCategory> dataSet,boolean includeBrand) {
        super(dataSet);
        this.includeBrand = includeBrand;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.material_center_package_item;
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, int position, ThemeMakeupCategory item) {

        RatioRelativeLayout coverLayout = holderHelper.findView(R.id.cover_ratio_rl);
        // The cell's own width is also set to wrap content. Without this, a fixed-height cover
        // could sit inside a cell that keeps its inflated width.
        if (coverHeight >= 0) {
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            params.height = coverHeight;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holderHelper.getItemView().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // LINEAR covers use a 2:1 ratio and GRID covers use 1:1. For example, the FILM and BRAND
        // tabs get 2:1, while STYLE and STAR get 1:1.
        if (layoutStyle == MaterialCenterTab.LayoutStyle.LINEAR) {
            coverLayout.setDependSide(dependSide);
            coverLayout.setRatio(2, 1);
        } else {
            coverLayout.setDependSide(dependSide);
            coverLayout.setRatio(1, 1);
        }

        TextView nameTV = holderHelper.findTextView(R.id.package_name_tv);
        TextView countTV = holderHelper.findTextView(R.id.concrete_count_tv);
        FrameLayout downloadFl = holderHelper.findView(R.id.package_download_fl);

        RoundProgressBar coverPb = holderHelper.findView(R.id.cover_loading_rpb);

        // The cover is loaded before the placeholder check, so placeholder entries also go through
        // the image loader.
        ThemeMakeupImageLoader.loadCategoryCoverWithProgress(
                item,
                holderHelper.findImageView(R.id.cover_iv),
                coverPb
        );

        // Placeholders from createPlaceholders show grey blocks and no download button. They
        // return before a tag or click listener is set on the button.
        if (ThemeMakeupManager.getInstance().isEmptyCategory(item)) {
            nameTV.setText(null);
            nameTV.setBackgroundColor(placeholderColor);

            countTV.setText(null);
            countTV.setBackgroundColor(placeholderColor);
            downloadFl.setVisibility(View.GONE);
            return;
        }

        // Recycled holders may still carry placeholder styling, so backgrounds and visibility are
        // reset on every real bind.
        nameTV.setBackgroundColor(Color.TRANSPARENT);
        countTV.setBackgroundColor(Color.TRANSPARENT);
        downloadFl.setVisibility(View.VISIBLE);


        nameTV.setText(item.getName());

        List<ThemeMakeupConcrete> concreteList = item.getConcreteList(includeBrand);
        // A null or empty list counts as 0.
        int concreteCount = ListUtils.isEmpty(concreteList) ? 0 : concreteList.size();

        String countStr;
        if (concreteCount > 1) {
            String language = Locale.getDefault().getLanguage();
            if ("".equalsIgnoreCase(language) ||
                    "".equalsIgnoreCase(language) ||
                    "".equalsIgnoreCase(language) ||
                    "".equalsIgnoreCase(language) ||
                    "".equalsIgnoreCase(language)) {
                countStr = holderHelper.getItemView().getResources().getString(R.string.material_center_concrete_count, concreteCount) + "";
            } else {
                countStr = holderHelper.getItemView().getResources().getString(R.string.material_center_concrete_count, concreteCount);
            }
        } else {
            countStr = holderHelper.getItemView().getResources().getString(R.string.material_center_concrete_count, concreteCount);
        }
        // The count is formatted through material_center_concrete_count with concreteCount as its
        // argument, for example 5.
        countTV.setText(countStr);

        ImageView downloadIv = holderHelper.findView(R.id.package_download_iv);
        RoundProgressBar downloadPb = holderHelper.findView(R.id.package_download_rpb);
        updateDownloadState(item, downloadIv, downloadPb);
        // The tag carries the category to the shared listener. It is rewritten on every bind
        // because holders are recycled.
        downloadIv.setTag(item);
        downloadIv.setOnClickListener(clickListener2);
    }

    @Override
    public void convertWithPayloads(ViewHolderHelper holderHelper, int position, ThemeMakeupCategory item, @NonNull List<Object> payloads) {
        super.convertWithPayloads(holderHelper, position, item, payloads);

        // Only the "UPDATE_PROGRESS" payload is handled here, and it touches just the download
        // icon and progress bar. Any other payload gets no handling beyond the super call.
        for (Object object : payloads) {
            if (object.equals("UPDATE_PROGRESS")) {
                ImageView downloadIv = holderHelper.findView(R.id.package_download_iv);
                RoundProgressBar downloadPb = holderHelper.findView(R.id.package_download_rpb);
                updateDownloadState(item, downloadIv, downloadPb);
            }
        }
    }

    /**
     * The cell is found with indexOf, which compares by equals; a category not in the list is
     * ignored. While downloading, a partial payload update avoids rebinding and reloading the
     * cover. In any other state, a null payload asks for a full rebind, so finishing a download
     * redraws the whole cell.
     */
    void notifyCategoryChanged(ThemeMakeupCategory category) {
        int pos = items.indexOf(category);
        if (pos == -1) {
            return;
        }
        if (category.getDownloadState() == DownloadState.DOWNLOADING) {
            notifyItemChanged(pos, "UPDATE_PROGRESS");
        } else {
            notifyItemChanged(pos, null);
        }
    }

    void setLayoutStyle(@NonNull MaterialCenterTab.LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    void setActionListener(PackageActionListener listener) {
        this.listener = listener;
    }

    void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    void setDependSide(int dependSide) {
        this.dependSide = dependSide;
    }

    /**
     * INIT resets translationY to 0, undoing the slide-down from startDownloadAnimation. A state
     * not listed in this switch leaves both views as they were.
     */
    private void updateDownloadState(ThemeMakeupCategory category, ImageView downloadIv, RoundProgressBar downloadPb) {
        switch (category.getDownloadState()) {
            case INIT:
                downloadIv.setVisibility(View.VISIBLE);
                downloadIv.setTranslationY(0);
                downloadIv.setImageResource(R.drawable.material_center_download_ic);

                downloadPb.setVisibility(View.GONE);
                break;
            case DOWNLOADING:
                downloadIv.setVisibility(View.GONE);

                downloadPb.setVisibility(View.VISIBLE);
                downloadPb.setProgress(category.getProgress());
                break;
            case FINISH:
                downloadIv.setVisibility(View.VISIBLE);
                downloadIv.setTranslationY(0);
                downloadIv.setImageResource(R.drawable.material_center_use_makeup_ic);

                downloadPb.setVisibility(View.GONE);
                category.setFinishAnimState(3);
                break;
        }
    }

    /**
     * A single instance is shared by every cell; the category always comes from the clicked view's
     * tag.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        private void startDownloadAnimation(final ThemeMakeupCategory category,
                                            final ImageView downloadIv) {

            // The icon slides down by its own height over 300 ms. The download task is created
            // only in onAnimationEnd.
            ObjectAnimator animator = ObjectAnimator.ofFloat(downloadIv, "translationY", 0, downloadIv.getHeight())
                    .setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    final CategoryDownloadTask categoryDownloadTask = new CategoryDownloadTask(category);

                    categoryDownloadTask.setListener(new CategoryDownloadTask.CategoryDownloadListener() {
                        @Override
                        public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                            MaterialCenterAnalytics.CompareLog.logCompare("");
                        }
                    });
                    categoryDownloadTask.start();

                    categoryDownloadTask.setListener(null);

                    // The category is reported as applied right after start() returns, not when
                    // the download finishes.
                    category.setFinishAnimState(0);

                    if (listener != null) {
                        listener.onCategoryApplied(category);
                    }
                }
            });

            animator.start();
        }

        @Override
        public void onClick(View v) {
            // The tap is dropped when BaseFragment.isFastClick(300) reports it as a fast repeat.
            if (BaseFragment.isFastClick(300)) {
                return;
            }

            ThemeMakeupCategory category = (ThemeMakeupCategory) v.getTag();
            if (category.getDownloadState() == DownloadState.INIT) {
                // If this check fails, a toast with the disconnect message is shown and no
                // download starts.
                if (!a_2.a(BaseApplication.a())) {
                    ToastUtils.show(v.getContext().getString(R.string.material_download_disconnect));
                    return;
                }

                boolean canDownload = true;

                // Each item is checked against VersionChecker. The first incompatible item blocks
                // the whole package and triggers onDownloadBlocked instead of a download. An empty
                // list leaves canDownload true.
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
                for (ThemeMakeupConcrete concrete : concreteList) {
                    if (!VersionChecker.isCompatible(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        canDownload = false;
                        break;
                    }
                }

                if (!canDownload) {
                    if (listener != null) {
                        listener.onDownloadBlocked();
                    }
                    return;
                }

                // The cast holds because this listener is set only on the download ImageView in
                // convert.
                startDownloadAnimation(category, (ImageView) v);
            } else if (category.getDownloadState() == DownloadState.FINISH) {
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList(includeBrand);
                if (!ListUtils.isEmpty(concreteList)) {
                    ThemeMakeupConcrete concrete = concreteList.get(0);
                    if (listener != null) {
                        listener.onConcreteApplied(concrete);
                    }
                }
            }
        }
    };
}
