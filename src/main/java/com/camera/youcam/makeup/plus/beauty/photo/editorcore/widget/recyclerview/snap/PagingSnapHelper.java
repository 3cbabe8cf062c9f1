/*
 * With snapToStart false, it defers to LinearSnapHelper's centre snapping. With it true, it picks
 * the child whose decorated start is nearest the padded start and returns the horizontal distance
 * that lines them up. It always uses a horizontal OrientationHelper, so the vertical distance is
 * 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.snap;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lets a horizontal list stop on an item: its start edge at the list's start when snapToStart,
 * else its centre at the centre.
 */
public class PagingSnapHelper extends LinearSnapHelper {
    private final boolean snapToStart;
    private OrientationHelper helper;

    public PagingSnapHelper(boolean snapToStart) {
        this.snapToStart = snapToStart;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // An OrientationHelper is bound to one layout manager, so it is rebuilt when a different
        // one is passed.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!snapToStart) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper h = helper(layoutManager);
        // Example: start padding 16 and child start 120 give [104, 0], a 104 px scroll forward; a
        // child before the start gives a negative value that scrolls back.
        return new int[]{h.getDecoratedStart(targetView) - h.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapToStart) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper h = helper(layoutManager);
        View closest = null;
        // With no children the loop never runs and null is returned, so no snap happens.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(h.getDecoratedStart(child) - h.getStartAfterPadding());
            // Strict less-than keeps the earlier child in layout order on a tie.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
