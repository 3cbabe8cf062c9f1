/*
 * Keeps the activity's root content view sized to the part of the window that stays visible while
 * a soft keyboard is open. attach builds an instance that registers a global layout listener on
 * the first child of android.R.id.content, and because the listener holds the instance, no other
 * reference is needed. The first callback records the original height. On every callback
 * resizeContent compares the visible frame height with the last one seen and rewrites the layout
 * height when it has changed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 用于解决软键盘遮挡输入框的问题
 */
public class KeyboardResizer {

    private int statusBarHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int usableHeight;
    private int originalHeight;
    private boolean firstLayout = true;

    private KeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already have a child here, so attach has to run after
        // setContentView.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // Captured only once, at the first layout, as the height to restore when the
                    // keyboard closes.
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                resizeContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        statusBarHeight = com.meitu.library.util.c.a_2.e(activity);
    }

    private void resizeContent() {
        int usableHeightNew = computeUsableHeight();
        // usableHeight starts at 0, so the first callback always resizes; after that the guard
        // stops the requestLayout below from looping, because the next callback sees the same
        // height.
        if (usableHeightNew != usableHeight) {
            final int rootHeight = contentView.getRootView().getHeight();
            // The keyboard counts as open when more than a quarter of the root is hidden: a root
            // of 2000 with 1200 visible hides 800, which is above 500.
            if (rootHeight - usableHeightNew > rootHeight / 4) {
                // 键盘打开
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    contentParams.height = usableHeightNew;
                } else {
                    // usableHeightNew 使用后的高度，屏幕高度 - 键盘高度
                    // 再加上 statusBarHeight
                    contentParams.height = usableHeightNew + statusBarHeight;
                }
            } else {
                // 键盘收起
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            usableHeight = usableHeightNew;
        }
    }

    /**
     * 在activityOnCreate()时候直接调用此方法即可
     */
    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
