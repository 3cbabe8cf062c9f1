/*
 * Lays a guide overlay over an activity's views and walks it one group at a time. show posts to
 * the container, builds or reuses a UserGuideLayout, attaches it (wrapping a non-FrameLayout
 * container in a new FrameLayout) and calls showNextStep. Each showNextStep clears the overlay,
 * takes the next StepGroupList from the shared GroupSequence, adds one inflated card with its
 * highlight per step and notifies the StepListener. A tap on the overlay either dismisses or
 * advances; dismiss removes the overlay, rewinds the sequence and fires the DismissListener.
 * GuideBuilder collects the container, steps and flags before build.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.DismissListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GroupSequence;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.HighlightShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.Showable;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.StepGroupList;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.StepListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.util.ViewBounds;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout.GuideInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout.UserGuideLayout;

public class GuideController implements Showable {
    private GroupSequence sequence;
    private UserGuideLayout layout;
    private GuideOptions options;
    private ViewGroup container;
    private StepListener stepListener;
    private DismissListener dismissListener;

    /**
     * show sets this before its posted work runs and dismiss clears it; the posted work checks it,
     * so a dismiss in between stops the overlay from appearing.
     */
    private boolean showing;

    /**
     * Passed to ViewBounds.getViewRect for every anchor; only the builder sets it.
     */
    private boolean cancelable = true;

    public GuideController(ViewGroup container, GuideOptions options, GroupSequence sequence) {
        this.container = container;
        this.options = options;
        this.sequence = sequence;
    }

    /**
     * With interceptTouch, a layout that already carries R.id.user_guide_layout in the container
     * is reused, so repeated shows share one overlay; otherwise a new layout is made each time.
     * Returns null only when there is no container.
     */
    private UserGuideLayout createLayout(boolean interceptTouch) {
        if (container == null) {
            return null;
        }
        UserGuideLayout layout;
        if (interceptTouch) {
            View existView = container.findViewById(R.id.user_guide_layout);
            if (existView instanceof UserGuideLayout) {
                layout = (UserGuideLayout) existView;
            } else {
                layout = new UserGuideLayout(container.getContext());
            }
            layout.setId(R.id.user_guide_layout);

        } else {
            layout = new UserGuideLayout(container.getContext());
        }
        layout.setMaskColor(options.maskColor);
        // The overlay's own click listener drives the step flow.
        layout.setOnClickListener(new OverlayClickListener());
        return layout;
    }

    private void clearLayout() {
        if (layout != null) {
            // Removes the previous group's cards before the next group's are added.
            layout.removeAllViews();
        }
    }

    /**
     * A tap ends the guide when dismissOnClick is set and otherwise advances; past the last group,
     * showNextStep dismisses by itself.
     */
    private class OverlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (options.dismissOnClick) {
                GuideController.this.dismiss();
            } else {
                showNextStep();
            }
        }
    }

    @Override
    public void show() {
        if (container == null) {
            return;
        }
        showing = true;
        // The work runs later on the container's message queue; if dismiss runs first, showing is
        // false and the work returns without adding anything.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (options == null || !showing) {
                    showing = false;
                    return;
                }
                layout = createLayout(options.interceptTouch);
                if (container instanceof FrameLayout) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (layout != null) {
                        // A reused layout may already be attached, and adding a view that has a
                        // parent throws.
                        if ((ViewGroup) layout.getParent() == null) {
                            container.addView(layout, params);
                        }
                    }
                } else {
                    // A non-FrameLayout container can't stack the overlay over its children, so a
                    // new FrameLayout takes the container's place and layout params in its parent
                    // and holds the container and then the overlay, which draws on top.
                    ViewGroup viewGroup = new FrameLayout(container.getContext());
                    ViewGroup parent = (ViewGroup) container.getParent();
                    parent.removeView(container);
                    parent.addView(viewGroup, container.getLayoutParams());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewGroup.addView(container, params);
                    viewGroup.addView(layout, params);
                }
                showNextStep();
            }
        });

    }

    public void showNextStep() {
        // A missing sequence, no groups left, or an empty group all end the guide.
        if (sequence == null) {
            dismiss();
            return;
        }
        if (!sequence.hasNext()) {
            dismiss();
            return;
        }
        // Advances the shared cursor; getIndex afterwards is this group's index.
        StepGroupList stepGroupList = sequence.next();

        if (stepGroupList == null || stepGroupList.getSteps() == null || stepGroupList.getSteps().size() <= 0) {
            dismiss();
            return;
        }

        clearLayout();
        for (GuideStep step : stepGroupList.getSteps()) {
            if (step == null) {
                continue;
            }
            // A direct anchor view takes priority; otherwise the anchor id is looked up under the
            // container.
            View anchorView = step.getAnchorView();
            if (anchorView == null) {
                anchorView = container.findViewById(step.getAnchorId());
            }

            Rect anchorRect = ViewBounds.getViewRect(anchorView, cancelable);
            if (anchorRect != null) {
                // The step moves its highlight off the anchor and grows it by its padding.
                anchorRect.offset(step.getHighlightX(), step.getHighlightY());
                anchorRect.inset(-step.getHighlightPadding(), -step.getHighlightPadding());
            }
            // Without a second anchor, GuideInfo gets the same rect object twice, offset and
            // padding included; a second anchor's rect is used as measured, with no offset or
            // padding.
            Rect anchor2Rect = anchorRect;
            if (step.hasSecondAnchor()) {
                anchorView = step.getSecondAnchorView();
                if (anchorView == null) {
                    anchorView = container.findViewById(step.getSecondAnchorId());
                }
                anchor2Rect = ViewBounds.getViewRect(anchorView, cancelable);
            }

            GuideInfo guideInfo = new GuideInfo();
            guideInfo.rect = anchorRect;
            guideInfo.anchor = anchor2Rect;
            guideInfo.painter = step.getPainter();
            // A step without a painter gets a RoundRectHighlight, square-cornered unless the step
            // gives a radius.
            if (guideInfo.painter == null) {
                guideInfo.painter = new RoundRectHighlight();
            }
            // A step that gives a highlight radius shapes its painter's corners or circle with it.
            if (step.getHighlightRadius() > 0 && guideInfo.painter instanceof HighlightShape) {
                ((HighlightShape) guideInfo.painter).setRadius(step.getHighlightRadius());
            }


            // Card margins come straight from the step; the arrow offset is then added on one
            // side.
            UserGuideLayout.LayoutParams params = new UserGuideLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = step.getGravity();
            params.leftMargin = step.getLeftMargin();
            params.topMargin = step.getTopMargin();
            params.rightMargin = step.getRightMargin();
            params.bottomMargin = step.getBottomMargin();
            // The arrow offset moves the card away from its anchor, on the side where it sits; the
            // top bit covers both places on top (2, and 18 left-aligned).
            int side = params.gravity & 0x1f;
            // For a step whose masked gravity equals GuideStep.LEFT, with rightMargin 8 and arrow
            // offset 12, rightMargin becomes 20 and the other margins are unchanged.
            params.rightMargin += side == GuideStep.LEFT ? step.getArrowOffset() : 0;
            params.leftMargin += side == GuideStep.RIGHT ? step.getArrowOffset() : 0;
            params.topMargin += side == GuideStep.BOTTOM ? step.getArrowOffset() : 0;
            params.bottomMargin += (side & GuideStep.TOP) != 0 ? step.getArrowOffset() : 0;
            // Each step inflates its own card with the container's context; the overlay gets it
            // with its layout params and highlight info.
            View child = step.inflate(LayoutInflater.from(container.getContext()));
            layout.addGuide(child, params, guideInfo);
        }
        // Fires once per group, after all of that group's cards are added.
        if (stepListener != null) {
            stepListener.onStepChanged(sequence.getIndex());
        }
    }

    public void dismiss() {
        // Later calls are ignored until show runs again.
        if (!showing) {
            return;
        }
        showing = false;
        // If dismiss runs before the posted work has made the layout, only the flag changes: the
        // sequence is not rewound and no listener fires.
        if (layout == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) layout.getParent();
        viewGroup.removeView(layout);
        layout = null;
        // Rewinding lets a later show start again from the first group.
        if (sequence != null) {
            sequence.reset();
        }
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }

    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * setContainerId must come before addSteps, because addSteps drops its steps while no
     * container is set.
     */
    public static class GuideBuilder {
        private ViewGroup container;
        private boolean interceptTouch = true;
        private int maskColor;
        private boolean dismissOnClick;
        private Activity activity;
        private GroupSequence sequence;
        private DismissListener dismissListener;
        private StepListener stepListener;
        private boolean cancelable = true;

        public GuideBuilder(Activity activity) {
            // Same defaults as the no-argument GuideOptions constructor: mask colour 0xb3000000
            // and dismiss on click.
            maskColor = 0xb3000000;
            dismissOnClick = true;
            this.activity = activity;
        }

        public GuideBuilder setContainerId(int id) {
            if (activity == null) {
                return this;
            }
            // A zero or negative id falls back to android.R.id.content, the activity's content
            // root.
            if (id <= 0) {
                id = android.R.id.content;
            }
            container = (ViewGroup) activity.findViewById(id);
            return this;
        }

        public GuideBuilder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public GuideBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public GuideBuilder addSteps(GuideStep... steps) {
            if (activity == null) {
                return this;
            }
            if (container == null) {
                return this;
            }
            if (steps == null || steps.length <= 0) {
                return this;
            }
            // Each addSteps call makes one group, shown together on one screen. Null steps are
            // skipped, so a call whose steps are all null still adds an empty group, and
            // showNextStep dismisses when it reaches that group.
            StepGroupList group = new StepGroupListImpl();
            for (GuideStep step : steps) {
                if (step == null) {
                    continue;
                }
                group.addStep(step);
            }
            if (this.sequence == null) {
                this.sequence = new GroupSequenceImpl();
            }

            this.sequence.addStepGroup(group);
            return this;
        }


        /**
         * The controller shares the builder's sequence. Its container is null if setContainerId
         * was never called or found nothing, and then show does nothing.
         */
        public GuideController build() {
            GuideOptions options = new GuideOptions(maskColor, dismissOnClick, interceptTouch);
            GuideController controller = new GuideController(container, options, sequence);
            controller.stepListener = stepListener;
            controller.dismissListener = dismissListener;
            controller.cancelable = cancelable;
            return controller;
        }

        public GuideBuilder setInterceptTouch(boolean interceptTouch) {
            this.interceptTouch = interceptTouch;
            return this;
        }
    }

}
