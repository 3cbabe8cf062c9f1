/*
 * Turns a looping pager forward on a timer. The runnable next moves one page ahead and reposts
 * itself while canTurn holds: started, not paused, autoChange on, and more than one real page.
 * start, pause, resume, release, pauseAutoScroll and touches change the flags and cancel or repost
 * next through schedule. schedule removes any pending post before it posts, so at most one turn is
 * queued. Nothing turns until start has been called. setAdapter also registers a
 * BannerPagerAdapter as a page listener, and it receives real indexes from LoopViewPager.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A looping banner that turns to the next page by itself every few seconds while it is started
 * and not paused; a touch holds it until the finger is lifted.
 */
public class BannerView extends LoopViewPager {
    /**
     * Bound to the main looper, so next and its setCurrentItem call run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int duration = 3000;
    private boolean autoChange = true;
    private boolean started;
    private boolean paused;
    private BannerPagerAdapter listeningAdapter;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The flags are checked again when the post fires, because autoChange or the adapter
            // may have changed since it was posted.
            if (canTurn()) {
                // getCurrentItem is the looped position, so +1 steps into the next repeated copy;
                // after the last real page the banner shows real page 0.
                setCurrentItem(getCurrentItem() + 1, true);
                schedule(duration);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages of a banner; it also hears the banner's page events (with real page indexes) as
     * onItemSelected and onPageStateChanged, or as the ViewPager callbacks.
     */
    public abstract static class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onItemSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            onPageStateChanged(state);
        }

        public void onItemSelected(int position) {
        }

        public void onPageStateChanged(int state) {
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The previous adapter's listener is detached first, so a replaced adapter stops hearing
        // page events.
        if (listeningAdapter != null) {
            removeOnPageChangeListener(listeningAdapter);
            listeningAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter instanceof BannerPagerAdapter) {
            listeningAdapter = (BannerPagerAdapter) adapter;
            addOnPageChangeListener(listeningAdapter);
            if (adapter.getCount() > 0) {
                // The listener is added only after super.setAdapter has already moved to the
                // middle start page, so the adapter is told the current real page here.
                listeningAdapter.onPageSelected(getCurrentPosition());
            }
        }
        // Restarts the timer for the new adapter; with fewer than two pages canTurn fails and
        // nothing is posted.
        schedule(duration);
    }

    /** Milliseconds each page stays. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
        if (!autoChange) {
            handler.removeCallbacks(next);
        } else {
            schedule(duration);
        }
    }

    /** The real page index shown. */
    public int getCurrentPosition() {
        return getRealCurrentItem();
    }

    public void start() {
        started = true;
        paused = false;
        schedule(duration);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(next);
    }

    public void resume() {
        paused = false;
        schedule(duration);
    }

    /** Holds the turning for the given time (after a click, say). */
    public void pauseAutoScroll(long millis) {
        handler.removeCallbacks(next);
        // The hold is added to a full duration: with millis 2000 and duration 3000, the next turn
        // comes after 5000 ms, and only if canTurn holds.
        schedule(millis + duration);
    }

    public void release() {
        started = false;
        handler.removeCallbacks(next);
    }

    public void destroy() {
        // Same effect as release: started is cleared and the pending turn is dropped.
        release();
    }

    private boolean canTurn() {
        // An empty or single-page adapter never turns, whatever the flags.
        return started && !paused && autoChange && getRealCount() > 1;
    }

    private void schedule(long delay) {
        handler.removeCallbacks(next);
        if (canTurn()) {
            handler.postDelayed(next, delay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending turn. Lifting the finger or a cancel restarts a
            // full duration.
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule(duration);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the pending turn but keeps the flags; nothing here reschedules on
        // reattach, so a later start, resume or touch is needed.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
