/*
 * A download button built from a title, an icon and a DownLoadProgressButton behind them.
 * setDownloadState shows the INIT, DOWNLOADING or FINISH state at once. setStateLoading updates
 * text and the bar only for progress strictly between 0 and 100. setStateFinished starts from a
 * hidden icon and a transparent title, then animates them in. When that animation ends, it calls
 * category.setFinishAnimState(3).
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;

/**
 * 下载图片+下载按钮 组合
 */

public class DownLoadCombineLayout extends FrameLayout {

    private TextView titleView;
    private ImageView iconView;
    private DownLoadProgressButton progressButton;
    /**
     * Set only in the FINISH branch or in setStateFinished. animateFinish relies on it already
     * being assigned.
     */
    private ClipDrawable clipDrawable;

    // 加载边界值
    private int progressStart = 0;
    /**
     * Same 0–100 range as the progress button's clamping.
     */
    private int progressMax = 100;

    public DownLoadCombineLayout(@NonNull Context context) {
        this(context, null);
    }

    public DownLoadCombineLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadCombineLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.material_download_inside_combine_layout,this);
        titleView=(TextView) findViewById(R.id.material_download_inside_download_tv);
        titleView.setText(getResources().getString(R.string.material_center_inside_download_all));
        iconView=(ImageView) findViewById(R.id.material_download_inside_download_iv);
        iconView.setImageResource(R.drawable.material_download_inside_start);
        progressButton=(DownLoadProgressButton) findViewById(R.id.material_download_inside_pb);
    }

    /**
     * 下载完成动画
     */
    private void animateFinish(final ThemeMakeupCategory category) {
        // Plays in two steps: the icon's clip level goes from 0 to 10000 over 300 ms, revealing it
        // fully, then the title fades in over 300 ms. Only after that fade is the category's
        // finish state set.
        ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                clipDrawable.setLevel(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
                alphaAnim.setDuration(300);
                alphaAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        category.setFinishAnimState(3);
                    }
                });
                alphaAnim.start();

            }
        });
        animator.start();
    }

    /**
     * 设置对应状态下的UI
     */
    public void setDownloadState(DownloadState state) {
        // States other than the three handled leave every view unchanged.
        switch (state) {
            case INIT:
                titleView.setText(getResources().getString(R.string.material_center_inside_download_all));
                titleView.setTextColor(getResources().getColor(R.color.white));
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.material_download_inside_start);
                progressButton.setProgress(progressStart, state);
                break;
            case DOWNLOADING:
                iconView.setVisibility(GONE);
                titleView.setText(getResources().getString(R.string.material_center_inside_downloading));
                titleView.setTextColor(getResources().getColor(R.color.color999999));
                progressButton.setProgress(progressStart, state);
                break;
            case FINISH:
                titleView.setText(getResources().getString(R.string.material_center_inside_use_now));
                titleView.setTextColor(getResources().getColor(R.color.white));
                iconView.setVisibility(VISIBLE);
                // The cast below needs this drawable to be a ClipDrawable. Level 10000 shows it
                // uncut, with no animation.
                iconView.setImageResource(R.drawable.material_download_inside_combine_ivclip);
                clipDrawable = (ClipDrawable) iconView.getDrawable();
                clipDrawable.setLevel(10000);
                progressButton.setProgress(progressMax, state);
                break;
            default:
                return;
        }
    }

    public void setStateFinished(ThemeMakeupCategory category) {
        // progressStart is 0 here, so the title starts fully transparent and the icon starts fully
        // clipped. animateFinish then brings both in.
        titleView.setAlpha(progressStart);
        titleView.setText(getResources().getString(R.string.material_center_inside_use_now));
        titleView.setTextColor(getResources().getColor(R.color.white));
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.material_download_inside_combine_ivclip);
        clipDrawable = (ClipDrawable) iconView.getDrawable();
        clipDrawable.setLevel(progressStart);
        progressButton.setProgress(progressMax, DownloadState.FINISH);
        animateFinish(category);
    }

    /**
     * 设置加载进度下的UI
     */
    public void setStateLoading(int progress) {
        // 0 and 100 are skipped on purpose; the end states are drawn through setDownloadState
        // instead.
        if (progress > progressStart && progress < progressMax) {
            iconView.setVisibility(GONE);
            titleView.setText(getResources().getString(R.string.material_center_inside_downloading));
            titleView.setTextColor(getResources().getColor(R.color.color999999));
            // With a maximum of 100 this rounds back to the input: 37 gives 0.37 × 100 + 0.5 =
            // 37.5, which truncates to 37.
            int buttonProgress = (int) (((float) progress / (float) progressMax) * progressMax + 0.5f);
            progressButton.setProgress(buttonProgress, DownloadState.DOWNLOADING);
        }
    }
}
