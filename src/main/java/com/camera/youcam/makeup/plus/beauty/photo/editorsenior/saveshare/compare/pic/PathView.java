/*
 * Draws one Path as an anti-aliased stroke in a fixed color, with the stroke width taken from a
 * library call on 5.0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class PathView extends View {
    private Paint paint;
    private Path path;

    public PathView(Context context, Path path) {
        super(context);
        this.paint = new Paint();
        this.path = null;
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.rgb(255, 53, 120));
        this.paint.setStrokeWidth(com.meitu.library.util.c.a_2.b(5.0f));
        this.path = path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a path is supplied.
        if (this.path != null) {
            canvas.drawPath(this.path, this.paint);
        }
    }

    /**
     * The new path shows on the next draw; this method does not request one.
     */
    public void setPath(Path path) {
        this.path = path;
    }
}
