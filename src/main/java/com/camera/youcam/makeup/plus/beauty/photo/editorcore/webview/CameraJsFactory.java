/*
 * Turns an image path into two JavaScript URLs for a web page. buildCameraDataScripts may rescale
 * the image and save the rescaled copy beside the original. It then returns a dispatchEvent script
 * and an MTJs.postMessage script that carry the same data. CameraDataScriptTask builds these off
 * the main thread and then loads both into the web view in order. Static width, height,
 * pendingData and handlerCode are shared between callers and the task. After loading, the task
 * resets width, height and handlerCode, so each result uses them once.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.mtscript.MTCommandOpenCameraScript;
import com.obtelio.webview.utils.Utils;

/**
 * Utilities for JavaScript code snippets
 */
@SuppressWarnings("unused")
public class CameraJsFactory extends MTCommandOpenCameraScript {
    /**
     * Requested target size, where 0 means no limit on that side; resetState puts both back to 0.
     */
    static int width, height;
    /**
     * Fallback path, taken and cleared by a task whose imagePath is empty.
     */
    static String pendingData;
    /**
     * "0" is the default handler code and is restored after each task.
     */
    static String handlerCode = "0";

    static String getHandlerCode() {
        return handlerCode;
    }

    /**
     * "javascript:MTJs.postMessage({handler: (handlerCode), data: (data)});";
     */
    public static String postMessage(String handlerCode, String data) {
        // Both values are pasted in unquoted, so data must already be a JavaScript expression, and
        // empty or null data becomes the literal ''; handler 3 with data [{...}] gives
        // javascript:MTJs.postMessage({handler: 3, data: [{...}]});.
        return "javascript:MTJs.postMessage({" +
                "handler: " + handlerCode +
                ", data: " + (TextUtils.isEmpty(data) ? " '' " : data) +
                "});";
    }

    public static String[] buildCameraDataScripts(String handlerCode, String path, int width, int height, String materialId) {
        // Entries 0 and 1 of this array are used as the width and height sent to the page, and are
        // overwritten if the image is rescaled.
        int[] imgSize = com.meitu.library.util.b.a_2.a(path);

        // zoom the photo to the requested size if necessary
        float zoomValue = 1f;
        // With width only, a 540 width on a 1080-wide image gives 0.5. With both, a landscape or
        // square image scales by width and a portrait one by height: 720x720 on 1080x1920 gives
        // 720/1920 = 0.375. With neither positive, the factor stays 1.
        if (width > 0 && height == 0) {
            zoomValue = width * 1f / imgSize[0];
        } else if (height > 0 && width == 0) {
            zoomValue = height * 1f / imgSize[1];
        } else if (height > 0 && width > 0) {
            if (imgSize[0] >= imgSize[1]) {
                zoomValue = width * 1f / imgSize[0];
            } else {
                zoomValue = height * 1f / imgSize[1];
            }
        }

        // Any factor other than exactly 1 rewrites the file, including factors above 1. If the
        // rescaled bitmap is null, the original path and size are kept.
        if (zoomValue != 1) {
            Bitmap bitmap = com.meitu.library.util.b.a_2.d(path);
            bitmap = com.meitu.library.util.b.a_2.b(bitmap, zoomValue, true);
            if (bitmap != null) {
                Utils.d("MTJavaScriptFactory", "scale image from " + imgSize[0] + "x" + imgSize[1]);
                imgSize[0] = bitmap.getWidth();
                imgSize[1] = bitmap.getHeight();
                String size = imgSize[0] + "x" + imgSize[1];
                // The copy gets a size suffix, so /x/a.jpg becomes /x/a.jpg_405x720 and the
                // original file is left in place.
                path = path + "_" + size;
                com.meitu.library.util.b.a_2.a(bitmap, path, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                Utils.d("MTJavaScriptFactory", "scale image to " + size);
            }
        }
        // Order matters: index 0 fires the _getCameraData_ event, index 1 posts to the handler,
        // and onPostExecute loads them in array order.
        String[] scripts = new String[2];
        // Both strings are escaped, so they stay inside their single quotes; a null materialId is
        // sent as the text 'null'.
        String data = "[{width:" + imgSize[0] + ",height:" + imgSize[1] + ",materialID:'" + escapeJsString(materialId) + "',img:'" + escapeJsString(path) + "'}]";
        //first
        scripts[0] = "javascript:MTJs.dispatchEvent('_getCameraData_'," + data + ");";
        //then
        scripts[1] = postMessage(handlerCode, data);
        return scripts;
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    protected CameraJsFactory() {
        super(null, null, null);
    }

    /**
     * Set webView, imagePath and optionally materialId before execute(). With an empty imagePath,
     * the shared pendingData is used instead.
     */
    static final class CameraDataScriptTask extends AsyncTask<Void, Void, String[]> {
        String imagePath;
        String materialId;
        CommonWebView webView;

        protected String[] doInBackground(Void... params) {
            return buildScripts(params);
        }

        /**
         * Runs on the main thread and loads the scripts in array order, then clears the shared
         * size and handler code.
         */
        protected void onPostExecute(String[] scripts) {
            for (String script : scripts) {
                webView.loadUrl(script);
            }
            resetState(scripts);
        }

        CameraDataScriptTask() {
        }

        private String[] buildScripts(Void... params) {
            String path = this.imagePath;
            // Taking pendingData also clears it, so one pending path feeds at most one task.
            if (TextUtils.isEmpty(path)) {
                path = CameraJsFactory.pendingData;
                CameraJsFactory.pendingData = null;
            }
            // The handler code is copied from the parent's current value while the scripts are
            // built.
            CameraJsFactory.handlerCode = MTCommandOpenCameraScript.getCurrentHandlerCode();
            return CameraJsFactory.buildCameraDataScripts(CameraJsFactory.getHandlerCode(), path, CameraJsFactory.width, CameraJsFactory.height, this.materialId);
        }

        private void resetState(String[] scripts) {
            CameraJsFactory.width = CameraJsFactory.height = 0;
            CameraJsFactory.handlerCode = "0";
        }
    }
}
