/*
 * Shows the screen that follows editing. It displays the original and result bitmaps from
 * MakeupBitmapCache, saves the result through SaveSharePresenter, and offers share platforms, a
 * comparison screen and a recommendation or ad area. onCreate reads SaveAndShareExtra first,
 * because initViews and initBusinessFragment read its entrance and makeup id. It then builds the
 * views, clears the poster caches, sets up sharing and starts the save behind a progress dialog.
 * onResult, the ResultListener callback, ends that dialog and unlocks comparison on success. A
 * ShareFragment performs the shares and toggles isSharing through showProgress and hideProgress,
 * and any ClassFilter posted on EventBus finishes this screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TempModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.event.FacialBackEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BitmapRecycledImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.EditorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.a.ShareAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b.ShareAppLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b.ShareConstants;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.ShareCompareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItemRegistry;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItemStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.RecommendFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.widget.CustomScrollView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.SeniorMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareSsoPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareTextHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.application.BaseApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("editor_save page")
public class SASActivity extends MTBaseActivity implements View.OnClickListener,
        SaveCallbacks.ResultListener,
        RecommendFragment.LoadResultListener,ShareFragment.ShareProgressListener {
    /**
     * Compared with saveAndShareExtra.makeupId in isSpecialMakeup; a match is one of the
     * conditions under which initBusinessFragment shows RecommendFragment instead of the ad
     * fragment.
     */
    private static String[] SPECIAL_MAKEUP_IDS = {"2", "1053", "589", "4", "5", "590", "9"};
    private CustomScrollView scrollView;
    private RelativeLayout compareLayout;
    /**
     * Filled in initViews from MakeupBitmapCache and cleared in onDestroy before that cache is
     * recycled.
     */
    private BitmapRecycledImageView resultImageView, originalImageView;
    private SaveSharePresenter presenter;

    private RecyclerView platformRecycler;
    private SharePlatformAdapter platformAdapter;

    private RecommendFragment ecommerceFragment;
    private SaveAndShareAdFragment businessFragment;
    private TextView compareText;

    private List<SharePlatform> platforms;
    //blocks further platform clicks while a share is in progress
    private boolean isSharing = false;
    /**
     * Overwritten in onCreate with the extra's value, which is false for a freshly constructed
     * extra, then passed to presenter.saveImage.
     */
    private boolean saveImage = true;
    private SaveAndShareExtra saveAndShareExtra;
    //share component
    private ShareFragment shareFragment = null;
    private Bitmap originalBitmap = null;
    private Bitmap resultBitmap = null;

    /**
     * A separate subscriber object, registered in onCreate and unregistered in onDestroy; it
     * finishes the activity on any ClassFilter event.
     */
    private EventBusListener eventListener = new EventBusListener();

    /**
     * Lets the view size to its content and measures it with no width limit. It then pins the
     * layout width to that measured value and returns it, so two buttons can be compared and the
     * narrower widened.
     */
    private int measureViewWidth(View view) {
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, widthMeasureSpec);
        int width = view.getMeasuredWidth();
        view.getLayoutParams().width = width;
        return width;
    }

    private void reportShareStatistics(SharePlatform platform) {
        SharePlatformStatistics.report(SharePlatformStatistics.Module.SENIOR, platform);
    }

    private void initViews() {
        scrollView = (CustomScrollView) findViewById(R.id.save_share_sv);
        // Keeps the recommendation fragment's content offset in step with scrolling by adding the
        // vertical delta; for example, a scroll from 100 to 140 adds 40 to contentTop.
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if(ecommerceFragment != null){
                    ecommerceFragment.contentTop += t - oldt;
                }
            }
        });

        compareLayout = (RelativeLayout) findViewById(R.id.save_and_share_compare_rl);
        compareLayout.setOnClickListener(this);

        compareText = (TextView) findViewById(R.id.save_and_share_compare_tv);
        originalImageView = (BitmapRecycledImageView) findViewById(R.id.save_and_share_makeup_ori_iv);
        resultImageView = (BitmapRecycledImageView) findViewById(R.id.save_and_share_makeup_result_iv);
        //get bitmap
        originalBitmap = MakeupBitmapCache.getInstance().getBaseBitmap();
        resultBitmap = MakeupBitmapCache.getInstance().getMaskBitmap();
        if (com.meitu.library.util.b.a_2.a(originalBitmap)) {
            originalImageView.setImageBitmap(originalBitmap);
        }

        if (com.meitu.library.util.b.a_2.a(resultBitmap)) {
            resultImageView.setImageBitmap(resultBitmap);
        }
        // Stays disabled until onResult reports a successful save; onClick opens the comparison
        // screen from this panel.
        compareLayout.setEnabled(false);

        LinearLayout continueLayout = (LinearLayout) findViewById(R.id.save_and_share_continue_ll);
        LinearLayout gomeiyanLayout = (LinearLayout) findViewById(R.id.save_and_share_gomeiyan_ll);
        ImageView imageView = (ImageView) findViewById(R.id.save_and_share_continue_iv);
        TextView textView = (TextView) findViewById(R.id.save_and_share_continue_tv);

        //entrance 2: opened from the facial flow
        if (saveAndShareExtra.mEntrance == 2) {
            // The same button either returns to the facial flow or continues editing, and onClick
            // checks mEntrance the same way to pick the matching action.
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.save_and_share_facial_back));
            textView.setText(R.string.facial_save_and_share_back);
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.share_save_go_edit_ic));
            textView.setText(R.string.continue_edit);
        }

        continueLayout.setOnClickListener(this);
        gomeiyanLayout.setOnClickListener(this);

        // Both buttons are measured at their natural width and the narrower one is widened to
        // match. For example, 120 px and 150 px leave both at 150 px, and equal widths need no
        // change.
        int csaWidth = measureViewWidth(continueLayout);
        int saWidth = measureViewWidth(gomeiyanLayout);

        if (csaWidth != saWidth) {
            LinearLayout.LayoutParams clParams = (LinearLayout.LayoutParams) continueLayout.getLayoutParams();
            LinearLayout.LayoutParams slParams = (LinearLayout.LayoutParams) gomeiyanLayout.getLayoutParams();
            if (saWidth > csaWidth) {
                clParams.width = saWidth;
            } else {
                slParams.width = csaWidth;
            }
        }

        MDTopBarView mdTopBarView = (MDTopBarView) findViewById(R.id.bottom_bar);
        mdTopBarView.setOnRightClickListener(this);
        mdTopBarView.setOnLeftClickListener(this);
        ViewUtils.adjustForStatusBar(mdTopBarView);
        platformRecycler = (RecyclerView) findViewById(R.id.save_and_share_share_platform_rlv);
        platformRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        int marginPx = getResources().getDimensionPixelOffset(R.dimen.save_item_margin);
        int spacePx = getResources().getDimensionPixelOffset(R.dimen.save_item_space);
        // Spacing between platform icons comes from SpacingItemDecoration, using the edge margin
        // and the gap between items.
        platformRecycler.addItemDecoration(new SpacingItemDecoration(marginPx, spacePx));

        MTLinearLayoutManager manager = new MTLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        platformRecycler.setLayoutManager(manager);
        // On every layout pass, hands the recommendation fragment the full content height and the
        // visible viewport height, then calls reportExposureOnce with those current sizes.
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if(ecommerceFragment != null){
                    ecommerceFragment.scrollRange = scrollView.getChildAt(0).getHeight();
                    ecommerceFragment.scrollY = scrollView.getHeight();
                    ecommerceFragment.reportExposureOnce();
                }
            }
        });
    }

    /**
     * Reuses a ShareFragment that the fragment manager already holds under the module's name, as
     * after recreation, so only one is added. The transaction commits even when nothing was added.
     */
    private void initSharePlatforms() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SharePlatformStatistics.Module module = SharePlatformStatistics.Module.SENIOR;
        String name = module.name();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (fragment == null) {
            //create the share fragment
            shareFragment = ShareFragment.newInstance(module);
            ft.add(shareFragment, name);
        } else {
            shareFragment = (ShareFragment) fragment;
        }
        ft.commit();

        // The adapter and the click handler index this same list, so a clicked position maps
        // directly to its platform.
        platforms = SharePlatformManager.getInstance().getPlatforms(true);
        platformAdapter = new SharePlatformAdapter(platforms);

        platformAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops clicks within 500 ms of the last one and any click while a share runs.
                // isSharing is set by showProgress and cleared by hideProgress and onResume.
                if (isFastClick(500L) || platformAdapter == null || isSharing) {
                    return;
                }
                SharePlatform sharePlatform = platforms.get(position);
                if (sharePlatform == null) {
                    return;
                }
                // Share text is resolved per platform and sent with the image under the fixed
                // share title. Statistics are reported after this, even when no share fragment
                // exists.
                String content = ShareTextHelper.resolveShareContent(BaseApplication.a(), sharePlatform);
                if (shareFragment != null) {
                    shareFragment.share(sharePlatform, ShareParams.ShareParamsBuilder.ofContentAndImage(content, ShareConstants.shareTitle));
                }
                reportShareStatistics(sharePlatform);
            }
        });
        platformRecycler.setAdapter(platformAdapter);

        initBusinessFragment();
    }

    private void initBusinessFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        boolean specialMakeup = isSpecialMakeup();
        // RecommendFragment is used only when all three conditions hold, including
        // isSpecialMakeup; otherwise the ad fragment fills the container. onLoadResult can later
        // replace a failed recommendation with the ad fragment.
        if("".equalsIgnoreCase(AppConfigChecker.getCountryCode())&&SeniorMakeupPrefs.isShowMeipu() && specialMakeup){
            ecommerceFragment = RecommendFragment.newInstance(saveAndShareExtra);
            ft.replace(R.id.save_and_share_business_container,ecommerceFragment);
        }else{
            businessFragment = SaveAndShareAdFragment.newInstance(saveAndShareExtra);
            ft.replace(R.id.save_and_share_business_container, businessFragment);
        }
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // that change is not kept if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Linear scan of the fixed id list. A null makeupId never matches, because equals is called on
     * the list entries.
     */
    private boolean isSpecialMakeup() {
        for (String id : SPECIAL_MAKEUP_IDS) {
            if (id.equals(saveAndShareExtra.makeupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the poster manager, registry and store caches. It runs in onCreate before sharing is
     * set up and again in onDestroy.
     */
    private void releaseImageCache() {
        PosterManager.getInstance().clearAll();
        PosterManager.getInstance().clearTemp();
        PosterItemRegistry.getInstance().clearCacheBitmaps();
        PosterItemRegistry.getInstance().recyclePosterBitmaps();
        PosterItemStore.getInstance().clearFiles();
    }

    /**
     * The progress dialog stays up until onResult dismisses it.
     */
    private void startSave() {
        showProgressDialog();
        presenter.saveImage(saveImage);
    }

    private void showPraiseDialog() {
        // Each guard returns quietly: the activity is finishing, the helper check fails, praise is
        // not allowed, or praise timing is not enabled.
        if (isFinishing()) {
            return;
        }
        if (!com.meitu.library.util.e.a_2.a(this)) {
            return;
        }
        if (!ModularConfig.isPraiseAllowed()) {
            return;
        }
        if (!ModularConfig.isPraiseTimed()) {
            return;
        }

        // Minutes since the stored praise start time are compared with a threshold of 3, unless a
        // custom interval is configured. For example, a start 5 minutes ago gives 5 >= 3, so the
        // dialog shows.
        long times = ModularConfig.getPraiseStartTime();
        long spaces = System.currentTimeMillis() - times;
        int minutes = (int) (spaces / 1000 / 60);
        //超过多少时间点赞
        int threshold = AppConfig.isPraiseIntervalCustomized() ? AppConfig.getPraiseIntervalMinutes() : 3;
        boolean hit = minutes >= threshold;

        // A successful SSO login shows the dialog even before the threshold is reached.
        if (ShareSsoPrefs.isSsoSuccess() || hit) {
            ModularConfig.setPraiseShown(false);
            // Feedback opens the feedback screen, the positive button opens the app store and the
            // neutral button only closes the dialog; a touch outside does not dismiss it.
            CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                    .setIcon(R.drawable.save_share_praise_like_dialog_icon)
                    .setTitle(R.string.praise_title)
                    .setMessage(R.string.praise_content)
                    .setNegativeColor(getResources().getColor(R.color.color9782ff))
                    .setNegativeButton(R.string.share_praise_feedback, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TempModuleBridge.gotoFeedback(SASActivity.this, "");
                        }
                    })
                    .setNeutralColor(getResources().getColor(R.color.color717171))
                    .setNeutralButton(R.string.praise_cancel, null)
                    .setPositiveButton(R.string.praise_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FileOpener.openAppStore(SASActivity.this);
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create();
            dialog.show();
        }
    }

    private void backToHome() {
        // This ClassFilter also reaches this activity's own EventBusListener, which finishes it.
        EventBus.getDefault().post(new ClassFilter());
        AppModuleBridge.startMainActivity(this);
        ActivityTransitions.fadeInSlideOutRight(this);
    }

    private void openAlbum() {
        // Nothing happens when storage is short.
        if (!StorageUtil.checkSpaceEnough()) {
            return;
        }

        Class acls = AlbumModuleBridge.getCls();
        Class ccls = CameraLauncher.getSelfCameraActCls();
        // The ClassFilter names the album and camera classes. This activity's listener finishes on
        // it whatever it contains, and finish is also called explicitly below.
        EventBus.getDefault().post(new ClassFilter(acls, ccls));

        AlbumModuleBridge.startForResult(this, new AlbumExtra(), -1);
        ActivityTransitions.fadeInSlideOutRight(this);

        finish();
    }

    private void openShareCompare() {
        Intent shareCompareIntent = new Intent(this, ShareCompareActivity.class);
        startActivity(shareCompareIntent);
        ActivityTransitions.slideUpIn(this);

        ShareAnalytics.logUniversalPictureCompare();
    }

    @Override
    public void showProgress() {
        // Called by ShareFragment while a share runs; while it stays true, platform clicks are
        // ignored.
        isSharing = true;
    }

    @Override
    public void hideProgress() {
        isSharing = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the ShareFragment sees the results of activities it started during a share,
        // then passed on to the base class.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks within 500 ms of the previous one.
        if (isFastClick(500L)) {
            return;
        }

        if (v.getId() == MDTopBarView.BACK_BUTTON_ID) {
            finish();
        } else if (v.getId() == MDTopBarView.HOME_BUTTON_ID) {
            ShareAnalytics.logEditorShareHome();
            backToHome();
        } else if (v.getId() == R.id.save_and_share_continue_ll) {
            // Entrance 2 posts FacialBackEvent and closes instead of opening the album, matching
            // the label set in initViews.
            if (saveAndShareExtra.mEntrance != 2) {
                ShareAnalytics.logEditorShareNext();
                openAlbum();
            }else{
                EditorAnalytics.logShareFaceAnalysis();
                EventBus.getDefault().post(new FacialBackEvent());
                finish();
            }
        } else if (v.getId() == R.id.save_and_share_gomeiyan_ll) {
            ShareAnalytics.logEditorShareXiuxiu();
            ShareAppLauncher.getInstance().share(this, ShareConstants.shareUrl);
        } else if (v.getId() == R.id.save_and_share_compare_rl) {
            openShareCompare();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_activity);

        stast();
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(eventListener);
        presenter = new SaveSharePresenter(this);
        saveAndShareExtra = getIntent().getParcelableExtra(SaveAndShareExtra.class.getSimpleName());
        // A missing extra falls back to defaults: entrance 0, no makeup id and saveImage false.
        // That gives the continue-edit button and the ad fragment, and the save runs with false.
        if (saveAndShareExtra == null) {
            saveAndShareExtra = new SaveAndShareExtra();
        }
        saveImage = saveAndShareExtra.saveImage;

        // On recreation from saved state, a toast is shown and the main screen is started, while
        // the setup below still runs.
        if (savedInstanceState != null) {
            ToastUtils.showToast(R.string.data_lost);
            AppModuleBridge.startMainActivity(this);
        }

        // Order matters: initViews needs saveAndShareExtra, caches are cleared before the share
        // and business fragments are set up, and the save starts last so onResult finds the views
        // in place.
        initViews();
        releaseImageCache();
        initSharePlatforms();
        startSave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Images are detached from the views before MakeupBitmapCache.recycle, so no view is left
        // showing a recycled bitmap.
        releaseImageCache();
        resultImageView.setImageBitmap(null);
        originalImageView.setImageBitmap(null);
        originalBitmap = null;
        resultBitmap = null;
        MakeupBitmapCache.getInstance().recycle();
        ShareAppLauncher.getInstance().dismissDialog();
        EventBus.getDefault().unregister(eventListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets ShareFragment handle intents delivered back to this activity.
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        // Resets the share lock on return, for example from an external share app, even if
        // hideProgress was not called.
        isSharing = false;
        super.onResume();
    }

    @Override
    public void onResult(boolean result) {
        // Only a successful save reveals the compare label and enables the panel; the dialog is
        // dismissed either way.
        if (result) {
            compareText.setVisibility(View.VISIBLE);
            compareLayout.setEnabled(true);
        }

        dismissDialog();
        showPraiseDialog();

        // The ad fragment is told the page is shown only after saving finishes. It is null when
        // RecommendFragment was chosen and has not failed.
        if(businessFragment != null){
            businessFragment.onPageShown();
        }
    }

    @Override
    public void onLoadResult(boolean state) {
        // false means recommendations failed: the ad fragment replaces them, created only if none
        // exists yet, and the platform line view is shown. true hides that view.
        if(!state){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (businessFragment == null) {
                businessFragment = SaveAndShareAdFragment.newInstance(saveAndShareExtra);
            }
            ft.replace(R.id.save_and_share_business_container, businessFragment);
            ft.commitAllowingStateLoss();
            findViewById(R.id.save_and_share_platform_line).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.save_and_share_platform_line).setVisibility(View.GONE);
        }
    }

    public void stast() {
        FactoryMain.showNativeWithNameView("native_demo", this, "fl_adplaceholder");
    }

    /**
     * Binds each platform's icon into the shared item layout; clicks are wired in
     * initSharePlatforms.
     */
    class SharePlatformAdapter extends RecyclerListAdapter<SharePlatform> {
        public SharePlatformAdapter(List<SharePlatform> datas) {
            super(datas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.save_and_share_share_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, SharePlatform item) {
            //bind icon
            helper.setImageResource(R.id.imgView_share_icon, item.getShareIcon());
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int edgeSpacing, innerSpacing;

        public SpacingItemDecoration(int margin, int space) {
            edgeSpacing = margin;
            innerSpacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // The first item gets the edge margin on its left, and every item gets half the gap on
            // each inner side, so neighbours sit innerSpacing apart. For example, a space of 16
            // gives 8 + 8, while 15 gives 7 + 7 = 14 because of integer division.
            outRect.left = adapterPosition == 0 ? edgeSpacing : innerSpacing / 2;
            outRect.right = innerSpacing / 2;
        }
    }

    /**
     * Finishes on any ClassFilter, including those this activity posts itself in backToHome and
     * openAlbum.
     */
    private class EventBusListener {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter classFilter) {
            finish();
        }
    }
}
