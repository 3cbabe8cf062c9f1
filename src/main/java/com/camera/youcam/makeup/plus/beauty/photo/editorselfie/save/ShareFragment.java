package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.SdkShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareLauncherFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareTextHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;

import java.util.List;

/**
 * A row of share platforms for one saved file. useSdkShare picks the mode in onViewCreated: an
 * SdkShareFragment child with the SDK platform list, or a ShareLauncherFragment child with the
 * local platforms. Only that child is ever created.
 */
public class ShareFragment extends BaseFragment {
    private ShareLauncherFragment shareHelper;
    private List<SharePlatform> platforms;
    private RecyclerView recyclerView;
    private SdkShareFragment sdkShareFragment = null;
    private CommonAlertDialog failDialog;
    private String filePath;
    private SharePlatformStatistics.Module statisticsModule;
    private CloseListener closeListener;
    /**
     * 是否使用Sdk中的shareFragment
     */
    private boolean useSdkShare = true;

    /**
     * Helper mode shares filePath as a local video. It does nothing when the platform is null,
     * there is no activity, or filePath fails the b_2.j check.
     */
    private void shareWithHelper(SharePlatform platform) {
        if (platform == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!com.meitu.library.util.d.b_2.j(filePath)) {
            return;
        }
        if (shareHelper != null) {
            boolean result = shareHelper.share(platform, ShareParams.ShareParamsBuilder.ofLocalVideo(filePath));
            // Statistics are reported whatever the share result.
            if (statisticsModule != null) {
                SharePlatformStatistics.report(statisticsModule, platform);
            }
            if (!result) {
                // The dialog is built once and reused. onDestroyView clears it, so the next view
                // builds a new one on the current activity.
                if (failDialog == null) {
                    failDialog = new CommonAlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.video_share_fail_tips))
                            .setPositiveButton(R.string.video_share_fail_sure, null)
                            .setCanceledOnTouchOutside(false)
                            .create();
                }
                failDialog.show();
            }
        }
    }

    /**
     * SDK mode shares filePath as an image with platform-specific text. It shows no failure
     * dialog.
     */
    private void shareWithSdk(SharePlatform platform) {
        if (platform == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!com.meitu.library.util.d.b_2.j(filePath)) {
            return;
        }
        final String shareText = ShareTextHelper
                .resolveShareContent(getActivity(), platform);
        if (sdkShareFragment != null) {
            sdkShareFragment.share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(shareText, filePath));
            if (statisticsModule != null) {
                SharePlatformStatistics.report(statisticsModule, platform);
            }
        }
    }

    /**
     * Intents are forwarded only in SDK mode and ignored otherwise.
     */
    public void dispatchIntent(Intent intent) {
        if (sdkShareFragment != null) {
            sdkShareFragment.handleIntent(intent);
        }
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Call this before onViewCreated, which adds the child and loads the list. useSdkShare is also
     * read on every click. If it changes later, clicks go to a path whose child fragment is null,
     * and nothing is shared.
     */
    public void setShareConfig(boolean sdkShare, SharePlatformStatistics.Module module) {
        this.statisticsModule = module;
        this.useSdkShare = sdkShare;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one of the two children exists, so the result goes to whichever one was created.
        if (sdkShareFragment != null) {
            sdkShareFragment.onActivityResult(requestCode, resultCode, data);
        } else if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_save_share_fragment, container,
                false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (failDialog != null) {
            failDialog.dismiss();
            failDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.beauty_selfie_share_close_iv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (closeListener != null) {
                            closeListener.onCloseClick();
                        }
                    }
                });

        recyclerView = view.findViewById(R.id.beauty_selfie_share_list);
        // commitAllowingStateLoss lets the child be added even after the state was saved. Failures
        // are only logged; the list still shows, and clicks then do nothing if the child field
        // stayed null.
        if (!useSdkShare) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                shareHelper = new ShareLauncherFragment();
                transaction.add(shareHelper, ShareLauncherFragment.TAG);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            platforms = SharePlatformManager.getInstance().getLocalPlatforms();
        } else {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // A null statistics module falls back to UNDEFINE. The module's name also serves
                // as the child fragment's tag.
                SharePlatformStatistics.Module module = SharePlatformStatistics.Module.UNDEFINE;
                if (statisticsModule != null) {
                    module = statisticsModule;
                }
                sdkShareFragment = SdkShareFragment.newInstance(module);
                transaction.add(sdkShareFragment, module.name());
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            platforms = SharePlatformManager.getInstance().getPlatforms(true);
        }
        SharePlatformAdapter adapter = new SharePlatformAdapter(this.platforms);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MTLinearLayoutManager linearLayoutManager = new MTLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Repeat taps within the 500 ms window are dropped.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                // The adapter was given this same list, so the adapter position indexes it
                // directly.
                final SharePlatform platform = platforms.get(position);
                if (platform == null) {
                    return;
                }
                // The tapped item is centered before sharing starts.
                RecyclerViewUtils.centerItem((LinearLayoutManager) recyclerView.getLayoutManager(),
                        recyclerView, position);
                if (!useSdkShare) {
                    shareWithHelper(platform);
                } else {
                    shareWithSdk(platform);
                }
            }
        });
    }

    public interface CloseListener {
        void onCloseClick();
    }

    private class SharePlatformAdapter extends RecyclerListAdapter<SharePlatform> {
        private SharePlatformAdapter(List<SharePlatform> items) {
            super(items);
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.selfie_camera_save_share_dialog_share_platform_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position,
                             SharePlatform item) {
            helper.setImageResource(R.id.share_icon_iv,
                    item.getShareIcon());
        }
    }
}
