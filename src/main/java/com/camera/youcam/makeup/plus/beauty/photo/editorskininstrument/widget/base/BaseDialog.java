/*
 * Base for dialogs that wrap a subclass-built view in two centred LinearLayouts, size it from
 * display ratios and run optional show, dismiss and auto-dismiss steps. onCreate calls createView
 * and installs the layouts; onAttachedToWindow then calls initView, sizes contentLayout and either
 * starts the show animator or schedules the auto-dismiss. While a show or dismiss animation is
 * marked running, or auto-dismiss is enabled, touches are swallowed and back is ignored. show and
 * the final dismiss are skipped when the host Activity is finishing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meitu.library.util.Debug.Debug;

/**
 * T lets setShowAnimator return the subclass type for chained calls.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected View contentView;
    protected String tag;
    protected Context context;
    protected DisplayMetrics metrics;
    protected LinearLayout outerLayout;
    protected LinearLayout contentLayout;
    /**
     * Fractions of the screen; width defaults to 1.0 (full width), and a height of 0 means match
     * parent.
     */
    protected float widthRatio;
    protected float heightRatio;
    protected float screenHeight;
    private boolean autoDismissEnabled;
    /**
     * Milliseconds, default 1500; used only when autoDismissEnabled is set.
     */
    private long autoDismissDelay;
    protected boolean cancelableOnTouchOutside;
    private ViewAnimator showAnimator;
    private ViewAnimator dismissAnimator;
    /**
     * Set while the show or dismiss animator runs; both flags block touches and back.
     */
    private boolean showing;
    private boolean dismissing;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private Handler handler;
    private boolean fullScreenWrap;

    public BaseDialog(Context context) {
        super(context);
        this.widthRatio = 1.0F;
        this.autoDismissDelay = 1500L;
        this.handler = new Handler(Looper.getMainLooper());
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        this.initWindow();
        this.context = context;
        this.tag = this.getClass().getSimpleName();
        this.setCanceledOnTouchOutside(true);
        Log.d(this.tag, "constructor");
    }


    public BaseDialog(Context context, boolean fullScreenWrap) {
        this(context);
        this.fullScreenWrap = fullScreenWrap;
    }

    /**
     * Transparent window background with dimming behind, so only the content view draws over the
     * dimmed screen.
     */
    private void initWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Posts one delayed dismiss; nothing is posted when the delay is 0 or negative.
     */
    private void scheduleAutoDismiss() {
        if(this.autoDismissEnabled && this.autoDismissDelay > 0L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseDialog.this.dismiss();
                }
            }, this.autoDismissDelay);
        }
    }

    public abstract View createView();

    public T setShowAnimator(ViewAnimator showAnimator) {
        this.showAnimator = showAnimator;
        return (T) this;
    }

    public void onViewCreated(View view) {
    }

    public abstract void initView();

    public View getContentView() {
        return this.contentView;
    }

    /**
     * Skips the real dismiss when the context is a finishing Activity; any other context
     * dismisses.
     */
    public void realDismiss() {
        if(!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            super.dismiss();
        }

    }

    @Override
    public void dismiss() {
        // With a dismiss animator the dialog stays until the animation ends or is cancelled, and
        // then realDismiss runs.
        if(this.dismissAnimator != null) {
            this.dismissAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseDialog.this.dismissing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseDialog.this.dismissing = false;
                    realDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseDialog.this.dismissing = false;
                    realDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start(this.contentLayout);
        } else {
            this.realDismiss();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch, so nothing inside the dialog reacts during animations
        // or while auto-dismiss is enabled.
        if(!this.dismissing && !this.showing && !this.autoDismissEnabled) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Debug.b(e);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(this.tag, "onAttachedToWindow");
        // initView runs before sizing, so layout changes a subclass makes there are in place when
        // the animator starts.
        this.initView();
        // Example: on a display 1080 px wide a ratio of 1.0 gives 1080 px and 0.8 gives 864 px; a
        // ratio of 0 uses WRAP_CONTENT.
        int widthMeasureSpec = this.widthRatio == 0.0F?ViewGroup.LayoutParams.WRAP_CONTENT:(int) ((float) this.metrics.widthPixels * this.widthRatio);
        // Height 0 means MATCH_PARENT, 1.0 uses screenHeight directly, and 0.5 with a screenHeight
        // of 1920 gives 960 px.
        int heightMeasureSpec = this.heightRatio == 0.0F ? ViewGroup.LayoutParams.MATCH_PARENT : (int)((double)this.heightRatio == 1.0D?this.screenHeight:this.screenHeight * this.heightRatio);
        this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(widthMeasureSpec, heightMeasureSpec));
        if(this.showAnimator != null) {
            this.showAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseDialog.this.showing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseDialog.this.showing = false;
                    // Auto-dismiss is timed from the end of the show animation; a cancelled
                    // animation does not schedule it.
                    BaseDialog.this.scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseDialog.this.showing = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start(this.contentLayout);
        } else {
            // Without an animator the content is reset to identity transform and full alpha before
            // auto-dismiss is scheduled.
            ViewAnimator.resetView(this.contentLayout);
            this.scheduleAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if(!this.dismissing && !this.showing && !this.autoDismissEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(this.tag, "onCreate");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // metrics and screenHeight are read here and used for sizing both below and in
        // onAttachedToWindow.
        this.metrics = this.context.getResources().getDisplayMetrics();
        this.screenHeight = com.meitu.library.util.c.a_2.i();
        this.outerLayout = new LinearLayout(this.context);
        this.outerLayout.setGravity(Gravity.CENTER);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER);
        this.contentView = this.createView();
        this.contentLayout.addView(this.contentView);
        this.outerLayout.addView(this.contentLayout);
        this.onViewCreated(this.contentView);
        // fullScreenWrap wraps the outer layout to its content; otherwise it spans display width
        // by screenHeight, so taps outside the content land on outerLayout.
        if(this.fullScreenWrap) {
            setContentView(this.outerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(this.outerLayout, new ViewGroup.LayoutParams(this.metrics.widthPixels, (int) this.screenHeight));
        }
        this.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseDialog.this.cancelableOnTouchOutside) {
                    BaseDialog.this.dismiss();
                }

            }
        });
        // The clickable content consumes its own taps, so they do not reach the outer layout's
        // dismiss listener.
        this.contentView.setClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean touchOnOutsideToDismiss) {
        // Kept locally because the outer click listener in onCreate reads it.
        this.cancelableOnTouchOutside = touchOnOutsideToDismiss;
        super.setCanceledOnTouchOutside(touchOnOutsideToDismiss);
    }

    @Override
    public void show() {
        // A null context or a finishing Activity skips showing.
        if(this.context != null) {
            if(!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
                super.show();
            }
        }
    }
}
