/*
 * Handles a download request for the link s. When com.meitu.library.util.e.a_2.a(context) is
 * false, it only shows the R.string.error_network toast. On a store channel, FileOpener opens s
 * with an empty third argument. Otherwise DownloadService fetches the latest file into
 * StorageUtil.downloadDir.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

import android.content.Context;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;

class DownloadClickHandler {
    final DefaultAppInitializer initializer;

    DownloadClickHandler(DefaultAppInitializer initializer) {this.initializer = initializer;}

    public void onDownloadRequested(Context context, String s, Uri uri) {
        if (!com.meitu.library.util.e.a_2.a(context)) {
            ToastUtils.show(R.string.error_network);
        } else {
            if (ChannelChecker.isStoreChannel()) {
                FileOpener.open(context, s, "");
            } else {
                DownloadService.startDownloadLatest(context, s, StorageUtil.downloadDir);
            }
        }
    }
}
