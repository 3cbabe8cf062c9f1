/*
 * Shows the device's photos as a grid split into at most two expandable groups, a model group
 * first and then a device bucket group, with a drop-down popup for picking another bucket. The
 * host activity is cast in onAttach and its extra fixes the mode flags in onCreate. onViewCreated
 * then builds the views and finally asks for permissions; once granted, the presenter is asked for
 * a selection. The SelectionCallback methods rebuild both lists through refreshGroups. A bucket
 * switch is held in pendingBucket until the popup's exit animation ends, and a MediaStore change
 * only sets contentChanged, which onResumeRefresh uses later. Each image tap has its dimensions
 * checked before the activity receives it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.adapter.AlbumExpandableAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.adapter.BucketListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.AlbumManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.ImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model.AlbumBucket;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener.AnimationEndListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PermissionHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class AlbumBucketImageFragment extends BaseAlbumFragment implements View.OnClickListener,
        AlbumContract.SelectionCallback {
    public static final String TAG = "";

    /**
     * Same object as dataCallback, cast in onAttach. onCreate reads its extra, so it must already
     * be set by then.
     */
    private AlbumActivity albumActivity;

    private AlbumContract.BucketDataSource presenter;

    private MDTopBarView topBar;
    private FloatingGroupExpandableListView groupListView;
    private AlbumExpandableAdapter groupAdapter;
    private List<AlbumBucket> groups;
    private View bucketRootView;
    private View bucketLayout;
    private View bucketMaskView;
    private RecyclerView bucketRecyclerView;
    private BucketListAdapter bucketAdapter;
    private List<Album> buckets;

    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    private PermissionHelper permissionHelper;

    private Animation bucketPopupEnter;
    private Animation bucketPopupExit;
    private Animation bucketMaskShow;
    private Animation bucketMaskHide;

    private boolean fromEdit;

    /**
     * Set by MediaChangeObserver and cleared in onResumeRefresh, so several media changes lead to
     * a single refresh.
     */
    private boolean contentChanged;
    private MediaChangeObserver contentObserver;
    /**
     * True from the start to the end of the exit animation only. The enter animation never sets
     * it.
     */
    private boolean bucketAnimating;

    /**
     * Set by a bucket tap in the popup. The exit animation's end handler sends pendingBucket to
     * the presenter and then clears this flag.
     */
    private boolean pendingBucketSwitch;
    private Album pendingBucket;

    /**
     * Album of the device group, or null when there is none. Bucket taps compare it by reference
     * to skip reselecting the same album.
     */
    private Album currentBucket;

    /**
     * True unless the activity is in model mode. It is passed as-is to every presenter call.
     */
    private boolean needsRefresh;
    /**
     * Read once in onCreate and cleared after the first animated selection with two groups, so the
     * scroll guide runs at most once per fragment.
     */
    private boolean showGuide;

    /**
     * Created lazily, and removed from the list view in onDestroy so a delayed scroll cannot run
     * after teardown.
     */
    private ScrollToTopTask scrollTask;

    //data callback
    private ImageLoader dataCallback;

    private void setTitleBarIcon(Drawable icon) {
        topBar.setTitleCompoundDrawables(null, null, icon, null);
    }

    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            // Passing a null bucket asks the presenter for a selection without naming an album.
            presenter.selectBucket(null, needsRefresh, fromEdit);
        }
    };

    /**
     * Only raises a flag and does no reloading on its own. It runs on the Handler created in
     * onCreate.
     */
    private class MediaChangeObserver extends ContentObserver {
        MediaChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Debug.c(TAG, "onChange() called with: selfChange = [" + selfChange + "]");
            contentChanged = true;
        }
    }

    private AlbumExpandableAdapter.OnItemClickListener itemClickListener = new AlbumExpandableAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(AlbumImage item, int position) {
            // Drops taps that arrive too close to the previous one, so the same image cannot open
            // twice.
            if (isFastClick()) {
                return;
            }

            if (AlbumManager.isModelPhoto(item)) {
                // A model photo works as the way back: camera in the edit flow, otherwise the
                // activity finishes.
                handleBack();
            } else {
                String imagePath = item.getPath();
                if (com.meitu.library.util.d.b_2.j(imagePath)) {
                    //check image is damage
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the width and height, without allocating pixels, so checking
                    // large images stays cheap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);

                    // BitmapFactory reports -1 or 0 dimensions when it cannot decode the file.
                    // Either value, or a cancelled decode, counts as damaged.
                    boolean damageImg = options.mCancel
                            || options.outWidth == 0
                            || options.outHeight == 0
                            || options.outWidth == -1
                            || options.outHeight == -1;

                    if (damageImg) {
                        showErrorDialog(getString(R.string.pic_damage_and_repick));
                    } else {
                        //进入编辑页时根据尺寸限制仅进行提示处理
                        if (albumActivity.extra.mFrom == 1) {
                            // Example: 4000x1000 gives 4.0 and 1000x4000 gives 0.25 (below 1/3.5,
                            // about 0.286), so both ask for confirmation. 3000x1000 gives 3.0 and
                            // is selected directly.
                            double ratio = options.outWidth * 1.0d / options.outHeight;

                            if (ratio > 3.5 || ratio < (1.0d / 3.5)) {
                                confirmPickImage(getString(R.string.pic_ratio_dont_fit_and_sure_2_edit), item);
                                // Returning here means the image is selected only from the
                                // dialog's OK button.
                                return;
                            }
                        }

                        albumActivity.onImageSelected(item);
                    }
                } else {
                    showErrorDialog(getString(R.string.pic_not_exist_and_repick));
                }
            }
        }

        @Override
        public void onItemClick(ModelAlbumBean modelAlbumBean, int position) {
            if (isFastClick()) return;
            Debug.c(TAG, "onModelItemClick()...");
            albumActivity.onModelSelected(modelAlbumBean);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts target the same activity; if either fails, a ClassCastException with a
            // fixed message is thrown instead.
            dataCallback = (ImageLoader) activity;
            albumActivity = (AlbumActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("onAttach Activity must implement BucketImageImageLoader");
        }
    }

    private void setBarTitle(String title) {
        topBar.setTitle(title);
    }

    /**
     * Asks the user to confirm an image that fails the ratio check. OK dismisses and selects the
     * image; Cancel only dismisses.
     */
    private void confirmPickImage(String title, final AlbumImage item) {
        CommonAlertDialog ad = new CommonAlertDialog.Builder(getActivity())
                .setMessage(title)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        albumActivity.onImageSelected(item);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        ad.show();
    }

    private void initGridView(View root) {
        groupListView = (FloatingGroupExpandableListView) root.findViewById(R.id.album_fgelv);
        groupListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));

        // The adapter holds this list instance. refreshGroups clears and refills it in place and
        // never replaces it.
        groups = new ArrayList<AlbumBucket>();
        groupAdapter = new AlbumExpandableAdapter(groups, 3);
        groupAdapter.setImageLoader(dataCallback);
        groupAdapter.setOnItemClickListener(itemClickListener);
        com.diegocarloslima.fgelv.lib.b_2 wrapper = new com.diegocarloslima.fgelv.lib.b_2(groupAdapter);
        groupListView.setAdapter(wrapper);

        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.album_image_thumbnail_spacing);
        // The spacing is counted twice, for the two gaps between three items. Example: 1080 from
        // a_2.j() and a spacing of 6 give (1080 - 12) / 3 = 356.
        int itemSize = (com.meitu.library.util.c.a_2.j() - itemSpacing * 2) / 3;
        groupAdapter.setItemSize(itemSize);
        groupAdapter.setItemSpacing(itemSpacing);

        groupListView.setFloatingGroupEnabled(true);

        //扩展按钮点击无反应
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        if (!fromEdit) {
            topBar.setRightButtonVisibility(false);
        } else {
            //编辑入口展示 右上角清单按钮
            groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Read once, when the listener is created, rather than on every scroll callback.
                final int groupHeight = getResources().getDimensionPixelSize(R.dimen.album_group_item_height);

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 在最顶部或者没有child时隐藏
                    boolean isAtTop = firstVisibleItem == 0 || visibleItemCount == 0;
                    if (isAtTop) {
                        topBar.setRightButtonVisibility(false);
                    } else {
                        // A value of -1 hides the button. Otherwise the button shows once
                        // scrolling goes past this position. Example with 4: item 5 shows it, item
                        // 3 hides it, and item 4 depends on the first child's bottom.
                        int cachePosition = groupAdapter.getCachedCount();
                        if (cachePosition == -1) {
                            topBar.setRightButtonVisibility(false);
                            return;
                        }
                        if (firstVisibleItem > cachePosition) {
                            // 在常用组位置显示后，显示
                            topBar.setRightButtonVisibility(true);
                        } else if (firstVisibleItem == cachePosition) {
                            // 在他的下一个位置，判断其底部 是否离开 header底部 ，如果离开 则隐藏
                            View firstChild = view.getChildAt(0);
                            // Example: a bottom of 120, padding of 0 and group height of 100 give
                            // 120 > 100, so the button stays hidden until that bottom is at or
                            // above the group height.
                            boolean hidden = firstChild.getBottom() - firstChild.getPaddingBottom() > groupHeight;
                            topBar.setRightButtonVisibility(!hidden);
                        } else {
                            topBar.setRightButtonVisibility(false);
                        }
                    }
                }
            });

        }
    }

    /**
     * The title, title icon and title click follow whether a device bucket exists. Groups are
     * rebuilt with the model group first, and the popup list is copied from the presenter.
     */
    private void refreshGroups(AlbumBucket model, AlbumBucket device) {
        currentBucket = device != null ? device.getAlbum() : null;

        if (currentBucket != null) {
            setBarTitle(currentBucket.getName());
            setTitleBarIcon(arrowDownDrawable);
            topBar.setOnTitleClickListener(this);

            //显示选择相册引导
            showGuidePopup();
        } else {
            // With no device bucket, the popup is closed and title taps are disabled, so it cannot
            // be reopened.
            hideBucketPopup();
            setBarTitle(getString(R.string.album_name));
            setTitleBarIcon(null);
            topBar.setOnTitleClickListener(null);
        }

        groups.clear();
        if (model != null) groups.add(model);
        if (device != null) groups.add(device);

        groupAdapter.notifyDataSetChanged();
        // Each group is expanded after notifying, because taps cannot expand them.
        for (int i = 0; i < groups.size(); i++) groupListView.expandGroup(i);

        List<Album> items = presenter.getBuckets();
        // Cleared even when the presenter returns null, which leaves the popup list empty. The
        // height is then left as it was.
        buckets.clear();

        if (items != null) {
            buckets.addAll(items);
            ViewGroup.LayoutParams lp = bucketRecyclerView.getLayoutParams();
            // Five or more buckets get a fixed, scrollable height; fewer wrap their content.
            // Example: 5 gives the dimension and 4 gives WRAP_CONTENT.
            lp.height = items.size() >= 5 ?
                    getResources().getDimensionPixelOffset(R.dimen.album_select_bucket_height)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            bucketRecyclerView.setLayoutParams(lp);
        }

        bucketAdapter.notifyDataSetChanged();
    }

    private void showErrorDialog(String msg) {
        CommonAlertDialog ad = new CommonAlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        ad.show();
    }

    private void initBanner(View root) {
        if (ActivityRouter.isAdEnabled()) {
            String unitId = getString(R.string.id_album_banner);
        } else {
            hideBannerAd(root);
        }
    }

    private void hideBannerAd(View root) {

    }

    private void initBucketPopup(View root) {
        bucketPopupEnter = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_popup_enter);
        bucketPopupExit = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_popup_exit);
        bucketMaskShow = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_mask_show);
        bucketMaskHide = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_mask_hide);

        // Only the exit animation has a listener. Its end handler hides the root, restores the
        // down arrow and applies any pending switch.
        bucketPopupExit.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bucketAnimating = false;
                setTitleBarIcon(arrowDownDrawable);

                bucketRootView.setVisibility(View.GONE);
                if (pendingBucketSwitch) {
                    // Switching only after the popup is gone keeps the list refresh from running
                    // under the exit animation.
                    presenter.selectBucket(pendingBucket, needsRefresh, fromEdit);
                    pendingBucketSwitch = false;
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                bucketAnimating = true;
            }
        });

        bucketRootView = root.findViewById(R.id.album_select_bucket_root_rl);
        bucketLayout = root.findViewById(R.id.album_select_bucket_ll);
        bucketMaskView = root.findViewById(R.id.album_select_bucket_mask_view);
        bucketMaskView.setOnClickListener(this);

        bucketRecyclerView = (RecyclerView) root.findViewById(R.id.album_select_bucket_rv);
        buckets = new ArrayList<>();
        bucketAdapter = new BucketListAdapter(buckets);
        bucketRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.common_bucket_item_divider));
        bucketRecyclerView.addItemDecoration(divider);
        bucketRecyclerView.setAdapter(bucketAdapter);
        bucketAdapter.setImageLoader(dataCallback);
        bucketAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hides the popup before anything else. The switch itself waits for the exit
                // animation's end handler.
                hideBucketPopup();
                Album item = buckets.get(position);
                //无变化否则动画结束后执行转换
                if (currentBucket == item) return;

                pendingBucketSwitch = true;
                pendingBucket = item;
            }
        });
    }

    private void initPresenter() {
        presenter = new AlbumPresenter(this);
        // The presenter is created first, because a granted permission calls permissionCallback,
        // which uses it.
        permissionHelper = new PermissionHelper(this, permissionCallback);
        permissionHelper.requestPermissions();
    }

    private void showGuidePopup() {
        if (!ModularConfig.shouldShowBucketGuide()) {
            return;
        }

        // isSelectionMode is true when the activity is gone, finishing or destroyed. No guide is
        // attached in that case.
        if (isSelectionMode()) {
            return;
        }

        final View v = topBar.findViewById(MDTopBarView.TITLE_ID);

        // Posting waits until the title view has been laid out, so the drop-down has a valid
        // anchor. The guide is marked as shown only after it is displayed.
        v.post(new Runnable() {
            @Override
            public void run() {
                new GuideDialog.GuideDialogBuilder(getActivity())
                        .setLayout(R.layout.album_select_bucket_guide_popup)
                        .setCancelable(true)
                        .setOffset(0)
                        .setArrowLocation(3)
                        .create().showAsDropDown(v);

                ModularConfig.setBucketGuideShown();
            }
        });
    }

    private void handleBack() {
        if (albumActivity.extra.mFrom == 1) {
            launchCamera();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //拉起camera
    private void launchCamera() {
        CameraExtra extra = new CameraExtra();
        // Only in the edit flow does the camera receive mWhat and the activity's makeup extra;
        // otherwise a default CameraExtra is sent.
        if (albumActivity.extra.mFrom == 1) {
            extra.mWhat = 1;
            extra.mBeautyMakeupExtra = albumActivity.extra.mBeautyMakeupExtra;
        }
        AppModuleBridge.startNormalCamera(getActivity(), extra, false, -1);
    }

    private void showBucketPopup() {
        setTitleBarIcon(arrowUpDrawable);
        // The root becomes visible before the animations start, so they are seen. bucketAnimating
        // is not set here.
        bucketRootView.setVisibility(View.VISIBLE);
        bucketMaskView.startAnimation(bucketMaskShow);
        bucketLayout.startAnimation(bucketPopupEnter);
    }

    private void hideBucketPopup() {
        //如果不在执行动画 && 显示状态
        if (!bucketAnimating && (bucketRootView.getVisibility() == View.VISIBLE)) {
            bucketMaskView.startAnimation(bucketMaskHide);
            bucketLayout.startAnimation(bucketPopupExit);
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void updateSelection(AlbumBucket model, AlbumBucket device) {
        refreshGroups(model, device);
    }

    @Override
    public void updateSelectionAnimated(AlbumBucket model, AlbumBucket device, boolean animatedScroll) {
        refreshGroups(model, device);
        // With two groups, index 1 is the device group because the model group is added first.
        // Otherwise group 0 is the only one.
        if (groups.size() == 2) {
            groupListView.setSelectedGroup(1);

            // On the first pass, the list jumps to the device group and then, after 600 ms,
            // scrolls smoothly back to position 0 to reveal the model group.
            if (showGuide) {
                showGuide = false;
                ModularConfig.setScrollGuideShown();
                if (scrollTask == null) {
                    scrollTask = new ScrollToTopTask();
                }
                groupListView.postDelayed(scrollTask, 600L);
            }
        } else {
            groupListView.setSelectedGroup(0);

        }
    }

    private class ScrollToTopTask implements Runnable {
        @Override
        public void run() {
            groupListView.smoothScrollToPosition(0);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onResumeRefresh() {
        // Reacts only when the observer flagged a change since the last refresh; the flag is then
        // reset.
        if (contentChanged) {
            presenter.deselectBucket(currentBucket, needsRefresh, fromEdit);
            contentChanged = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isSelectionMode() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    /**
     * @return true if handled
     */
    public boolean handleBackPress() {
        // A visible popup counts as handled even while its exit animation is running; in that case
        // hideBucketPopup does nothing.
        if (bucketRootView.getVisibility() == View.VISIBLE) {
            hideBucketPopup();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentObserver = new MediaChangeObserver(new Handler());
        if (getActivity() != null) {
            // Passing true also delivers changes made under child URIs of the external images URI.
            getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        }
        // Both flags depend on albumActivity, which onAttach has set by this point.
        fromEdit = (albumActivity.extra.mFrom == 1);
        needsRefresh = !albumActivity.isModelMode();
        showGuide = ModularConfig.shouldShowScrollGuide();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.album_bucket_image_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        topBar = (MDTopBarView) view.findViewById(R.id.top_bar);
        topBar.setOnLeftClickListener(this);
        // The top bar is set up before initGridView, which changes its right button.
        topBar.setOnRightClickListener(this);
        ViewUtils.adjustTopBar(topBar);

        if (albumActivity.isModelMode()) {
            topBar.applyModelStyle();
        }
        ((TextView) view.findViewById(R.id.top_bar_title)).setMaxWidth(com.meitu.library.util.c.a_2.b(160.0F));

        arrowDownDrawable = getResources().getDrawable(R.drawable.album_arrow_down_sel);
        arrowUpDrawable = getResources().getDrawable(R.drawable.album_arrow_up_sel);

        initGridView(view);
        initBucketPopup(view);
        initBanner(view);

        // Called last, so every view and list that refreshGroups uses already exists when a
        // selection arrives.
        initPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper, which may then call permissionCallback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Unregistering here matches the registration in onCreate, so the observer does not
            // outlive the fragment.
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        }

        if (scrollTask != null) {
            groupListView.removeCallbacks(scrollTask);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // While the popup is visible, any click, including one on the mask, only closes it and is
        // not dispatched by id.
        if (bucketRootView.getVisibility() == View.VISIBLE) {
            hideBucketPopup();
            return;
        }

        // Left finishes the activity, right runs handleBack, and a title click opens the bucket
        // popup.
        if (v.getId() == MDTopBarView.LEFT_ID) {
            getActivity().finish();
        } else if (v.getId() == MDTopBarView.RIGHT_ID) {
            handleBack();
        } else if (v.getId() == MDTopBarView.TITLE_ID) {
            showBucketPopup();
        }
    }
}
