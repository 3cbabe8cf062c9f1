/*
 * Copies the share link to the system clipboard as plain text and confirms with a toast. It is
 * offered only while the activity is not finishing and the params carry a link.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;

/**
 * @desc 复制链接到粘贴板
 */
public class ClipboardShare extends ShareProcessor {
    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected boolean isAvailable(Activity activity, @NonNull ShareParams params) {
        // TextUtils.isEmpty treats both null and "" as empty, so params without a link are refused
        // here.
        return !activity.isFinishing() && !TextUtils.isEmpty(params.getLinkUrl());
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the URL text is stored.
        ClipData clip = ClipData.newPlainText(null, params.getLinkUrl());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(R.string.copy_link_success);
    }
}
