/*
 * Gives every method of u a neutral body: each boolean callback returns false and each void
 * callback does nothing. A subclass can extend this class and override only the methods it needs.
 * The class holds no fields, so instances need no setup and share nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.meitu.library.camera.b.a.u;
import com.meitu.library.camera.b.g;

public class GestureListener implements u {
    @Override
    public boolean i(MotionEvent e) {
        return false;
    }

    @Override
    public boolean H_() {
        return false;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(g angle) {

    }

    @Override
    public boolean a(MotionEvent e) {
        return false;
    }

    @Override
    public boolean b(MotionEvent e) {
        return false;
    }

    /**
     * Each of the seven overloads taking two events and two distances ignores all four arguments
     * and returns false.
     */
    @Override
    public boolean c(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean a(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * The two-event and three-event overloads of a also return false whatever they are given.
     */
    @Override
    public boolean a(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    /**
     * The scale value is not stored, so nothing here affects later calls.
     */
    @Override
    public void a(float scale) {

    }

    @Override
    public boolean a(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }

    @Override
    public boolean e(MotionEvent e) {
        return false;
    }

    @Override
    public boolean b(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void c(MotionEvent e) {

    }

    @Override
    public boolean d(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean d(MotionEvent e) {
        return false;
    }

    @Override
    public boolean e(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean h(MotionEvent e) {
        return false;
    }

    @Override
    public boolean f(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean g(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean f(MotionEvent e) {
        return false;
    }

    @Override
    public boolean g(MotionEvent e) {
        return false;
    }

    /**
     * Both events and the start flag are ignored.
     */
    @Override
    public void a(MotionEvent e1, MotionEvent e2, boolean start) {

    }

    /**
     * Neither centerPoint nor the event is read.
     */
    @Override
    public void a(PointF centerPoint, MotionEvent e) {

    }
}
