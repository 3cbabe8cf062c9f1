/*
 * Centres one item of a LinearLayoutManager list, either at once or with an animated scroll. The
 * instant path scrolls to the item's position with an offset of half the free space. The animated
 * path scrolls by the pixel gap between the item's centre and the list's centre. Both measure the
 * list's content along the manager's orientation with padding removed, and each other public
 * method forwards to one of the two.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scrolling a linear list so that an item ends up in the middle.
 */
public class RecyclerViewUtils {

    /**
     * Content length along the scroll axis: width minus left and right padding when horizontal,
     * else height minus top and bottom padding.
     */
    private static int listSize(LinearLayoutManager lm, RecyclerView rv) {
        return lm.getOrientation() == LinearLayoutManager.HORIZONTAL
                ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
    }

    private static int itemSize(LinearLayoutManager lm, View item) {
        return lm.getOrientation() == LinearLayoutManager.HORIZONTAL ? item.getWidth() : item.getHeight();
    }

    /** Puts the item in the middle at once. */
    public static void scrollToCenter(LinearLayoutManager lm, RecyclerView rv, int position) {
        if (lm == null || rv == null || position < 0) {
            return;
        }
        View item = lm.findViewByPosition(position);
        // An item that is not laid out has no view, so its size counts as 0 and the offset becomes
        // half the list, putting its start edge at the middle.
        int size = item == null ? 0 : itemSize(lm, item);
        // Example: a 1000 px list and a 200 px item give (1000 - 200) / 2 = 400, so the item fills
        // 400..600. An item larger than the list gives 0 and lines up with the start.
        lm.scrollToPositionWithOffset(position, Math.max(0, (listSize(lm, rv) - size) / 2));
    }

    public static void scrollToPosition(LinearLayoutManager lm, RecyclerView rv, int position) {
        scrollToCenter(lm, rv, position);
    }

    public static void scrollToItem(LinearLayoutManager lm, RecyclerView rv, int position) {
        scrollToCenter(lm, rv, position);
    }

    public static void centerView(LinearLayoutManager lm, RecyclerView rv, int position) {
        scrollToCenter(lm, rv, position);
    }

    /** Slides the item to the middle (first into view when it is off screen). */
    public static void smoothScrollTo(LinearLayoutManager lm, RecyclerView rv, int position) {
        if (lm == null || rv == null || position < 0) {
            return;
        }
        View item = lm.findViewByPosition(position);
        // An off-screen item has no view to measure, so it is only brought into view; a later
        // call, once it is laid out, centres it.
        if (item == null) {
            rv.smoothScrollToPosition(position);
            return;
        }
        boolean horizontal = lm.getOrientation() == LinearLayoutManager.HORIZONTAL;
        int itemCenter = horizontal ? (item.getLeft() + item.getRight()) / 2 : (item.getTop() + item.getBottom()) / 2;
        // Child edges are relative to the RecyclerView, so the start padding is added. Example:
        // padding 20 and content 1000 give 520; an item at 700..900 has centre 800, so delta is
        // 280.
        int listCenter = (horizontal ? rv.getPaddingLeft() : rv.getPaddingTop()) + listSize(lm, rv) / 2;
        // A positive delta means the item sits past the middle; scrolling by it moves the item
        // back toward the start.
        int delta = itemCenter - listCenter;
        if (horizontal) {
            rv.smoothScrollBy(delta, 0);
        } else {
            rv.smoothScrollBy(0, delta);
        }
    }

    public static void smoothScrollToPosition(LinearLayoutManager lm, RecyclerView rv, int position) {
        smoothScrollTo(lm, rv, position);
    }

    public static void centerItem(LinearLayoutManager lm, RecyclerView rv, int position) {
        smoothScrollTo(lm, rv, position);
    }
}
