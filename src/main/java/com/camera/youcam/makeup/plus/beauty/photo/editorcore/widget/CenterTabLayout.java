/*
 * Lays its children out in one horizontal row and keeps the selected child centred, animating the
 * row when the selection changes. A tap on a child (listeners installed by
 * setOnItemSelectedListener) or a horizontal fling leads to selectItem. selectItem records the
 * item, notifies the listener and starts a 0-to-1 animator. Each frame scrolls the view toward the
 * target centre; at the end the scroll is reset and every child's left and right edges are shifted
 * by the same amount. Once any selection is made, onLayout stops placing children, so those
 * shifted positions remain.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CenterTabLayout extends ViewGroup implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    /**
     * The animated fraction from 0 to 1 scales the distance between targetCenterX and centerX in
     * onAnimationUpdate.
     */
    private final ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Set on each update frame and cleared in onAnimationEnd; while it is true, selectItem ignores
     * new selections.
     */
    private boolean animating = false;
    private int currentItem = 0;
    private int defaultItem = 0;
    private int previousItem = 0;
    /**
     * Centre x of the selected child in content coordinates, computed by getItemCenter.
     */
    private int targetCenterX;
    private boolean enabled = true;
    /**
     * Shift added to every child's left edge in onLayout so the current item starts centred;
     * computed in onMeasure.
     */
    private int contentOffsetX;
    private GestureDetector gestureDetector;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Starts as half the value from the helper at construction and is replaced by half the
     * measured width on every onMeasure.
     */
    private int centerX;
    private float downX;
    private ViewConfiguration touchConfig;
    private PointF downPoint;
    /**
     * Set by the first selectItem call and never reset in this class; after that, onLayout returns
     * without moving any child.
     */
    private boolean selectionMade = false;
    public CenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollAnimator.addUpdateListener(this);
        scrollAnimator.addListener(this);
        touchConfig = ViewConfiguration.get(context);
        gestureDetector = new GestureDetector(context, new FlingListener());
        downPoint = new PointF();

        centerX = com.meitu.library.util.c.a_2.d(context) / 2;
    }

    /**
     * Straight-line distance from the ACTION_DOWN point; for example, a down at (0,0) and an event
     * at (3,4) give 5.
     */
    private double distanceFromDown(MotionEvent event) {
        float dX = Math.abs(downPoint.x - event.getX());
        float dY = Math.abs(downPoint.y - event.getY());
        return Math.sqrt(dX * dX + dY * dY);
    }

    /**
     * Sums the measured width and both margins of every child before idx, adds idx's left margin
     * minus child 0's left margin (child 0's left already includes it), then adds child 0's left
     * and half of idx's width. With children 100 wide, 10px margins and child 0 at left 10, idx 1
     * gives 10+120+0+50=180. Needs at least one child and a valid idx.
     */
    private int getItemCenter(int idx) {
        View item = getChildAt(idx);
        int potentialContentLeft = 0;
        for (int i = 0; i < idx; i++) {
            MarginLayoutParams parm = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            potentialContentLeft += getChildAt(i).getMeasuredWidth() + parm.leftMargin + parm.rightMargin;
        }
        potentialContentLeft += ((MarginLayoutParams) item.getLayoutParams()).leftMargin
                - ((MarginLayoutParams) getChildAt(0).getLayoutParams()).leftMargin;
        return getChildAt(0).getLeft() + potentialContentLeft + (item.getMeasuredWidth() / 2);
    }

    /**
     * While an animation runs, only selectionMade changes. Otherwise previous and current items
     * are recorded, the listener is told only if the index changed, and the scroll starts whenever
     * the item is not already centred, even if it was already selected.
     */
    public void selectItem(int idx, boolean byUser) {
        selectionMade = true;
        if (!animating) {
            targetCenterX = getItemCenter(idx);
            previousItem = currentItem;
            currentItem = idx;
            if (itemSelectedListener != null && previousItem != currentItem) {
                itemSelectedListener.onItemSelected(getChildAt(currentItem), byUser);
            }
            if (targetCenterX != centerX) {
                scrollAnimator.start();
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scrollTo(0, 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setLeft(centerX - targetCenterX + child.getLeft());
            child.setRight(centerX - targetCenterX + child.getRight());
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onScrollEnd();
        }
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (itemSelectedListener != null) {
            itemSelectedListener.onScrollStart();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animating = true;
        float currentValue = (Float) animation.getAnimatedValue();
        scrollTo((int) ((-centerX+targetCenterX) * currentValue), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPoint.set(ev.getX(), ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                double distance = distanceFromDown(ev);
                if (distance > touchConfig.getScaledTouchSlop()) {
                    return true;
                }
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(selectionMade){
            return;
        }
        int childLeft = 0;
        int childTop = 0;
        int totalMargin = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            MarginLayoutParams parm = (MarginLayoutParams) child.getLayoutParams();
            child.layout(contentOffsetX + parm.leftMargin + childLeft + totalMargin + getPaddingLeft(),
                    parm.topMargin + childTop + getPaddingTop(),
                    contentOffsetX + child.getMeasuredWidth() + parm.leftMargin + childLeft + totalMargin + getPaddingLeft(),
                    child.getMeasuredHeight() + parm.topMargin + childTop + getPaddingTop());
            childLeft += child.getMeasuredWidth();
            totalMargin = totalMargin + parm.leftMargin + parm.rightMargin;
        }
    }

    /**
     * Width always equals the spec size. Height is the spec size, or, under AT_MOST, the tallest
     * child plus its vertical margins; padding is added in both cases. Then centerX and
     * targetCenterX are refreshed and contentOffsetX is set so the current item is centred. Child
     * 0 and children up to currentItem are read, so at least one child and an in-range currentItem
     * are required.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int totalLeftMargin = 0;
        int totalRightMargin = 0;
        int prevMargin = 0;
        // Sums left and right margins of children 0 through currentItem and keeps the last right
        // margin; subtracting that last one leaves only the right margins of the items before
        // currentItem.
        for (int i = 0; i <= currentItem; i++) {
            MarginLayoutParams parm = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            totalLeftMargin += parm.leftMargin;
            totalRightMargin += parm.rightMargin;
            prevMargin = parm.rightMargin;
        }
        int measureHeight = heightSpecSize;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            int childTotalHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MarginLayoutParams parm = (MarginLayoutParams) child.getLayoutParams();

                int childHeight = child.getMeasuredHeight() + parm.topMargin + parm.bottomMargin;
                if (childHeight >= childTotalHeight) {
                    childTotalHeight = childHeight;
                }
            }
            measureHeight = childTotalHeight;
        }
        measureHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthSpecSize, measureHeight);
        centerX = widthSpecSize / 2;
        targetCenterX = getItemCenter(currentItem);
        // When the item is already centred, contentOffsetX keeps its previous value. For example,
        // width 1080 gives centerX 540; for item 0, 100 wide with 10px margins, unlaid (left 0)
        // and with no padding, the target is 50 and the offset is 540-50+0-10+10-10=480. onLayout
        // then puts child 0 at 490..590, centred on 540.
        if (targetCenterX != centerX) {
            contentOffsetX = centerX - targetCenterX + getChildAt(0).getLeft() - totalLeftMargin +
                    totalRightMargin - prevMargin - getPaddingLeft();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * An index at or beyond the child count falls back to 0, so call this after children are
     * added. It changes currentItem without animation or listener calls and takes effect on the
     * next measure.
     */
    public void setDefaultItem(int defaultItem) {
        this.defaultItem = defaultItem < getChildCount() ? defaultItem : 0;
        this.currentItem = this.defaultItem;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

    /**
     * Also installs an index-carrying click listener on each current child, replacing any click
     * listener already there. Tap selection therefore covers only the children present when this
     * is called.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).setOnClickListener(new TabClickListener(i));
        }
    }


    public interface OnItemSelectedListener {
        void onScrollEnd();

        void onScrollStart();

        void onItemSelected(View selectedView, boolean byUser);
    }

    private class TabClickListener implements OnClickListener {
        private int position;
        public TabClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            selectItem(position, true);
        }
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only mostly horizontal flings count. Ending left of the ACTION_DOWN x selects the
            // next item and ending right of it selects the previous one; nothing happens at either
            // end of the row. Direction comes from downX, not from e1.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (downX - e2.getX() > 0 && currentItem != getChildCount() - 1) {
                    selectItem(currentItem + 1, true);
                } else if (downX - e2.getX() < 0 && currentItem != 0) {
                    selectItem(currentItem - 1, true);
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
