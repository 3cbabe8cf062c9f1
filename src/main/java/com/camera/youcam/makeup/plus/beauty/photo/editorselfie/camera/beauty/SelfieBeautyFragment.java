/*
 * Runs the bottom panel for real-time face beauty settings: a toggle for spot removal, plus a
 * horizontal list of face parts whose first slot is a reset button. onCreate builds a BeautyStore
 * from the values saved in CameraSettings. onViewCreated then builds the list, restores the saved
 * selection and sends every stored value to the BeautyCallback, so the callback must be set before
 * the view is created. Picking a part moves the store's selection and reports that part's value.
 * updateValue writes slider values back, reapplies them and updates the reset button and the
 * change badges. onPause saves the values the store marks as initialised.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;

import java.util.ArrayList;
import java.util.List;

public class SelfieBeautyFragment extends BaseFragment {

    /**
     * Holds one value per FaceLiftPart, indexed by ordinal, plus the current selection; it is
     * created in initState and replaced only there.
     */
    private BeautyStore store;
    /**
     * Mirrors the spot-removal preference; initState reads it and the toggle click updates it.
     */
    private boolean spotsSelected;


    private HeaderFooterRecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private PartAdapter adapter;
    /**
     * The parts in display order from getParts, which is not ordinal order. Selection and badge
     * refreshes use indexes into this list.
     */
    private List<CameraRealTimeMakeupManager.FaceLiftPart> parts;
    /**
     * The fragment's own copy of the selection. convert compares each item with it to decide the
     * highlight, and isReady and updateValue require it to be set.
     */
    private CameraRealTimeMakeupManager.FaceLiftPart selectedPart;

    private TextView resetLabel;
    private IconFontView resetIcon;
    /**
     * Kept in sync by setResetEnabled so the header click can refuse a reset when every value is
     * already at its default.
     */
    private boolean resetEnabled;

    private BeautyCallback callback;

    /**
     * Maps a list click to a face part and spreads the new selection to settings, the store, the
     * callback and stats.
     */
    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Ignores a click that comes within 300 ms of the previous one, so a double tap cannot
            // select twice.
            if (BaseFragment.isDoubleClick(300)) {
                return;
            }

            // position 0 is the reset header
            CameraRealTimeMakeupManager.FaceLiftPart newSelected = parts.get(position - 1);
            // The header's own click listener handles reset; here the position is shifted down by
            // one, so adapter position 1 maps to parts index 0 (SMOOTH).
            if (newSelected == null) {
                return;
            }
            // Clicking the part that is already selected does nothing, so it causes no redundant
            // save, rebind or stats event.
            if (newSelected == selectedPart) {
                return;
            }

            // Saved so onViewCreated can restore this selection the next time the panel is built.
            CameraSettings.setSelectedFaceLiftPart(newSelected);

            // Scrolls using the adapter position, which still counts the header.
            scrollToItem(position);
            refreshSelection(newSelected);

            // The store must switch first, because getValue, setValue and applyPartValue all use
            // the store's selected part.
            store.setSelectedPart(newSelected);

            if (callback != null) {
                // Sends the stored value of the new part so the owner can move its slider to it.
                int value = store.getValue(newSelected);
                callback.notifyCurrentValue(value);
            }

            BeautyStats.PART_SELECT.logSelected(newSelected);
        }

        // Rebinds the old and the new selection so convert can redraw both highlights; indexes are
        // looked up in parts, and -1 (not listed) is skipped.
        private void refreshSelection(CameraRealTimeMakeupManager.FaceLiftPart newSelected) {
            if (selectedPart != null) {
                int lastIndex = parts.indexOf(selectedPart);
                if (lastIndex != -1) {
                    adapter.notifyItemChanged(lastIndex);
                }
            }

            // Assigned before the new item is notified, because the rebind reads selectedPart to
            // decide what is highlighted.
            selectedPart = newSelected;

            int selectIndex = parts.indexOf(newSelected);
            if (selectIndex != -1) {
                adapter.notifyItemChanged(selectIndex);
            }
        }
    };

    /**
     * Arguments are empty; all state comes from CameraSettings and MakeupPreferences in onCreate.
     */
    public static SelfieBeautyFragment newInstance() {
        Bundle args = new Bundle();

        SelfieBeautyFragment fragment = new SelfieBeautyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void scrollToItem(int position) {
        RecyclerViewUtils.scrollToPosition(layoutManager, recyclerView, position);
    }

    /**
     * Sets up the spot-removal toggle, which lives in the fragment layout outside the list. Its
     * selected state and highlight start from MakeupPreferences.
     */
    private void setupSpotsItem(@NonNull View root) {
        boolean selected = MakeupPreferences.isRemoveSpotsEnabled();
        View itemView = root.findViewById(R.id.real_time_beauty_spots_cb);
        itemView.setSelected(selected);
        ((IconFontView) itemView.findViewById(R.id.selfie_beauty_item_icfv))
                .setText(R.string.icon_selfie_beauty_spots);
        ((TextView) itemView.findViewById(R.id.beauty_item_tv))
                .setText(R.string.selfie_camera_beauty_remove_spot_text);

        itemView.findViewById(R.id.selfie_beauty_item_bg_select_civ)
                .setVisibility(selected ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFragment.isDoubleClick(300)) return;

                // The new state is the inverse of the view's own selected flag, so the view is the
                // source of truth for toggling.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                v.findViewById(R.id.selfie_beauty_item_bg_select_civ).setVisibility(selected ? View.VISIBLE : View.GONE);


                spotsSelected = selected;
                showSpotsToast(spotsSelected);

                // Saved at once on each toggle, while face part values are saved only in onPause.
                MakeupPreferences.setRemoveSpotsEnabled(spotsSelected);
            }
        });
    }

    /**
     * Stores the flag for the header click check and greys the reset icon and label to match.
     */
    private void setResetEnabled(boolean enabled) {
        resetEnabled = enabled;

        resetIcon.setEnabled(resetEnabled);
        resetLabel.setEnabled(resetEnabled);
    }

    /**
     * Center-start parts rest at 50, the middle of the scale; other parts rest at 0. For example,
     * a center-start part at 50 counts as default and shows no badge, while any other part at 50
     * shows one.
     */
    private boolean isDefaultValue(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        if (part.isCenterStart()) {
            return value == 50;
        } else {
            return value == 0;
        }
    }

    /**
     * Forwards a part's value to the callback, as the raw int and as value / 100 (75 becomes
     * 0.75). Smooth and whiten have their own callback methods; every other part goes to
     * applyPart.
     */
    private void applyPartValue(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        if (callback == null) {
            return;
        }

        float s = value / 100.0f;
        if (part == CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH) {
            callback.applySmooth(value, s);
        } else if (part == CameraRealTimeMakeupManager.FaceLiftPart.WHITEN) {
            callback.applyWhiten(value, s);
        } else {
            callback.applyPart(part, value, s);
        }

        // Only the selected part's value is echoed back, so reapplying other parts during setup or
        // reset does not move the slider.
        if (part == store.getSelectedPart()) {
            callback.notifyCurrentValue(value);
        }
    }

    /**
     * Cleared before the reset dialog opens and set only by its positive button, so the dismiss
     * listener logs whether a reset actually happened.
     */
    private boolean resetDone = false;

    private void showSpotsToast(boolean open) {
        int resId = open ? R.string.selfie_camera_beauty_remove_spot_open :
                R.string.selfie_camera_beauty_remove_spot_close;
        // Shows the toast below the camera top bar, offset by the bar height plus a margin.
        ToastUtils.show(resId,
                getResources().getDimensionPixelSize(R.dimen.camera_top_height) +
                        getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin));
    }

    private void showResetDialog() {
        // Skips the dialog when the fragment has no activity or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        resetDone = false;
        new CommonAlertDialog.Builder(getActivity())
                .setMessage(R.string.beauty_reset_dialog_msg)
                .setPositiveButton(getActivity().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears saved settings and the store first, then pushes each part's reset
                        // value to the callback. It walks every enum constant, not only the listed
                        // ones, then rebinds all rows so the change badges clear.
                        setResetEnabled(false);
                        CameraSettings.resetFaceLiftValues();
                        store.reset();

                        CameraRealTimeMakeupManager.FaceLiftPart[] cts = CameraRealTimeMakeupManager.FaceLiftPart.values();
                        for (CameraRealTimeMakeupManager.FaceLiftPart type : cts) {
                            int value = store.getValue(type);
                            applyPartValue(type, value);
                        }
                        adapter.notifyDataSetChanged();

                        resetDone = true;
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.cancel), null)
                .setOnDismissListener(new CommonAlertDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        BeautyStats.RESET.logResult(resetDone);
                    }
                })
                .create().show();
    }

    /**
     * Saves the store's values, mapping each array index back to its part through values()[i].
     * This relies on the store's arrays being in ordinal order, as initState builds them. Entries
     * whose init flag is false are not written.
     */
    private void persistParams() {
        int[] actuals = store.getActualValues();
        boolean[] flags = store.getInitFlags();
        for (int i = 0; i < actuals.length; i++) {
            boolean haveInit = flags[i];
            if (haveInit) {
                int actual = actuals[i];
                CameraRealTimeMakeupManager.FaceLiftPart part = CameraRealTimeMakeupManager.FaceLiftPart.values()[i];
                CameraSettings.saveFaceLiftValue(part, actual);
            }
        }
    }

    /**
     * Receives a new value for the selected part, normally from the slider; the store applies it
     * to its own selected part.
     */
    public void updateValue(int value, boolean fromUser) {
        // Does nothing before onViewCreated has restored a selection.
        if (selectedPart == null) {
            return;
        }

        // Read before the store changes, so the badge check below can compare the old and the new
        // value.
        int lastValue = store.getValue(selectedPart);
        store.setValue(value, fromUser);

        // Only values from the user are pushed to the callback; other values update only the store
        // and the UI.
        if (fromUser) {
            applyPartValue(store.getSelectedPart(), value);
        }


        int selectIndex = parts.indexOf(selectedPart);

        setResetEnabled(!store.isAllDefault());


        // A badge can only change when the value leaves or reaches the default. For a part that
        // defaults to 0: 0 to 10 shows it, 10 to 20 changes nothing, 20 to 0 hides it. The payload
        // asks for a badge-only rebind.
        if (isDefaultValue(selectedPart, lastValue) || isDefaultValue(selectedPart, value)) {
            adapter.notifyItemChanged(selectIndex, "UPDATE_FLAG_VIEW");
        }
    }

    /**
     * Must be called before onViewCreated, because applyPartValue returns early while callback is
     * null.
     */
    public void setCallback(BeautyCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds an array with one slot per enum constant. It fills the slot of each listed part, by
     * ordinal, from CameraSettings; any constant not read here keeps 0. The array becomes the new
     * store.
     */
    public void initState() {
        CameraRealTimeMakeupManager.FaceLiftPart.initCache();

        int[] initValues = new int[CameraRealTimeMakeupManager.FaceLiftPart.values().length];
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
        initValues[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] =
                CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);
        store = new BeautyStore(initValues);

        spotsSelected = MakeupPreferences.isRemoveSpotsEnabled();
    }

    /**
     * Returns a new list each call; this order decides list positions, separately from the ordinal
     * order used by the store.
     */
    public List<CameraRealTimeMakeupManager.FaceLiftPart> getParts() {
        List<CameraRealTimeMakeupManager.FaceLiftPart> list = new ArrayList<>();
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
        list.add(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);
        return list;
    }

    /**
     * Uses the store's selection, not selectedPart; the two are set together in onViewCreated and
     * on item clicks.
     */
    public int getSelectedValue() {
        CameraRealTimeMakeupManager.FaceLiftPart type = store.getSelectedPart();
        return store.getValue(type);
    }

    public CameraRealTimeMakeupManager.FaceLiftPart getSelectedPart() {
        return store.getSelectedPart();
    }

    /**
     * True only after both onCreate (store) and onViewCreated (selectedPart) have run.
     */
    public boolean isReady() {
        return store != null && selectedPart != null;
    }

    public int[] getAllValues() {
        return store.getAllValues();
    }

    public boolean isSpotsEnabled() {
        return spotsSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is built here, so it exists before onViewCreated reads it.
        initState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_bottom_beauty_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current values each time the fragment pauses.
        persistParams();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSpotsItem(view);

        // Horizontal list whose header slot holds the reset button; change animations are turned
        // off so selection and badge rebinds redraw without a cross-fade.
        recyclerView = (HeaderFooterRecyclerView) view.findViewById(R.id.selfie_beauty_rv);
        layoutManager = new MTLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        parts = getParts();

        adapter = new PartAdapter(parts);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        // The reset header reuses the part item layout, with the reset icon and label in place of
        // a part's.
        View headerView = getLayoutInflater().inflate(R.layout.selfie_camera_bottom_beauty_item, recyclerView, false);
        resetIcon = (IconFontView) headerView.findViewById(R.id.selfie_beauty_item_icfv);
        resetIcon.setText(R.string.icon_selfie_beauty_reset);
        resetLabel = (TextView) headerView.findViewById(R.id.beauty_item_tv);
        resetLabel.setText(R.string.beauty_reset);
        // The reset button starts enabled only when some stored value differs from its default.
        setResetEnabled(!store.isAllDefault());

        recyclerView.addHeaderView(headerView);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!resetEnabled) {
                    return;
                }
                showResetDialog();
            }
        });

        // Restores the saved selection into both the fragment and the store; no scroll is needed
        // when it is the first item, which is already in view.
        selectedPart = CameraSettings.getSelectedFaceLiftPart();
        store.setSelectedPart(selectedPart);
        int selectIndex = parts.indexOf(selectedPart);
        if (selectIndex > 0) {
            recyclerView.scrollToPosition(selectIndex);
        }

        // Pushes every stored value to the callback once the view exists, so the preview matches
        // the saved settings.
        CameraRealTimeMakeupManager.FaceLiftPart[] cts = CameraRealTimeMakeupManager.FaceLiftPart.values();
        for (CameraRealTimeMakeupManager.FaceLiftPart type : cts) {
            applyPartValue(type, store.getValue(type));
        }
    }

    /**
     * Binds face parts to list rows; the highlight comes from selectedPart and the badge from the
     * store's value.
     */
    private class PartAdapter extends RecyclerListAdapter<CameraRealTimeMakeupManager.FaceLiftPart> {

        PartAdapter(List<CameraRealTimeMakeupManager.FaceLiftPart> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int i) {
            return R.layout.selfie_camera_bottom_beauty_item;
        }

        /**
         * Full bind: sets the icon, the label and the selection highlight, then the change badge.
         */
        @Override
        public void convert(ViewHolderHelper holder, int position, CameraRealTimeMakeupManager.FaceLiftPart item) {
            boolean selected = item == selectedPart;
            IconFontView iconFontView = (IconFontView) holder.findView(R.id.selfie_beauty_item_icfv);
            iconFontView.setText(item.getIconStrId());
            ((TextView) holder.findView(R.id.beauty_item_tv))
                    .setText(item.getStrId());
            holder.findView(R.id.selfie_beauty_item_bg_select_civ)
                    .setVisibility(selected ? View.VISIBLE : View.GONE);
            iconFontView.setSelected(selected);

            updateNewBadge(holder, item);
        }

        /**
         * Partial bind: for the "UPDATE_FLAG_VIEW" payload that updateValue sends, only the badge
         * is refreshed.
         */
        @Override
        public void convertWithPayloads(ViewHolderHelper holder, int position, CameraRealTimeMakeupManager.FaceLiftPart item,
                                        @NonNull List<Object> payloads) {
            super.convertWithPayloads(holder, position, item, payloads);
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_FLAG_VIEW")) {
                    updateNewBadge(holder, item);
                }
            }
        }

        /**
         * The badge shows whenever the part's stored value differs from its default; INVISIBLE
         * keeps the row's layout fixed.
         */
        private void updateNewBadge(ViewHolderHelper holder, CameraRealTimeMakeupManager.FaceLiftPart item) {
            int value = store.getValue(item);

            ImageView badge = (ImageView) holder.findView(R.id.selfie_beauty_change_new_iv);
            badge.setVisibility(isDefaultValue(item, value) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Implemented by the owner of the camera preview; each apply method receives the int value and
     * the same value divided by 100.
     */
    public interface BeautyCallback {
        void notifyCurrentValue(int value);

        void applySmooth(int v, float normalVal);

        void applyPart(CameraRealTimeMakeupManager.FaceLiftPart part, int intensity, float normalIntensity);

        void applyWhiten(int v, float normalVal);
    }
}
