/*
 * Lets the user turn the session picture in steps of 90 degrees and drag a square face box over
 * the face, then asks the face detector to find a face inside that box. A face found is stored and
 * saved in EditorConfig, and a successful BitmapResult with the turn and the turned picture is
 * posted on EventBus. A picture that fails its check, or the back key, posts a failed result
 * instead. FaceBoxView draws the turned picture fit-centred, and confirm maps the box from view
 * pixels back to pixels of the turned picture.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.BitmapResult;
import com.meitu.face.ext.MTFaceData;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Hand positioning of the face when none was found: the user turns the picture and drags the face
 * box over the face. Done aligns the face in the box and posts a BitmapResult (success, the turn
 * in degrees, the turned picture); back posts a failed one.
 */
public class MuAdjustActivity extends MTBaseActivity {

    /**
     * The session picture, the turn in degrees (0, 90, 180 or 270) and the box view that draws
     * both.
     */
    private Bitmap picture;
    private int rotation;
    private FaceBoxView boxView;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MuAdjustActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = ModularSession.getInstance().getBitmap();
        // When the check on the picture fails, this finishes with a failed result before any view
        // is built.
        if (!com.meitu.library.util.b.a_2.a(picture)) {
            finishWith(new BitmapResult(false));
            return;
        }
        EditorAnalytics.logHandPositioningEnter();

        boxView = new FaceBoxView(this);
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0, 90, 180, 270, then back to 0.
                rotation = (rotation + 90) % 360;
                // The redraw calls turnedPicture again, so the picture is shown with the new turn.
                boxView.invalidate();
            }
        });
        Button done = new Button(this);
        done.setText(R.string.sure);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(rotate);
        buttons.addView(done);
        FrameLayout root = new FrameLayout(this);
        root.addView(boxView);
        // The buttons sit over the bottom of the box view; touches on them do not reach the box.
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    /** The picture turned by the chosen rotation (the picture itself when not turned). */
    private Bitmap turnedPicture() {
        // With no turn, the session picture itself is used, with no copy.
        if (rotation == 0) {
            return picture;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // A new turned bitmap is built on every call, from both onDraw and confirm; true filters
        // while turning.
        return Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
    }

    private void confirm() {
        Bitmap turned = turnedPicture();
        // The box is measured against the turned size, the same size onDraw fitted on screen.
        RectF face = boxView.getFaceRect(turned.getWidth(), turned.getHeight());
        FaceDetectEngine engine = FaceDetectorProvider.getDefaultDetector();
        // The detector is loaded on first use if it is not already.
        if (!engine.isLoaded()) {
            engine.load();
        }
        // The box is passed as the one region to search.
        MTFaceData faceData = engine.newSession().detect(turned, 1, Collections.singletonList(face))
                .getFaceData();
        // With no face found, the screen stays open so the user can move the box and try again.
        if (faceData == null || faceData.getFaceCounts() == 0) {
            ToastUtils.show(R.string.no_face_tip_to_adjust);
            return;
        }
        EditorConfig.getInstance().setFaceData(faceData);
        EditorConfig.getInstance().saveFaceData();
        EditorAnalytics.logHandPositioningConfirm();
        // The result carries the same turned bitmap the face was found in, so its face data
        // matches that picture.
        finishWith(new BitmapResult(true, rotation, turned));
    }

    private void finishWith(BitmapResult result) {
        // The result travels only by EventBus; no activity result is set before finishing.
        EventBus.getDefault().post(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishWith posts the failure and finishes.
        finishWith(new BitmapResult(false));
    }

    /**
     * Shows the turned picture fitted in the view with a square face box over it; a finger moves
     * the box.
     */
    private class FaceBoxView extends View {
        private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /** Centre of the box as fractions of the view. */
        private float centerX = 0.5f;
        private float centerY = 0.4f;

        FaceBoxView(Context context) {
            super(context);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(4f);
            boxPaint.setColor(Color.parseColor("#9782ff"));
        }

        /** Where the turned picture is drawn in this view. */
        private RectF pictureRect(int width, int height) {
            // Fit-centre: for example, a 1080x1920 view and a 2000x1000 picture give scale
            // min(0.54, 1.92) = 0.54, a 1080x540 picture with top 690.
            float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
            float left = (getWidth() - width * scale) / 2;
            float top = (getHeight() - height * scale) / 2;
            return new RectF(left, top, left + width * scale, top + height * scale);
        }

        private RectF boxRect() {
            // The box side is half the view's shorter side; in a 1080x1920 view it is 540 and
            // starts centred at (540, 768).
            float side = Math.min(getWidth(), getHeight()) / 2f;
            float x = centerX * getWidth();
            float y = centerY * getHeight();
            return new RectF(x - side / 2, y - side / 2, x + side / 2, y + side / 2);
        }

        /** The box in pixels of the turned picture. */
        RectF getFaceRect(int width, int height) {
            // Before layout the view has no size, so the box defaults to a centred square half the
            // picture's shorter side.
            if (getWidth() == 0 || getHeight() == 0) {
                float side = Math.min(width, height) / 2f;
                return new RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
            }
            RectF shown = pictureRect(width, height);
            RectF box = boxRect();
            // One factor suffices because the fit keeps the aspect ratio.
            float scale = width / shown.width();
            // Not clamped: in the example above, box top 498 minus picture top 690, times
            // 2000/1080, gives about -356, above the picture.
            return new RectF((box.left - shown.left) * scale, (box.top - shown.top) * scale,
                    (box.right - shown.left) * scale, (box.bottom - shown.top) * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Bitmap turned = turnedPicture();
            canvas.drawBitmap(turned, null, pictureRect(turned.getWidth(), turned.getHeight()), bitmapPaint);
            canvas.drawRect(boxRect(), boxPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch action moves the box centre to the finger, clamped to the view; the box
            // itself can still stick out past an edge.
            if (getWidth() > 0 && getHeight() > 0) {
                centerX = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
                centerY = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                invalidate();
            }
            // True keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
