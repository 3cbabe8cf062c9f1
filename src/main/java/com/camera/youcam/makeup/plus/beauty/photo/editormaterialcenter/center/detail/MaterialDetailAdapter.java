/*
 * Binds ThemeMakeupConcrete items into grid cells that show a name, a cover image, and either a
 * download/apply icon or a round progress bar, chosen by each item's download state. Tapping the
 * icon starts a download or applies a finished item. A download needs a passing connectivity check
 * and a passing version check; the icon then slides down, and the MakeupDownloadTask starts when
 * that animation ends. Outcomes go to an optional ItemActionListener. Callers pass an updated item
 * to refreshItem to re-bind its cell, and a progress payload is used while the item is
 * downloading.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.meitu.library.application.BaseApplication;

import java.util.List;

public class MaterialDetailAdapter extends RecyclerListAdapter<ThemeMakeupConcrete> {

    /**
     * Optional; every callback is skipped while it is null.
     */
    private ItemActionListener listener;

    /**
     * One listener is shared by all cells; the item comes from the tag that convert sets on the
     * icon.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ignore repeated clicks within 300 ms
            if (BaseFragment.isFastClick(300)) {
                return;
            }
            final ThemeMakeupConcrete concrete = (ThemeMakeupConcrete) v.getTag();

            DownloadState state = DownloadStates.getState(concrete);
            // States not listed here, such as DOWNLOADING, do nothing, so taps during a download
            // are ignored.
            switch (state) {
                case INIT: {
                    // When this check on the application context fails, a disconnect message is
                    // shown and no download starts.
                    if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                        ToastUtils.show(v.getContext().getString(R.string.material_download_disconnect));
                        return;
                    }
                    String maxVersion = concrete.getMaxVersion();
                    String minVersion = concrete.getMinVersion();
                    // An item outside the supported version range only notifies the listener and
                    // is never downloaded.
                    if (!VersionChecker.isSupported(maxVersion, minVersion)) {
                        if (listener != null) {
                            listener.onVersionUnsupported();
                        }
                        return;
                    }

                    // The cast holds because convert attaches this listener only to the download
                    // ImageView.
                    playDownloadAnimation(concrete, (ImageView) v);
                }
                break;
                case FINISH: {
                    if (listener != null) {
                        listener.onApply(concrete);
                    }
                }
                break;
            }
        }

        private void playDownloadAnimation(final ThemeMakeupConcrete concrete, final ImageView iv) {
            // Slides the icon down by its own height; for a 48 px icon, translationY goes from 0
            // to 48.
            ObjectAnimator moveDownAnim = ObjectAnimator.ofFloat(iv, "translationY", 0, iv.getHeight());
            moveDownAnim.setDuration(300);
            moveDownAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            moveDownAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The download starts only after the slide finishes. The icon stays shifted
                    // until refreshState resets the translation in the INIT or FINISH case.
                    new MakeupDownloadTask(concrete, true).start();
                    if (listener != null) {
                        listener.onDownloadAnimated(concrete);
                    }
                }
            });
            moveDownAnim.start();
        }
    };

    MaterialDetailAdapter(List<ThemeMakeupConcrete> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.material_detail_grid_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, ThemeMakeupConcrete item) {
        helper.findTextView(R.id.name_tv).setText(item.getName());
        ThemeMakeupImageLoader.loadConcreteCoverImage(item, helper.findImageView(R.id.cover_iv));

        // Every full bind resets the icon's tag and listener, so a recycled holder always points
        // at its current item.
        final ImageView ivDownload = (ImageView) helper.findView(R.id.package_download_iv);
        RoundProgressBar downloadBar = (RoundProgressBar) helper.findView(R.id.package_download_rpb);
        refreshState(item, ivDownload, downloadBar);
        ivDownload.setTag(item);
        ivDownload.setOnClickListener(itemClickListener);
    }

    @Override
    public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupConcrete item, @NonNull List<Object> payloads) {
        super.convertWithPayloads(helper, position, item, payloads);

        for (Object payload : payloads) {
            // Any other payload is ignored here.
            if (payload.equals("UPDATE_PROGRESS")) {
                refreshState(item,
                        (ImageView) helper.findView(R.id.package_download_iv),
                        (RoundProgressBar) helper.findView(R.id.package_download_rpb));
            }
        }
    }

    /**
     * Maps the item's download state onto the two views; a state outside these three cases leaves
     * both views as they are.
     */
    private void refreshState(ThemeMakeupConcrete item, ImageView ivDownload, RoundProgressBar downloadBar) {
        DownloadState state = DownloadStates.getState(item);
        switch (state) {
            case INIT:
                ivDownload.setVisibility(View.VISIBLE);
                downloadBar.setVisibility(View.GONE);
                // Clears any leftover offset from the download slide, since recycled views keep
                // their translation.
                ivDownload.setTranslationY(0);
                ivDownload.setImageResource(R.drawable.material_center_download_ic);
                break;
            case DOWNLOADING:
                int progress = DownloadStates.getProgress(item);
                ivDownload.setVisibility(View.GONE);
                downloadBar.setVisibility(View.VISIBLE);
                downloadBar.setProgress(progress);
                break;
            case FINISH:
                ivDownload.setVisibility(View.VISIBLE);
                downloadBar.setVisibility(View.GONE);
                ivDownload.setTranslationY(0);
                ivDownload.setImageResource(R.drawable.material_center_use_makeup_ic);
                break;
        }
    }

    void refreshItem(ThemeMakeupConcrete updateData) {
        // Matching uses equals on the adapter's item list; an item that is not in the list is
        // skipped.
        int position = items.indexOf(updateData);
        if (position != -1) {
            // a progress payload only refreshes the download views of the item
            Object payload = null;
            if (DownloadStates.getState(updateData) == DownloadState.DOWNLOADING) {
                payload = "UPDATE_PROGRESS";
            }

            // A null payload asks for a full rebind of the cell, so states other than DOWNLOADING
            // also refresh the name and cover.
            notifyItemChanged(position, payload);
        }
    }

    void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the outcomes of icon taps: an unsupported version, an apply request, or the end of
     * the download animation.
     */
    public interface ItemActionListener {

        void onVersionUnsupported();

        void onApply(ThemeMakeupConcrete concrete);

        void onDownloadAnimated(ThemeMakeupConcrete concrete);
    }

}
