/*
 * Downloads an update file into StorageUtil.downloadDir through one shared instance, without any
 * notification. When the download completes, it stores the file path and version code in
 * DownloadSp and clears the home-dialog flag. On failure only the downloading flag is reset, and
 * cancelDownload also cancels the request and passes the file path to b_2.c.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.service.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.obtelio.grace.http.HttpRequest;

public class UpdateDownloader {

    private String apkPath;
    /**
     * The directory is joined directly to the file name, so it must end with a path separator.
     */
    private static final String updateDirectory = StorageUtil.downloadDir;
    private HttpRequest request;
    private boolean downloading = false;

    /**
     * The holder class creates the instance the first time getInstance is called, and the JVM's
     * class initialization makes that creation happen once.
     */
    public static UpdateDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 后台下载android更新文件
     */
    public void downloadUpdate(final int versionCode, String url) {

        // The flag is set before the request exists and is cleared only by the failure callback,
        // the completion callback or cancelDownload.
        downloading = true;

        request = new HttpRequest();
        request.url(url);
        com.obtelio.grace.http.a_2 downloader = com.obtelio.grace.http.a_2.a();
        String fileName = URLUtil.guessFileName(url, null, null);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "makeup_update.apk";
        }
        apkPath = updateDirectory + fileName;
        com.meitu.library.util.d.b_2.b(updateDirectory);

        // The two progress callbacks do nothing, because this download reports no progress.
        downloader.b(request, new com.obtelio.grace.http.a.a_2(apkPath) {
            @Override
            public void a(long totalSize, long remainSize) {

            }

            @Override
            public void b(long totalSize, long remainSize, long totalDownloadedSize) {

            }

            @Override
            public void a(HttpRequest request, int totalSize, Exception e) {
                downloading = false;
            }

            @Override
            public void c(long totalSize, long remainSize, long totalDownloadedSize) {
                // These values are stored only after the download completes, so an unfinished file
                // is never recorded.
                DownloadSp.setBackgroundDownloadPath(apkPath);
                DownloadSp.setBackgroundDownloadVersionCode(versionCode);
                DownloadSp.setHomeShowBackgroundDownloadDialog(false);
                downloading = false;
            }
        });
    }

    private static final class InstanceHolder {
        private static final UpdateDownloader INSTANCE = new UpdateDownloader();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void cancelDownload() {
        if (request != null) {
            request.cancel();
        }

        com.meitu.library.util.d.b_2.c(apkPath);
        downloading = false;
    }
}
