// Stand-in for the camera SDK's gesture listener: taps, flings, scrolls and scale on the preview.
package com.meitu.library.camera.b.a;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.meitu.library.camera.b.f;

public interface u extends f {
    boolean H_();

    void b();

    boolean a(MotionEvent e);

    boolean b(MotionEvent e);

    void c(MotionEvent e);

    boolean d(MotionEvent e);

    boolean e(MotionEvent e);

    boolean f(MotionEvent e);

    boolean g(MotionEvent e);

    boolean h(MotionEvent e);

    boolean i(MotionEvent e);

    boolean a(MotionEvent e1, MotionEvent e2);

    boolean a(MotionEvent e1, MotionEvent e2, MotionEvent e3);

    void a(MotionEvent e1, MotionEvent e2, boolean start);

    boolean a(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean b(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean c(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean d(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean e(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean f(MotionEvent e1, MotionEvent e2, float x, float y);

    boolean g(MotionEvent e1, MotionEvent e2, float x, float y);

    void a(float scale);

    void a(PointF center, MotionEvent e);
}
