/*
 * Draws stroked rectangles over the view's bitmap. setRects takes rectangles whose edges are
 * fractions of the image size, scales them to pixels and appends them to rects, with a zeroed
 * buffer rect for each in mappedRects. Each onDraw maps every non-null rect through the view's
 * current bitmap matrix into its buffer and strokes it, so the boxes follow the bitmap's on-screen
 * transform. Rects are only added, so repeated setRects calls accumulate.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.MakeupLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RectOverlayLayer extends MakeupLayer<BeautyMakeupView> {
   private Paint paint;
   public List<RectF> rects;
   // Reused buffers holding the rects mapped into view coordinates
   public List<RectF> mappedRects;

   public RectOverlayLayer(BeautyMakeupView view) {
      super(view);
      this.initPaint();
   }

   private void drawRect(Canvas canvas, RectF rect) {
      if (rect != null && canvas != null) {
         canvas.drawRect(rect, this.paint);
      }

   }

   /**
    * Matrix.mapRect stores the bounding box of the transformed corners in target, so under
    * rotation the drawn box stays axis-aligned.
    */
   private void mapRect(RectF target, RectF source) {
      this.getView().getBitmapMatrix().mapRect(target, source);
   }

   private void initPaint() {
      this.paint = new Paint();
      this.paint.setColor(Color.parseColor("#f54040"));
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Style.STROKE);
      this.paint.setStrokeWidth(3.0F);
   }

   private void drawRects(Canvas canvas) {
      // Nothing is drawn until setRects has filled both lists.
      if (!ListUtils.isEmpty(this.rects) && !ListUtils.isEmpty(this.mappedRects)) {
         for(int index = 0; index < this.rects.size(); ++index) {
            RectF sourceRect = this.rects.get(index);
            // A null source rect is skipped and its buffer keeps its last value.
            if (sourceRect != null) {
               RectF mappedRect = this.mappedRects.get(index);
               this.mapRect(mappedRect, sourceRect);
               this.drawRect(canvas, mappedRect);
            }
         }

      }
   }

   @Override
   public void onDraw(Canvas canvas) {
      this.drawRects(canvas);
   }

   @Override
   public void onTouchEvent(MotionEvent event) {
   }

   /**
    * Horizontal edges scale by width and vertical ones by height, e.g. (0.1, 0.2, 0.5, 0.6) at
    * 1000×800 becomes (100, 160, 500, 480). A null or empty list changes nothing.
    */
   public void setRects(List<RectF> list, int width, int height) {
      if (!ListUtils.isEmpty(list)) {
         if (this.rects == null) {
            this.rects = new ArrayList<>();
         }

         if (this.mappedRects == null) {
            this.mappedRects = new ArrayList<>();
         }

         Iterator<RectF> iterator = list.iterator();

         while(iterator.hasNext()) {
            RectF rect = iterator.next();
            RectF scaledRect = new RectF(rect.left * (float)width, rect.top * (float)height, rect.right * (float)width, rect.bottom * (float)height);
            this.rects.add(scaledRect);
            RectF mappedRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            this.mappedRects.add(mappedRect);
         }
      }

   }
}
