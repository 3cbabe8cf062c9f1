/*
 * Declares the callbacks a makeup view receives while a part or material loads in the background
 * and once it is ready.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;

public interface MakeupContract {

    interface View2 {

        void onLoadStart();

        void onLoadEnd();

        void onPartChanged(MakeupSelection selection);

        void onMaterialChanged(SelfieMaterialSelector selector);
    }
}
