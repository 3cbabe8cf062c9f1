/*
 * Drives a FaceLiftPartRecyclerView from the BeautyFaceLiftManager singleton and reports value
 * changes to a FaceLiftListener. The manager holds the part list, the current part and the
 * per-part values. This fragment copies them into the view, and refreshPart sends the current
 * part's stored value to the listener. Selecting a part, building the view and calling refresh
 * each send that notification, while reset restores the manager's defaults before telling the
 * listener. refresh, updatePart and syncPart do nothing until onViewCreated has assigned partView.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.FaceLiftPartRecyclerView;

import java.util.concurrent.ConcurrentHashMap;

public class FaceLiftFragment extends BaseFragment implements FaceLiftPartRecyclerView.OnPartSelectListener {

    private FaceLiftPartRecyclerView partView;
    private FaceLiftListener listener;

    public void setListener(FaceLiftListener listener) {
        this.listener = listener;
    }

    private void notifyPartChanged(BeautyFaceLiftManager.FaceLiftPart part, int progress) {
        if (listener != null) {
            listener.onPartValueChanged(part, progress);
        }
    }

    private void notifyReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Reads the value from the manager rather than from the view, so the listener gets the stored
     * value for the part.
     */
    private void refreshPart(BeautyFaceLiftManager.FaceLiftPart part) {
        int value = BeautyFaceLiftManager.getInstance().getValue(part);
        notifyPartChanged(part, value);
    }

    public void refresh() {
        if (partView != null) {
            BeautyFaceLiftManager.FaceLiftPart part = BeautyFaceLiftManager.getInstance().getCurrentPart();
            partView.setCurrentFaceLift(part);
            refreshPart(part);

            // refresh loads the current values, while updatePart and syncPart load the applied
            // values.
            ConcurrentHashMap<Integer, Integer> partMap = BeautyFaceLiftManager.getInstance().getCurrentValues();
            partView.setPartProgressMap(partMap);

            // The check uses the map the view now holds, and the result is passed to the view as
            // the part's reset state.
            boolean reset = BeautyFaceLiftManager.getInstance().matchesDefaults(partView.getPartProgressMap());
            partView.onPartStateChanged(part, reset);
        }
    }

    public void updatePart(BeautyFaceLiftManager.FaceLiftPart part) {
        if (partView != null) {
            ConcurrentHashMap<Integer, Integer> partMap = BeautyFaceLiftManager.getInstance().getAppliedValues();
            partView.setPartProgressMap(partMap);

            boolean reset = BeautyFaceLiftManager.getInstance().matchesDefaults(partView.getPartProgressMap());
            partView.onPartStateChanged(part, reset);
        }
    }

    public void syncPart(BeautyFaceLiftManager.FaceLiftPart part) {
        if (partView != null) {
            ConcurrentHashMap<Integer, Integer> partMap = BeautyFaceLiftManager.getInstance().getAppliedValues();
            partView.setPartProgressMap(partMap);

            boolean reset = BeautyFaceLiftManager.getInstance().matchesDefaults(partView.getPartProgressMap());
            partView.onPartStateChanged(part, reset);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_face_lift_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        partView = (FaceLiftPartRecyclerView) view.findViewById(R.id.beauty_face_lift_rv);
        partView.setPartData(BeautyFaceLiftManager.getInstance().getPartList());
        partView.setItemClickListener(this);
        partView.setOnResetListener(new FaceLiftPartRecyclerView.OnResetListener() {
            @Override
            public void onReset() {
                // 根据不同美型部位恢复默认值
                BeautyFaceLiftManager.getInstance().restoreDefaults();
                // The listener first gets onReset, then the default value for the current part.
                // The view's progress map is refreshed from the applied values last.
                notifyReset();
                BeautyFaceLiftManager.FaceLiftPart part = BeautyFaceLiftManager.getInstance().getCurrentPart();
                int progress = BeautyFaceLiftManager.getInstance().getDefaultValue(part);
                notifyPartChanged(part, progress);

                ConcurrentHashMap<Integer, Integer> partMap = BeautyFaceLiftManager.getInstance().getAppliedValues();
                partView.setPartProgressMap(partMap);
            }
        });
        partView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getCurrentValues());
        partView.setCurrentFaceLift(BeautyFaceLiftManager.getInstance().getCurrentPart());
        // Runs last, so the listener receives the current part's value only after the view is set
        // up.
        refreshPart(BeautyFaceLiftManager.getInstance().getCurrentPart());
    }

    @Override
    public void onPartSelected(BeautyFaceLiftManager.FaceLiftPart part, int progress) {
        // The progress passed in by the view is not used; the value comes from the manager
        // instead.
        refreshPart(part);
        // Logs the part's statistics value as an analytics click event on every selection.
        EditorAnalytics.logBeautyAdjustClick(part.getStatisticsValue());
    }

    public interface FaceLiftListener {
        //部位切换时调用
        void onPartValueChanged(BeautyFaceLiftManager.FaceLiftPart part, int progress);

        //所有部位全部恢复默认值
        void onReset();
    }
}
