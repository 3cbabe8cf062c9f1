/*
 * Shows a horizontal row of share-platform icons with a close button and passes picks to the host
 * through FragmentCallback. On view creation it adds a headless ShareFragment as a child, which
 * performs shares and receives forwarded activity results and intents; until that child exists,
 * those calls do nothing. The host sets the callback and statistics module, then calls
 * shareToPlatform with a saved image path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.util.d.b_2;

import java.util.List;

public class AssistantAnalysisShareFragment extends BaseFragment {

    /**
     * Implemented by the host: onClose fires when the close button is tapped, and
     * onPlatformSelected when an icon is picked.
     */
    public interface FragmentCallback {
        void onClose();

        void onPlatformSelected(SharePlatform value);
    }

    /**
     * Child fragment created in onViewCreated. It stays null if that step throws, and shares,
     * results and intents are then dropped.
     */
    private ShareFragment platformFragment = null;
    private FragmentCallback listener;

    private RecyclerView recyclerView;

    private List<SharePlatform> platforms;

    /**
     * Optional. When it is null, the child ShareFragment is created with UNDEFINE and shares are
     * not logged.
     */
    private SharePlatformStatistics.Module module;

    public void handleIntent(Intent intent) {
        if (platformFragment != null) {
            platformFragment.handleIntent(intent);
        }
    }


    public void setListener(FragmentCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns silently when the platform is null, the fragment is detached, b_2.j rejects the
     * path, or no child fragment exists. Otherwise it shares the image with empty text and logs
     * the share when a module is set.
     */
    public void shareToPlatform(SharePlatform platform, String sharePath) {
        if (platform == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!b_2.j(sharePath)) {
            return;
        }
        if (null != platformFragment) {
            platformFragment.share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage("", sharePath));
            if (module != null) {
                SharePlatformStatistics.logShare(module, platform);
            }
        }
    }

    public void setModule(SharePlatformStatistics.Module module) {
        this.module = module;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != platformFragment) {
            platformFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assistant_share_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.beauty_selfie_share_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.beauty_selfie_share_list);

        try {
            // The module must be set before this view is created for it to reach the child
            // fragment; setting it later only affects logging in shareToPlatform.
            SharePlatformStatistics.Module md = SharePlatformStatistics.Module.UNDEFINE;

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            if (module != null) {
                md = module;
            }

            platformFragment = ShareFragment.newInstance(md);
            // Added without a container, so the child has no view of its own; its tag is the
            // module's enum name.
            ft.add(platformFragment, md.name());

            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same list backs the adapter and the click lookup, so adapter positions map directly
        // to platforms.
        platforms = SharePlatformManager.getInstance().getSharePlatforms(true);
        PlatformAdapter adapter = new PlatformAdapter(platforms);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps are dropped whenever MTBaseActivity.isFastClick(500L) returns true.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }

                SharePlatform platform = platforms.get(position);
                if (platform == null) {
                    return;
                }
                // Scrolls the picked icon into view before notifying the listener.
                RecyclerViewUtils.scrollToItem((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, position);

                if (listener != null) {
                    listener.onPlatformSelected(platform);
                }
            }
        });
    }

    private class PlatformAdapter extends RecyclerListAdapter<SharePlatform> {

        private PlatformAdapter(List<SharePlatform> platforms) {
            super(platforms);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.assistant_share_platform_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int adapterPosition, SharePlatform item) {
            // Each row shows only the platform's icon.
            helper.setImageResource(R.id.share_icon_iv, item.getShareIcon());
        }
    }
}
