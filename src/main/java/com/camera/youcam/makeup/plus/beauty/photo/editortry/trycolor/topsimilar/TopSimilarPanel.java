/*
 * Drives a collapsible panel that switches between a one-row thumbnail strip and a taller detail
 * list. Callers use show, passing a product count, to size the expanded height and slide the panel
 * in, and hide to remove it. Taps on the title, the arrow or a thumbnail item all go through
 * toggle. The arrow's selected state serves as the expanded flag. Each toggle runs a 300 ms set of
 * cross-fade, slide and height animators, reusing the same three animator objects. The listener
 * hears only about finished expansions.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter.OnItemClickListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.meitu.library.util.c.a_2;

public class TopSimilarPanel {
    private Context context;
    private LinearLayout rootLayout;
    private ViewGroup listContainer;
    private RecyclerView thumbnailList, detailList;
    private ImageView arrowView;

    /**
     * Set when an animation set starts and cleared when it ends; toggle ignores taps while it is
     * true.
     */
    private boolean animating;
    /**
     * Pixel sizes: collapsedHeight is one thumbnail row plus its bottom margin, and expandHeight
     * is the extra height added on expanding, recomputed on every show.
     */
    private int collapsedHeight, expandHeight, detailItemHeight;
    private ObjectAnimator slideAnimator, alphaOutAnimator, alphaInAnimator;

    private OnExpandListener listener;

    TopSimilarPanel(@NonNull View root, TopSimilarThumbController thumbController) {
        this.context = root.getContext();
        rootLayout = (LinearLayout) root.findViewById(R.id.try_makeup_color_top_root);
        ViewUtils.setupView(rootLayout);

        // Tapping any product in the thumbnail list toggles the panel, the same as tapping the
        // title text or the arrow.
        thumbController.setListener(productListener);
        listContainer = (ViewGroup) root.findViewById(R.id.try_makeup_color_top_list_fl);
        thumbnailList = (RecyclerView) root.findViewById(R.id.try_makeup_color_top_product_thumbnail_rv);
        detailList = (RecyclerView) root.findViewById(R.id.try_makeup_color_top_product_detail_rv);
        root.findViewById(R.id.try_makeup_color_top_text_tv).setOnClickListener(clickListener);
        arrowView = (ImageView) root.findViewById(R.id.try_makeup_color_top_arrow_iv);
        arrowView.setOnClickListener(clickListener);

        collapsedHeight = context.getResources().getDimensionPixelOffset(R.dimen.try_makeup_color_top_thumbnail_item_height)
                + context.getResources().getDimensionPixelSize(R.dimen.try_makeup_color_top_item_margin_bottom);
        detailItemHeight = context.getResources().getDimensionPixelOffset(R.dimen.try_makeup_color_top_detail_item_height);

        // Targets are left unset here because expand and collapse swap which list fades in and
        // which fades out.
        alphaInAnimator = new ObjectAnimator();
        alphaInAnimator.setPropertyName("alpha");
        alphaInAnimator.setFloatValues(0f, 1f);

        alphaOutAnimator = new ObjectAnimator();
        alphaOutAnimator.setPropertyName("alpha");
        alphaOutAnimator.setFloatValues(1f, 0f);

        slideAnimator = new ObjectAnimator();
        // Only the detail list slides; the thumbnail list just fades.
        slideAnimator.setTarget(detailList);
        slideAnimator.setPropertyName("translationY");
    }

    /**
     * Makes expandHeight the detail rows' height minus collapsedHeight, since the container
     * already has collapsedHeight. Below four rows it adds a_2.b(1.0F) for each gap. With 100 px
     * rows, a 120 px collapsed height and total 3, the result is 300 + 2 × a_2.b(1.0F) − 120. From
     * four rows on, it is 3.5 × 100 − 120 = 230, however many products there are.
     */
    private void updateExpandHeight(int total) {
        if (total < 4) {
            expandHeight = (total * detailItemHeight + a_2.b(1.0F) * (total - 1)) - collapsedHeight;
        } else {
            // at most three and a half detail rows are shown
            expandHeight = (int) (context.getResources().getDimensionPixelOffset(R.dimen.try_makeup_color_top_detail_item_height) * 3.5f) - collapsedHeight;
        }
    }

    private OnItemClickListener productListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            toggle();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle();
        }
    };

    /**
     * Debounced to one toggle per 300 ms and blocked mid-animation, so the arrow state cannot flip
     * while animators are running.
     */
    private void toggle() {
        if (MTBaseActivity.isFastClick(300) || animating) {
            return;
        }

        if (arrowView.isSelected()) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Fades the detail list in and the thumbnails out, while sliding the detail list down by
     * expandHeight and growing the container by the same amount on each frame.
     */
    private void expand() {
        TryColorAnalytics.SkuAnalytics.logSkuOpen();

        arrowView.setSelected(true);

        alphaInAnimator.setTarget(detailList);
        alphaOutAnimator.setTarget(thumbnailList);
        slideAnimator.setFloatValues(0f, expandHeight);
        // Container height follows the slide, ending at collapsedHeight + expandHeight.
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = listContainer.getLayoutParams();
                params.height = collapsedHeight + (int) value;
                listContainer.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                // Shown at the start so its fade-in is visible; the thumbnails are hidden only at
                // the end, after they have faded out.
                detailList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                thumbnailList.setVisibility(View.GONE);
                detailList.setVisibility(View.VISIBLE);
                // Only expansion notifies the listener; collapse has no callback.
                if (listener != null) {
                    listener.onExpanded();
                }
            }
        });
        animatorSet.playTogether(slideAnimator, alphaInAnimator, alphaOutAnimator);
        animatorSet.start();
    }

    /**
     * Reverse of expand: the slide runs from expandHeight back to 0, so the container shrinks back
     * to collapsedHeight.
     */
    private void collapse() {
        arrowView.setSelected(false);

        alphaInAnimator.setTarget(thumbnailList);
        alphaOutAnimator.setTarget(detailList);
        slideAnimator.setFloatValues(expandHeight, 0f);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = listContainer.getLayoutParams();
                params.height = ((int) value + collapsedHeight);
                listContainer.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                thumbnailList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                thumbnailList.setVisibility(View.VISIBLE);
                detailList.setVisibility(View.GONE);
            }
        });
        animatorSet.playTogether(slideAnimator, alphaInAnimator, alphaOutAnimator);
        animatorSet.start();
    }

    /**
     * The negative top margin places the detail list expandHeight above its slot. A translationY
     * of expandHeight at the end of expand therefore lands it at offset zero, and collapse's slide
     * back to 0 raises it again by that amount.
     */
    private void applyTopMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) detailList.getLayoutParams();
        params.topMargin = -expandHeight;
        detailList.setLayoutParams(params);
    }

    /**
     * Hides both lists and the root at once, then collapses if expanded, so the arrow is
     * unselected before the next show.
     */
    public void hide() {
        detailList.setVisibility(View.GONE);
        thumbnailList.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        collapseIfExpanded();
    }

    /**
     * Height and margin are refreshed on every call, even when the panel is already visible, so a
     * new total resizes the expanded state. The slide-in and the reset to thumbnails happen only
     * when the panel was not visible.
     */
    public void show(int total) {
        updateExpandHeight(total);
        applyTopMargin();

        boolean visible = rootLayout.getVisibility() == View.VISIBLE;
        if (visible) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        thumbnailList.setVisibility(View.VISIBLE);
        arrowView.setSelected(false);

        // If loading or starting the slide-in fails, the stack trace is printed and the panel
        // stays visible without the animation.
        try {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.crouton_top_slide_in);
            animation.setDuration(500);
            rootLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the panel is already collapsed.
     */
    public void collapseIfExpanded() {
        if (arrowView.isSelected()) {
            collapse();
        }
    }

    public interface OnExpandListener {
        void onExpanded();
    }

}
