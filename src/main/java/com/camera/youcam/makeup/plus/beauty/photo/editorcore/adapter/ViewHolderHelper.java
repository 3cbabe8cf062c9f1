/*
 * Per-row view cache. The helper stores itself as the row view's tag so that from() finds the same
 * helper on a recycled row, and findView remembers each id lookup in a SparseArray. This reserves
 * the row view's tag for the helper.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHelper {
    private SparseArray<View> views;
    private View itemView;

    public ViewHolderHelper(View itemView) {
        this.views = new SparseArray<>();
        this.itemView = itemView;
        this.itemView.setTag(this);
    }

    public static ViewHolderHelper from(View view) {
        // The cast throws ClassCastException if something other than a ViewHolderHelper was stored
        // as the tag.
        ViewHolderHelper vh = (ViewHolderHelper) view.getTag();
        if (vh == null) {
            vh = new ViewHolderHelper(view);
        }

        return vh;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the layout stores null, which reads back as a miss, so it is searched
        // again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Unchecked cast: a mismatch with the caller's target type only surfaces as a
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public void setImageResource(int viewId, int resId) {
        // The id must exist in the row layout; otherwise the lookup returns null and this line
        // throws NullPointerException.
        findImageView(viewId).setImageResource(resId);
    }

    public void setText(int viewId, String text) {
        findTextView(viewId).setText(text);
    }

    public TextView findTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView findImageView(int viewId) {
        return findView(viewId);
    }
}
