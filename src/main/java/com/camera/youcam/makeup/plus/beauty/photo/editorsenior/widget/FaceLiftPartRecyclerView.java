/*
 * Shows face-lift parts as a horizontal list with a reset item as its header, tracks the selected
 * part, and marks each part whose progress differs from its base value. A tap on a part goes
 * through itemClickListener, which sets BeautyFaceLiftManager's current part, redraws the old and
 * new rows, calls OnPartSelectListener and scrolls the row into view. Part data and the progress
 * map come in through setPartData and setPartProgressMap. The adapter reads partList,
 * partProgressMap and the manager's current part when a row is bound, so rows only change after a
 * notify call. The reset header opens a confirm dialog that calls OnResetListener, and it is
 * enabled only while the progress map differs from the manager's defaults.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.EditorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * a recycler view that include face lift part
 */

public class FaceLiftPartRecyclerView extends HeaderFooterRecyclerView {

    /**
     * The same list instance is handed to PartAdapter, so setPartData refills it in place instead
     * of replacing it.
     */
    private List<BeautyFaceLiftManager.FaceLiftPart> partList = new ArrayList<>();
    /**
     * Progress keyed by face-lift id; null until setPartProgressMap runs, and while null, convert
     * leaves every tip icon as it is.
     */
    private ConcurrentHashMap<Integer, Integer> partProgressMap;
    private PartAdapter adapter;
    private MTLinearLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration;
    /**
     * Index into partList, not an adapter position, because the header is not counted; -1 means
     * nothing is selected yet.
     */
    private int currentPartIndex = -1;
    private int previousPartIndex = -1;
    private CommonAlertDialog resetDialog;
    private OnPartSelectListener partSelectListener;
    private OnResetListener resetListener;
    private View restView;
    private View resetForeheadView;
    private boolean restViewClickable;

    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Adapter positions count the header rows, so they are subtracted. Example: with the
            // one reset header, position 1 gives index 0, and position 0 gives -1, which the check
            // below rejects.
            int index = position - getHeaderViewsCount();
            if (partList == null
                    || index >= partList.size()
                    || index < 0) {
                return;
            }
            BeautyFaceLiftManager.FaceLiftPart part = partList.get(index);
            if (part == null) {
                return;
            }
            // Tapping the part that is already current skips the state change and the callback but
            // still scrolls to it.
            if (getCurrentFaceLiftId() != part.getFaceLiftId()) {
                previousPartIndex = currentPartIndex;
                currentPartIndex = index;
                // The manager is updated before the rows are notified because convert picks the
                // highlight colour from getCurrentFaceLiftId when it rebinds them.
                BeautyFaceLiftManager.getInstance().setCurrentPart(part);
                adapter.notifyItemChanged(previousPartIndex);
                adapter.notifyItemChanged(currentPartIndex);
                if (null != partSelectListener) {
                    partSelectListener.onPartSelected(part, index);
                }
            }
            // Scrolling takes an adapter position, so the header count is added back to the list
            // index.
            smoothScrollWithOffset(index + getHeaderViewsCount());
        }
    };

    public FaceLiftPartRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here; the layout manager and adapter are set up first, then the reset
     * header is added.
     */
    public FaceLiftPartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupRecyclerView();
        initResetView(context);
    }

    private void initResetView(Context context) {
        restView = LayoutInflater.from(context).inflate(R.layout.beauty_face_lift_reset_item_layout, this, false);
        resetForeheadView = restView.findViewById(R.id.beauty_face_lift_part_reset_forehead);
        restView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });

        // At construction partProgressMap is still null, so this first state rests on how
        // matchesDefaults treats null; setPartProgressMap computes it again once a map arrives.
        restViewClickable = !BeautyFaceLiftManager.getInstance().matchesDefaults(partProgressMap);
        if (restViewClickable) {
            setRestViewClickable(true);
        } else {
            setRestViewClickable(false);
        }

        // With this header in place, every part row sits one adapter position after its partList
        // index.
        addHeaderView(restView);
    }

    /**
     * Linear search by face-lift id; returns the partList index, or -1 when the id is absent or
     * the list is empty.
     */
    private int findPartIndex(int liftId) {
        if (partList != null) {
            for (int i = 0; i < partList.size(); i++) {
                if (liftId == partList.get(i).getFaceLiftId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void setupRecyclerView() {
        layoutManager = new MTLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        setLayoutManager(layoutManager);

        adapter = new PartAdapter(partList);
        adapter.setOnItemClickListener(itemClickListener);
        setAdapter(adapter);

        // The second size is applied only to the item at adapter position 0; every other item uses
        // the first size.
        itemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.beauty_face_lift_item_padding),
                getResources().getDimensionPixelOffset(R.dimen.beauty_face_lift_item_padding_left));
        addItemDecoration(itemDecoration);

        // no flash change animator when notifyItemChanged
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The dialog is built on first use and reused afterwards. Confirming calls the reset listener,
     * disables the reset header and logs true; cancelling logs false. The negative button has no
     * listener of its own.
     */
    private void showResetDialog() {
        if (resetDialog == null) {
            resetDialog = new CommonAlertDialog.Builder(getContext())
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.face_lift_reset_tip)
                    .setMessageSize(17.0F)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != resetListener) {
                                resetListener.onReset();
                            }

                            // After a reset the header stays disabled until onPartStateChanged or
                            // setPartProgressMap turns it back on.
                            setRestViewClickable(false);
                            EditorAnalytics.logResetDialog(true);
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .create();

            resetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    EditorAnalytics.logResetDialog(false);
                }
            });
        }

        resetDialog.show();
    }

    /**
     * Keeps the flag, the header's clickable state and the forehead view in step: the forehead
     * view is visible while reset is disabled and invisible while it is enabled.
     */
    private void setRestViewClickable(boolean restViewClickable) {
        this.restViewClickable = restViewClickable;
        restView.setClickable(restViewClickable);
        resetForeheadView.setVisibility(restViewClickable ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 带偏移的进行recycler view 的滚动
     * Smooth scroll to the adjust Position of {@link FaceLiftPartRecyclerView}.
     *
     * @param position The position of face lift part
     */
    public void smoothScrollWithOffset(int position) {
        // Guards calls made before setupRecyclerView has assigned the layout manager.
        if (layoutManager == null) {
            return;
        }
        RecyclerViewUtils.smoothScrollToPosition(layoutManager, this, position);
    }

    /**
     * Change the highlight state of face lift part when part changed
     * @param part The face lift part
     * @param restLocked Indicate whether all the part are default value
     */
    public void onPartStateChanged(BeautyFaceLiftManager.FaceLiftPart part, boolean restLocked) {
        // Only the changed part's row is rebound. When the id is not in partList, neither the row
        // nor the reset header is updated.
        int partIndex = findPartIndex(part.getFaceLiftId());
        if (partIndex != -1) {
            adapter.notifyItemChanged(partIndex);
            setRestViewClickable(!restLocked);
        }
    }

    public int getCurrentFaceLiftId() {
        // The selection is read from the manager, not from currentPartIndex, so the highlight
        // follows the manager even when it was changed elsewhere.
        return BeautyFaceLiftManager.getInstance().getCurrentPart().getFaceLiftId();
    }


    public ConcurrentHashMap<Integer, Integer> getPartProgressMap() {
        // Returns the stored map itself, the same reference passed to setPartProgressMap.
        return partProgressMap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog is dismissed on detach so it does not stay on screen after the view leaves
        // its window.
        if (resetDialog != null) {
            resetDialog.dismiss();
        }
    }

    /**
     * Set current selected face lift part
     * @param part the part to select
     */
    public void setCurrentFaceLift(final BeautyFaceLiftManager.FaceLiftPart part) {
        // Unlike a tap, this neither calls setCurrentPart nor notifies the select listener; since
        // convert takes the highlight from the manager, the rows show the new part only if the
        // manager already points at it.
        final int index = findPartIndex(part.getFaceLiftId());
        if (index != -1) {
            previousPartIndex = currentPartIndex;
            currentPartIndex = index;
            adapter.notifyItemChanged(previousPartIndex);
            adapter.notifyItemChanged(currentPartIndex);

            // The scroll is posted so it runs after the current pass, giving the row changes above
            // a chance to be laid out first.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollWithOffset(index + getHeaderViewsCount());
                }
            });
        }
    }


    /**
     * Register callback for part select
     */
    public interface OnPartSelectListener {
        void onPartSelected(BeautyFaceLiftManager.FaceLiftPart part, int position);
    }

    /**
     * Register callback for selected reset button
     */
    public interface OnResetListener {
        void onReset();
    }

    /**
     * Set the item click listener
     * Do not register res callback here
     */
    public void setItemClickListener(OnPartSelectListener l) {
        this.partSelectListener = l;
    }

    /**
     * Set the reset listener
     * Do not register part select callback here
     */
    public void setOnResetListener(OnResetListener l) {
        this.resetListener = l;
    }


    /**
     * Set up the part data
     * Update the recycler view when data changed
     * @param list the new data
     */
    public void setPartData(List<BeautyFaceLiftManager.FaceLiftPart> list) {
        // A null list is ignored and the old data stays; an empty list clears every part row.
        if (list == null) {
            return;
        }

        this.partList.clear();
        this.partList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Update the progress data set
     * @param partProgressMap the new progress data
     */
    public void setPartProgressMap(ConcurrentHashMap<Integer, Integer> partProgressMap) {
        if (partProgressMap == null) {
            return;
        }
        // The map is kept by reference, so later changes by the caller show up on the next bind.
        this.partProgressMap = partProgressMap;
        adapter.notifyDataSetChanged();
        // The reset header is enabled exactly when the progress differs from the manager's
        // defaults.
        restViewClickable = !BeautyFaceLiftManager.getInstance().matchesDefaults(this.partProgressMap);

        if (restViewClickable) {
            setRestViewClickable(true);
        } else {
            setRestViewClickable(false);
        }
    }

    /**
     * Gives every item right padding and left padding. Adapter position 0, the reset header here,
     * gets leftPadding instead. Example: padding 8 and leftPadding 16 give the header a left inset
     * of 16, each later item 8, and a gap of 16 between neighbours.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        private int padding;
        private int leftPadding;

        public SpaceItemDecoration(int padding, int leftPadding)
        {
            this.padding = padding;
            this.leftPadding = leftPadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without a
            // position, and that view gets the normal padding.
            outRect.left = (parent.getChildAdapterPosition(view) == 0) ?
                    leftPadding : padding;

            outRect.right = padding;
        }
    }

    private class PartAdapter extends RecyclerListAdapter<BeautyFaceLiftManager.FaceLiftPart> {

        public PartAdapter(List<BeautyFaceLiftManager.FaceLiftPart> dataList) {
            super(dataList);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.beauty_face_lift_item_layout;
        }

        @Override
        public void convert(ViewHolderHelper helper, final int position, final BeautyFaceLiftManager.FaceLiftPart part) {
            // A null part leaves the row showing whatever it was last bound to.
            if (part == null) {
                return;
            }
            // part icon
            IconFontView partIconIv = (IconFontView) helper.findView(R.id.beauty_face_lift_part_iv);

            // current part TextView
            TextView partNameTv = helper.findTextView(R.id.beauty_face_lift_part_tv);

            ImageView tipIcon = helper.findImageView(R.id.beauty_face_lift_tip_iv);

            partNameTv.setText(getResources().getString(part.getStrId()));
            // The icon is an icon-font view, so its glyph is set as text from a string resource.
            partIconIv.setText(getResources().getString(part.getIconStringId()));

            // The current part's icon and name use the highlight colour; all others use the normal
            // text colour.
            if (getCurrentFaceLiftId() == part.getFaceLiftId()) {
                partIconIv.setTextColor(getResources().getColor(R.color.color9782ff));
                partNameTv.setTextColor(getResources().getColor(R.color.color9782ff));
            } else {
                partIconIv.setTextColor(getResources().getColor(R.color.color262626));
                partNameTv.setTextColor(getResources().getColor(R.color.color262626));
            }

            // The tip icon marks a part moved away from its base value: 50 for a two-way part and
            // 0 otherwise. Example: a two-way part stored at 62 shows the tip and one at 50 hides
            // it; a one-way part shows it at any value other than 0.
            if (partProgressMap != null) {
                Integer progress = partProgressMap.get(part.getFaceLiftId());

                int tipVisibility = View.INVISIBLE;
                int baseProgress = 0;
                if (part.isTwoWayAdjust()) {
                    baseProgress = 50;
                }

                progress = ValueUtils.intValue(progress, baseProgress);
                // progress is an Integer and baseProgress an int, so it is unboxed and compared by
                // value.
                if (progress != baseProgress) {
                    tipVisibility = View.VISIBLE;
                }

                tipIcon.setVisibility(tipVisibility);
            }
        }
    }
}
