/*
 * Hosts a two-tab screen for moving one face's landmark points and for erasing parts of the
 * applied makeup with a rubber brush, both drawn as layers on a shared BeautyMakeupView. Point
 * edits go from editor callbacks to HistoryTask, which on a background executor records the
 * previous points on a bounded undo stack, merges the editor's points into currentPoints, saves
 * them to EditorConfig and asks the host activity to re-render. Rubber strokes arrive as MaskBean
 * objects through onMaskAdded and are kept in their own undo and redo lists, while updateBitmaps
 * supplies new base and mask bitmaps. Leaving the screen either sends the accumulated changes to
 * the host or, through SaveTask, writes back the point map cloned on entry and restores the
 * initial masks before dismissing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaskBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PointBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LayoutUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LogUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.data.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.guide.GuideDialogFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball.BallLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball.PointEditor;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball.RubberPainter;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the listeners for clicks, both radio groups (tab switch and brush size), makeup view
 * events, point edits and rubber strokes, so one instance receives all UI events of this screen.
 */
public class MakeupAdjustFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        BeautyMakeupBaseView.MakeupListener,
        PointEditor.PointListener,
        RubberPainter.RubberListener {

    /**
     * Rubber-only menu, shown when the rubber tab is checked and hidden on the adjust tab.
     */
    private View menuLayout;
    private BeautyMakeupView makeupView;

    private TextView tipsView;

    private Button backButton;
    private Button nextButton;
    private Button compareButton;

    /**
     * Drawing layers over makeupView: pointEditor is attached on the adjust tab, rubberPainter and
     * brushSizer together on the rubber tab; onCheckedChanged rebuilds any of them that is null.
     */
    private PointEditor pointEditor;
    private RubberPainter rubberPainter;
    private BallLayer brushSizer;

    /**
     * Host activity, set in onAttach only when the context is a BtMakeupActivity and cleared in
     * onDestroy, so each use is null-checked.
     */
    private MakeupCallback listener;
    private GuideDialogFragment guideFragment;

    /**
     * True while the adjust tab is checked; decides whether the undo and redo buttons act on point
     * history or rubber history.
     */
    private boolean adjustTabSelected = true;

    /**
     * Read from the arguments; selects which point set and face data EditorConfig loads and saves.
     */
    private int faceIndex = 0;
    private boolean eyePupilMode = false;

    /**
     * currentPoints is the live map merged after each recorded edit; savedPoints is cloned from it
     * in loadPoints and written back by SaveTask when the user cancels.
     */
    private HashMap<String, PointBean> currentPoints = new HashMap<>(8);
    private HashMap<String, PointBean> savedPoints = new HashMap<>(8);

    /**
     * Set by the first edit; passed to dismissAdjust on confirm and makes SaveTask write
     * savedPoints back on cancel.
     */
    private boolean modified = false;
    /**
     * Set by onEditStart so onClick ignores buttons while an edit is in progress; onResetRequested
     * clears it.
     */
    private boolean clickLocked = false;

    // Maximum number of undo steps kept per history list
    private int maxHistory = 10;

    /**
     * Latest background tasks and delayed runnable, kept so onDestroy can cancel or remove them.
     */
    private HistoryTask historyTask;
    private SaveTask saveTask;
    private ReloadRunnable reloadRunnable;

    /**
     * Points as they were after the last recorded edit; a forward HistoryTask pushes a clone onto
     * undoStack, and clickUndo pushes it onto redoStack.
     */
    HashMap<String, PointBean> lastPoints = new HashMap<>(8);
    /**
     * Point history used as stacks with the newest entry at the end; recordAndApplyPoints caps
     * undoStack at maxHistory.
     */
    private ArrayList<HashMap<String, PointBean>> undoStack = new ArrayList<>();
    private ArrayList<HashMap<String, PointBean>> redoStack = new ArrayList<>();

    // Whether the rubber tab has to request its data again
    private boolean shouldRefresh = true;

    /**
     * currentBitmap is the adjust-tab preview; baseBitmap and maskBitmap come from updateBitmaps
     * for the rubber tab and are passed to a_2.b when replaced and in onDestroy.
     */
    private Bitmap currentBitmap;
    private Bitmap baseBitmap;
    private Bitmap maskBitmap;
    /**
     * Masks from the first updateBitmaps call; SaveTask hands them to rubberPainter.restoreMasks
     * on cancel.
     */
    private List<MaskBean> maskBeans;
    /**
     * Rubber stroke history; onMaskAdded caps the undo list at maxHistory and empties the redo
     * list.
     */
    private List<MaskBean> rubberUndoList = new ArrayList<>();
    private List<MaskBean> rubberRedoList = new ArrayList<>();

    /**
     * Only the first updateBitmaps call installs masks in the painter; later calls swap bitmaps
     * only.
     */
    private boolean firstLoad = true;
    /**
     * rubberDirty marks rubber changes not yet sent to the host when going back to the adjust tab;
     * dirty marks any rubber change in this session and is checked on confirm and cancel.
     */
    private boolean rubberDirty = false;
    private boolean dirty = false;

    /**
     * Packs the face index and eye-pupil flag into the arguments so they survive re-creation;
     * onCreate reads them back under the same keys.
     */
    public static MakeupAdjustFragment newInstance(int faceIndex, boolean eyePupilMode) {
        MakeupAdjustFragment fragment = new MakeupAdjustFragment();
        Bundle args = new Bundle();
        args.putInt("face", faceIndex);
        args.putBoolean("isEyePupil", eyePupilMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With any host other than BtMakeupActivity the listener stays null and all host callbacks are
     * skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            if (context instanceof BtMakeupActivity) {
                listener = (BtMakeupActivity) context;
            }
        } catch (Exception e) {
            Debug.b(e);
            listener = null;
        }
    }

    /**
     * Arguments are read here, before onCreateView, so loadPoints uses the right face and pupil
     * mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            faceIndex = getArguments().getInt("face");
            eyePupilMode = getArguments().getBoolean("isEyePupil");
        }

        AnalyticsEvents.logFinetuneClick();
        LogUtils.log("进入微调橡皮擦页面");
    }


    /**
     * Views must exist before loadPoints, which pushes points into pointEditor and invalidates
     * makeupView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_beauty_makeup_adjust_fragment, container, false);

        initViews(view);
        loadPoints();

        return view;
    }

    /**
     * Wires click and touch handlers, builds the three drawing layers over makeupView, attaches
     * only pointEditor to match the adjust tab being selected, and asks the host for a preview.
     */
    private void initViews(View view) {
        ViewUtils.adjustTopContainer(view.findViewById(R.id.beauty_adjust_top_layout_container));

        ViewUtils.adjustContentView(view.findViewById(R.id.v3_beauty_adjust_tips_tv));

        ViewUtils.adjustContentView(view.findViewById(R.id.v3_beauty_adjust_v));

        ImageButton upBackButton = (ImageButton) view.findViewById(R.id.v3_beauty_adjust_back_ibtn);
        upBackButton.setOnClickListener(this);
        ImageButton upSureButton = (ImageButton) view.findViewById(R.id.v3_beauty_adjust_sure_ibtn);
        upSureButton.setOnClickListener(this);

        TextView helpButton = (TextView) view.findViewById(R.id.v3_beauty_adjust_help_tv);
        helpButton.setOnClickListener(this);

        tipsView = (TextView) view.findViewById(R.id.v3_beauty_adjust_tips_tv);

        backButton = (Button) view.findViewById(R.id.v3_beauty_adjust_operate_back);
        backButton.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.v3_beauty_adjust_operate_next);
        nextButton.setOnClickListener(this);
        compareButton = (Button) view.findViewById(R.id.v3_beauty_adjust_operate_compare);
        // Pressing the compare button turns rubber compare mode on and releasing it turns it off;
        // returning false leaves the event to the button's own handling.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rubberPainter != null) {
                        rubberPainter.setCompare(true);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (rubberPainter != null) {
                        rubberPainter.setCompare(false);
                    }
                }
                return false;
            }
        });

        makeupView = (BeautyMakeupView) view.findViewById(R.id.v3_beauty_adjust_v);
        makeupView.setIsSupportGlass(true);
        makeupView.setBeautyMakeupViewListener(this);

        pointEditor = new PointEditor(makeupView);
        pointEditor.setPointListener(this);

        rubberPainter = new RubberPainter(makeupView);
        rubberPainter.setRubberListener(this);

        brushSizer = new BallLayer(makeupView);

        RadioGroup radioSwitch = (RadioGroup) view.findViewById(R.id.v3_beauty_adjust_switch_rl);
        radioSwitch.setOnCheckedChangeListener(this);
        RadioGroup paintSizeRG = (RadioGroup) view.findViewById(R.id.v3_beauty_adjust_paint_size_gp);
        paintSizeRG.setOnCheckedChangeListener(this);

        makeupView.addMakeup(PointEditor.TAG, pointEditor);

        if (listener != null) {
            listener.updateAdjustPreview();
        }

        menuLayout = view.findViewById(R.id.v3_beauty_adjust_menu_ll);
        // Hands the rubber panel height and a 100 ms duration to LayoutUtils for the rubber
        // container's layout changes.
        final int translationY = getResources().getDimensionPixelSize(R.dimen.beauty_adjust_rubber_height);
        final long duration = 100L;
        ViewGroup doodleLayout = (ViewGroup) view.findViewById(R.id.beauty_adjust_rubber_animator_fl);
        LayoutUtils.animateLayoutChanges(doodleLayout, translationY, duration);
    }

    /**
     * Sets the undo and redo states for the active tab; on the adjust tab isNewRubber is ignored.
     * On the rubber tab, true means the rubber data is about to be rebuilt, so both rubber lists
     * are emptied and both buttons disabled; e.g. entering the rubber tab after moving points
     * discards the earlier stroke history.
     */
    private void updateButtons(boolean isNewRubber) {
        if (adjustTabSelected) {
            if (undoStack != null && undoStack.size() > 0) {
                backButton.setEnabled(true);
            } else {
                backButton.setEnabled(false);
            }

            if (redoStack != null && redoStack.size() > 0) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else {
            if (isNewRubber) {
                rubberUndoList.clear();
                rubberRedoList.clear();
                backButton.setEnabled(false);
            } else {
                if (rubberUndoList != null && rubberUndoList.size() > 0) {
                    backButton.setEnabled(true);
                } else {
                    backButton.setEnabled(false);
                }
            }

            if (!isNewRubber && rubberRedoList != null && rubberRedoList.size() > 0) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * True when either bitmap is missing or their sizes differ; e.g. 1080x1440 against 1080x1440
     * gives false. The result goes to showBitmap in the slot that setPreviewBitmap fills with
     * fitScreen.
     */
    private boolean isBitmapSizeChanged() {
        return currentBitmap == null || baseBitmap == null || currentBitmap.getWidth() != baseBitmap.getWidth() || currentBitmap.getHeight() != baseBitmap.getHeight();
    }

    /**
     * Ignored until makeupView exists, so a call before onCreateView leaves currentBitmap unset.
     */
    public void setPreviewBitmap(Bitmap previewBitmap, boolean fitScreen) {
        if (makeupView != null) {
            currentBitmap = previewBitmap;
            makeupView.showBitmap(previewBitmap, fitScreen);
        }
    }


    /**
     * The clones give savedPoints and lastPoints their own maps, so later puts into currentPoints
     * don't change them, though the shallow clones share the PointBean values.
     */
    private void loadPoints() {
        currentPoints = EditorConfig.getInstance().getPoints(faceIndex);
        savedPoints = (HashMap<String, PointBean>) currentPoints.clone();
        lastPoints = (HashMap<String, PointBean>) currentPoints.clone();

        pointEditor.setEyePupil(eyePupilMode);
        pointEditor.setPoints(currentPoints);

        makeupView.invalidate();
    }


    /**
     * Hides the hint, marks the session modified and blocks clicks until onResetRequested; because
     * modified stays true, the adjust tab never shows the hint again.
     */
    @Override
    public void onEditStart() {
        tipsView.setVisibility(View.GONE);
        modified = true;
        clickLocked = true;
    }

    /**
     * Unlocks clicks and runs a forward HistoryTask that records the previous points and saves the
     * new ones. A new edit ends any redo branch, so redo history is dropped, and shouldRefresh
     * makes the rubber tab request a fresh render.
     */
    @Override
    public void onResetRequested() {
        shouldRefresh = true;
        clickLocked = false;

        historyTask = new HistoryTask(true);
        historyTask.executeOnExecutor(BackgroundExecutor.get());

        if (redoStack != null) {
            redoStack.clear();
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void unlockView() {

    }

    /**
     * Serves both radio groups: the tab switch swaps which layers are attached to makeupView, and
     * the size group sets the rubber radius. isNewCurrent is computed once up front, so either tab
     * refits only when the current and base bitmaps differ in size.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedRadio = group.getCheckedRadioButtonId();

        boolean isNewCurrent = isBitmapSizeChanged();

        if (checkedRadio == R.id.v3_beauty_adjust_adjust) {
            LogUtils.log("选中微调tab");
            menuLayout.setVisibility(View.GONE);
            adjustTabSelected = true;
            updateButtons(rubberDirty);
            compareButton.setVisibility(View.GONE);

            // The hint comes back only if no point has been moved yet.
            if (!modified) {
                showTips();
            }

            if (pointEditor == null) {
                pointEditor = new PointEditor(makeupView);
                pointEditor.setPointListener(this);
                pointEditor.setPoints(currentPoints);
            }
            makeupView.clearMakeup();
            makeupView.addMakeup(PointEditor.TAG, pointEditor);
            makeupView.setIsNeedDrawBase(true);
            makeupView.showBitmap(currentBitmap, isNewCurrent);
            // Pending rubber strokes are sent to the host on leaving the rubber tab and a render
            // starts at once; rubberDirty is cleared only when the host and painter exist, so
            // otherwise the send is retried on the next switch.
            if (rubberDirty) {
                if (listener != null && rubberPainter != null) {
                    rubberDirty = false;
                    listener.onBitmapUpdated(rubberPainter.getPartMap());
                    listener.processWithDelay(0);
                }
            }
        } else if (checkedRadio == R.id.v3_beauty_adjust_rubber) {
            LogUtils.log("选中橡皮擦tab");
            menuLayout.setVisibility(View.VISIBLE);
            adjustTabSelected = false;
            // shouldRefresh true means points changed since the last rubber render, so rubber
            // history is reset together with the data.
            updateButtons(shouldRefresh);
            compareButton.setVisibility(View.VISIBLE);

            hideTips();
            makeupView.clearMakeup();

            if (rubberPainter == null) {
                rubberPainter = new RubberPainter(makeupView);
                rubberPainter.setRubberListener(this);
            }
            if (brushSizer == null) {
                brushSizer = new BallLayer(makeupView);
            }

            makeupView.addMakeup(RubberPainter.TAG, rubberPainter);
            makeupView.addMakeup(BallLayer.TAG, brushSizer);
            makeupView.setIsNeedDrawBase(false);

            // Only one render request is made per point change; without one, the kept baseBitmap
            // is shown again.
            if (listener != null && shouldRefresh) {
                shouldRefresh = false;
                listener.onRenderRequested();
            } else {
                makeupView.showBitmap(baseBitmap, isNewCurrent);
            }
        } else {
            // Five sizes step by 11.25 from 15 to 60; each returns early when there is no
            // rubberPainter, and any other id returns without change.
            float dp = 0;
            if (checkedRadio == R.id.v3_beauty_adjust_paint_size1) {
                if (rubberPainter == null) {
                    return;
                }
                dp = 15;
            } else if (checkedRadio == R.id.v3_beauty_adjust_paint_size2) {
                if (rubberPainter == null) {
                    return;
                }
                dp = 26.25f;
            } else if (checkedRadio == R.id.v3_beauty_adjust_paint_size3) {
                if (rubberPainter == null) {
                    return;
                }
                dp = 37.5f;
            } else if (checkedRadio == R.id.v3_beauty_adjust_paint_size4) {
                if (rubberPainter == null) {
                    return;
                }
                dp = 48.75f;
            } else if (checkedRadio == R.id.v3_beauty_adjust_paint_size5) {
                if (rubberPainter == null) {
                    return;
                }
                dp = 60;
            } else {
                return;
            }
            float px = com.meitu.library.util.c.a_2.a() * dp;
            // The scaled value is taken as a diameter: e.g. size 5 gives 60 times the a_2.a()
            // value, and half of that is the radius given to both the painter and the size
            // preview.
            float radiusPX = px / 2f;
            rubberPainter.setRadius(radiusPX);
            brushSizer.show(radiusPX);
        }
    }

    /**
     * Visibility is set when the fade-in starts so the fade is seen.
     */
    private void showTips() {
        tipsView.animate().alpha(1).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tipsView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * GONE is set only when the fade-out ends, so the fade is seen before the view leaves the
     * layout.
     */
    private void hideTips() {
        tipsView.animate().alpha(0).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipsView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ignores all clicks while an edit is in progress. Back cancels and restores, sure applies,
     * and undo and redo go to point or rubber history by the active tab.
     */
    @Override
    public void onClick(View view) {
        if (clickLocked) {
            return;
        }
        int i = view.getId();
        if (i == R.id.v3_beauty_adjust_back_ibtn) {
            finishEditing(true);
        } else if (i == R.id.v3_beauty_adjust_sure_ibtn) {
            finishEditing(false);
        } else if (i == R.id.v3_beauty_adjust_help_tv) {
            if (isFastClick(500)) return;

            showGuide();
        } else if (i == R.id.v3_beauty_adjust_operate_back) {
            if (adjustTabSelected) {
                clickUndo();
            } else {
                clickRubberUndo();
            }
        } else if (i == R.id.v3_beauty_adjust_operate_next) {
            if (adjustTabSelected) {
                clickRedo();
            } else {
                clickRubberRedo();
            }
        }
    }

    /**
     * Reuses one GuideDialogFragment; commitAllowingStateLoss lets the transaction commit even
     * after the activity state has been saved.
     */
    private void showGuide() {
        if (guideFragment == null) {
            guideFragment = new GuideDialogFragment();
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(guideFragment, "");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        checkGuide();
    }

    /**
     * The flag is cleared before showing, so the guide opens by itself only on a resume where the
     * flag is still set.
     */
    private void checkGuide() {
        if (ModularConfig.isAdjustGuideFirstShow()) {
            ModularConfig.setAdjustGuideFirstShow(false);
            showGuide();
        }
    }

    /**
     * Applies the newest undo snapshot to the editor, then starts a backward HistoryTask that
     * saves those points without recording history. This method and recordAndApplyPoints both lock
     * the fragment, so the task cannot replace lastPoints until this returns, and redoStack gets
     * the points as they were before the undo.
     */
    private synchronized void clickUndo() {
        MakeupLog.log(">>>clickUndo=");
        if (redoStack == null) {
            redoStack = new ArrayList<>();
        }
        if (undoStack != null && undoStack.size() > 0) {
            HashMap<String, PointBean> eyeBeanMap = undoStack.get(undoStack.size() - 1);
            pointEditor.setPoints(eyeBeanMap);
            undoPoints();
            redoStack.add(lastPoints);
            undoStack.remove(undoStack.size() - 1);

            if (undoStack.size() <= 0) {
                backButton.setEnabled(false);
            }
            if (redoStack.size() <= 0) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Applies the newest redo snapshot and starts a forward HistoryTask, which pushes lastPoints
     * onto undoStack before saving; its onPostExecute then enables back.
     */
    private synchronized void clickRedo() {
        MakeupLog.log(">>>clickUndoBack=");
        if (redoStack != null && redoStack.size() > 0) {
            HashMap<String, PointBean> eyeBeanMap = redoStack.get(redoStack.size() - 1);
            pointEditor.setPoints(eyeBeanMap);
            redoPoints();
            redoStack.remove(redoStack.size() - 1);
            if (redoStack.size() <= 0) {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Moves the newest stroke from the undo list to the redo list and has the painter undo it.
     * E.g. with 3 strokes, stroke 3 moves to redo and back stays enabled with 2 left; both dirty
     * flags make the change reach the host on tab switch or confirm.
     */
    private void clickRubberUndo() {
        MakeupLog.log(">>>clickRubberUndo=");
        int size;
        if (rubberUndoList == null || (size = rubberUndoList.size()) == 0) {
            backButton.setEnabled(false);
            return;
        }
        rubberRedoList.add(rubberUndoList.get(size - 1));
        nextButton.setEnabled(true);
        rubberUndoList.remove(size - 1);
        if (size - 1 <= 0) {
            backButton.setEnabled(false);
        }
        rubberDirty = true;
        dirty = true;
        rubberPainter.undo();
    }

    /**
     * Reapplies the newest redo stroke's mask through the painter and moves it back onto the undo
     * list, enabling back.
     */
    private void clickRubberRedo() {
        MakeupLog.log(">>>clickRubberUndoBack=");
        if (rubberRedoList != null && rubberRedoList.size() > 0) {
            int redoSize = rubberRedoList.size();
            if (redoSize > 0) {
                MaskBean backBean = rubberRedoList.get(redoSize - 1);
                rubberPainter.applyMask(backBean);
                rubberUndoList.add(backBean);
                backButton.setEnabled(true);
                rubberRedoList.remove(redoSize - 1);
                if (redoSize - 1 <= 0) {
                    nextButton.setEnabled(false);
                }
            }
            dirty = true;
            rubberDirty = true;
        }
    }

    /**
     * Backward task: saves the editor's current points without recording history.
     */
    public void undoPoints() {
        historyTask = new HistoryTask(false);
        historyTask.executeOnExecutor(BackgroundExecutor.get());
    }

    /**
     * Forward task: records lastPoints on undoStack, then saves.
     */
    public void redoPoints() {
        historyTask = new HistoryTask(true);
        historyTask.executeOnExecutor(BackgroundExecutor.get());
    }

    /**
     * Cancel restores the entry state on a background task, which then dismisses. Confirm sends
     * the erase mask and part map only if rubber strokes changed, starts a render, and dismisses
     * with modified as the flag for whether points were moved.
     */
    public void finishEditing(boolean cancelled) {
        LogUtils.log("微调橡皮擦页面-" + (cancelled ? "返回" : "确定"));
        if (cancelled) {
            saveTask = new SaveTask();
            saveTask.executeOnExecutor(BackgroundExecutor.get());
        } else {
            if (listener != null) {
                if (this.dirty) {
                    listener.setMaskBeans(rubberPainter.getEraseMask());
                    listener.onBitmapUpdated(rubberPainter.getPartMap());
                    listener.processWithDelay(0);
                }
                listener.dismissAdjust(modified);
            }
        }
    }

    /**
     * Cancels pending tasks and the delayed reload, passes both rubber bitmaps to a_2.b, and drops
     * the host and guide.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (historyTask != null) {
            historyTask.cancel(true);
            historyTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }

        com.meitu.library.util.b.a_2.b(maskBitmap);
        com.meitu.library.util.b.a_2.b(baseBitmap);

        if (listener != null) {
            listener = null;
        }

        if (reloadRunnable != null && makeupView != null) {
            makeupView.removeCallbacks(reloadRunnable);
        }

        if (guideFragment != null) {
            guideFragment.dismissAllowingStateLoss();
            guideFragment = null;
        }
    }

    /**
     * Runs on the background executor; with positive true lastPoints is pushed onto undoStack
     * first. Then each non-null editor point is merged into currentPoints and the map is saved for
     * faceIndex.
     */
    private synchronized void recordAndApplyPoints(boolean positive) {
        // Push the previous points onto the undo stack, dropping the oldest entry when full
        if (positive) {
            if (undoStack != null) {
                if (undoStack.size() >= maxHistory) {
                    if (undoStack.size() >= maxHistory) {
                        undoStack.remove(0);
                        undoStack.add((HashMap<String, PointBean>) lastPoints.clone());
                    }
                } else {
                    undoStack.add((HashMap<String, PointBean>) lastPoints.clone());
                }
            }
        }

        // With no editor points nothing is saved and lastPoints keeps its value, so the next push
        // records it again.
        HashMap<String, PointBean> linkedHashMap = pointEditor.getPoints();
        if (linkedHashMap == null || linkedHashMap.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, PointBean>> iterator = linkedHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PointBean> next = iterator.next();
            String key = next.getKey();
            PointBean bean = next.getValue();
            if (bean != null) {
                currentPoints.put(key, bean);
            }
        }
        // Keys the editor lacks keep their earlier values in the saved map, since the merge only
        // overwrites.
        EditorConfig.getInstance().savePoints(currentPoints, faceIndex);
        // lastPoints now holds copies of the editor's points, which the editor moves in place
        // on the next drag.
        lastPoints = new HashMap<>();
        for (Map.Entry<String, PointBean> entry : linkedHashMap.entrySet()) {
            PointBean bean = new PointBean();
            bean.set(entry.getValue());
            lastPoints.put(entry.getKey(), bean);
        }
    }

    /**
     * Takes new base and mask bitmaps, first passing the previous ones to a_2.b, then resets the
     * painter. View work is posted with runOnUiThread; masks are installed only on the first call,
     * so later calls keep the painter's mask list.
     */
    public void updateBitmaps(List<MaskBean> maskBeans, Bitmap baseBitmap, Bitmap maskBitmap) {
        if (rubberPainter == null) {
            if (listener != null) {
                listener.hideLoadingSpinner();
            }
            return;
        }

        com.meitu.library.util.b.a_2.b(this.maskBitmap);
        com.meitu.library.util.b.a_2.b(this.baseBitmap);
        this.maskBitmap = maskBitmap;
        this.baseBitmap = baseBitmap;

        rubberPainter.resetState();

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fit flag compares the new base against currentBitmap.
                makeupView.showBitmap(MakeupAdjustFragment.this.baseBitmap, isBitmapSizeChanged());
                if (firstLoad) {
                    MakeupAdjustFragment.this.maskBeans = maskBeans;
                    rubberPainter.setMasks(maskBeans);
                    firstLoad = false;
                }
                rubberPainter.setMaskBitmap(MakeupAdjustFragment.this.maskBitmap);
                rubberPainter.refresh();
                if (listener != null) {
                    listener.hideLoadingSpinner();
                }
            }
        });
    }

    /**
     * Appends a new stroke to the rubber undo list, dropping index 0 at maxHistory; e.g. the 11th
     * stroke removes the first, leaving 10. The redo list is cleared because a new stroke ends any
     * redo branch.
     */
    @Override
    public void onMaskAdded(MaskBean maskBean) {
        if (maskBean == null) {
            return;
        }
        dirty = true;
        rubberDirty = true;

        if (rubberUndoList == null) {
            rubberUndoList = new ArrayList<>();
        }
        if (rubberUndoList.size() >= maxHistory) {
            rubberUndoList.remove(0);
        }

        rubberUndoList.add(maskBean);

        backButton.setEnabled(true);
        rubberRedoList.clear();
        nextButton.setEnabled(false);
    }

    /**
     * Runs recordAndApplyPoints off the UI thread while the host shows a spinner; forward selects
     * whether history is recorded.
     */
    private class HistoryTask extends AsyncTask<Void, Void, Void> {

        private boolean forward;

        HistoryTask(boolean forward) {
            this.forward = forward;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.showLoadingSpinner();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            recordAndApplyPoints(forward);
            return null;
        }

        /**
         * On the UI thread after saving: updates back from undoStack, marks the rubber tab stale
         * because points changed, and has the host call setMakeupAlpha for faceIndex and
         * processWithDelay(0).
         */
        @Override
        protected void onPostExecute(Void param) {
            if (undoStack != null && undoStack.size() > 0) {
                backButton.setEnabled(true);
            } else {
                backButton.setEnabled(false);
            }
            shouldRefresh = true;

            if (listener != null) {
                listener.setMakeupAlpha(faceIndex);
                listener.processWithDelay(0);
            }
        }
    }

    /**
     * Cancel path: in the background, writes savedPoints back if points were edited and restores
     * the entry masks if strokes were made, sending the part map to the host. The result says
     * whether anything was restored.
     */
    public class SaveTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.showLoadingSpinner();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (listener == null) {
                return false;
            }
            boolean needSave = false;

            if (modified) {
                EditorConfig.getInstance().savePoints(savedPoints, faceIndex);
                listener.setMakeupAlpha(faceIndex);
                needSave = true;
            }

            if (dirty && rubberPainter != null) {
                rubberPainter.restoreMasks(maskBeans);

                listener.onBitmapUpdated(rubberPainter.getPartMap());
                needSave = true;
            }
            return needSave;
        }

        /**
         * When something was restored a render starts and the spinner is left to the host;
         * otherwise the spinner is hidden here. Both paths dismiss with false.
         */
        @Override
        protected void onPostExecute(Boolean param) {
            if (param) {
                if (listener == null) {
                    return;
                }
                listener.processWithDelay(0);
            } else {
                if (listener != null) {
                    listener.hideLoadingSpinner();
                }
                if (listener == null) {
                    return;
                }
            }
            listener.dismissAdjust(false);
        }
    }

    /**
     * Locks the view and schedules ReloadRunnable 400 ms later; it is kept so onDestroy can remove
     * it.
     */
    @Override
    public void lockView() {
        makeupView.setLock(true);
        reloadRunnable = new ReloadRunnable();
        makeupView.postDelayed(reloadRunnable, 400L);
    }

    /**
     * Loads the face data for faceIndex from EditorConfig into the view and redraws it.
     */
    private class ReloadRunnable implements Runnable {

        @Override
        public void run() {
            makeupView.setFaceData(EditorConfig.getInstance().getFaceData(faceIndex));
            makeupView.invalidate();
        }
    }
}
