/*
 * Callbacks for a save flow: back, share start, and the saved image path, possibly null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save;

import android.support.annotation.Nullable;

public interface SaveContract {

    interface SaveListener {

        void onBack();

        void onShare();

        void onImageSaved(@Nullable String path);
    }

}
