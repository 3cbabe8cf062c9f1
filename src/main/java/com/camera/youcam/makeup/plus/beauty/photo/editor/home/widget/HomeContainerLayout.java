/*
 * Lets the user drag the vertical content down past its top, tracked as a negative scrollY. On
 * release it either springs the content back to 0 or carries it down by a full content height,
 * depending on how far it was pulled. Touch handling moves the content directly, and an
 * OverScroller drives the release animations frame by frame through computeScroll. The scrolling
 * and pendingRelease flags link these paths. The listener gets progress on every scroll change and
 * one release report after a carry-away animation ends.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical linearLayout that supports over-scroll.
 */
public class HomeContainerLayout extends LinearLayout {

    public interface ScrollListener {
        /**
         * @param deltaY    Negated vertical scroll offset; positive while the content is pulled down.
         */
        void onScrollProgress(int deltaY, int contentHeight);
        void onOverScrollReleased();
    }

    private static final String TAG = "HomeContainerLayout";
    private OverScroller scroller;
    private float lastTouchX;
    private float lastTouchY;
    private float touchSlop;

    /*
    Whether a scroll animation of the scroller is running.
     */
    private boolean scrolling = false;
    /*
    Whether onOverScrollReleased should be reported once the current scroll animation finishes.
     */
    private boolean pendingRelease = true;
    private ScrollListener scrollListener;
    /**
     * This view's own height, refreshed on every layout; 0 before the first one.
     */
    private int contentHeight = 0;
    private boolean locked;
    private float dragDeltaY;

    public HomeContainerLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeContainerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Stops any running animation, cancels a pending release report and snaps to the top; the
     * scrollTo reports progress 0 to the listener.
     */
    public void resetScroll() {
        if (scrolling && scroller != null) {
            scroller.forceFinished(true);
        }
        pendingRelease = false;
        scrollTo(0, 0);
    }

    public void startScrollAnimation(int from, int deltaY, int duration) {
        scrolling = true;
        scroller.startScroll(0, from, 0, deltaY, duration);
        invalidate();
    }

    /**
     * Acts only when pulled down. Example with contentHeight 800: a pull of 250 exceeds 200, so it
     * animates from -250 by -550 to -800 and later reports the release; a pull of 150 springs back
     * to 0 over 500 ms and reports nothing.
     */
    public void releaseOverScroll() {
        int scrollY = getScrollY();
        if (scrollY < 0) {
            if (-scrollY > contentHeight / 4) {
                /*
                Hide the panel if the scroll shift exceeded 1/4 of the content height.
                 */
                startScrollAnimation(scrollY, -contentHeight - scrollY, 500);
                pendingRelease = true;
            } else {
                startScrollAnimation(scrollY, -scrollY, 500);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
            scrolling = true;
        } else {
            scrolling = false;

            if (pendingRelease) {
                pendingRelease = false;

                // Reports only while the content is still displaced down, so a spring back to 0
                // never triggers it.
                if (scrollListener != null && getScrollY() < 0) {
                    scrollListener.onOverScrollReleased();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrolling = false;
                    return true;
                }
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastTouchY;
                float deltaX = ev.getX() - lastTouchX;
                if (Math.abs(deltaY) > touchSlop
                        && Math.abs(deltaY) > Math.abs(deltaX)
                        && deltaY > 0) {
                    // Resetting the anchor here keeps the first drag step in onTouchEvent from
                    // jumping by the slop distance.
                    lastTouchY = ev.getY();
                    lastTouchX = ev.getX();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        contentHeight = getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            if (contentHeight < 0) {
                // force set the view back to top.
                startScrollAnimation(getScrollY(), -getScrollY(), 1);
            } else {
                // Negated so that a pull down reads as positive; scrollY -120 gives 120.
                scrollListener.onScrollProgress(-t, contentHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrolling = false;
                    return true;
                }
                // The scroller has finished but computeScroll has not yet cleared the flag, so
                // this gesture is declined.
                if (scrolling) {
                    return false;
                }
                // While a release report is pending, lastTouchY keeps its previous value.
                if (pendingRelease) {
                    break;
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. An upward drag only undoes a pull-down and is
                // clamped at 0: scrollY -30 with a 50 px move gives -30 + 50 = 20, so the step
                // becomes 30 and scrollY ends at 0. Downward drags have no limit.
                dragDeltaY = lastTouchY - event.getY();
                if (dragDeltaY > 0) {
                    if (getScrollY() > 0) {
                        return false;
                    }
                    if (getScrollY() + dragDeltaY >= 0) {
                        dragDeltaY = -getScrollY();
                    }
                }
                // The int cast drops the fractional part, and the anchor then moves to the exact
                // touch point, so that remainder is not carried into the next step.
                scrollBy(0, (int) dragDeltaY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // Every lift or cancel hands the current displacement to releaseOverScroll.
                releaseOverScroll();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setLayoutScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setLock(boolean lock) {
        this.locked = lock;
    }
}
