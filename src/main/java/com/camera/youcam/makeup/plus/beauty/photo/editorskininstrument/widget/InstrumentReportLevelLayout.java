/*
 * Shows one question's result as a level bar above a row of up to three named, colored segments.
 * bindReport waits for the first size change if the width is still unknown. It then hands a
 * runnable to DelayedRunner that passes the result's proportion and risk color to the bar, hides
 * the anchor view and sizes the segments from their ratios. When the bar reports its animation has
 * ended, the current level text and current base line fade in. The end of the current text's fade
 * then starts the previous level text and previous base line. The measured width, the parked
 * question and its animate flag are the state shared between calls.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DefaultPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;

import java.util.List;

public class InstrumentReportLevelLayout extends RelativeLayout {
    private static final int warningColor = Color.parseColor("#ffc45c");
    private static final int safeColor = Color.parseColor("#36d5b0");

    private DashLineView previousBaseLine;
    private DashLineView currentBaseLine;

    private TextView level3Text;
    private TextView level2Text;
    private TextView level1Text;

    /**
     * Dash views beside the second and third segments. setDecsArea hides each one once its segment
     * receives a sub-target.
     */
    private DashLineView levelDash2;
    private DashLineView levelDash3;

    /**
     * Receives barCallback in initViews, and its animation end starts the whole fade-in chain.
     */
    private InstrumentReportLevelBar levelBar;
    /**
     * Made VISIBLE in onAnimationStart of their own fades, so they appear only once the chain
     * reaches them.
     */
    private TextView previousLevelText;
    private TextView currentLevelText;

    /**
     * Width from the last onSizeChanged call. 0 means not yet laid out, which makes bindReport
     * park its arguments.
     */
    private int layoutWidth;

    private int defaultHeight ;
    private View anchorView;

    public InstrumentReportLevelLayout(Context context) {
        this(context, null);
    }

    public InstrumentReportLevelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentReportLevelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only -1 yields warningColor. Any other risk type, such as 0 or 1, yields safeColor.
     */
    public static int getRiskColor(int riskType) {
        if(riskType == -1) {
            return warningColor;
        }

        return safeColor;
    }

    /**
     * inflate with this as root attaches the layout to this view and returns it, so
     * root.findViewById and findViewById search the same tree. The bar callback is registered here
     * so the fade chain can start whenever the bar finishes.
     */
    private void initViews() {
        defaultHeight = DefaultPrefs.dpToPx(getContext(), 44);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.beautyskin_instrument_report_level_layout,this);
        previousBaseLine = (DashLineView) root.findViewById(R.id.previousBaseLine);
        currentBaseLine = (DashLineView) root.findViewById(R.id.currentBaseLine);

        level3Text = (TextView) root.findViewById(R.id.tVLevel3);
        level2Text = (TextView) root.findViewById(R.id.tVLevel2);
        level1Text = (TextView) root.findViewById(R.id.tVLevel1);

        levelDash2 = (DashLineView) root.findViewById(R.id.levelDash2);
        levelDash3 = (DashLineView) root.findViewById(R.id.levelDash3);

        levelBar = (InstrumentReportLevelBar) root.findViewById(R.id.levelBar);
        previousLevelText = (TextView) root.findViewById(R.id.tVPrevious);
        currentLevelText = (TextView) root.findViewById(R.id.tVCurrent);
        anchorView = findViewById(R.id.rlAnchor);

        levelBar.setCallback(barCallback);
    }

    /**
     * Fades the current level text from alpha 0 to 1 over 800 ms and makes it visible at the
     * start. On end it starts the previous text and previous base line fades, so those two follow
     * this fade rather than run alongside it. A cancelled animator also reaches onAnimationEnd, so
     * the chain still continues.
     */
    private void showCurrentLevel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(currentLevelText, "alpha", 0f, 1.0f);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(previousLevelText != null) {
                    showPreviousLevel();
                    showPreviousBaseLine();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(currentLevelText != null) {
                    currentLevelText.setVisibility(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Same 800 ms fade for the previous level text, with nothing chained after it.
     */
    private void showPreviousLevel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(previousLevelText, "alpha", 0f, 1.0f);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(previousLevelText != null) {
                    previousLevelText.setVisibility(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Fades in the current base line. It is started together with showCurrentLevel from
     * barCallback, so both run at once.
     */
    private void showCurrentBaseLine() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(currentBaseLine, "alpha", 0f, 1.0f);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(currentBaseLine != null) {
                    currentBaseLine.setVisibility(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Fades in the previous base line. It is started with showPreviousLevel when the current
     * text's fade ends.
     */
    private void showPreviousBaseLine() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(previousBaseLine, "alpha", 0f, 1.0f);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(previousBaseLine != null) {
                    previousBaseLine.setVisibility(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Called by the level bar when its animation ends, and starts the current text and current
     * base line fades together.
     */
    InstrumentReportLevelBar.OnAnimationEndListener barCallback = new InstrumentReportLevelBar.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {
            showCurrentLevel();
            showCurrentBaseLine();
        }
    };

    /**
     * Applies sub-targets to the segments by index: item 0 to level1Text, 1 to level2Text and 2 to
     * level3Text. Items beyond the third are ignored, and a null list or null item leaves the
     * matching segments untouched.
     */
    private void setDecsArea(InstrumentReportVO2.QuestionModel model) {
        List<InstrumentReportVO2.QuestionModel.AllSubTargetsBean> list = model.getAllSubTargets();
        if(list == null) {
            return;
        }

        for(int i = 0; i < 3; i ++) {
            // Guards shorter lists. For example, two sub-targets leave the third segment and
            // levelDash3 as they were.
            if (i <= list.size() - 1) {
                InstrumentReportVO2.QuestionModel.AllSubTargetsBean bean = list.get(i);
                if (bean == null) {
                    continue;
                }

                // A missing or unparseable color string keeps the segment's existing background.
                int color = -1;
                boolean hasColor = false;
                try {
                    color = Color.parseColor(bean.getColor());
                    hasColor = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (i == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) level1Text.getLayoutParams();
                    level1Text.setGravity(Gravity.CENTER);

                    if(hasColor) {
                        level1Text.setBackgroundColor(color);
                    }
                    // The ratio is a percentage of the measured width. For example, layoutWidth
                    // 1000 and ratio 35 give 35000 / 100 = 350 px. The product is cast to int
                    // before the integer division, so any fraction is dropped.
                    params.width = (int)(layoutWidth * bean.getRatio()) / 100;

                    level1Text.setLayoutParams(params);

                    level1Text.setText(bean.getName());
                    continue;
                }

                if(i == 1) {

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) level2Text.getLayoutParams();
                    level2Text.setGravity(Gravity.CENTER);

                    if(hasColor) {
                        level2Text.setBackgroundColor(color);
                    }
                    // The dash beside the second segment is hidden whenever that segment gets
                    // data.
                    levelDash2.setVisibility(View.GONE);
                    params.width = (int)(layoutWidth * bean.getRatio()) / 100;

                    level2Text.setLayoutParams(params);

                    level2Text.setText(bean.getName());
                    continue;
                }

                // Reached only for i == 2, since the loop stops before 3 and indices 0 and 1 end
                // in continue.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) level3Text.getLayoutParams();
                level3Text.setGravity(Gravity.CENTER);

                if(hasColor) {
                    level3Text.setBackgroundColor(color);
                }

                params.width = (int)(layoutWidth * bean.getRatio()) / 100;
                level3Text.setLayoutParams(params);
                level3Text.setText(bean.getName());
                levelDash3.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Parked arguments: while the width is 0, bindReport stores the model and animate flag here
     * and sets pendingLayout so onSizeChanged can replay the call. A second call before layout
     * overwrites the first.
     */
    private InstrumentReportVO2.QuestionModel question;
    private boolean pendingAnimate;
    private boolean pendingLayout;
    public void bindReport(final InstrumentReportVO2.QuestionModel model, boolean animate) {
        if(model == null) {
            return;
        }

        // With a width of 0, every segment width would compute to 0, so the call is parked until a
        // size is known.
        if(layoutWidth == 0) {
            pendingAnimate = animate;
            question = model;
            pendingLayout = true;
            return;
        }

        // The bar, anchor view and segments are updated in a runnable handed to DelayedRunner with
        // a delay of 250, not during this call.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                // The model is checked again, and a null result skips everything, leaving the bar
                // and segments in their prior state.
                if(model == null || model.getResult() == null) {
                    return;
                }

                int color = getRiskColor(model.getResult().getRiskType());
                // The bar gets the result's proportion, the color getRiskColor picks from the risk
                // type, and the risk type itself.
                levelBar.setLevel(model.getResult().getProportion()
                        , color, model.getResult().getRiskType());
                anchorView.setVisibility(View.GONE);
                setDecsArea(model);
            }
        }, 250);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is recorded on every size change. pendingLayout is cleared before the replay,
        // so the parked call runs once. If the new width is still 0, bindReport parks it again.
        layoutWidth = w;
        if(pendingLayout) {
            pendingLayout = false;
            bindReport(question, pendingAnimate);
        }
    }
}
