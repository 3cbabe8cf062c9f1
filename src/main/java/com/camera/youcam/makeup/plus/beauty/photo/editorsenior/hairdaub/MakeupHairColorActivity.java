/*
 * An editor screen where the user paints hair color onto a photo, with the brush drawn on a GL
 * surface and the before and after states kept as mask image file paths. Touch callbacks on the
 * main thread queue engine calls into pendingTasks, and onDrawFrame drains them on the GL thread
 * once the first frame has been rendered. Each finished stroke runs recordStep, which pushes the
 * current path onto the undo stack and picks the next path from a ring of 11 slots. Undo, redo and
 * the compare button only switch the path the engine displays. The confirm button writes the
 * result back to the original path, posts a HairColorChangeEvent and finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RadioGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.EngineDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.animation.AnimationEndListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BitmapRecycledImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.HairColorChangeEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.HairColorExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.guide.GuideDialogFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.widget.CommonGlSurView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.widget.MakeupHairSurfaceView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BitmapStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PathBallView;
import com.meitu.library.util.Debug.Debug;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also registered as the listener of the brush-size RadioGroup; the hair-mode group gets its own
 * anonymous listener.
 */
public class MakeupHairColorActivity extends MTBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Handler message codes: 0 shows the loading dialog, HAS_RENDERED (1) hides it and 2 hides the
     * brush preview ball.
     */
    private static final int HAS_RENDERED = 1;

    private static final String logTag = "Debug_" + MakeupHairColorActivity.class.getSimpleName();

    private BitmapRecycledImageView layerImage;
    private MakeupHairSurfaceView paintView;
    private GuideDialogFragment guideFragment;
    private LoadingDialog loadingDialog;
    private PathBallView paintBall;
    private Button undoButton;
    private Button redoButton;
    private HairColorExtra extra;
    private Thread glThread;
    /**
     * Holds earlier mask paths, newest last; recordStep caps it at 10 entries, and redo pushes
     * onto it.
     */
    private List<String> undoStack = new ArrayList<>();
    /**
     * Filled by undo, popped by redo, and cleared by every new stroke in recordStep.
     */
    private List<String> redoStack = new ArrayList<>();
    private Bitmap originBitmap;
    private Bitmap maskBitmap;
    /**
     * originalStyle is the starting mask path, and the confirm button writes the final result
     * there; baseStyle is the path shown once the undo stack empties, and it moves forward
     * whenever recordStep evicts the oldest undo entry.
     */
    private String originalStyle;
    private String baseStyle;
    private String currentStyle;
    /**
     * Caches the slot path for each ring index; historyIndex starts at -1, so the first stroke
     * uses slot 0.
     */
    private List<String> styleHistory = new ArrayList<>();
    private int historyIndex = -1;
    private float paintSize;
    protected ActivityHandler handler = new ActivityHandler(this);
    /**
     * Set by the first rendered frame; until then onDrawFrame does nothing and touch tasks pile up
     * in pendingTasks.
     */
    private boolean rendererReady = false;
    /**
     * Set by the first stroke; while it is false, the confirm button finishes without asking the
     * engine for a save.
     */
    private boolean hasChanged = false;
    private boolean exitAfterSave = false;
    private long lastFrameTime;

    private ActivityFinishSubscriber eventSubscriber = new ActivityFinishSubscriber();
    private HairMakeupController engine = new HairMakeupController();

    /**
     * Written on the main thread by gesture callbacks and read on the GL thread by onDrawFrame, so
     * both sides lock on this list.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    /**
     * Runs when an unloadHairStyle request completes and hides the loading dialog; on the confirm
     * path it also reports the result and closes the screen.
     */
    private HairMakeupController.ResultCallback completeListener = new HairMakeupController.ResultCallback() {
        @Override
        public void onResult(String path) {
            handler.obtainMessage(HAS_RENDERED).sendToTarget();
            if (exitAfterSave) {
                // The result is changed when any undo entry remains, or when evictions have moved
                // baseStyle off originalStyle. For example, one stroke leaves undoStack holding
                // originalStyle, so the result is true; after undoing that stroke, the stack is
                // empty and baseStyle still equals originalStyle, so the result is false.
                boolean hasChanged = (undoStack != null && undoStack.size() > 0) || !baseStyle.equals(originalStyle);
                EventBus.getDefault().post(new HairColorChangeEvent(currentStyle, hasChanged));
                finish();
            }
        }
    };

    /**
     * Holds the activity weakly, so queued messages don't keep a destroyed screen alive; a message
     * that arrives after the activity has been collected is dropped.
     */
    protected static class ActivityHandler extends Handler {
        private final WeakReference<MakeupHairColorActivity> activityRef;

        private ActivityHandler(MakeupHairColorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MakeupHairColorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.showLoading();
                    break;
                case HAS_RENDERED:
                    activity.hideLoading();
                    break;
                case 2:
                    activity.hidePaintBall();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called on the main thread after a stroke ends. It shows loading, stores the current path as
     * an undo step, moves currentStyle to the next ring slot, and passes that path to
     * engine.unloadHairStyle; completeListener then hides the loading dialog again.
     */
    private void recordStep() {
        hasChanged = true;
        handler.obtainMessage(0).sendToTarget();
        historyIndex++;
        // Keeps at most 10 undo steps: adding an 11th drops the oldest, and baseStyle becomes the
        // new oldest entry, which is where a full undo now lands.
        if (undoStack.size() >= 10) {
            undoStack.remove(0);
            baseStyle = undoStack.get(0);
        }
        undoStack.add(currentStyle);

        // mask files are reused in a ring of 11 slots
        int idx = historyIndex % 11;
        if (styleHistory.size() > idx && idx >= 0) {
            currentStyle = styleHistory.get(idx);
        } else {
            currentStyle = HairMaskPaths.getHairMaskPathFor("_" + idx);
            styleHistory.add(currentStyle);
        }
        undoButton.setEnabled(true);
        // A new stroke starts a new branch of history, so earlier redo steps are dropped.
        redoStack.clear();
        redoButton.setEnabled(false);

        engine.unloadHairStyle(currentStyle, completeListener);
        paintView.requestRender();
    }

    /**
     * The engine's touch calls are wrapped in runnables and run on the GL thread in onDrawFrame,
     * in arrival order. Because the view renders only when dirty, requestRender is needed to get a
     * frame that drains them.
     */
    private MakeupHairSurfaceView.GestureListener gestureListener = new MakeupHairSurfaceView.GestureListener() {
        @Override
        public void onPressStart(final MotionEvent event, final PointF point) {
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        engine.touchDown(point.x, point.y, event.getPointerId(0));
                    }
                });
                paintView.requestRender();
            }
        }

        @Override
        public void onPointerPosition(float x, float y) {
            // The preview ball follows the finger to show the brush size; onReleased hides it.
            paintBall.setVisibility(View.VISIBLE);
            paintBall.moveTo(x, y);
        }

        @Override
        public void onDragged(final MotionEvent event, final PointF point) {
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        engine.touchMove(point.x, point.y, event.getPointerId(0));
                    }
                });
                paintView.requestRender();
            }
        }

        @Override
        public void onPressEnd(final MotionEvent event, final PointF point) {
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        engine.touchUp(point.x, point.y, event.getPointerId(0));
                    }
                });
                paintView.requestRender();
            }
            // recordStep is sent through the GL thread's event queue and then back to the main
            // handler. This makes it run on the main thread, where it changes buttons, after the
            // GL thread has reached this point in its queue.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    recordStep();
                }
            };
            paintView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            });
        }

        @Override
        public void onReleased() {
            paintBall.setVisibility(View.GONE);
        }
    };

    /**
     * Dividing by the zoom keeps the brush the same size on screen. For example, paintSize 40 at
     * scale 2 gives a strength of 20 in image units.
     */
    private CommonGlSurView.ScaleTranslateListener scaleListener = new CommonGlSurView.ScaleTranslateListener() {
        @Override
        public void onScaleChanged(float scale) {
            engine.setSceneScale(scale);
            engine.setHairStrength(paintSize / scale);
        }

        @Override
        public void onTranslateChanged(float x, float y) {
            engine.moveScene(x, y);
        }
    };


    /**
     * The extra is stored under the class's simple name, which is the key onCreate reads back.
     */
    public static void start(Activity context, HairColorExtra extra) {
        Intent it = new Intent(context, MakeupHairColorActivity.class);
        it.putExtra(HairColorExtra.class.getSimpleName(), extra);
        context.startActivity(it);
    }

    /**
     * onCreate calls this after loadBitmaps, so the bitmaps and paths that the GL init task reads
     * are already set.
     */
    private void initViews() {
        ViewUtils.adjustTopLayout(findViewById(R.id.beauty_adjust_top_layout_container));
        ViewUtils.adjustContentLayout(findViewById(R.id.beauty_hair_color_gl_view));
        ViewUtils.adjustContentLayout(findViewById(R.id.beauty_hair_paint_size_iv));
        ViewUtils.adjustContentLayout(findViewById(R.id.beauty_hair_layer_v));

        findViewById(R.id.v3_beauty_adjust_back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.v3_beauty_adjust_sure_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When something changed, the current result is handed to unloadHairStyle with
                // originalStyle as the target, and completeListener finishes once that completes.
                // With no changes, the screen closes at once without posting an event.
                if (hasChanged) {
                    exitAfterSave = true;
                    handler.obtainMessage(0).sendToTarget();
                    engine.unloadHairStyle(originalStyle, completeListener);
                    paintView.requestRender();
                } else {
                    finish();
                }
            }
        });

        findViewById(R.id.v3_beauty_adjust_help_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                showGuide();
            }
        });

        paintView = (MakeupHairSurfaceView) findViewById(R.id.beauty_hair_color_gl_view);
        initGlView();

        // The starting brush size; applyPaintSize scales its sizes by the same factor.
        paintSize = com.meitu.library.util.c.a_2.a() * 20;
        // Back can dismiss the dialog, but a touch outside it cannot.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(true).setCanceledOnTouchOutside(false).build();

        ((RadioGroup) findViewById(R.id.v3_beauty_adjust_paint_size_gp)).setOnCheckedChangeListener(this);
        undoButton = (Button) findViewById(R.id.v3_beauty_adjust_operate_back);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.obtainMessage(0).sendToTarget();
                historyIndex--;
                if (undoStack.size() > 0 && paintView != null) {
                    int lastIndex = undoStack.size() - 1;
                    redoStack.add(currentStyle);
                    currentStyle = undoStack.remove(lastIndex);
                    redoButton.setEnabled(true);
                    engine.setImagePath(currentStyle);
                    // Message HAS_RENDERED is sent from the GL thread after the queued work
                    // ahead of it, and it hides the loading dialog.
                    paintView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            handler.obtainMessage(HAS_RENDERED).sendToTarget();
                        }
                    });
                    paintView.requestRender();
                    if (undoStack.size() <= 0) {
                        currentStyle = baseStyle;
                        undoButton.setEnabled(false);
                    }
                }
            }
        });
        redoButton = (Button) findViewById(R.id.v3_beauty_adjust_operate_next);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of undo: the current path goes back onto undoStack and the newest
                // redo path is shown; redo is disabled once its stack empties.
                handler.obtainMessage(0).sendToTarget();
                historyIndex++;
                if (redoStack.size() > 0 && paintView != null) {
                    undoStack.add(currentStyle);
                    int lastIndex = redoStack.size() - 1;
                    currentStyle = redoStack.remove(lastIndex);
                    undoButton.setEnabled(true);
                    if (redoStack.size() <= 0) {
                        redoButton.setEnabled(false);
                    }
                    engine.setImagePath(currentStyle);
                    paintView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            handler.obtainMessage(HAS_RENDERED).sendToTarget();
                        }
                    });
                    paintView.requestRender();
                }
            }
        });

        ((RadioGroup) findViewById(R.id.beauty_hair_mode_gp)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // The engine takes mode 1 for the color button and 2 for any other button in the
                // group.
                engine.setHairType(checkId == R.id.beauty_hair_color_btn ? 1 : 2);
            }
        });

        Button compare = (Button) findViewById(R.id.v3_beauty_adjust_operate_compare);
        compare.setVisibility(View.VISIBLE);
        // Shows the original mask while pressed and restores the current one on release or cancel.
        // Other actions return before requestRender. Returning false leaves the event to the
        // button's own touch handling.
        compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        engine.setImagePath(originalStyle);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        engine.setImagePath(currentStyle);
                        break;
                    case MotionEvent.ACTION_UP:
                        engine.setImagePath(currentStyle);
                        break;
                    default:
                        return false;
                }
                paintView.requestRender();
                return false;
            }
        });

        paintBall = (PathBallView) findViewById(R.id.beauty_hair_paint_size_iv);
        paintBall.setPaintSize(paintSize);
        paintBall.moveTo(-paintSize / 2, -paintSize / 2);
        layerImage = (BitmapRecycledImageView) findViewById(R.id.beauty_hair_layer_v);
        // The layer shows the cached mask bitmap over the GL view until the first frame fades it
        // out; if the check on that bitmap fails, a flat #f5f5f5 background is used instead.
        Bitmap bitmap = MakeupBitmapCache.getInstance().getMaskBitmap();
        if (com.meitu.library.util.b.a_2.a(bitmap)) {
            layerImage.setImageBitmap(bitmap);
        } else {
            layerImage.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The renderer renders only when dirty. onSurfaceCreated records the GL thread and posts
     * initTask to the main thread, and the first frame after that setup turns on rendererReady.
     */
    private void initGlView() {
        final Runnable initTask = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0).sendToTarget();
                // post runs the runnable at once on the GL thread recorded in onSurfaceCreated;
                // from any other thread it goes through postAndWait, which queues it on the
                // surface's GL thread.
                engine.initRenderer(new EngineDispatcher() {
                    @Override
                    public void post(Runnable runnable) {
                        if (glThread == Thread.currentThread()) {
                            runnable.run();
                        } else {
                            postAndWait(runnable);
                        }
                    }

                    @Override
                    public void postAndWait(Runnable runnable) {
                        paintView.queueEvent(runnable);
                    }
                });
                engine.setSourceBitmap(originBitmap);
                engine.setFaceData(EditorConfig.getInstance().getFaceData());
                engine.setImagePath(currentStyle);
                engine.updateBitmap(maskBitmap);
                // The effect plist, alpha and point mask come from the intent's extra, or from a
                // default HairColorExtra.
                engine.applyHairStyle(extra.mEffectPlist, extra.mAlpha, EditorConfig.getInstance().getEffectConfig(), extra.mPointMask);
                // The first rendered frame fades out the placeholder layer and enables the drain
                // in onDrawFrame. From then on, onDrawFrame sets the listener to null on every
                // frame.
                engine.setRenderListener(new GLOffscreenRenderEngine.FrameCallback() {
                    @Override
                    public void onFrameRendered() {
                        fadeOutLayer();
                        rendererReady = true;
                    }
                });
            }
        };

        final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                // Recorded so the engine dispatcher can tell when it is already on the GL thread.
                glThread = Thread.currentThread();
                handler.post(initTask);
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int width, int height) {
                engine.setViewSize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl10) {
                // Before the renderer is ready, frames skip everything, including the pending
                // touch tasks.
                if (rendererReady) {
                    synchronized (pendingTasks) {
                        while (!pendingTasks.isEmpty()) {
                            pendingTasks.pollFirst().run();
                        }
                        engine.setRenderListener((GLOffscreenRenderEngine.FrameCallback) null);
                    }
                    long timestamp = System.currentTimeMillis();
                    Debug.a(logTag, "onDrawFrame()...since last frame elapsed time:" + (timestamp - lastFrameTime) + "ms");
                    lastFrameTime = timestamp;
                    // Called on each ready frame, including frames requested without new touch
                    // input.
                    paintView.updateFling();
                }
            }
        };

        paintView.setEGLContextClientVersion(2);
        // Keeps the EGL context across onPause and onResume, which this activity forwards to the
        // view.
        paintView.setPreserveEGLContextOnPause(true);
        paintView.setRenderer(renderer);
        // Nothing is drawn unless requestRender is called, so every state change above asks for a
        // frame.
        paintView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        paintView.setGestureListener(gestureListener);
        paintView.setScaleTranslatePainter(scaleListener);
    }

    /**
     * All three paths start equal, so an untouched session has nothing to undo and reports no
     * change.
     */
    private void loadBitmaps() {
        originBitmap = BitmapStore.getInstance().getBitmap();
        maskBitmap = BitmapStore.getInstance().getSecondBitmap();
        originalStyle = HairMaskPaths.getHairMaskPath();
        baseStyle = originalStyle;
        currentStyle = originalStyle;
    }

    /**
     * The same fragment instance is reused. commitAllowingStateLoss lets the guide be added even
     * after the activity state has been saved.
     */
    private void showGuide() {
        if (guideFragment == null) {
            guideFragment = new GuideDialogFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(guideFragment, "");
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs from the engine's frame callback. Removing pending message 0 stops a queued
     * show-loading message from reopening the dialog after it is hidden. The 250 ms fade is posted
     * to the main thread; when it ends, the layer is removed and the guide is shown once, after
     * which the ModularConfig flag is cleared.
     */
    private void fadeOutLayer() {
        handler.removeMessages(0);
        handler.obtainMessage(HAS_RENDERED).sendToTarget();
        MakeupLog.log("onSetAdvanceEffectPartEnd");
        // For example, a paintSize of 40 with a bitmap scale of 2 gives a strength of 20.
        engine.setHairStrength(paintSize / paintView.getBitmapScale());
        paintView.setImageSize(originBitmap.getWidth(), originBitmap.getHeight());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation animationProxy = new AlphaAnimation(1f, 0);
                animationProxy.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layerImage.setVisibility(View.GONE);
                        if (ModularConfig.needShowHairGuide()) {
                            ModularConfig.setNeedShowHairGuide(false);
                            showGuide();
                        }
                    }
                });
                animationProxy.setInterpolator(new DecelerateInterpolator());
                animationProxy.setDuration(250);
                layerImage.startAnimation(animationProxy);
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The passed id is replaced by the group's current checked id; ids outside the five size
        // buttons do nothing.
        checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.v3_beauty_adjust_paint_size1) {
            applyPaintSize(0);
        } else if (checkedId == R.id.v3_beauty_adjust_paint_size2) {
            applyPaintSize(1);
        } else if (checkedId == R.id.v3_beauty_adjust_paint_size3) {
            applyPaintSize(2);
        } else if (checkedId == R.id.v3_beauty_adjust_paint_size4) {
            applyPaintSize(3);
        } else if (checkedId == R.id.v3_beauty_adjust_paint_size5) {
            applyPaintSize(4);
        }
    }

    /**
     * Maps level 0 to 4 onto a base size of 10 to 30, then applies the same factor used at start.
     * For example, level 2 gives (2/4)·20+10 = 20 before that factor. The ball is shown centred,
     * and message 2 hides it again 200 ms later.
     */
    private void applyPaintSize(int level) {
        // level from 0-4
        float paintSize = (level / 4.0f) * 20f + 10f;
        paintSize *= com.meitu.library.util.c.a_2.a();
        paintBall.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(2, 200);

        paintBall.setPaintSize(paintSize);
        paintBall.centerBall();
        engine.setHairStrength(paintSize / paintView.getBitmapScale());
        // The local size shadows the field; storing it here lets scaleListener use the new size on
        // later zoom changes.
        this.paintSize = paintSize;
    }

    private void hidePaintBall() {
        paintBall.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_hair_color_activity);
        // A restored instance shows a data-lost toast and starts the main activity; setup below
        // still runs.
        if (savedInstanceState != null) {
            ToastUtils.showToast(R.string.data_lost);
            AppModuleBridge.startMainActivity(this);
        }
        if (getIntent() != null) {
            extra = getIntent().getParcelableExtra(HairColorExtra.class.getSimpleName());
        }
        // non-null
        if (null == extra) {
            extra = new HairColorExtra();
        }

        rendererReady = false;
        loadBitmaps();
        initViews();
        EventBus.getDefault().register(eventSubscriber);
    }

    /**
     * Stops the engine, clears the shared bitmap caches and removes all handler messages, so no
     * queued callback reaches the dialog or views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.stopRendering();

        MakeupBitmapCache.getInstance().recycle();
        BitmapStore.getInstance().clear();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        com.meitu.library.util.b.a_2.b(originBitmap);
        maskBitmap = null;
        originBitmap = null;
        EventBus.getDefault().unregister(eventSubscriber);
        handler.removeCallbacksAndMessages(null);
        if (guideFragment != null) {
            guideFragment.dismissAllowingStateLoss();
            guideFragment = null;
        }
    }

    /**
     * GLSurfaceView needs the activity's pause and resume forwarded to pause and resume its GL
     * thread.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paintView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paintView.onResume();
    }

    /**
     * Any ClassFilter event posted to the default EventBus closes this screen on the main thread;
     * it is registered in onCreate and unregistered in onDestroy.
     */
    private class ActivityFinishSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter filter) {
            MakeupHairColorActivity.this.finish();
        }
    }
}
