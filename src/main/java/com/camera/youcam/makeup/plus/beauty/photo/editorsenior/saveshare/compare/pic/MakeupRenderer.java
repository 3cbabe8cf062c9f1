/*
 * Lays out a two-picture comparison poster inside a PosterLayout view and keeps it sized to that
 * view. init hooks the view's size changes. Each change records the size, fits the 640-unit canvas
 * from PosterLayoutData into the padded area, resizes the view and rebuilds its children through
 * layoutPosters. layoutPosters turns the normalized blocks into PosterItemView children for
 * pictures and PiecesView children for decorations, registering each in PosterItemRegistry so
 * binding, dirty checks and unbinding can find them. All state lives in one shared instance, and
 * loadLayout or refresh must supply layout data before the first size change reaches
 * resetPosterLayout.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;

public class MakeupRenderer {
    private static final String TAG = "i";
    /**
     * One shared instance: every getInstance caller sees the same view, callback and sizes until
     * release.
     */
    private static MakeupRenderer INSTANCE = new MakeupRenderer();
    private LayoutCallback callback = null;
    /**
     * Canvas units per screen pixel, set by resetPosterLayout and copied into each picture's
     * MetaInfo.
     */
    private float imageScale;
    private PosterLayoutData layout = null;
    private int layoutHeight = 0;
    private int layoutWidth = 0;
    private PosterLayout posterLayout = null;
    /**
     * Set once the view has reported a real size, so refresh knows it can lay out at once; only
     * clearPendingLayout resets it.
     */
    private volatile boolean pendingLayout = false;
    private boolean pendingReset = false;
    /**
     * Pixel size of the fitted poster; the block fractions are multiplied by these.
     */
    private int resizedHeight = 0;
    private int resizedWidth = 0;

    public interface LayoutCallback {
        void onLayoutChanged();

        void onTouched();
    }

    public static MakeupRenderer getInstance() {
        return INSTANCE;
    }

    private void resetPosterLayout() {
        if (this.posterLayout != null) {
            // Does nothing before init. The target area is the view's reported size minus its
            // padding.
            RectF paddedRect = new RectF((float) this.posterLayout.getPaddingLeft(), (float) this.posterLayout.getPaddingTop(), (float) (this.layoutWidth - this.posterLayout.getPaddingRight()), (float) (this.layoutHeight - this.posterLayout.getPaddingBottom()));
            RectF canvasRect = new RectF(0.0f, 0.0f, this.layout.getCanvasWidth(), this.layout.getCanvasHeight());
            Matrix matrix = new Matrix();
            // CENTER keeps the canvas aspect ratio and centers it. Example: a 1080x1200 view with
            // no padding scales the 640x640 canvas by min(1080/640, 1200/640) = 1.6875, giving
            // 1080x1080.
            matrix.setRectToRect(canvasRect, paddedRect, Matrix.ScaleToFit.CENTER);
            RectF posterRect = new RectF(canvasRect);
            matrix.mapRect(posterRect);
            this.resizedWidth = (int) posterRect.width();
            this.resizedHeight = (int) posterRect.height();
            Debug.a("resetPosterLayout mPosterResizedWidth = " + this.resizedWidth);
            Debug.a("resetPosterLayout mPosterResizedHeight = " + this.resizedHeight);
            // The poster view must carry RelativeLayout params here, or the cast fails.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.posterLayout.getLayoutParams();
            layoutParams.width = this.resizedWidth;
            layoutParams.height = this.resizedHeight;
            // Canvas units per pixel: 640 / 1080 ≈ 0.593 in the example above.
            this.imageScale = ((float) this.layout.getCanvasWidth()) / ((float) this.resizedWidth);
            this.posterLayout.setLayoutParams(layoutParams);
            // Children are rebuilt after the new size is stored, because their margins come from
            // resizedWidth and resizedHeight.
            layoutPosters(true);
        }
    }

    /**
     * Must run before layoutPosters, which reads posterLayout without checking for null.
     */
    public void init(PosterLayout posterLayout, LayoutCallback layoutCallback) {
        Debug.a(TAG, "init");
        this.callback = layoutCallback;
        this.posterLayout = posterLayout;
        this.posterLayout.setPosterLayoutSizeChangedListener(new PosterLayout.SizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // Marks that a size is known, so later refresh calls can lay out without waiting
                // for another change.
                MakeupRenderer.this.pendingLayout = true;
                MakeupRenderer.this.layoutWidth = width;
                MakeupRenderer.this.layoutHeight = height;
                // Resizes and rebuilds before notifying, so the callback sees the finished
                // children.
                MakeupRenderer.this.resetPosterLayout();
                if (MakeupRenderer.this.callback != null) {
                    MakeupRenderer.this.callback.onLayoutChanged();
                }
            }
        });
    }

    public void layoutPosters(boolean z) {
        // Old children and registry entries are dropped first, so the registry holds only the
        // views added below.
        clearPosterViews();
        PosterItemRegistry.getInstance().clearItems();
        ((View) this.posterLayout.getParent()).requestLayout();
        this.posterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MakeupRenderer.this.callback != null) {
                    MakeupRenderer.this.callback.onTouched();
                }
                // Returning false leaves the touch unconsumed, so the callback only observes it.
                return false;
            }
        });
        // Null when loading the layout data failed; then no children are added.
        ArrayList<GridBlock> picBlocks = this.layout.getPicBlocks();
        if (picBlocks != null) {
            int size = picBlocks.size();
            Debug.a("notifyLayout gridBlockCount = " + size);
            for (int i = 0; i < size; i++) {
                GridBlock gridBlock = picBlocks.get(i);
                PosterItemView posterItemView = new PosterItemView(BaseApplication.a());
                RectF rect = gridBlock.getRect();
                // Block fractions times poster size, plus one pixel on the right and bottom edges.
                // With a 1080x1080 poster the first block (0, 0, 0.49375, 0.7640625) becomes (0,
                // 0, 534.25, 826.1875).
                RectF blockRect = new RectF(rect.left * ((float) this.resizedWidth), rect.top * ((float) this.resizedHeight), (rect.right * ((float) this.resizedWidth)) + 1.0f, (rect.bottom * ((float) this.resizedHeight)) + 1.0f);
                // Content fractions scale by the block's own size; with the unit content rect from
                // PosterLayoutData this is the full block size at the origin.
                RectF contentRect = new RectF(gridBlock.getContentRect().left * blockRect.width(), gridBlock.getContentRect().top * blockRect.height(), gridBlock.getContentRect().right * blockRect.width(), gridBlock.getContentRect().bottom * blockRect.height());
                Debug.a("notifyLayout block src = " + blockRect + " " + contentRect);
                // Shifts the content rect into poster coordinates, so with a unit content rect the
                // picture rect equals the block rect.
                RectF picRect = new RectF(blockRect.left + contentRect.left, blockRect.top + contentRect.top, blockRect.left + contentRect.left + contentRect.width(), blockRect.top + contentRect.top + contentRect.height());
                Debug.a("notifyLayout picRect = " + picRect);
                // Size and margins truncate to int: 534 by 826 for the first block; the second
                // block's left 0.50625 × 1080 = 546.75 gives a margin of 546.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) picRect.width(), (int) picRect.height());
                layoutParams.leftMargin = (int) picRect.left;
                layoutParams.topMargin = (int) picRect.top;
                // The item callback toggles pendingReset: a click sets it when a callback is
                // registered, and a selection change clears it.
                this.posterLayout.setItemCallback(posterItemView, new PosterItemView.ItemCallback() {
                    @Override
                    public void onCreate(PosterItemView posterItemView) {
                    }

                    @Override
                    public void onClick(PosterItemView posterItemView) {
                        try {
                            if (MakeupRenderer.this.callback != null) {
                                MakeupRenderer.this.pendingReset = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSelected(boolean selected) {
                        try {
                            MakeupRenderer.this.pendingReset = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                MetaInfo metaInfo = new MetaInfo();
                // The index picks the image type: 0 for the first picture, 1 for the second.
                // PosterBitmapManager fills type 1 from the base bitmap and other types from the
                // mask bitmap; later indices keep MetaInfo's default.
                if (i == 0) {
                    metaInfo.imageType = 0;
                } else if (i == 1) {
                    metaInfo.imageType = 1;
                }
                metaInfo.mScreenRect = new RectF(picRect);
                metaInfo.mStyleScale = this.imageScale;
                // Marks the view as still needing content, which hasDirtyItems reports.
                metaInfo.isDirty = true;
                posterItemView.setMetaInfo(metaInfo);
                posterItemView.setTag(Integer.valueOf(i));
                posterItemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                // Registered in picture order, with decorations following, so the registry mirrors
                // the child order.
                PosterItemRegistry.getInstance().addItem(posterItemView);
                this.posterLayout.addView(posterItemView, layoutParams);
            }
            // Builds fresh decoration blocks on each pass; each call also advances the block
            // counter used for their modes.
            ArrayList<DecorationBlock> decorationBlocks = this.layout.createDecorationBlocks();
            if (picBlocks != null) {
                int decorationCount = decorationBlocks.size();
                Debug.a("notifyLayout imageDecorationCount = " + decorationCount);
                for (int i = 0; i < decorationCount; i++) {
                    DecorationBlock decorationBlock = decorationBlocks.get(i);
                    RectF rect = decorationBlock.getRect();
                    // Here the extra pixel goes on the layout size, not on the rect. Example: the
                    // first decoration (0.21875, 0.86875, 0.78125, 0.971875) on a 1080 poster
                    // spans 236.25 to 843.75, giving width (int)(607.5 + 1) = 608 and left margin
                    // 236.
                    RectF decorationRect = new RectF(rect.left * ((float) this.resizedWidth), rect.top * ((float) this.resizedHeight), rect.right * ((float) this.resizedWidth), rect.bottom * ((float) this.resizedHeight));
                    Debug.a("notifyLayout decoration src = " + decorationRect);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (decorationRect.width() + 1.0f), (int) (decorationRect.height() + 1.0f));
                    layoutParams.leftMargin = (int) decorationRect.left;
                    layoutParams.topMargin = (int) decorationRect.top;
                    BaseView piecesView = new PiecesView(BaseApplication.a());
                    Bitmap background = BitmapFactory.decodeResource(this.posterLayout.getResources(), decorationBlock.getResId());
                    // The background is set only when the decoded bitmap passes the same
                    // availability check PosterBitmapManager uses; SafeBitmapDrawable later skips
                    // drawing it once it is recycled.
                    if (com.meitu.library.util.b.a_2.a(background)) {
                        piecesView.setBackgroundDrawable(new SafeBitmapDrawable(background));
                    }
                    // Decorations join the registry as well, so unbindItems and hasDirtyItems
                    // visit them too.
                    PosterItemRegistry.getInstance().addItem(piecesView);
                    this.posterLayout.addView(piecesView, layoutParams);
                }
            }
            this.posterLayout.requestLayout();
        }
    }

    public void loadLayout() {
        // Replaces the layout data with a fresh template; existing children keep their positions
        // until layoutPosters runs.
        this.layout = PosterLayoutData.create();
    }

    /**
     * Always clears the views and reloads the data, but rebuilds and notifies only when a size has
     * already arrived; otherwise the next size change does both.
     */
    public void refresh() {
        clearPosterViews();
        loadLayout();
        if (this.pendingLayout) {
            resetPosterLayout();
            if (this.callback != null) {
                this.callback.onLayoutChanged();
            }
        }
    }

    public void clearPendingLayout() {
        this.pendingLayout = false;
    }

    /**
     * Unbinds each registered element in order; the first failure is logged and ends the loop.
     */
    public void unbindItems() {
        try {
            ArrayList<PosterElement> items = PosterItemRegistry.getInstance().getItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                items.get(i).unbind();
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * True at the first registered element whose MetaInfo is dirty; false for an empty registry or
     * when none is dirty, and a null MetaInfo counts as clean.
     */
    public boolean hasDirtyItems() {
        boolean dirty;
        ArrayList<PosterElement> items = PosterItemRegistry.getInstance().getItems();
        int size = items.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                dirty = false;
                break;
            }
            MetaInfo metaInfo = items.get(i).getMetaInfo();
            if (metaInfo != null && metaInfo.isDirty) {
                dirty = true;
                break;
            }
            i++;
        }
        return dirty;
    }

    public void clearPosterViews() {
        if (this.posterLayout != null) {
            this.posterLayout.removeAllViews();
        }
    }

    /**
     * Drops the callback and the view; the registry still lists the removed elements, and init
     * must run again before any layout work.
     */
    public void release() {
        this.callback = null;
        if (this.posterLayout != null) {
            this.posterLayout.removeAllViews();
            this.posterLayout = null;
        }
    }
}
