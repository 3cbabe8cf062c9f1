package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * A lottie composition listener carrying a BleDeviceAdapter reference.
 */
class LottieAdapterListener implements LottieOnCompositionLoadedListener {
    BleDeviceAdapter adapter;

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // Rows are bound again once an animation they show has loaded.
        adapter.notifyDataSetChanged();
    }
}
