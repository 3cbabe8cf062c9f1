/*
 * Builds a fixed poster template on a 640x640 canvas, with one picture block per PIC_RECTS entry
 * and one decoration block per DECORATION_RECTS entry. Each block is parsed from
 * "left,top,width,height" text and stored as fractions of the canvas. MakeupRenderer multiplies
 * these fractions by the on-screen poster size. create runs load once, and decoration blocks can
 * be rebuilt later, which keeps advancing the shared block counter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.RectF;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;

import java.util.ArrayList;

public class PosterLayoutData {
    /**
     * Entries pair by index with DECORATION_RESOURCES, so both arrays must keep the same length
     * and order.
     */
    static String[] DECORATION_RECTS = {"140,556,360,66", "110,495,122,55", "430,495,122,55"};
    static int[] DECORATION_RESOURCES = {R.drawable.save_share_compare_piclogo, R.drawable.save_share_compare_oldpic_ic, R.drawable.save_share_compare_newpic_ic};
    /**
     * Each string gives left, top, width and height in canvas units.
     */
    static String[] PIC_RECTS = {"0,0,316,489", "324,0,316,489"};
    /**
     * Counts each block built by this instance; decoration modes are taken from it.
     */
    private int blockCounter = 0;
    private int canvasHeight = 640;
    private int canvasWidth = 640;
    /**
     * Type codes that choose which string array getRectList reads.
     */
    final int decorationType = 2;
    private ArrayList<DecorationBlock> decorationBlocks = null;
    private int listCapacity = 0;
    final int picType = 1;
    private ArrayList<GridBlock> picBlocks = null;
    private int sizeMode = 1;

    private DecorationBlock createDecorationBlock(int i) {
        DecorationBlock decorationBlock = new DecorationBlock();
        ArrayList<RectF> rectList = getRectList(i, this.decorationType);
        decorationBlock.setResId(DECORATION_RESOURCES[i]);
        decorationBlock.setRects(rectList);
        return decorationBlock;
    }

    /**
     * Exceptions from load are printed and swallowed, so the returned object may lack blocks, and
     * getPicBlocks then returns null.
     */
    public static PosterLayoutData create() {
        PosterLayoutData posterLayoutData = new PosterLayoutData();
        try {
            posterLayoutData.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return posterLayoutData;
    }

    // Parses "left,top,width,height" and normalizes it to the canvas size
    private ArrayList<RectF> getRectList(int index, int type) {
        ArrayList<RectF> rects;
        String rectText;
        if (type == 1) {
            rectText = PIC_RECTS[index];
        } else if (type == 2) {
            rectText = DECORATION_RECTS[index];
        } else {
            rectText = null;
        }
        if (rectText != null) {
            // An unknown type returns null; a string with fewer than four numbers throws.
            String[] parts = rectText.split(",");
            rects = new ArrayList<>(this.listCapacity);
            RectF rectF = new RectF();
            rectF.left = (float) Integer.parseInt(parts[0]);
            rectF.top = (float) Integer.parseInt(parts[1]);
            rectF.right = (float) Integer.parseInt(parts[2]);
            rectF.bottom = (float) Integer.parseInt(parts[3]);
            // Example: "140,556,360,66" becomes left 140/640 = 0.21875, top 556/640 = 0.86875,
            // right 0.21875 + 360/640 = 0.78125, bottom 0.86875 + 66/640 = 0.971875.
            rectF.left /= (float) this.canvasWidth;
            rectF.top /= (float) this.canvasHeight;
            rectF.right = rectF.left + (rectF.right / ((float) this.canvasWidth));
            rectF.bottom = rectF.top + (rectF.bottom / ((float) this.canvasHeight));
            rects.add(rectF);
        } else {
            rects = null;
        }
        return rects;
    }

    private GridBlock createPicBlock(int i) {
        float bottom;
        GridBlock gridBlock = new GridBlock();
        // The list holds a single rect, which setRects makes the block's rect.
        ArrayList<RectF> rectList = getRectList(i, this.picType);
        RectF contentRect = gridBlock.getContentRect();
        if (contentRect != null) {
            float width = rectList.get(0).width();
            float height = rectList.get(0).height();
            float contentWidth = contentRect.width();
            float contentHeight = contentRect.height();
            for (int j = 0; j < rectList.size(); j++) {
                RectF rectF = rectList.get(j);
                rectF.left += contentRect.left;
                rectF.top += contentRect.top;
                rectF.right = rectF.left + contentWidth;
                rectF.bottom = rectF.top + contentHeight;
                rectList.set(j, rectF);
            }
            contentRect.left = (-contentRect.left) / contentWidth;
            contentRect.top = (-contentRect.top) / contentHeight;
            contentRect.right = contentRect.left + (width / contentWidth);
            bottom = contentRect.top + (height / contentHeight);
        } else {
            // A new GridBlock has no content rect, so the picture gets the unit rect and fills its
            // whole block.
            contentRect = new RectF();
            contentRect.left = 0.0f;
            contentRect.top = 0.0f;
            bottom = 1.0f;
            contentRect.right = 1.0f;
        }
        contentRect.bottom = bottom;
        gridBlock.setContentRect(contentRect);
        gridBlock.setRects(rectList);
        return gridBlock;
    }

    private ArrayList<GridBlock> createPicBlocks() {
        ArrayList<GridBlock> blocks = new ArrayList<>();
        for (int i = 0; i < PIC_RECTS.length; i++) {
            GridBlock block = createPicBlock(i);
            // Advances once per picture block, reaching 2 with the current PIC_RECTS.
            this.blockCounter++;
            if (block != null) {
                blocks.add(block);
            }
        }
        return blocks;
    }

    public boolean load() {
        this.picBlocks = createPicBlocks();
        this.decorationBlocks = createDecorationBlocks();
        // Both lists are built non-null, so this is true whenever no exception was thrown.
        return this.picBlocks != null && this.decorationBlocks != null;
    }

    public ArrayList<DecorationBlock> createDecorationBlocks() {
        ArrayList<DecorationBlock> blocks = new ArrayList<>();
        for (int i = 0; i < DECORATION_RECTS.length; i++) {
            DecorationBlock block = createDecorationBlock(i);
            this.blockCounter++;
            // Modes continue the counter: after load's two picture blocks the three decorations
            // get modes 3, 4 and 5, and each later call, such as MakeupRenderer's, continues with
            // 6, 7 and 8.
            block.setMode(this.blockCounter);
            blocks.add(block);
        }
        return blocks;
    }

    public ArrayList<GridBlock> getPicBlocks() {
        return this.picBlocks;
    }

    /**
     * The canvas size is the unit for the rect strings and for MakeupRenderer's fit.
     */
    public int getCanvasWidth() {
        return this.canvasWidth;
    }

    public int getCanvasHeight() {
        return this.canvasHeight;
    }
}
