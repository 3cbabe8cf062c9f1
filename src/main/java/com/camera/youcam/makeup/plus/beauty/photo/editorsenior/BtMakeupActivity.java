/*
 * Runs the makeup editor screen. It reads the launch extra, shows the photo in a BeautyMakeupView
 * and swaps a theme panel and a per-part panel in one fragment container, while a
 * SeniorMakeupPresenter does the rendering and reports back through the callback overrides below.
 * Loading starts on the first window focus, which registers the EventBus receiver and begins face
 * detection. The face count it reports is stored in changeCount and picks the path: with no face a
 * toast and the extra's part, with one face a default face-lift render, with several a
 * face-picking overlay. Flags such as busy, firstDisplay, showUnsaveTip and noFaceDetected carry
 * state between these asynchronous callbacks, and many of them post their view work through
 * handler. Confirming leads to a watermark render or straight to the save-and-share screen, or,
 * when finishOnly is set, to a background JPEG save whose path goes back to the caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaskBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transform.AvatarTransformation;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.FaceMakeupListHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderTwo;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LayoutUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ToastHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.AutofitTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.face.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.MakeupDownloadEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.MakeupPartEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateDialogHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.HairColorExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.configuration.PartEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.HairColorChangeEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.HairSegmentDoneEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.BitmapResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.MakeupHairColorActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.FaceLiftMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BitmapStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MaterialUpdateUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.PartSelectionManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SASActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SaveAndShareExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse.MaterialCourseAdCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.HairColorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.PhotoUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairSegmenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupTips;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.BeautyTipsAnimatorView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.MaskFaceView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartSwitchRecyclerView;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, bitmap-touch listener, makeup callback, presenter
 * callback and face-select listener, so every UI and presenter event below lands on this one
 * instance and shares its fields.
 */
