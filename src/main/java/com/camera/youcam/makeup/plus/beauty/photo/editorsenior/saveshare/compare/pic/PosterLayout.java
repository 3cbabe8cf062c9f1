package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The poster's frame: reports its size so the template can be laid out in it, and hands clicks on
 * its pictures to their callbacks.
 */
public class PosterLayout extends RelativeLayout {

    public interface SizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    private SizeChangedListener sizeChangedListener;

    public PosterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosterLayoutSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /**
     * The callback learns of the view now, of its clicks, and of each change of selection: a click
     * selects the view and deselects the others.
     */
    public void setItemCallback(final PosterItemView itemView, final PosterItemView.ItemCallback callback) {
        itemView.setItemCallback(callback);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof PosterItemView && child != itemView) {
                        ((PosterItemView) child).setItemSelected(false);
                    }
                }
                itemView.setItemSelected(true);
                callback.onClick(itemView);
            }
        });
        callback.onCreate(itemView);
    }

    /**
     * The listener hears of the size once this layout pass is over: the frame size and the
     * pictures that it sets here take effect only in a pass of their own.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null && w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    sizeChangedListener.onSizeChanged(w, h);
                }
            });
        }
    }
}
