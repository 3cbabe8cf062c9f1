/*
 * Callbacks for the dialog's two buttons; each one receives the dialog that was tapped.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.permission;

import android.app.Dialog;

public interface AppMinixDialogListener {
    void onGrant(Dialog dialog);

    void onLater(Dialog dialog);
}
