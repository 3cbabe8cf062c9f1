/*
 * Package-private holder that keeps one final reference to a DetectingDialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

class DetectingDialogHolder {
    final DetectingDialog dialog;

    DetectingDialogHolder(DetectingDialog dialog) {
        this.dialog = dialog;
    }
}
