package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

class OtaDialog$3 {
    final OtaDialog dialog;

    OtaDialog$3(OtaDialog dialog) {

        this.dialog = dialog;
    }
}
