/*
 * Draws stroked polylines over the view's bitmap, one per path. setPaths takes paths whose
 * coordinates are fractions of the image size, scales them to pixels by width and height, and
 * appends them to points, with a zeroed buffer point for each in mappedPoints. Each onDraw maps
 * every non-null point through the view's current bitmap matrix into its buffer point, so the
 * lines follow the bitmap's on-screen transform. Paths are only ever added, never removed, so
 * repeated setPaths calls accumulate.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.MakeupLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PointPathLayer extends MakeupLayer<BeautyMakeupView> {
   private Paint paint;
   /**
    * Scaled source paths in bitmap pixels, filled only by setPaths and never cleared here.
    */
   public ArrayList<ArrayList<PointF>> points;
   // Reused buffers holding the points mapped into view coordinates
   public ArrayList<ArrayList<PointF>> mappedPoints;

   public PointPathLayer(BeautyMakeupView view) {
      super(view);
      this.initPaint();
   }

   /**
    * Reads the bitmap matrix on every call, so each frame uses the transform the view has at draw
    * time, and writes the result into target instead of returning a new point.
    */
   private void mapPoint(PointF target, PointF source) {
      Matrix matrix = this.getView().getBitmapMatrix();
      float[] mapped = new float[2];
      float[] sourceCoords = new float[2];
      sourceCoords[0] = source.x;
      sourceCoords[1] = source.y;
      matrix.mapPoints(mapped, sourceCoords);
      target.set(mapped[0], mapped[1]);
   }

   private void initPaint() {
      this.paint = new Paint();
      this.paint.setColor(Color.parseColor("#f54040"));
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Style.STROKE);
      this.paint.setStrokeWidth(3.0F);
   }

   private void drawPaths(Canvas canvas) {
      // Nothing is drawn until setPaths has filled both lists with at least one path.
      if (!ListUtils.isEmpty(this.points) && !ListUtils.isEmpty(this.mappedPoints) && !ListUtils.isEmpty(this.points)) {
         for(int pathIndex = 0; pathIndex < this.points.size(); ++pathIndex) {
            ArrayList<PointF> sourcePath = this.points.get(pathIndex);
            // mappedPoints must match points path by path and point by point. setPaths
            // builds both lists together to keep that shape.
            ArrayList<PointF> mappedPath = this.mappedPoints.get(pathIndex);
            Path path = new Path();

            // A null point is skipped, leaving its buffer point untouched.
            for(int pointIndex = 0; pointIndex < sourcePath.size(); ++pointIndex) {
               PointF sourcePoint = sourcePath.get(pointIndex);
               if (sourcePoint != null) {
                  PointF mappedPoint = mappedPath.get(pointIndex);
                  this.mapPoint(mappedPoint, sourcePoint);
                  // Only index 0 starts the subpath; every later point adds a straight segment,
                  // and the path is left open.
                  if (pointIndex == 0) {
                     path.moveTo(mappedPoint.x, mappedPoint.y);
                  } else {
                     path.lineTo(mappedPoint.x, mappedPoint.y);
                  }
               }
            }

            // Each path gets its own Path object and is stroked with the shared paint.
            canvas.drawPath(path, this.paint);
         }

      }
   }

   @Override
   public void onDraw(Canvas canvas) {
      this.drawPaths(canvas);
   }

   @Override
   public void onTouchEvent(MotionEvent event) {
   }

   /**
    * Coordinates are multiplied by the given size, e.g. (0.25, 0.5) with width 800 and height 600
    * becomes (200, 300). A null or empty list changes nothing.
    */
   public void setPaths(List<ArrayList<PointF>> paths, int width, int height) {
      if (!ListUtils.isEmpty(paths)) {
         if (this.points == null) {
            this.points = new ArrayList<>();
         }

         if (this.mappedPoints == null) {
            this.mappedPoints = new ArrayList<>();
         }

         Iterator<ArrayList<PointF>> pathIterator = paths.iterator();

         while(pathIterator.hasNext()) {
            ArrayList<PointF> path = pathIterator.next();
            ArrayList<PointF> scaledPath = new ArrayList<>();
            ArrayList<PointF> mappedPath = new ArrayList<>();
            Iterator<PointF> pointIterator = path.iterator();

            while(pointIterator.hasNext()) {
               PointF point = pointIterator.next();
               PointF scaledPoint = new PointF(point.x * (float)width, point.y * (float)height);
               scaledPath.add(scaledPoint);
               // One placeholder per source point keeps both lists the same shape for drawPaths.
               mappedPath.add(new PointF(0.0F, 0.0F));
            }

            this.points.add(scaledPath);
            this.mappedPoints.add(mappedPath);
         }
      }

   }
}
