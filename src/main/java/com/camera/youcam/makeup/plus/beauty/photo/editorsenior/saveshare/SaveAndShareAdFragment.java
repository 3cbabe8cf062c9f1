/*
 * Shows either a guide banner or the ad area on the save-and-share screen. Once the view exists,
 * onViewCreated stores the root and runs initViews, which reads the SaveAndShareExtra given to
 * newInstance. A non-empty guide URL wins and ad setup is skipped; otherwise initAdOrStub either
 * looks up the ad views or calls load. onPageShown records visibility and calls load with the
 * stored root when a show is pending. adLayout is package-visible so SaveShareAdListener can place
 * ad views into it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtelio.hwbusinesskit.core.widget.NativeAdView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.a.ShareAnalytics;
import com.meitu.library.util.display.DensityUtils;

public class SaveAndShareAdFragment extends BaseFragment {
    /**
     * Set by newInstance; initViews replaces null with an empty SaveAndShareExtra, so later reads
     * of guideUrl and guideId need no null check.
     */
    private SaveAndShareExtra extra;
    private RequestOptions glideOptions = null;
    private ImageView guideImage;

    /**
     * SaveShareAdListener clears this container and adds the third-party view to it, so it must be
     * looked up before that callback fires.
     */
    NativeAdView adLayout;
    private View adStubView;
    private boolean hasGuide;
    /**
     * Kept from onViewCreated so that onPageShown can pass it to load later.
     */
    private View rootView;

    private boolean pageVisible = false;
    private boolean pendingShow = false;

    public SaveAndShareAdFragment() {
    }

    /**
     * The extra goes straight onto the field and is not put in the fragment's arguments Bundle.
     */
    public static SaveAndShareAdFragment newInstance(SaveAndShareExtra saveAndShareExtra) {
        SaveAndShareAdFragment fragment = new SaveAndShareAdFragment();
        fragment.extra = saveAndShareExtra;
        return fragment;
    }

    private void setGuideHeight(ImageView guideImageIv) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) guideImageIv.getLayoutParams();
        // Keeps an 814:1242 height-to-width ratio against the screen width, multiplying before
        // dividing to keep precision; for example, a width of 1080 gives 1080*814/1242 = 707 after
        // integer truncation.
        layoutParams.height = DensityUtils.getScreenWidth(getActivity()) * 814 / 1242;
        guideImageIv.setLayoutParams(layoutParams);
    }

    private void initAdOrStub(@NonNull View rootView) {
        if (!ActivityRouter.isAdEnabled()) {
            // When isAdEnabled is false, only the ad container and the stub are looked up, and the
            // stub is searched for in the activity's view tree, not in this fragment's root.
            adLayout = (NativeAdView) rootView.findViewById(R.id.save_share_ad_mtb);
            adStubView = getActivity().findViewById(R.id.save_and_share_stub);
        } else {
            load(rootView);
        }
    }

    private void load(@NonNull View view) { }

    public void onPageShown() {
        pageVisible = true;
        // The root comes from onViewCreated, so it is null if the view was never created.
        if (pendingShow) {
            load(rootView);
        }
    }

    protected void initViews(@NonNull View rootView) {
        this.glideOptions = new RequestOptions().centerCrop();
        guideImage = (ImageView) rootView.findViewById(R.id.save_share_ad_guide_iv);
        if (extra == null) {
            extra = new SaveAndShareExtra();
        }
        // A non-empty guideUrl selects the guide banner, but the picture is loaded from the
        // separate guideImageUrl field.
        if (!TextUtils.isEmpty(extra.guideUrl)) {
            ShareAnalytics.logAdShareBottomShow(extra.guideId);
            guideImage.setVisibility(View.VISIBLE);
            setGuideHeight(guideImage);
            GlideImageLoader.with(guideImage).load((Object) extra.guideImageUrl, this.glideOptions);
            guideImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // guideUrl is read from extra at click time, and the click is logged
                            // after the web view start is requested.
                            CommonWebViewExtra commonWebViewExtra = new CommonWebViewExtra();
                            commonWebViewExtra.mUrl = extra.guideUrl;
                            AppModuleBridge.startCommonWebViewActivity(getActivity(), commonWebViewExtra);
                            ShareAnalytics.logAdShareBottomClick(extra.guideId);
                        }
                    });
            hasGuide = true;
            // Returning here skips initAdOrStub, so no ad setup happens while a guide is shown.
            return;
        }
        hasGuide = false;
        initAdOrStub(rootView);
    }

    @Override
    @Nullable
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup container, @android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.save_and_share_advert_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is stored before initViews so that later onPageShown calls have a view to pass
        // to load.
        rootView = view;
        initViews(view);
    }
}
