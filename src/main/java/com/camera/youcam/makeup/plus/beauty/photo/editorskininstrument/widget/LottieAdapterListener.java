package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import com.airbnb.lottie.h;

/**
 * Implements h while carrying a BleDeviceAdapter reference.
 */
class LottieAdapterListener implements h {
    BleDeviceAdapter adapter;
}
