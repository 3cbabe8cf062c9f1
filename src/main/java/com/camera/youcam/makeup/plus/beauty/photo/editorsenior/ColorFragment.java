/*
 * Shows the color materials for one makeup part in a PartColorRecyclerView and forwards the user's
 * pick to a ColorListener. loadMaterials remaps the part id, reads the material list from
 * MakeupMaterialCache and the selected material id from MakeupSessionCache, then passes both to
 * showMaterials. If the view does not exist yet, the data is held and replayed once onViewCreated
 * has found the list view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartColorRecyclerView;

import java.util.List;

public class ColorFragment extends BaseFragment {

    private PartColorRecyclerView colorView;
    private List<ThemeMakeupMaterial> materials;
    private long materialId;
    /**
     * Set when materials arrive before the view exists. Only the latest list and id are kept,
     * because each early call overwrites them.
     */
    private boolean pendingMaterials = false;

    private ColorListener colorListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_color_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorView = (PartColorRecyclerView) view.findViewById(R.id.beauty_color_v);
        // Selections are dropped while no ColorListener is set. The listener is read at selection
        // time, so setting it later still takes effect.
        colorView.setOnColorSelectListener(new PartColorRecyclerView.OnColorSelectListener() {
            @Override
            public void onColorSelected(@NonNull ThemeMakeupMaterial themeMakeupMaterial) {
                if (colorListener != null) {
                    colorListener.onColorSelected(themeMakeupMaterial);
                }
            }
        });
        if (pendingMaterials) {
            // Cleared before the replay. Because colorView is now set, the replay goes straight to
            // the view instead of buffering again.
            pendingMaterials = false;
            showMaterials(materials, materialId);
        }
    }

    private void showMaterials(List<ThemeMakeupMaterial> materials, long materialId) {
        if (colorView != null) {
            colorView.setMaterials(materials, materialId);
        } else {
            // view not created yet; shown from onViewCreated
            pendingMaterials = true;
            this.materialId = materialId;
            this.materials = materials;
        }
    }

    public void loadMaterials(int part) {
        // these parts are looked up by their first sub-part id
        if (part == 4) {
            part = 401;
        } else if (part == 10) {
            part = 1001;
        } else if (part == 11) {
            part = 1101;
        }
        List<ThemeMakeupMaterial> materials = MakeupMaterialCache.getInstance().getMaterials(part);
        // Uses the remapped id, so for part 4 both the material list and the selected material are
        // read under 401.
        long materialId = MakeupSessionCache.getInstance().getValue(part);
        showMaterials(materials, materialId);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public interface ColorListener {
        void onColorSelected(@NonNull ThemeMakeupMaterial themeMakeupMaterial);
    }
}