@TeemoPage("editoring page")
public class BtMakeupActivity extends BeautyMakeupCommonActivity implements
        View.OnClickListener, BeautyMakeupView.OnTouchBitmapListener, MakeupCallback, SeniorMakeupContract.Callback,
        MaskFaceView.OnFaceSelectListener {

    /**
     * Writes originBitmap to a JPEG on a background executor for the finishOnly path, then returns
     * the saved path to the calling activity and finishes. The save path and bitmap are read once
     * in the constructor, on the calling thread, so doInBackground works only on its own fields
     * and not on the activity.
     */
    private static class SaveImageTask extends BaseAsyncTask<BtMakeupActivity, Void, String> {

        private String savePath;
        private Bitmap sourceBitmap;

        /**
         * Runs in openSaveShare; the bitmap saved is the one held in originBitmap at this moment,
         * not a later one.
         */
        public SaveImageTask(BtMakeupActivity activity) {
            super(activity);
            savePath = activity.getPicSavePath();
            sourceBitmap = activity.originBitmap;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The directory comes from ModularConfig and is passed to b_2.a before any file is
            // written; it is used only when no explicit save path was given.
            final String dir = ModularConfig.getSaveDir();
            com.meitu.library.util.d.b_2.a(dir);
            String path = savePath;
            // Without a caller-supplied path the file gets a fresh name under the save directory,
            // e.g. a null mPicSavePath gives dir plus FileNameUtils.createImageName().
            if (TextUtils.isEmpty(path)) {
                path = dir + FileNameUtils.createImageName();
            }
            // Only a successful write is inserted into the media store and scanned; a failed write
            // turns the result into null, which onPostExecute reports as a save failure instead of
            // returning a path.
            if (com.meitu.library.util.b.a_2.a(sourceBitmap, path,
                    Bitmap.CompressFormat.JPEG)) {
                MediaScannerUtils.insertToMediaStore(path, BaseApplication.a());
                MediaScannerUtils.scanFile(path, BaseApplication.a());
            } else {
                path = null;
            }
            return path;
        }

        @Override
        protected void onPreExecute(BtMakeupActivity activity) {
            super.onPreExecute(activity);
            // The base task may hand over no activity when it is gone, in which case no spinner is
            // shown.
            if (activity == null) {
                return;
            }
            activity.showSpinner(true, 0);
        }

        @Override
        protected void onPostExecute(@NonNull BtMakeupActivity activity, String savePath) {
            // The spinner is hidden in both outcomes; a non-empty path finishes with RESULT_OK and
            // the path under the key "ResultSavePath", an empty or null one shows a toast and
            // leaves the editor open.
            activity.showSpinner(false, 0);
            if (!TextUtils.isEmpty(savePath)) {
                Intent backIntent = new Intent();
                backIntent.putExtra("ResultSavePath", savePath);
                activity.setResult(RESULT_OK, backIntent);
                activity.finish();
            } else {
                ToastUtils.show(R.string.beauty_makeup_activity_save_failed);
            }
        }
    }

    /**
     * Built in onCreate with a colour placeholder and AvatarTransformation, and used only for the
     * theme ad image in loadThemeAd.
     */
    private RequestOptions glideOptions;

    /* 全部 */
    private ViewGroup rootLayout;
    /* 高级美妆的标题 */
    private AutofitTextView titleTextView;
    /**
     * Created once in initViews for titleTextView and restarted by showTitle whenever an animated
     * title is requested.
     */
    private ObjectAnimator titleAnimator;
    private PartSwitchRecyclerView partSwitchView;
    private CheckedTextView themeCheckView;
    /* 主题面板 */
    private ThemeMakeupPanelFragment themeFragment;
    /* 面部面板 */
    private BeautySeniorPartFragment seniorFragment;
    /* 脸部调整面板 */
    private MakeupAdjustFragment adjustFragment;
    /* 选择人脸操作整面板 */
    private RelativeLayout seniorMaskLayout;
    private TextView seniorMaskTextView;
    private MaskFaceView maskFaceView;
    private String faceSelectTips;
    private String multiFaceTips;
    /* 手势引导 */
    private BeautyTipsAnimatorView helpTipView;
    /**
     * Starts true and is overwritten in initViews from MakeupTips; while false, showHelpTip shows
     * the gesture tip and startOperationIfReady holds back the operation dialog.
     */
    private boolean helpTipSeen = true;
    /* 操作弹窗 */
    private OperateDialogHelper operationHelper;
    private boolean operationStarted = false;
    /* 主题广告 */
    private ThemeMakeupConcrete currentTheme;
    /**
     * Hidden and unclickable until loadThemeAd gets an image; the show and hide animators are
     * rebuilt on every layout change because their slide distance is the view width.
     */
    private ImageView adImageView;
    private Animator adShowAnimator;
    private Animator adHideAnimator;

    /* 中间结果数据 */
    private Bitmap cachedBitmap;
    /* 美妆控制器 */
    private SeniorMakeupPresenter presenter;

    /* 选中的部位 */
    private PartEntity currentPart;
    /**
     * True while the theme panel is the one shown; refreshThemeFragment checks it when its delayed
     * runnable fires, not when it is posted.
     */
    private boolean themeVisible = false;
    /**
     * Keeps face detection from starting twice, since both the focus path and onStartLoad can
     * start it; it also blocks showLoadingSpinner until loading has begun.
     */
    private boolean loadStarted = false;

    /**
     * Launch parameters from the intent; initExtra replaces a missing one with a default instance,
     * so it is never null after onCreate.
     */
    private BeautyMakeupExtra makeupExtra;

    private BeautyMakeupView makeupView;
    private CommonAlertDialog exitDialog;
    /**
     * Replaced only by non-empty lists in setMaskBeans, so a null or empty update keeps the
     * previous masks; passed to the adjust fragment with each mask bitmap update.
     */
    private List<MaskBean> maskBeans = new ArrayList<>();
    /**
     * Set when detection finds no face and read in onImageProcessed to choose the no-face branch.
     */
    private boolean noFaceDetected = false;
    /**
     * Set when hair segmentation succeeds on a photo with no face; onImageProcessed then requires
     * the hair mask file on disk.
     */
    private boolean adjustPending = false;
    /**
     * Set by dismissAdjust(true) and consumed once in handleSure, which sends the face photo data
     * and marks the result unsaved.
     */
    private boolean needUploadStat = false;
    /**
     * Comes from HairColorChangeEvent.isSelected; handleSure uploads the hair mask only when this
     * and hairMaskUpdated are both true, and clears this flag so the upload happens once.
     */
    private boolean hairMaskReady = false;
    private boolean hairMaskUpdated = false;
    /* busy: detection or a render is running; selectedFace: the face being edited */
    private boolean busy = false;
    /**
     * Index of the face being edited; face-lift syncing, face resets and the adjust fragment all
     * use it. It is 0 for single-face photos.
     */
    private int selectedFace = 0;
    /**
     * Stops processWithDelay from starting MuAdjustActivity again while no face is known; a
     * BitmapResult event clears it.
     */
    private boolean adjustStarted = false;
    /**
     * Set only by a successful BitmapResult and reported in the apply analytics in openSaveShare.
     */
    private boolean faceProcessed = false;
    private boolean fromOtherApp = false;

    /**
     * A separate subscriber object, so only its annotated methods are registered; it is registered
     * on the first focused window and unregistered in onDestroy.
     */
    private BusEventReceiver busReceiver = new BusEventReceiver();
    /**
     * Set in onCreate and cleared on the first focus gain, so EventBus registration and the start
     * of detection happen once per activity instance.
     */
    private boolean awaitingFocus = false;

    /**
     * Lets adjustDisplayLayout post its height change only once.
     */
    private boolean layoutAdjusted = false;
    /**
     * True until the first processed result is shown; it picks the second argument of
     * setDisplayBitmap and, in onBitmapReady, whether recycleBitmaps runs.
     */
    private boolean firstDisplay = true;
    /**
     * Tracks whether the untouched photo is currently shown for comparison, so repeated
     * touch-state reports with the same value do nothing.
     */
    private boolean showingOriginal = false;
    /**
     * Taken from a successful BitmapResult index; when non-zero, onImageProcessed rotates the hair
     * mask file by this angle before applying it.
     */
    private int rotation = 0;

    /**
     * A part tap shows the part panel, selects the part in it and fixes the display height once.
     * With no face (changeCount below 1) a tap on PartEntity.BEAUTY starts MuAdjustActivity and
     * leaves currentPart unchanged; any other tap records currentPart, which a failed BitmapResult
     * later reselects.
     */
    PartSwitchRecyclerView.OnPartSwitchItemClickListener partItemListener = new PartSwitchRecyclerView.OnPartSwitchItemClickListener() {
        @Override
        public void onPartSelected(PartEntity item, int index) {

            EditorAnalytics.logFunctionPage(item.getStatisticName());
            showSeniorFragment();
            seniorFragment.selectPart(item.getId());
            adjustDisplayLayout();
            if (changeCount < 1 && item == PartEntity.BEAUTY) {
                MuAdjustActivity.start(BtMakeupActivity.this, -1);
            } else {
                currentPart = item;
            }
        }
    };

    /**
     * Registers the save-and-share page id with ActivityRouter; called once from onCreate.
     */
    private void trackSaveShare() {
        ActivityRouter.register(getString(R.string.id_save_share));
    }

    /**
     * Resets the session cache and resolves which part the editor opens with, so applyExtraPart
     * can act on mPartId alone. It runs before super.onCreate, so makeupExtra and commonExtra are
     * already set when the base class's onCreate runs.
     */
    private void initExtra() {
        MakeupSessionCache.getInstance().reset();
        makeupExtra = getIntent().getParcelableExtra(BeautyMakeupExtra.class.getSimpleName());
        if (makeupExtra == null) {
            makeupExtra = new BeautyMakeupExtra();
        }
        commonExtra = makeupExtra;

        if (makeupExtra.mPartMakeupExtra.mPartId == -1) {
            if (makeupExtra.mPartMakeupExtra.mNativePartId == -1) {
                // With neither id given, the mouth part is chosen unless there is recent makeup
                // whose guide has not been shown yet; in that case mPartId stays -1 and
                // applyExtraPart opens the theme panel.
                if (!ThemeMakeupPrefs.hasRecentMakeup() ||
                        ThemeMakeupPrefs.isRecentMakeupGuideShown()) {
                    makeupExtra.mPartMakeupExtra.mPartId = PartPosition.MOUTH.getValue();
                }
            } else {
                // A native id is mapped back to a part; a null or UNKNOWN result leaves mPartId at
                // -1, so the theme panel opens.
                PartPosition part
                        = PartPosition.getByNativeValue(makeupExtra.mPartMakeupExtra.mNativePartId);
                if (part != null && part != PartPosition.UNKNOWN) {
                    makeupExtra.mPartMakeupExtra.mPartId = part.getValue();
                    // A mapped part whose value is -1 falls back to the mouth part.
                    if (makeupExtra.mPartMakeupExtra.mPartId == -1) {
                        makeupExtra.mPartMakeupExtra.mPartId = PartPosition.MOUTH.getValue();
                    }
                }
            }
        }

        // A blusher-colour launch with a positive affiliated id stores that id in the session
        // cache under key 3 before any panel is built.
        if (makeupExtra.mPartMakeupExtra.mPartId == PartPosition.BLUSHER_COLOR.getValue()
                && makeupExtra.mPartMakeupExtra.mAffiliatedId > 0) {
            MakeupSessionCache.getInstance().setValue(
                    3,
                    makeupExtra.mPartMakeupExtra.mAffiliatedId
            );
        }
    }

    /**
     * Finds the views and wires their listeners, then adds both panels in one transaction and
     * hides them at its end, so neither panel is visible until applyExtraPart picks one.
     */
    private void initViews() {
        makeupView = (BeautyMakeupView) findViewById(R.id.v3_beauty_display_v);
        // The display starts with initialBitmap, the unprocessed photo, and later switches to
        // originBitmap as results arrive.
        makeupView.setDisplayBitmap(initialBitmap, true);
        makeupView.setOnTouchBitmapInterface(this);
        findViewById(R.id.v3_beauty_sure_iv).setOnClickListener(this);
        findViewById(R.id.v3_beauty_back_iv).setOnClickListener(this);

        ViewUtils.applyTouchFeedback(findViewById(R.id.v3_beauty_sure_iv));
        ViewUtils.applyTouchFeedback(findViewById(R.id.v3_beauty_back_iv));

        titleTextView = (AutofitTextView) findViewById(R.id.v3_beauty_title_anim_tv);
        titleAnimator = LayoutUtils.createTitleAnimator(titleTextView);

        loadingImage = (ImageView) findViewById(R.id.v3_beauty_makeup_bling_iv);
        // The spinner image is made 640/480 of the screen width tall; for a width of 1080 that
        // gives 1080 * 640 / 480 = 1440 pixels, with integer division.
        int spinnerHeight = DeviceInfoUtils.getScreenWidth(this) * 640 / 480;
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) loadingImage
                .getLayoutParams();
        params.height = spinnerHeight;
        loadingImage.setLayoutParams(params);

        seniorMaskLayout = (RelativeLayout) findViewById(R.id.v3_beauty_senior_mask_rl);
        seniorMaskTextView = (TextView) findViewById(R.id.v3_beauty_senior_mask_tv);
        maskFaceView = (MaskFaceView) findViewById(R.id.v3_beauty_makeup_face_mask_view);
        maskFaceView.setSelectFaceListener(this);
        faceSelectTips
                = getResources().getString(R.string.v3_beauty_select_face_tips_tv);
        multiFaceTips
                = getResources().getString(R.string.beauty_multi_face_fine_tuning);

        helpTipSeen = MakeupTips.isDoubleZoomTipShown();
        helpTipView = (BeautyTipsAnimatorView) findViewById(R.id.btav_beauty_help_tip_animator);
        // Touching the tip stops its animation, hides it, marks it seen for this instance and
        // refreshes the theme list; returning true consumes the touch so it does not reach the
        // views below.
        helpTipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                helpTipView.stopAnimation();
                v.setVisibility(View.GONE);
                helpTipSeen = true;
                refreshThemeFragment();

                return true;
            }
        });

        adImageView = (ImageView) findViewById(R.id.beauty_senior_ad_civ);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until a theme with a non-empty ad URL has been loaded;
                // otherwise the URL is opened with ACTION_VIEW and the click is logged.
                if (currentTheme == null || TextUtils.isEmpty(currentTheme.getAdUrl())) {
                    return;
                }
                Uri uri = Uri.parse(currentTheme.getAdUrl());
                Intent intentTwo = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentTwo);
                EditorAnalytics.logAdClick(currentTheme.getAdPic(),
                        currentTheme.getMakeupId(),
                        currentTheme.getAdType());
            }
        });

        // Both animators are rebuilt on each layout because they slide by the current width: show
        // moves from +width to 0 while alpha goes from 0 to 1, hide does the reverse, each over
        // 500 ms.
        adImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1.0f);
                PropertyValuesHolder transX = PropertyValuesHolder
                        .ofFloat("translationX", adImageView.getWidth(), 0);
                adShowAnimator = ObjectAnimator.ofPropertyValuesHolder(adImageView, alpha, transX);
                adShowAnimator.setDuration(500);
                adShowAnimator.setInterpolator(new LinearOutSlowInInterpolator());

                PropertyValuesHolder alphaTwo = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
                PropertyValuesHolder transXTwo = PropertyValuesHolder.ofFloat(
                        "translationX", 0, adImageView.getWidth());
                adHideAnimator = ObjectAnimator
                        .ofPropertyValuesHolder(adImageView, alphaTwo, transXTwo);
                adHideAnimator.setDuration(500);
                adHideAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            }
        });
        // Made clickable only in loadThemeAd once an image has loaded, and unclickable again in
        // onAdLoadFailed.
        adImageView.setClickable(false);

        themeCheckView = (CheckedTextView) findViewById(R.id.v3_beauty_theme_tv);
        themeCheckView.setOnClickListener(this);

        rootLayout = (ViewGroup) findViewById(R.id.beauty_root_rl);
        LayoutUtils.adaptRootLayout(rootLayout);

        // The null checks keep an existing instance, so a second call does not create a second
        // panel.
        if (themeFragment == null) {
            themeFragment = ThemeMakeupPanelFragment.newInstance();
            themeFragment.setContainer(rootLayout);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.v3_beauty_function_fl,
                themeFragment, ThemeMakeupPanelFragment.EMPTY_TEXT);

        if (seniorFragment == null) {
            seniorFragment = new BeautySeniorPartFragment();
        }
        transaction.add(R.id.v3_beauty_function_fl,
                seniorFragment, "BeautySeniorFragment");

        partSwitchView
                = (PartSwitchRecyclerView) findViewById(R.id.v3_beauty_senior_part_switch_v);
        partSwitchView.setPartItemClick(partItemListener);
        partSwitchView.setPartItemData(PartSelectionManager.getInstance().getParts());

        // The display area gets a 3:4 aspect with rounding: a width of 1080 gives 1080 * 4 / 3 +
        // 0.5 = 1440.5, cast to 1440.
        int initHeight = (int) (DeviceInfoUtils.getScreenWidth(this) * 4f / 3f + 0.5f);
        setDisplayHeight(initHeight);
        // Both panels are added and hidden in the same commit; commitAllowingStateLoss lets this
        // run even after state has been saved.
        transaction.hide(seniorFragment).hide(themeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Finds the theme panel by its tag, creating it when the fragment manager has none, refreshes
     * its makeup state and list, then hides the part panel and shows the theme panel. Any
     * exception is printed and ignored, but the check view and the part bar are still updated
     * afterwards.
     */
    private void showThemeFragment() {
        // 显示主题面板，隐藏下面的部位View
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            themeFragment
                    = (ThemeMakeupPanelFragment) getSupportFragmentManager()
                    .findFragmentByTag(ThemeMakeupPanelFragment.EMPTY_TEXT);
            if (themeFragment == null) {
                themeFragment = ThemeMakeupPanelFragment.newInstance();
                themeFragment.setContainer(rootLayout);
                transaction.add(R.id.v3_beauty_function_fl,
                        themeFragment,
                        ThemeMakeupPanelFragment.EMPTY_TEXT)
                        .commitAllowingStateLoss();
            }

            themeFragment.refreshMakeupState(false);
            themeFragment.refreshThemeList();
            // The face button appears only with more than one face; the adjust button is hidden
            // when no face was found and shown otherwise.
            if (changeCount > 1) {
                themeFragment.showFaceButton();
            }
            if (changeCount <= 0) {
                themeFragment.setAdjustButtonVisible(false);
            } else {
                themeFragment.setAdjustButtonVisible(true);
            }

            transaction.hide(seniorFragment)
                    .show(themeFragment)
                    .commitAllowingStateLoss();
            themeVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run outside the try, so the check mark and cleared part selection follow even when
        // the transaction failed.
        themeCheckView.setChecked(true);
        partSwitchView.clearSelection();
    }

    /**
     * Finds the part panel by tag, recreating it when missing, and sets its face and adjust
     * buttons from the face count like the theme panel. The hide/show transaction runs only when
     * the part panel is not already visible, so repeated part taps do not recommit it or reset
     * themeVisible.
     */
    private void showSeniorFragment() {
        // 显示部位菜单，隐藏主题菜单
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            seniorFragment
                    = (BeautySeniorPartFragment) getSupportFragmentManager()
                    .findFragmentByTag("BeautySeniorFragment");
            if (seniorFragment == null) {
                seniorFragment = new BeautySeniorPartFragment();
                transaction.add(R.id.v3_beauty_function_fl,
                        seniorFragment,
                        "BeautySeniorFragment")
                        .commitAllowingStateLoss();
            }

            if (changeCount > 1) {
                seniorFragment.enableFaceButton();
            }
            if (changeCount <= 0) {
                seniorFragment.setAdjustVisible(false);
            } else {
                seniorFragment.setAdjustVisible(true);
            }

            if (!seniorFragment.isVisible()) {
                transaction.hide(themeFragment).show(seniorFragment).commitAllowingStateLoss();
                themeVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        themeCheckView.setChecked(false);
    }

    /**
     * On the first run the tip is marked shown in the preferences at once and made visible 1 s
     * later; helpTipSeen stays false until the user touches it. Otherwise the theme list is
     * refreshed.
     */
    private void showHelpTip() {
        if (!helpTipSeen) {
            MakeupTips.setDoubleZoomTipShown(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may already be cleared by onDestroy when the delayed runnable
                    // fires.
                    if (helpTipView != null) {
                        helpTipView.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        } else {
            refreshThemeFragment();
        }
    }

    /**
     * Posted 100 ms later, and the check on themeVisible happens when it runs, so a panel switch
     * within that time cancels the effect.
     */
    private void refreshThemeFragment() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((themeFragment != null) && themeVisible) {
                    themeFragment.ensureThemeListShown();
                }
            }
        }, 100);
    }

    /**
     * Used once faces have been processed, so a makeup id in the extra may be applied.
     */
    private void applyCurrentPart() {
        applyExtraPart(true);
    }

    /**
     * Opens the part the editor was started with (its makeup too, when one was given and a face
     * was found); without a part, the theme panel. Then the operation dialog may follow.
     */
    private void applyExtraPart(boolean hasFace) {
        int partId = makeupExtra.mPartMakeupExtra.mPartId;
        // An id of -1 gives no part and a native value of -1, which sends the code to the theme
        // panel.
        PartPosition part = partId == -1 ? null : PartPosition.get(partId);
        int nativeValue = part == null ? -1 : part.getNativeValue();
        // A native value of 601 is replaced by 3 before looking it up in the part bar; the
        // MakeupPartEvent handler makes the same substitution.
        if (nativeValue == 601) {
            nativeValue = 3;
        }
        // The part panel opens only when the part bar lists the native value; indexOfPartId
        // returning -1 falls back to the theme panel.
        if (nativeValue != -1 && partSwitchView.indexOfPartId(nativeValue) != -1) {
            showSeniorFragment();
            partSwitchView.setPartId(nativeValue);
            // The makeup id is applied only with a face and a positive id; otherwise the part is
            // just selected, e.g. the no-face path always just selects.
            if (hasFace && makeupExtra.mPartMakeupExtra.mMakeupId > 0) {
                seniorFragment.applyPartMakeup(nativeValue, makeupExtra.mPartMakeupExtra.mMakeupId);
            } else {
                seniorFragment.selectPart(nativeValue);
            }
        } else {
            showThemeFragment();
            refreshThemeFragment();
        }
        // Display height and the operation dialog follow whichever panel was chosen.
        adjustDisplayLayout();
        startOperationIfReady();
    }

    /**
     * The dialog waits until the help tip is seen; with helpTipSeen false it is not shown here and
     * a later call must do it.
     */
    private void startOperationIfReady() {
        if (helpTipSeen && !operationStarted && operationHelper != null) {
            operationHelper.show();
        }
    }

    @Override
    public void initDialogs() {
        int smooth = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
        int white = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.WHITEN);
        presenter.renderBeauty(smooth, white);
        setMakeupData(new FaceLiftMakeup(true));
        processWithDelay(300);
    }

    /**
     * Refreshes whichever panel is visible; called after a face switch, after the adjust panel
     * closes with several faces, and after the cache is cleared.
     */
    private void refreshFragmentState() {
        if (themeFragment != null && themeFragment.isVisible()) {
            themeFragment.refreshMakeupState(true);
            themeFragment.refreshThemeList();
        }

        if (seniorFragment != null && seniorFragment.isVisible()) {
            seniorFragment.applyPartById(partSwitchView.getCurrentPartId());
        }
    }

    @Override
    public void setMakeupAlpha(int alpha) {
        if (presenter != null) {
            presenter.updateFaceData(alpha);
        } else {
            showSpinner(false, 0);
        }
    }

    /**
     * Handles the confirm button: sends pending statistics and the hair mask upload, syncs the
     * face lift for the selected face, then either renders the watermark or opens the save screen
     * with originBitmap right away.
     */
    private void handleSure() {
        // The face photo data goes out once per dismissAdjust(true), and the result is then marked
        // unsaved.
        if (needUploadStat) {
            PhotoUploader.sendFacePicData(commonExtra.mFromAlbum);
            needUploadStat = false;
            showUnsaveTip = true;
        }
        if (hairMaskReady && hairMaskUpdated) {
            hairMaskReady = false;
            // The hair mask is uploaded only for photos that are not model photos, and only after
            // both hair flags were set.
            if (commonExtra != null && !commonExtra.mIsModel) {
                HairColorUploader.uploadImage(HairMaskPaths.getHairMaskPath());
            }
        }
        presenter.syncFaceLift(selectedFace);
        boolean hasMakeup = false;
        // Makeup counts as applied when any face entry has an id other than "-1"; a list of two
        // entries both "-1", or an empty or null list, leaves hasMakeup false.
        List<MaterialManageExtra.FaceMakeup> makeupList =
                MakeupSessionCache.getInstance().getFaceMakeupList();
        if (makeupList != null && !makeupList.isEmpty()) {
            for (MaterialManageExtra.FaceMakeup faceMakeup : makeupList) {
                if (!"-1".equals(faceMakeup.mMakeupId)) {
                    hasMakeup = true;
                    break;
                }
            }
        }
        // The watermark render is asynchronous: its result comes back through onBitmapSaved, which
        // then opens the save screen.
        if (hasMakeup && showUnsaveTip) {
            showSpinner(true, 0);
            presenter.applyWatermark();
        } else {
            openSaveShare(originBitmap);
        }
    }

    @Override
    public void onFaceSelected(int which, MaskFaceView.FaceType type) {
        if (isFastClick(250)) {
            return;
        }
        if (type == MaskFaceView.FaceType.IDENTIFY) {
            seniorMaskLayout.setVisibility(View.GONE);
            selectedFace = which;
            showSpinner(true, 0);
            EditorConfig.getInstance().setSelectedFace(which);
            presenter.renderDefaultFaceLift(which);
        } else if (type == MaskFaceView.FaceType.SELECT) {
            // 切换人脸
            selectedFace = which;
            seniorMaskLayout.setVisibility(View.GONE);
            presenter.resetMakeupPart(which);
            // The view gets the new face's bounds from EditorConfig and redraws before the panels
            // are refreshed for that face.
            makeupView.setFaceBounds(EditorConfig.getInstance().getFaceBounds(which));
            makeupView.invalidate();
            refreshFragmentState();
        } else if (type == MaskFaceView.FaceType.ADJUST) {
            // 人脸微调
            selectedFace = which;
            seniorMaskLayout.setVisibility(View.GONE);
            presenter.resetMakeupPart(which);
            if (adjustFragment == null) {
                // The adjust fragment is created once and reused until dismissAdjust clears it;
                // its flag is true when the session value under key 7 is positive.
                adjustFragment = MakeupAdjustFragment.newInstance(
                        which,
                        MakeupSessionCache.getInstance().getValue(7) > 0
                );
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_in, 0);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.v3_beauty_fragment_adjust, adjustFragment, "BeautyAdjustFragment")
                    .commitAllowingStateLoss();
        } else {
            seniorMaskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissAdjust(boolean showTip) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment adjustFill = fragmentManager.findFragmentById(R.id.v3_beauty_fragment_adjust);
        if (adjustFill != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in_400, R.anim.slide_bottom_out);
            transaction.remove(adjustFill).commitAllowingStateLoss();
            adjustFragment = null;
        }
        if (showTip) {
            needUploadStat = true;
        }
        // Only multi-face editing refreshes the panels here, because each face carries its own
        // part state.
        if (changeCount > 1) {
            refreshFragmentState();
        }
    }

    @Override
    public void onMaterialsLoaded(int category, List<ThemeMakeupMaterial> materialItems) {

    }

    @Override
    public void onBitmapUpdated(Bitmap bitmap) {
        if (presenter != null && com.meitu.library.util.b.a_2.a(bitmap)) {
            presenter.setSourceBitmap(bitmap);
            cachedBitmap = bitmap;
        }
    }

    @Override
    public void updateMaskBitmaps(Bitmap skinMask, Bitmap hairMask) {
        if (adjustFragment != null) {
            adjustFragment.updateBitmaps(maskBeans, skinMask, hairMask);
        }
    }

    @Override
    public void showSpinner(boolean show, long delayMillis) {
        // 显示消息可延迟发送，隐藏时先撤销未发出的显示消息
        Message message;
        if (show) {
            if (delayMillis > 0) {
                // A delayed show returns early; a hide always removes pending 17 messages first,
                // so a short task never shows the spinner. E.g. show with 300 ms, then hide after
                // 100 ms: only message 18 is delivered.
                handler.sendEmptyMessageDelayed(17, delayMillis);
                return;
            }
            message = handler.obtainMessage(17);
        } else {
            handler.removeMessages(17);
            message = handler.obtainMessage(18);
        }
        message.sendToTarget();
    }

    /**
     * Null when no extra exists, which SaveImageTask treats like an empty path and replaces with a
     * generated file name.
     */
    private String getPicSavePath() {
        return makeupExtra != null ? makeupExtra.mPicSavePath : null;
    }

    @Override
    public void showLoading() {
        if (presenter != null) {
            showSpinner(true, 0);
            presenter.applyEraserKeepHair();
        }
    }

    /**
     * Removes the makeup whose category id is given; the hair segmentation failure paths pass 12.
     */
    public void selectFace(int category) {
        if (presenter != null) {
            presenter.removeMakeupById(category);
        }
    }

    @Override
    public void hideLoading() {
        if (changeCount > 1) {
            EditorAnalytics.logChoosePeople();

            makeupView.updateMatrix(false, true, 0);
            makeupView.invalidate();
            presenter.syncFaceLift(selectedFace);
            SparseArray<RectF> faceMap = new SparseArray<>();
            // Faces without a rectangle are skipped, but the SparseArray keeps each face's own
            // index, so a tap reports the right face; e.g. with 3 faces and no rect for face 1 the
            // keys are 0 and 2.
            for (int i = 0; i < changeCount; ++i) {
                RectF faceRect = presenter.getFaceRect(i);
                if (faceRect != null) {
                    faceMap.put(i, makeupView.mapRect(faceRect));
                }
            }
            maskFaceView.setFaceType(MaskFaceView.FaceType.SELECT);
            maskFaceView.setFaceMap(faceMap);
            seniorMaskTextView.setText(faceSelectTips);
            seniorMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }
        if (isFastClick(500)) {
            return;
        }

        final int id = v.getId();

        if (id == R.id.v3_beauty_theme_tv) {
            // Tapping the theme tab when it is already checked does nothing, so the panel is not
            // rebuilt.
            if (!themeCheckView.isChecked()) {
                showThemeFragment();
                refreshThemeFragment();
                EditorAnalytics.logFunctionPage("主题妆容");
                adjustDisplayLayout();
            }
        } else if (id == R.id.v3_beauty_sure_iv) {
            handleSure();
        } else if (id == R.id.v3_beauty_back_iv) {
            confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initExtra();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_beauty_makeup_activity);

        FactoryMain.showBannerWithNameView("banner_demo", this, "banner_container_gg");

        initViews();

        fromOtherApp = makeupExtra.mFromOtherAppExtra.mFromOtherApp;
        // finishOnly comes from the extra; recycleImage is false only for entrance 2.
        finishOnly = makeupExtra.mFromOtherAppExtra.mFromMeiOS;
        recycleImage = makeupExtra.mEntrance != 2;
        // With finishOnly, smoothing and whitening are set to 0, both as value and as applied
        // value, before the presenter is created.
        if (finishOnly) {
            BeautyFaceLiftManager.getInstance().setValue
                    (BeautyFaceLiftManager.FaceLiftPart.SMOOTH, 0);
            BeautyFaceLiftManager.getInstance().setAppliedValue
                    (BeautyFaceLiftManager.FaceLiftPart.SMOOTH, 0);
            BeautyFaceLiftManager.getInstance().setValue
                    (BeautyFaceLiftManager.FaceLiftPart.WHITEN, 0);
            BeautyFaceLiftManager.getInstance().setAppliedValue
                    (BeautyFaceLiftManager.FaceLiftPart.WHITEN, 0);
        }
        presenter = new SeniorMakeupPresenter(this, commonExtra);

        // Loading is deferred to onWindowFocusChanged, which checks this flag.
        awaitingFocus = true;
        trackSaveShare();

        // The helper's pause and resume follow onPause and onResume; it is shown only through
        // startOperationIfReady.
        operationHelper = new OperateDialogHelper(this, "MakeupBeautySeniorActivity");

        glideOptions = GlideOptions.colorPlaceholder(R.color.transet)
                .transform(new AvatarTransformation());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helpTipView != null && helpTipView.getVisibility() == View.VISIBLE) {
            helpTipView.stopAnimation();
            helpTipView = null;
        }
        if (presenter != null) {
            presenter.release();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (makeupView != null) {
            makeupView.release();
        }
        ToastHelper.cancel(this);

        com.meitu.library.util.b.a_2.b(cachedBitmap);
        cachedBitmap = null;
        EventBus.getDefault().unregister(busReceiver);

        if (operationHelper != null) {
            operationHelper.dismiss();
        }
    }

    @Override
    public void onTouchStateChanged(boolean onTouch) {
        if (busy) {
            return;
        }
        if (showingOriginal == onTouch) {
            return;
        }
        showingOriginal = onTouch;
        if (onTouch) {
            if (com.meitu.library.util.b.a_2.a(initialBitmap)) {
                makeupView.setDisplayBitmap(initialBitmap, false);
            }
        } else {
            if (com.meitu.library.util.b.a_2.a(originBitmap)) {
                makeupView.setDisplayBitmap(originBitmap, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back goes first to an open adjust panel, then closes the face overlay when it is visible
        // and nothing is running, and otherwise asks to exit; it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adjustFragment != null) {
                adjustFragment.finishEditing(true);
                return true;
            } else if (seniorMaskLayout.getVisibility() == View.VISIBLE && !busy) {
                seniorMaskLayout.setVisibility(View.GONE);
                return true;
            }
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (operationHelper != null) {
            operationHelper.pause();
        }

        EditorAnalytics.logMaterialClickNum(
                MakeupSessionCache.getInstance().getUsageCounts());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (operationHelper != null) {
            operationHelper.resume();
        }
        MakeupSessionCache.getInstance().clearUsageCounts();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && awaitingFocus) {
            awaitingFocus = false;
            EventBus.getDefault().register(busReceiver);
            if (!loadStarted) {
                // When checkAndClearMaterials returns true, detection is not started here;
                // onStartLoad starts it once the LocalMaterialEvent handler reports success.
                if (!checkAndClearMaterials()) {
                    loadStarted = true;
                    // busy blocks clicks and the compare touch until onFaceDetected (no face), the
                    // delayed run in onImageProcessed, or onFaceError clears it.
                    busy = true;
                    presenter.startFaceDetection();
                }
            }
        }
    }

    /**
     * Called after the local materials are ready; hides the spinner and starts detection unless
     * the focus path already did.
     */
    public void onStartLoad() {
        showSpinner(false, 0);
        if (!loadStarted) {
            loadStarted = true;
            presenter.startFaceDetection();
        }
    }

    @Override
    protected void onCacheCleared() {
        showSpinner(false, 0);
        if (makeupView != null) {
            if (firstDisplay) {
                makeupView.setDisplayBitmap(originBitmap, true);
            } else {
                makeupView.setDisplayBitmap(originBitmap, false);
            }
        }
        ToastUtils.show(R.string.v3_beauty_material_lost);
        if (themeFragment != null && themeFragment.isVisible()) {
            themeFragment.refreshMakeupState(false);
        }
        if (seniorFragment != null && seniorFragment.isVisible()) {
            seniorFragment.applyPartById(partSwitchView.getCurrentPartId());
        }
    }

    @Override
    public void onFaceDetected() {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                originBitmap = presenter.getSnapshotBitmap();
                // No face: the photo is shown, busy is cleared, a pending delayed progress show
                // (message 5, as posted by showProgress) is cancelled, message 7 is sent and
                // message 8, the progress hide, follows 600 ms later.
                if (changeCount == 0) {
                    makeupView.setDisplayBitmap(originBitmap, true);
                    noFaceDetected = true;
                    busy = false;
                    handler.removeMessages(5);
                    handler.obtainMessage(7).sendToTarget();
                    handler.sendEmptyMessageDelayed(8, 600);

                    ToastHelper.show(BtMakeupActivity.this,
                            getResources().getText(R.string.no_face_tip_to_adjust));
                    showHelpTip();
                    // Passing false opens the extra's part without applying its makeup id, since
                    // there is no face to apply it to.
                    applyExtraPart(false);
                    PhotoUploader.sendNoFacePicData(commonExtra.mFromAlbum);
                } else if (changeCount == 1) {
                    // One face: it becomes the edited face and its default face lift is rendered;
                    // busy stays set until onImageProcessed's delayed run.
                    selectedFace = 0;
                    presenter.renderDefaultFaceLift(0);
                } else if (changeCount > 1) {
                    // Several faces: busy stays set here and the overlay opens with one rectangle
                    // per face that has one, mapped into view coordinates.
                    handler.obtainMessage(6).sendToTarget();
                    handler.sendEmptyMessageDelayed(8, 550);

                    SparseArray<RectF> faceMap = new SparseArray<>();
                    for (int i = 0; i < changeCount; ++i) {
                        RectF faceRect = presenter.getFaceRect(i);
                        if (faceRect != null) {
                            faceMap.put(i, makeupView.mapRect(faceRect));
                        }
                    }
                    maskFaceView.setFaceMap(faceMap);
                    seniorMaskLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        handler.post(myRunnable);
    }

    @Override
    public void onImageProcessed() {
        showSpinner(false, 0);
        originBitmap = presenter.getSnapshotBitmap();
        handler.obtainMessage(6).sendToTarget();
        handler.sendEmptyMessageDelayed(8, 550);
        if (!DeviceTierUtil.isLowEnd()) {
            loadingAnimation
                    = (AnimationDrawable) getResources().getDrawable(R.drawable.beauty_progress);
            handler.obtainMessage(9).sendToTarget();
        }

        // No-face path. With adjustPending set by a successful segmentation, the overlay mask must
        // exist on disk. Otherwise the spinner is hidden, the part is disabled and processing
        // stops here.
        if (noFaceDetected) {
            if (adjustPending) {
                String overlay = HairMaskPaths.getHairMaskPath();
                if (!com.meitu.library.util.d.b_2.j(overlay)) {
                    showSpinner(false, 0);
                    handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getResources().getString(
                                            R.string.material_download_failed));
                                    if (seniorFragment != null) {
                                        seniorFragment.setPartEnabled(false);
                                    }
                                }
                            });
                    return;
                }

                // The mask file is rotated by the angle that a successful BitmapResult applied to
                // the view matrix, and written back to the same path before the presenter reads
                // it.
                if (rotation != 0) {
                    Bitmap bitmap = com.meitu.library.util.b.a_2
                            .a(com.meitu.library.util.b.a_2.c(overlay), (float) rotation, true);
                    if (com.meitu.library.util.b.a_2.a(bitmap)) {
                        com.meitu.library.util.b.a_2.a(bitmap, overlay, Bitmap.CompressFormat.JPEG);
                    }
                }
                presenter.applyEffectPath(overlay);
            } else {
                // Without pending segmentation the makeup is refreshed at once and the no-face
                // flag cleared; in the segmentation branch it stays set, so later calls go through
                // this branch again.
                presenter.refreshMakeup(0L);
                noFaceDetected = false;
            }
        } else {
            showHelpTip();
            // After 800 ms the first display is made, the source bitmaps are recycled, the
            // starting part is applied with makeup and busy is cleared, so input stays blocked
            // until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstDisplay = false;
                    if (makeupView != null) {
                        makeupView.setDisplayBitmap(originBitmap, true);
                    }
                    recycleBitmaps();
                    applyCurrentPart();
                    busy = false;
                }
            }, 800);
        }
    }

    @Override
    public void showLoadError() {
        showProgress(false, 0);
        if (exitDialog == null) {
            exitDialog = new CommonAlertDialog.Builder(this)
                    .setTitle(R.string.picture_read_fail)
                    .setPositiveButton(R.string.alert_know, null)
                    .setCanceledOnTouchOutside(false)
                    .create();
            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    @WorkerThread
    public void onBitmapReady() {
        originBitmap = presenter.getSnapshotBitmap();
        if (presenter != null) {
            presenter.cancelRefresh();
            if (presenter.hasPendingMakeup()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.flushPendingMakeup();
                        presenter.refreshMakeup(-1L);
                    }
                });
            } else {
                showSpinner(false, 0);
            }
        } else {
            showSpinner(false, 0);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                MakeupLog.log("set Bitmap");
                makeupView.setLock(false);
                // Only the first display recycles the source bitmaps; later updates just swap the
                // shown bitmap.
                if (firstDisplay) {
                    makeupView.setDisplayBitmap(originBitmap, true);
                    recycleBitmaps();
                } else {
                    makeupView.setDisplayBitmap(originBitmap, false);
                }
                if (adjustFragment != null) {
                    adjustFragment.setPreviewBitmap(originBitmap, false);
                }
                // Any shown render marks the result unsaved, which makes confirmExit ask and
                // handleSure render the watermark; openSaveShare clears it.
                showUnsaveTip = true;
                firstDisplay = false;
            }
        });
    }

    @Override
    public void onFaceError() {
        showProgress(false, 0);
        showSpinner(false, 0);
        busy = false;
    }

    @Override
    public void loadThemeAd(@NonNull ThemeMakeupConcrete theme) {
        currentTheme = theme;
        Glide.with(this).load(currentTheme.getAdPic())
                .apply(glideOptions)
                .into(new DrawableImageViewTarget(adImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable
                    Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);

                        adImageView.setClickable(true);
                        if (adShowAnimator != null) {
                            adShowAnimator.start();
                        }
                        EditorAnalytics.logAdImpression(currentTheme.getAdPic(),
                                currentTheme.getMakeupId(),
                                currentTheme.getAdType());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        onAdLoadFailed();
                    }
                });
    }

    @Override
    public void onAdLoadFailed() {
        adImageView.setClickable(false);
        if (adImageView.getAlpha() != 0f && adHideAnimator != null) {
            adHideAnimator.start();
        }
    }

    @Override
    public void setMakeupData(MakeupPart mu) {
        if (presenter != null) {
            presenter.addMakeup(mu);
        }
    }

    @Override
    public void onFaceLiftChanged(BeautyFaceLiftManager.FaceLiftPart part, int level) {
        if (part == BeautyFaceLiftManager.FaceLiftPart.SMOOTH ||
                part == BeautyFaceLiftManager.FaceLiftPart.WHITEN) {
            BeautyFaceLiftManager instance = BeautyFaceLiftManager.getInstance();
            instance.setCurrentValue(instance.getAppliedValue(part));
            showSpinner(true, 300);
            int smooth = instance.getValue(BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
            int white = instance.getValue(BeautyFaceLiftManager.FaceLiftPart.WHITEN);
            presenter.renderBeauty(smooth, white);
        } else {
            setMakeupData(new FaceLiftMakeup(part));
            processWithDelay(300);
        }
        if (seniorFragment != null) {
            seniorFragment.applyFaceLift(part);
        }
    }

    @Override
    public void onFaceDataReady(MTFaceData mtFaceData) {
        changeCount = mtFaceData.getFaceCounts();
        EditorAnalytics.logPhotoImport(makeupExtra.mFromAlbum, makeupExtra.mIsModel, changeCount);
        if (makeupExtra.mFromAlbum) {
            EditorAnalytics.logImportEntrance(makeupExtra.mEntrance);
        }
        BeautyFaceLiftManager.getInstance().setEnabled(changeCount <= 1);
        final boolean hasFace = changeCount >= 1;
        if (hasFace) {
            Bitmap bitmap = presenter.getRenderedBitmap();
            if (!com.meitu.library.util.b.a_2.a(bitmap)) {
                onFaceError();
                return;
            }
            presenter.renderWithFaceData(bitmap, mtFaceData);
            if (CameraSettings.isRemoveSpotsEnabled()) {
                presenter.removeNevus();
            }
        }
        // The beauty render refreshes immediately when finishOnly is set or no face was found;
        // e.g. two faces without finishOnly give flush false.
        boolean flush = finishOnly || !hasFace;
        int smooth = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
        int white = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.WHITEN);
        presenter.renderBeautyWithRefresh(flush, smooth, white);
    }

    @Override
    public void applyPartMap(HashMap<PartPosition, Integer> partMap) {
        if (presenter != null) {
            if (partMap != null) {
                showSpinner(true, 0);
                presenter.setPartAlphas(partMap);
            }
        }
    }

    @Override
    public void setMaskBeans(List<MaskBean> beans) {
        if (beans != null && beans.size() > 0) {
            maskBeans.clear();
            maskBeans.addAll(beans);
        }
    }

    @Override
    public void setPartAlpha(final int alpha) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seniorFragment != null &&
                        seniorFragment.isVisible() &&
                        partSwitchView.getCurrentPartId() != -2) {
                    seniorFragment.refreshAlphaBar(alpha);
                }
            }
        });
    }

    @Override
    public void onBitmapSaved(final Bitmap bitmap) {
        showSpinner(false, 0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openSaveShare(bitmap);
            }
        });
    }

    /**
     * Puts the untouched photo, the current result and the final bitmap into MakeupBitmapCache for
     * the next screen. With finishOnly the image is saved in the background and returned to the
     * caller, otherwise SASActivity is started with a SaveAndShareExtra.
     */
    private void openSaveShare(Bitmap bitmap) {
        MakeupBitmapCache.getInstance().setBaseBitmap(initialBitmap);
        MakeupBitmapCache.getInstance().setMaskBitmap(originBitmap);
        MakeupBitmapCache.getInstance().setResultBitmap(bitmap);
        if (finishOnly) {
            new SaveImageTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
        } else {
            ThemeMakeupConcrete currentTheme = MakeupSessionCache.getInstance().getCurrentTheme();
            boolean showWaterMark = false;
            MaterialCourseAd ad = null;
            // A course ad is looked up by the current theme's makeup id; finding one enables the
            // guide fields below.
            if (currentTheme != null) {
                ad = MaterialCourseAdCache.getInstance()
                        .findByMakeupId(currentTheme.getMakeupId());
                if (ad != null) {
                    showWaterMark = true;
                }
            }

            Intent intent = new Intent(this, SASActivity.class);
            SaveAndShareExtra saveAndShareExtra = new SaveAndShareExtra();
            saveAndShareExtra.mEntrance = makeupExtra.mEntrance;
            // Apply analytics and the save flag are sent only while the result is unsaved; the
            // flag is then cleared, so leaving from the save screen does not prompt again.
            if (showUnsaveTip) {
                saveAndShareExtra.saveImage = true;
                EditorAnalytics.logMakeupApply(changeCount,
                        makeupExtra.mFromAlbum, faceProcessed, makeupExtra);
                EditorAnalytics.logBeautySlideBars(
                        BeautyFaceLiftManager.getInstance().getSnapshots());
                EditorAnalytics.logAdjustNum();
                EditorAnalytics.logMaterialUseNum();
            }

            // The guide fields are filled only when an ad exists and its picture and makeup id are
            // both non-empty; the id goes through ValueUtils.parseId before turning into text.
            if (showWaterMark
                    && !TextUtils.isEmpty(ad.getPic())
                    && !TextUtils.isEmpty(ad.getMakeupId())) {
                saveAndShareExtra.guideId = String.valueOf(ValueUtils.parseId(ad.getId()));
                saveAndShareExtra.guideUrl = ad.getUrl();
                saveAndShareExtra.guideImageUrl = ad.getPic();
            }
            showUnsaveTip = false;
            if (currentTheme != null) {
                saveAndShareExtra.makeupId = currentTheme.getMakeupId();
            }
            EditorAnalytics.logShareShow();
            intent.putExtra(SaveAndShareExtra.class.getSimpleName(), saveAndShareExtra);
            startActivity(intent);
        }
    }

    @Override
    public void showProgress(boolean show, long delayMillis) {
        // 显示消息可延迟发送，隐藏时先撤销未发出的显示消息
        Message message;
        if (show) {
            if (delayMillis > 0) {
                handler.sendEmptyMessageDelayed(5, delayMillis);
                return;
            }
            message = handler.obtainMessage(5);
        } else {
            handler.removeMessages(5);
            message = handler.obtainMessage(8);
        }
        message.sendToTarget();
    }

    @Override
    public void showTitle(boolean animate, String title, boolean show) {
        titleTextView.setText(title);
        if (show) {
            if (!animate) {
                titleTextView.setAlpha(1f);
            }
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setAlpha(0f);
        }
        if (animate) {
            titleAnimator.start();
        }
    }

    @Override
    public void processWithDelay(long delayMillis) {
        if (changeCount > 0) {
            if (presenter != null) {
                presenter.refreshMakeup(delayMillis);
            }
        } else {
            if (!adjustStarted) {
                adjustStarted = true;
                MuAdjustActivity.start(BtMakeupActivity.this, -1);
            }
        }
    }

    @Override
    public void resetMakeupState() {
        if (changeCount == 1) {
            // 单脸直接进入微调页面
            if (adjustFragment == null) {
                adjustFragment = MakeupAdjustFragment.newInstance(
                        0,
                        MakeupSessionCache.getInstance().getValue(7) > 0
                );
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_in, 0);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.v3_beauty_fragment_adjust, adjustFragment, "BeautyAdjustFragment")
                    .commitAllowingStateLoss();
        } else if (changeCount > 1) {
            // 多脸显示人脸选择面板
            makeupView.updateMatrix(false, true, 0);
            makeupView.invalidate();
            presenter.syncFaceLift(selectedFace);
            SparseArray<RectF> faceMap = new SparseArray<>();
            for (int i = 0; i < changeCount; ++i) {
                RectF faceRect = presenter.getFaceRect(i);
                if (faceRect != null) {
                    faceMap.put(i, makeupView.mapRect(faceRect));
                }
            }
            maskFaceView.setFaceType(MaskFaceView.FaceType.ADJUST);
            maskFaceView.setFaceMap(faceMap);
            seniorMaskTextView.setText(multiFaceTips);
            seniorMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingSpinner() {
        if (!loadStarted) {
            return;
        }
        showSpinner(true, 0);
    }

    @Override
    public void hideLoadingSpinner() {
        showSpinner(false, 0);
    }

    @Override
    public void updateAdjustPreview() {
        if (adjustFragment != null) {
            adjustFragment.setPreviewBitmap(originBitmap, true);
        }
    }

    @Override
    public void onRenderRequested() {
        if (presenter != null) {
            showSpinner(true, 0);
            presenter.applyEraser();
        }
    }

    @Override
    public void onHairColorPicked(Bitmap hairBitmap, float[] colorPoint) {
        showSpinner(false, 0);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HairColorExtra extra = new HairColorExtra();
                long id = MakeupSessionCache.getInstance().getValue(12);
                extra.mEffectPlist = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.HAIR, id);
                extra.mAlpha = MakeupSessionCache.getInstance().getIdIndex(id);
                extra.mPointMask = colorPoint;

                AnalyticsEvents.logFinetuneClick();
                MakeupBitmapCache.getInstance().setMaskBitmap(originBitmap);
                BitmapStore.getInstance().setBitmap(hairBitmap);
                BitmapStore.getInstance().setSecondBitmap(cachedBitmap);
                MakeupHairColorActivity.start(
                        BtMakeupActivity.this,
                        extra
                );
            }
        });
    }

    @Override
    public void saveCurrentImage() {
        if (com.meitu.library.util.b.a_2.a(initialBitmap)) {
            showSpinner(true, 0);
            HairSegmenter.segmentHairInBackground(initialBitmap);
        } else {
            ToastUtils.show(R.string.picture_read_fail);
        }
    }

    @Override
    public void onReady() {
        startClearCache();
    }

    @Override
    public void onHairMaskReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seniorFragment != null && seniorFragment.isVisible()) {
                    seniorFragment.setFaceLiftAllowed(true);
                }
                if (themeFragment != null && themeFragment.isVisible()) {
                    themeFragment.setRequiresNetwork(true);
                }
                hairMaskUpdated = true;
            }
        });
    }

    @Override
    protected void confirmExit() {
        if (showUnsaveTip && changeCount > 0) {
            if (unsaveDialog == null) {
                unsaveDialog = new CommonAlertDialog.Builder(BtMakeupActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setMessage(R.string.makeup_unsave_tip)
                        .setMessageSize(17)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitActivity();
                                EditorAnalytics.logWindowClick(true);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).create();
                unsaveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EditorAnalytics.logWindowClick(false);
                    }
                });
            }
            unsaveDialog.show();
        } else {
            exitActivity();
        }
    }

    /**
     * createIntent only names this activity; startEditor adds the extra under its simple class
     * name, the key initExtra reads, and starts for a result.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, BtMakeupActivity.class);
    }

    public static void startEditor(Activity activity,
                                   BeautyMakeupExtra extra,
                                   int requestCode) {
        Intent intent = createIntent(activity);
        intent.putExtra(BeautyMakeupExtra.class.getSimpleName(), extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Event subscriber kept apart from the activity so only these methods are registered; it lives
     * from the first focus until onDestroy.
     */
    private class BusEventReceiver {
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        @WorkerThread
        public void onEventBackgroundThread(MaterialHolder event) {
            if (event == null) {
                return;
            }
            ThemeMakeupMaterial material = event.getMaterial();
            if (material != null && material.getNeedShow()) {
                if (DownloadStates.getState(material) == DownloadState.FINISH) {
                    if (MaterialUpdateUtils.isUpdatable(material)) {
                        final int position = material.getNativePosition();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (partSwitchView != null) {
                                    if (partSwitchView.getCurrentPartId() != position) {
                                        partSwitchView.refreshItem(position);
                                    } else {
                                        PartSelectionManager.getInstance().deselectPart(position);
                                    }
                                }
                            }
                        });
                    }
                    MakeupMaterialCache.getInstance().addMaterial(material);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter event) {
            if (event == null) {
                return;
            }
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderTwo event) {
            if (event == null) {
                return;
            }
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FaceMakeupListHolder event) {
            if (event == null) {
                return;
            }
            List<MaterialManageExtra.FaceMakeup> pipList = event.getFaceMakeups();
            if (pipList == null) {
                return;
            }
            for (MaterialManageExtra.FaceMakeup fp : pipList) {
                if (fp.mDelete) {
                    MakeupSessionCache.getInstance().clearFaceState(fp.mFace);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(MaterialHolder event) {
            if (event == null) {
                return;
            }
            if (event.getMaterial() == null) {
                return;
            }
            if (seniorFragment != null) {
                seniorFragment.setCurrentMaterial(event.getMaterial());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(LocalMaterialEvent event) {
            dialogBlocked = false;

            showSpinner(false, 0);
            if (event != null && event.isSuccess()) {
                onStartLoad();
            } else {
                ToastUtils.showLong(R.string.material_fail_tip);
                LocalMaterialCache.setState(0);
                AppModuleBridge.startMainActivity(BtMakeupActivity.this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(MakeupPartEvent event) {
            if (event == null) {
                return;
            }
            try {
                int partId = Integer.parseInt(event.getPartId());
                long makeupId = Long.parseLong(event.getMakeupId());
                if (seniorFragment != null && partSwitchView != null) {
                    int nativeValue = PartPosition.get(partId).getNativeValue();
                    if (nativeValue == 601) {
                        nativeValue = 3;
                    }
                    if (partSwitchView.indexOfPartId(nativeValue) != -1) {
                        showSeniorFragment();
                        // The part is deselected before being set again so applying the makeup
                        // takes effect even on the already current part.
                        PartSelectionManager.getInstance().deselectPart(nativeValue);
                        partSwitchView.setPartId(nativeValue);
                        seniorFragment.applyPartMakeup(nativeValue, makeupId);
                        adjustDisplayLayout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(MakeupDownloadEvent event) {
            if (event == null) {
                return;
            }
            if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                showNetworkError();
                return;
            }
            try {
                long id = Long.parseLong(event.getMaterialId());
                String category = event.getCategory();
                showThemeFragment();
                themeFragment.updateDownloadProgress(id, category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The hair segmentation is done. A null event is handled as a failed one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(HairSegmentDoneEvent event) {
            if (event == null) {
                showSpinner(false, 0);
                ToastUtils.show(getResources().getString(R.string.material_download_failed));
                if (seniorFragment != null) {
                    seniorFragment.setPartEnabled(false);
                }
                return;
            }
            if (event.isSuccess()) {
                // No face: the spinner is hidden with message 18, adjustPending is set and
                // MuAdjustActivity opens; onImageProcessed later requires the mask file.
                if (changeCount <= 0) {
                    handler.obtainMessage(18).sendToTarget();
                    adjustPending = true;
                    MuAdjustActivity.start(BtMakeupActivity.this, -1);
                } else {
                    String overlay = HairMaskPaths.getHairMaskPath();
                    // A hair mask missing from disk is handled like a failure: the part with
                    // id 12 is removed and the image is re-rendered.
                    if (!com.meitu.library.util.d.b_2.j(overlay)) {
                        showSpinner(false, 0);
                        ToastUtils.show(
                                getResources().getString(R.string.material_download_failed));
                        if (seniorFragment != null && seniorFragment.isVisible()) {
                            seniorFragment.setPartEnabled(false);
                        }
                        selectFace(12);
                        processWithDelay(0);
                    } else {
                        presenter.applyEffectPath(overlay);
                    }
                }
            } else {
                // A failed segmentation hides the spinner, disables a visible part panel, removes
                // the part with id 12 and re-renders.
                handler.obtainMessage(18).sendToTarget();
                ToastUtils.show(getResources().getString(R.string.material_download_failed));
                if (seniorFragment != null && seniorFragment.isVisible()) {
                    seniorFragment.setPartEnabled(false);
                }
                selectFace(12);
                processWithDelay(0);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(HairColorChangeEvent event) {
            MakeupLog.log("get hair mask");
            if (event == null) {
                return;
            }
            if (!com.meitu.library.util.d.b_2.j(event.getColorId())) {
                handler.obtainMessage(18).sendToTarget();
            } else {
                if (presenter != null) {
                    presenter.applyEffectPath(event.getColorId());
                }
                hairMaskReady = event.isSelected();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(BitmapResult event) {
            if (!com.meitu.library.util.b.a_2.a(initialBitmap)) {
                ToastUtils.showLong(R.string.data_lost);
                AppModuleBridge.startMainActivity(BtMakeupActivity.this);
                return;
            }
            adjustStarted = false;
            boolean faceChanged = false;
            if (event.isSuccess()) {
                // A non-zero index is the rotation; the view matrix turns by it at once with an
                // animation time of 1.
                rotation = event.getIndex();
                faceChanged = rotation != 0;
                if (faceChanged) {
                    makeupView.setAnimationTime(1);
                    makeupView.updateMatrix(false, true, rotation);
                    makeupView.postInvalidate();
                }

                // After a success the photo is treated as having exactly one face, face 0, and
                // both panels show their adjust buttons.
                changeCount = 1;
                selectedFace = 0;
                faceProcessed = true;
                themeFragment.setAdjustButtonVisible(true);
                seniorFragment.setAdjustButtonVisible(true, true);
                seniorFragment.removeFaceLift(
                        BeautyFaceLiftManager.getInstance().getCurrentPart());

                if (presenter != null) {
                    showSpinner(true, 0);
                    // Only a rotated result replaces initialBitmap and sends it through
                    // processBitmap; in both cases the face data held by EditorConfig drives the
                    // render, and the return skips the reset below.
                    if (faceChanged) {
                        initialBitmap = event.getBitmap();
                        presenter.processBitmap(initialBitmap, null);
                    }

                    MTFaceData data = EditorConfig.getInstance().getFaceData();
                    presenter.renderWithFaceData(initialBitmap, data);

                    if (CameraSettings.isRemoveSpotsEnabled()) {
                        presenter.removeNevus();
                    }
                    presenter.renderDefaultFaceLift(0);
                    return;
                }
            } else {
                // On failure the part panel may take currentPart back, in which case it is
                // reselected and nothing else happens; with no current part the theme panel opens.
                if (seniorFragment != null) {
                    if (seniorFragment.handlePartEntity(currentPart)) {
                        partSwitchView.setPartId(currentPart.getId());
                        return;
                    } else if (currentPart == null) {
                        showThemeFragment();
                    }
                }
            }

            // Otherwise queued makeup is dropped, session values are reset to -1 and the visible
            // panels reload their state, the theme panel saving its current makeup first.
            if (presenter != null) {
                presenter.clearMakeupQueue();
            }
            MakeupSessionCache.getInstance().resetValues(-1L);

            if (seniorFragment != null && seniorFragment.isVisible()) {
                seniorFragment.applyPartById(partSwitchView.getCurrentPartId());
            }

            if (themeFragment != null && themeFragment.isVisible()) {
                themeFragment.saveCurrentMakeup();
                themeFragment.refreshMakeupState(false);
            }
        }
    }

    /**
     * Sets the fixed height of the display container; initViews uses the 3:4 value.
     */
    private void setDisplayHeight(int height) {
        RelativeLayout displayLayout = (RelativeLayout) findViewById(R.id.v3_beauty_display_rl);
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) displayLayout.getLayoutParams();
        params.height = height;
        displayLayout.setLayoutParams(params);
    }

    /**
     * Runs at most once per activity: the first call posts a height of width * 4 / 3 + 0.5 to the
     * display view, e.g. 1440.5 for a width of 1080. Later calls do nothing.
     */
    private void adjustDisplayLayout() {
        if (!layoutAdjusted) {
            layoutAdjusted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    float bottomHeight = DeviceInfoUtils.getScreenWidth(BtMakeupActivity.this) * 4f / 3f +
                            0.5f;
                    makeupView.setDisplayHeight(bottomHeight, true);
                }
            });
        }
    }
}
