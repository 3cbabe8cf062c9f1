/*
 * Base fragment for share panels. Subclasses supply a layout and the id of a container inside it;
 * the base inflates that layout, stops touches from reaching views beneath it, and shrinks the
 * content to fit above the share bar. When the container's laid-out height changes, a layout
 * listener set in onViewCreated calls scaleToFit with the container width and the root height.
 * scaleToFit shrinks around a top-centre pivot and never enlarges. It does nothing until
 * onCreateView has set contentView.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;

/**
 * @Package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel
 * @ClassName: AbstractSharePanel
 * @Description: 抽象的类, 用户构建各种分享界面
 */
public abstract class AbstractSharePanel extends BaseFragment {

    /**
     * Layout inflated as the panel's whole content in onCreateView.
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * Id of the view inside that layout whose height drives the scaling; it must be present in the
     * inflated layout.
     */
    protected abstract @IdRes
    int getContainerId();

    private View contentView;

    /**
     * Last container height the layout listener acted on; reset to 0 in onCreateView so the first
     * real layout triggers scaling.
     */
    private int lastContentHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        lastContentHeight = 0;
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //防止上层触摸
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so taps on the panel never fall through to
                // views underneath.
                return true;
            }
        });
        View childView = view.findViewById(getContainerId());
        childView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int viewHeight = bottom - top;
                // Scaling does not change the measured height, so only a real change in content
                // height gets past this check.
                if (lastContentHeight == viewHeight) {
                    return;
                }
                lastContentHeight = viewHeight;
                // The root view's height is the full space the panel has before the share bar is
                // subtracted.
                scaleToFit(right - left, view.getHeight());
            }
        });
    }

    //按分享栏上方的可用高度缩小内容, 不放大
    public void scaleToFit(int contentWidth, int rootViewHeight) {
        if (contentView == null) {
            return;
        }
        // Space left above the share bar, e.g. root 1600 minus bar 300 minus margin 100 gives
        // 1200.
        float dstHeight = rootViewHeight - getResources().getDimensionPixelSize(R.dimen.assistant_share_height) - getResources().getDimensionPixelSize(R.dimen.assistant_share_top_margin);

        View view = contentView.findViewById(getContainerId());
        int viewHeight = view.getHeight();
        // With a 1500 px container, 1200/1500 gives 0.8; with a 1000 px container, 1.2 is capped
        // to 1, so content is never enlarged.
        float ratio = Math.min(dstHeight / viewHeight  , 1.f);
        // A top-centre pivot keeps the top edge fixed and the content horizontally centred while
        // it shrinks.
        contentView.setPivotY(0);
        contentView.setPivotX(contentWidth / 2.f);
        contentView.setScaleX(ratio);
        contentView.setScaleY(ratio);
    }

    public
    @Nullable
    View getContentView() {
        return contentView;
    }

}
