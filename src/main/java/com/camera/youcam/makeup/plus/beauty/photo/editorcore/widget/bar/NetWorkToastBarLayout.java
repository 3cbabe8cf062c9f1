/*
 * Shows an error strip across the top or a centred spinner over its content; both start hidden.
 * show makes exactly one of them visible and posts hideAll, which hides both after TOAST_MILLIS.
 * Each call first removes the pending hide, so repeated calls keep the view up until 3 s after the
 * last call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

/**
 * A strip over a list that shows, for a few seconds, either a spinner (loading again) or the
 * network error.
 */
public class NetWorkToastBarLayout extends FrameLayout {
    static final long TOAST_MILLIS = 3000;
    private final TextView toastView;
    private final ProgressBar loadingView;
    private final Runnable hideAll = new Runnable() {
        @Override
        public void run() {
            toastView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }
    };

    public NetWorkToastBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        toastView = new TextView(context);
        toastView.setText(R.string.error_network);
        toastView.setGravity(Gravity.CENTER);
        toastView.setBackgroundColor(0xccfff3f3);
        toastView.setTextColor(0xffd0021b);
        toastView.setVisibility(GONE);
        addView(toastView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showToast() {
        show(toastView);
    }

    private void show(android.view.View view) {
        // Cancelling the earlier hide stops it from cutting the new display short.
        removeCallbacks(hideAll);
        toastView.setVisibility(view == toastView ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        postDelayed(hideAll, TOAST_MILLIS);
    }

    public boolean isToastShowing() {
        // Reports only the error text; a visible spinner returns false.
        return toastView.getVisibility() == VISIBLE;
    }
}
