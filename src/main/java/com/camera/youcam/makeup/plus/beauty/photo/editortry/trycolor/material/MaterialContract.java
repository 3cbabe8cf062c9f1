/*
 * Defines the view callbacks for material loading: a list, flagged when it is a placeholder, or an
 * error message.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;

import java.util.List;

public interface MaterialContract {

    interface View2 {
        void onMaterialsLoaded(List<TryColorMaterial> materials, boolean isPlaceholder);

        void onError(String msg);
    }


}
