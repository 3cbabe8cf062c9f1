/*
 * Hosts the try-color panel: a shade list (TryColorMaterialPanel), a texture strip
 * (AdditionalMaterialView) and the toggle between them (MaterialToggleView). A MaterialPresenter
 * supplies shade data through the View2 callbacks. initViews, run from onViewCreated, restores the
 * saved texture from TryColorPrefs, builds the three views and asks the presenter to load and then
 * fetch materials. Shade and texture clicks update selectedMaterial and selectedMouthType and
 * report the pair to the MaterialSelectionListener. An EventBus subscriber, registered in onCreate
 * and removed in onDestroy, forwards download progress to the shade list. onStop saves the texture
 * choice.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download.MaterialEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.preference.TryColorPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.loader.MouthTypeDefaults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TryMakeupColorMaterialListFragment extends BaseFragment implements MaterialContract.View2 {
    private TryColorMaterialPanel materialListView;
    private AdditionalMaterialView additionalListView;
    private MaterialToggleView toggleView;
    private MaterialPresenter presenter;

    private MouthType selectedMouthType;
    private TryColorMaterial selectedMaterial;

    private MaterialSelectionListener selectionListener;
    private ColorEventSubscriber eventSubscriber = new ColorEventSubscriber();

    private TryColorMaterialPanel.OnMaterialSelectListener materialClickListener = new TryColorMaterialPanel.OnMaterialSelectListener() {
        @Override
        public void onMaterialSelected(TryColorMaterial material) {
            toggleView.showThumbnail(material);
            // The listener gets the new shade paired with the texture already chosen. The
            // analytics call below needs material to be non-null.
            selectedMaterial = material;
            if (selectionListener != null) {
                selectionListener.onMouthTypeChanged(selectedMaterial, selectedMouthType);
            }
            //记录试用的色号
            TryColorAnalytics.ColorAnalytics.logAllColorTry(selectedMaterial.getMaterial_id());
        }
    };

    private AdditionalMaterialView.AdditionalMaterialListener mouthTypeClickListener = new AdditionalMaterialView.AdditionalMaterialListener() {
        @Override
        public void onMouthTypeSelected(MouthType mouthType) {
            // Only the icon changes here, and selectedMaterial is kept. The listener therefore
            // receives the current shade, which may still be null, together with the new texture.
            toggleView.setMouthTypeIcon(mouthType);
            selectedMouthType = mouthType;
            if (selectionListener != null) {
                selectionListener.onMouthTypeChanged(selectedMaterial, selectedMouthType);
            }
        }
    };

    private MaterialToggleView.ToggleListener toggleClickListener = new MaterialToggleView.ToggleListener() {
        @Override
        public void onToggleChanged(boolean isMaterialType) {
            // true from the toggle shows the shade list and hides the texture strip; false does
            // the opposite.
            setAdditionalVisible(isMaterialType);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_color_material_list_fragment, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with the unregister in onDestroy, so the subscriber lives for the whole
        // fragment lifetime rather than only while the fragment is visible.
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The native type id is saved each time the fragment stops. initViews turns it back into a
        // MouthType with MouthType.get.
        if (selectedMouthType != null) {
            TryColorPrefs.setMouthType(selectedMouthType.getNativeType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 嘴唇质地的集合
     *
     * @return MouthTypeList
     */
    private List<MouthType> getAdditionalMouthTypes() {
        return MouthTypeDefaults.defaultMouthTypes();
    }

    private void initViews(View view) {
        RecyclerView materialRecyclerView = view.findViewById(R.id.try_makeup_color_material_list_rv);
        materialListView = new TryColorMaterialPanel(materialRecyclerView, materialClickListener);

        RecyclerView additionalRecyclerView = view.findViewById(R.id.try_makeup_color_material_additional_list_rv);
        additionalListView = new AdditionalMaterialView(additionalRecyclerView, mouthTypeClickListener);

        toggleView = new MaterialToggleView(view, toggleClickListener);
        // The saved type becomes the starting texture. It is handed to the strip before
        // setMouthTypes, so the first bind already shows its mask.
        selectedMouthType = MouthType.get(TryColorPrefs.getMouthType());
        additionalListView.setSelectedMouthType(selectedMouthType);
        List<MouthType> mouthTypes = getAdditionalMouthTypes();
        toggleView.setMouthTypeIcon(selectedMouthType);
        additionalListView.setMouthTypes(mouthTypes);

        presenter = new MaterialPresenter(this);
        // Results come back through onMaterialsLoaded and onError.
        presenter.loadMaterials();
        presenter.fetchMaterials();
    }

    /**
     * With isReset true, the given material is treated as lost: the selection is cleared and the
     * panel is reset. Otherwise a non-null material's id is saved to TryColorPrefs, and a null
     * material is ignored.
     */
    public void handleMaterialChange(TryColorMaterial material, boolean isReset) {
        if (isReset) {
            selectMaterial(material);
        } else {
            if (material == null) {
                return;
            }
            TryColorPrefs.setMaterialId(material.getMaterial_id());
        }
    }

    private void selectMaterial(TryColorMaterial material) {
        // This clears the shade, shows the empty thumbnail and sets the texture icon to
        // MouthType.WATER, without changing selectedMouthType or the strip's highlight. material
        // must be non-null because its id is logged as lost.
        selectedMaterial = null;
        materialListView.resetMaterial(material);
        toggleView.showThumbnail(null);
        toggleView.setMouthTypeIcon(MouthType.WATER);
        TryColorAnalytics.ColorAnalytics.logLost(material.getMaterial_id());
    }

    public void setSelectionListener(MaterialSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onMaterialsLoaded(List<TryColorMaterial> materials, boolean isLocal) {
        // No materials disables the texture toggle and leaves the shade list as it was.
        if (materials == null || materials.size() == 0) {
            toggleView.setToggleEnabled(false);
            return;
        }
        materialListView.setMaterials(materials);
        // Local results keep the toggle disabled; only non-local results enable it.
        toggleView.setToggleEnabled(!isLocal);
    }

    public void setAdditionalVisible(boolean isMaterialType) {
        if (isMaterialType) {
            materialListView.show();
            additionalListView.hide();
        } else {
            additionalListView.show();
            materialListView.hide();
        }
    }

    /**
     * This receives every shade or texture change as the current pair. material can be null before
     * the first shade click or after a reset.
     */
    public interface MaterialSelectionListener {
        void onMouthTypeChanged(TryColorMaterial material, MouthType mouthType);
    }

    private class ColorEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(MaterialEvent event) {
            materialListView.updateDownloadProgress(event.getMaterial());
        }
    }
}
