/*
 * A vertical footer row that is inflated from a layout resource and shows a frame animation while
 * loading and an end icon otherwise. setState maps the integer states sent by LoadMoreRecyclerView
 * onto visibility changes and calls to startAnimation and stopAnimation. The animation field holds
 * the running AnimationDrawable between those two calls.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

public class TryMakeupLoadMoreLayout extends LinearLayout implements LoadMoreLayout {

    private ImageView imageView;
    private AnimationDrawable animation;

    public TryMakeupLoadMoreLayout(Context context) {
        this(context, null);
    }

    public TryMakeupLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Because the layout is attached to this view, the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.footer_list_nomore_view, this, true);
        imageView = (ImageView) view.findViewById(R.id.iv_loadmore);
        // RecyclerView.LayoutParams let the view serve directly as a list item.
        // LoadMoreRecyclerView later rewrites the height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    public void startAnimation() {
        // Returns early while an animation is already running, so the drawable is not reset.
        if (animation != null && animation.isRunning()) {
            return;
        }

        imageView.setImageResource(R.drawable.v3_referesh_progress);
        // The resource must be an animation list, otherwise this cast fails.
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
    }

    public void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            imageView.clearAnimation();
            animation = null;
        }
        // The end icon is always set, even if no animation was running.
        imageView.setImageResource(R.drawable.list_icon_end);
    }

    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public void setState(int state) {
        // Other values, such as 3, leave the view unchanged.
        switch (state) {
            case 0: {
                TryMakeupLoadMoreLayout.this.setVisibility(VISIBLE);
                TryMakeupLoadMoreLayout.this.startAnimation();
                break;
            }
            case 1: {
                TryMakeupLoadMoreLayout.this.stopAnimation();
                TryMakeupLoadMoreLayout.this.setVisibility(GONE);
                break;
            }
            case 2: {
                TryMakeupLoadMoreLayout.this.stopAnimation();
                TryMakeupLoadMoreLayout.this.setVisibility(VISIBLE);
                break;
            }
            case 4: {
                TryMakeupLoadMoreLayout.this.setVisibility(VISIBLE);
                TryMakeupLoadMoreLayout.this.stopAnimation();
                break;
            }
        }
    }
}
