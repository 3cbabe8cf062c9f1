// Stand-in for the camera SDK's focus component: focuses on the middle of the preview when it starts and shows it on the focus view found in the overlay view.
package com.meitu.library.camera.component.focusmanager;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meitu.library.camera.b.b_2;
import com.meitu.library.camera.b.g;

public class a_2 implements b_2, com.meitu.library.camera.b.a.v, com.meitu.library.camera.b.a.n {

    /** A view that shows focusing (a), focused (b), failed (c) and cancelled (a()). */
    public interface b_2 {
        void a(Rect rect);

        void b(Rect rect);

        void c(Rect rect);

        void a();
    }

    public static class a_3 {
        private final int width;
        private final int height;
        private int overlayViewId;

        public a_3(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public a_3 a(int overlayViewId) {
            this.overlayViewId = overlayViewId;
            return this;
        }

        public a_3 a(String mode, boolean enabled) {
            return this;
        }

        public a_3 b(String mode, boolean enabled) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }

    private final a_3 config;
    private boolean enabled = true;
    private b_2 focusView;

    private a_2(a_3 config) {
        this.config = config;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void a(g host) {
    }

    @Override
    public void b(com.meitu.library.camera.a_2 host, Bundle savedInstanceState) {
        focusView = find(host.a(config.overlayViewId));
    }

    private static b_2 find(View view) {
        if (view instanceof b_2) {
            return (b_2) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                b_2 found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The preview area is known: focus on its middle. */
    @Override
    public void a(android.graphics.RectF clip, boolean changed, Rect previewRect, boolean clipChanged, Rect previewSize) {
        if (!enabled || focusView == null) {
            return;
        }
        Rect rect = new Rect(previewRect.centerX() - config.width / 2, previewRect.centerY() - config.height / 2,
                previewRect.centerX() + config.width / 2, previewRect.centerY() + config.height / 2);
        focusView.a(rect);
        focusView.b(rect);
    }

    @Override
    public void a(com.meitu.library.camera.a_2 host, Bundle savedInstanceState) {
    }

    @Override
    public void c(com.meitu.library.camera.a_2 host, Bundle outState) {
    }

    @Override
    public void a(com.meitu.library.camera.a_2 host) {
    }

    @Override
    public void b(com.meitu.library.camera.a_2 host) {
    }

    @Override
    public void c(com.meitu.library.camera.a_2 host) {
        if (focusView != null) {
            focusView.a();
        }
    }

    @Override
    public void d(com.meitu.library.camera.a_2 host) {
    }

    @Override
    public void e(com.meitu.library.camera.a_2 host) {
        focusView = null;
    }
}
