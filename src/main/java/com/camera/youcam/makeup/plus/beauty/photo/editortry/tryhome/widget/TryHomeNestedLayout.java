/*
 * Vertical LinearLayout with a header in child 0 and scrolling content in child 1. It collapses
 * the header by moving its own scrollY between 0 and headerHeight, and it acts as a
 * nested-scrolling parent. It takes scroll and fling from a nested child until the header is
 * hidden, then hands the rest back to that child. Direct drags on the visible header are
 * intercepted and moved in onTouchEvent. Flings and timed scrolls run through the OverScroller and
 * computeScroll. Each scroll change stamps ScrollStopChecker, which polls after a touch ends and
 * reports the stop to the listener. getVisibleFlags returns which tagged header rows and the
 * content are visible as a bitmask.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;

public class TryHomeNestedLayout extends LinearLayout implements NestedScrollingParent {

    private final static String TAG_LOG = TryHomeNestedLayout.class.getSimpleName();

    private NestedScrollingParentHelper scrollingHelper;

    private float touchSlop;

    private int maxFlingVelocity;
    // headerHeight = 顶部布局的高度
    private int headerHeight;

    private OverScroller scroller;

    private VelocityTracker velocityTracker;

    private float lastTouchY;

    private float lastTouchX;

    private ScrollStopChecker scrollStopChecker = new ScrollStopChecker();

    /**
     * Result of the previous onNestedPreScroll, used to detect the first frame where the header
     * starts to reappear.
     */
    private boolean wasShowingTop;

    private boolean wasHiddenTop;

    private NestedScrollListener scrollListener;

    public interface NestedScrollListener {

        void onNestedStopped();

        void onScrollStopped();
    }

    /**
     * 获取log tag
     */
    static String getLayoutTag() {
        return TAG_LOG;
    }


    /**
     * Re-posts itself every 50 ms until no scroll change has happened for more than 50 ms. For
     * example, if the last scroll was at t=0, a run at t=30 gives 30, which is not over 50, so it
     * waits again. A run at t=80 gives 80 > 50 and reports the stop. With no listener set it stops
     * silently.
     */
    class ScrollStopChecker implements Runnable {

        private long lastScrollTime;

        /**
         * 开始判定是否停止滑动
         */
        private void startCheck() {
            // Posts on this view's message queue, so each run happens on the UI thread.
            postDelayed(this, 50L);
        }

        /**
         * 更新滑动时间
         */
        public void updateScrollTime() {
            lastScrollTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            long duration = System.currentTimeMillis() - lastScrollTime;
            if (duration > 50L) {
                if (scrollListener != null) {
                    Debug.a(getLayoutTag(), "onStopScroll");
                    scrollListener.onScrollStopped();
                }
            } else {
                startCheck();
            }
        }
    }

    public TryHomeNestedLayout(Context context) {
        super(context);
        init(context);
    }

    public TryHomeNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TryHomeNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        scrollingHelper = new NestedScrollingParentHelper(this);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 判断 View 是否全部展示
     */
    private boolean isViewFullyVisible(View itemView) {

        Rect bounds = new Rect();
        itemView.getLocalVisibleRect(bounds);

        int height = itemView.getHeight();

        boolean visibleAtLeast = (Math.abs(bounds.bottom - bounds.top) >= height);

        return bounds.top == 0 && visibleAtLeast;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void stopScroll() {
        if (scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
    }

    public void flingContent(int velocityY) {
        // Flings only vertically, bounded to 0..headerHeight. A positive velocity increases
        // scrollY and hides more of the header.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, headerHeight);
        invalidate();
    }


    /**
     * True only when every bit of matchFlag is set. For example, a status of 0x1000011 with flag
     * 0x10 gives true.
     */
    public boolean hasFlag(int status, int matchFlag) {
        return (status & matchFlag) == matchFlag;
    }


    public void smoothScrollContent(int from, int to) {
        // Ignored while a fling or another scroll is still running.
        if (!scroller.isFinished()) {
            return;
        }
        int totalTime = 500;
        // OverScroller.startScroll takes a distance as its fourth argument, so to is applied as an
        // offset and the scroll ends at from + to, over 500 ms.
        scroller.startScroll(0, from, 0, to, totalTime);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // 更新scroller的状态，它会在其内部计算出当前的startX, startY是否有变化
        // 变化了, 返回true
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Requests another frame, so computeScroll runs again until the scroller finishes.
            invalidate();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollingHelper.getNestedScrollAxes();
    }


    /**
     * Bits: 0x1000000 banner, 0x10000 hot row, 0x10 category indicator (each only when fully
     * visible), 0x1 when any part of child 1 is visible. With the banner scrolled off and the rest
     * shown, the result is 0x10011. Child 0 must be a LinearLayout.
     */
    public int getVisibleFlags() {
        LinearLayout layout = (LinearLayout) getChildAt(0);
        int childCount = layout.getChildCount();
        int status = 0;
        for (int i = 0; i < childCount; i++) {

            View itemView = layout.getChildAt(i);
            boolean isVisible = isViewFullyVisible(itemView);

            Debug.a(TAG_LOG, "i  " + i + "  " + isVisible + "  tag  " + itemView.getTag());

            if ("try_home_banner".equals(itemView.getTag())) {
                if (isVisible) {
                    status |= 0x1000000;
                }

            } else if ("try_home_hot".equals(itemView.getTag())) {
                if (isVisible) {
                    status |= 0x10000;
                }

            } else if ("try_home_category_indicator".equals(itemView.getTag())) {
                if (isVisible) {
                    status |= 0x10;
                }
            }
        }


        Rect bounds = new Rect();
        // 第二个子布局有可见部分
        if (getChildAt(1).getLocalVisibleRect(bounds)) {
            status |= 0x1;
        }

        return status;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch-down stops a running fling so the finger takes over immediately.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float diffY = Math.abs(ev.getY() - lastTouchY);
                float diffX = Math.abs(ev.getX() - lastTouchX);
                // A mainly horizontal drag past the slop is left to the children, such as a
                // horizontal pager.
                if (diffX > touchSlop && diffX > diffY) {
                    return false;
                }

                // Only touches on the part of the header still on screen are taken. With
                // headerHeight 600 and scrollY 200, y must lie in 0..400.
                int scrollDistance = headerHeight - getScrollY();
                boolean isValidTouchPointY = (ev.getY() <= scrollDistance) && (ev.getY() >= 0);
                if (diffY > touchSlop && diffY > diffX && isValidTouchPointY) {
                    // Resets the reference point so the first MOVE in onTouchEvent does not jump
                    // by the whole slop distance.
                    lastTouchY = ev.getY();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                scrollStopChecker.startCheck();
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // banner + hot
        int index = 0;
        // Child 0 is measured unconstrained in height, so it reports the full natural height of
        // the banner, hot row and indicator.
        int mode = MeasureSpec.UNSPECIFIED;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, mode);
        getChildAt(index).measure(widthMeasureSpec, childHeightSpec);

        // 更新吸顶 自适应高度
        index = 1;
        int specificHeight = (int) b_2.b(R.dimen.try_makeup_home_header_indicator_height);
        // Child 1 gets the parent height spec reduced by the indicator height.
        getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec - specificHeight);

        // For example, a 900 px header with a 120 px indicator gives headerHeight 780.
        int measureHeight = getChildAt(0).getMeasuredHeight() - (int) b_2.b(R.dimen.try_makeup_home_header_indicator_height);
        if (headerHeight != measureHeight) {
            headerHeight = measureHeight;
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Always reports the post-fling as consumed, so the layout never reacts to it.
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Once the header is fully hidden, the child handles the fling itself. Otherwise this
        // layout flings and the child receives none of it.
        if (getScrollY() >= headerHeight) {
            return false;
        }
        flingContent((int) velocityY);
        return true;
    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (dy == 0) {
            return;
        }

        // hiddenTop covers a finger moving up while some header remains. showTop covers a finger
        // moving down while the child is already at its top and cannot scroll further up.
        boolean hiddenTop = dy > 0 && getScrollY() < headerHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1);
        Debug.a(TAG_LOG, "dy  " + dy + "  hiddenTop  " + hiddenTop + "   showTop  " + showTop);
        if (hiddenTop || showTop) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // The consumed value records only the movement left after scrollTo clamps. At scrollY
            // 580 with headerHeight 600 and dy 50, consumed is 20 and the child scrolls the
            // remaining 30.
            consumed[1] = getScrollY() - oldScrollY;
        }

        // Fires only on the transition from a frame where neither case applied to one where the
        // header starts showing, not on every showTop frame.
        if (!wasHiddenTop && !wasShowingTop && showTop && scrollListener != null) {
            scrollListener.onNestedStopped();
            Debug.a(TAG_LOG, "onStopNested");
        }

        wasShowingTop = showTop;
        wasHiddenTop = hiddenTop;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Leftover scroll the child could not use moves the header. scrollTo keeps it within
        // range.
        scrollBy(0, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        scrollingHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every real change, including fling frames from computeScroll, postpones the stop report.
        scrollStopChecker.updateScrollTime();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts only vertical nested scrolls, so horizontal scrolling children are not
        // coordinated here.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        scrollingHelper.onStopNestedScroll(target);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = ev.getY();
                stopScroll();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A finger moving up gives a positive delta, which raises scrollY and collapses
                // the header.
                int totalDy = (int) (lastTouchY - ev.getY());
                scrollBy(0, totalDy);
                break;
            }
            case MotionEvent.ACTION_UP: {
                final VelocityTracker tracker = velocityTracker;
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // The tracker reports upward finger motion as negative velocity, but scrollY must
                // grow for that gesture, so the sign is flipped.
                int velocity = -(int) tracker.getYVelocity();
                flingContent(velocity);
                // There is no break here, so execution continues into ACTION_CANCEL and the
                // tracker is recycled after the fling starts.
                scrollStopChecker.startCheck();
            }
            case MotionEvent.ACTION_CANCEL: {
                recycleVelocityTracker();
                break;
            }
        }
        // Updated after every event so each MOVE scrolls by the distance since the previous event,
        // not since the touch-down.
        lastTouchY = ev.getY();
        // Always consumes the event, so the whole gesture stays with this view once it reaches
        // here.
        return true;
    }


    @Override
    public void scrollTo(int x, int y) {
        // Clamps to 0..headerHeight. With headerHeight 600, -10 becomes 0 and 700 becomes 600.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }

        // The parent is called only when the position really changes, so repeated scrolls at a
        // bound do not reach onScrollChanged or restart the stop timer.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }


    public void setNestedScrollListener(NestedScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
