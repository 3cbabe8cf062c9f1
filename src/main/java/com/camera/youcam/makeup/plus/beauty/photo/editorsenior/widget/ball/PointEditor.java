/*
 * Keeps its own copy of the face points, set by setPoints, and draws each editable one at its
 * fraction of the picture's rect in view coordinates. A touch down picks the nearest editable
 * point within reach; moves drag it, clamped to the picture; the release ends the drag and tells
 * the listener. Edits go into the copied map, which callers read back through getPoints. Eye pupil
 * mode limits both drawing and picking through isEditable.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PointBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BaseMakeupLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BeautyMakeupBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * The face points of the fine-tuning screen drawn over the picture. A point is dragged with one
 * finger; points are fractions of the picture, keyed by name. In eye pupil mode only the eye
 * points (52 to 73) are shown and movable.
 */
public class PointEditor extends BaseMakeupLayer {

    public static String TAG = "PointEditor";

    /** Reports the start and the end of a drag. */
    public interface PointListener {
        void onEditStart();

        void onResetRequested();
    }

    /**
     * getPoints returns this live map, so edits made by dragging show up in what the caller holds,
     * and the caller's changes show up here.
     */
    private HashMap<String, PointBean> points = new HashMap<>();
    private PointListener pointListener;
    private boolean eyePupil;
    /**
     * Refers to a bean inside points, so moving it edits the map in place; onDraw also highlights
     * it.
     */
    private PointBean dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public PointEditor(BeautyMakeupBaseView baseView) {
        super(baseView);
        // Four density-independent pixels: at density 3 that is 12 px, so a touch within 48 px can
        // pick a point.
        radius = 4 * baseView.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    public void setPointListener(PointListener pointListener) {
        this.pointListener = pointListener;
    }

    public void setEyePupil(boolean eyePupil) {
        this.eyePupil = eyePupil;
    }

    /** Edits a copy, so the given map keeps its points until getPoints is read back. */
    public void setPoints(HashMap<String, PointBean> source) {
        points = new HashMap<>();
        if (source != null) {
            for (Map.Entry<String, PointBean> entry : source.entrySet()) {
                // Each point is copied and named after its key, so later drags never change the
                // source beans, and names match keys.
                PointBean bean = new PointBean();
                bean.set(entry.getValue());
                bean.setPointName(entry.getKey());
                points.put(entry.getKey(), bean);
            }
        }
        getBaseView().invalidate();
    }

    public HashMap<String, PointBean> getPoints() {
        return points;
    }

    private boolean isEditable(String name) {
        if (!eyePupil) {
            return true;
        }
        try {
            // Keys that are not numbers fail to parse and are hidden in eye pupil mode; "60" is
            // editable, "51" and "74" are not.
            int index = Integer.parseInt(name);
            return index >= 52 && index <= 73;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The picture's rect in view coordinates. */
    private RectF pictureRect() {
        return getBaseView().mapRect(new RectF(0, 0, 1, 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF picture = pictureRect();
        for (Map.Entry<String, PointBean> entry : points.entrySet()) {
            if (!isEditable(entry.getKey())) {
                continue;
            }
            PointBean point = entry.getValue();
            paint.setColor(point == dragged ? Color.parseColor("#9782ff") : Color.WHITE);
            canvas.drawCircle(picture.left + point.getPointX() * picture.width(),
                    picture.top + point.getPointY() * picture.height(), radius, paint);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        RectF picture = pictureRect();
        // Touches are ignored until the picture has a size, which also keeps the divisions below
        // from dividing by zero.
        if (picture.width() <= 0 || picture.height() <= 0) {
            return;
        }
        // The touch becomes a fraction of the picture: with left 100 and width 400, x 300 gives
        // 0.5.
        float x = (event.getX() - picture.left) / picture.width();
        float y = (event.getY() - picture.top) / picture.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch away from every point leaves dragged null, so the following moves change
                // nothing and the release sends no callback.
                dragged = nearest(event.getX(), event.getY(), picture);
                if (dragged != null && pointListener != null) {
                    pointListener.onEditStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Clamping keeps the point on the picture when the finger leaves it: x -0.2 is
                    // stored as 0.
                    dragged.set(Math.max(0f, Math.min(1f, x)), Math.max(0f, Math.min(1f, y)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that grabbed a point reports its end.
                if (dragged != null) {
                    dragged = null;
                    if (pointListener != null) {
                        pointListener.onResetRequested();
                    }
                }
                break;
            // Other actions, such as a second finger going down, leave the drag as it is and skip
            // the redraw.
            default:
                return;
        }
        getBaseView().invalidate();
    }

    /** The editable point within four radii of the touch, nearest first. */
    private PointBean nearest(float touchX, float touchY, RectF picture) {
        PointBean best = null;
        // Points more than four radii from the touch are never picked; with <= a later point at
        // the same distance wins, and ties follow the map's iteration order.
        float bestDistance = radius * 4;
        for (Map.Entry<String, PointBean> entry : points.entrySet()) {
            if (!isEditable(entry.getKey())) {
                continue;
            }
            PointBean point = entry.getValue();
            float dx = picture.left + point.getPointX() * picture.width() - touchX;
            float dy = picture.top + point.getPointY() * picture.height() - touchY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = point;
            }
        }
        return best;
    }
}
