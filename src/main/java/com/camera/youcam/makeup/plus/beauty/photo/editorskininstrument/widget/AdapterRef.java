/*
 * Holds one BleDeviceAdapter reference in a mutable, package-visible field.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

class AdapterRef {
    BleDeviceAdapter adapter;
}
