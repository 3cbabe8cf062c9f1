package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.mtscript.MTCommandOpenCameraScript;

/**
 * Builds the camera scripts off the main thread, then resets the shared state on the main thread.
 */
final class CameraJsFactory$1 extends AsyncTask<Void, Void, String[]> {
    String imagePath;
    String materialId;
    CommonWebView webView;

    protected String[] doInBackground(Void... voidArr) {
        return buildScripts(voidArr);
    }

    protected void onPostExecute(String[] strArr) {
        for (String script : strArr) {
            webView.loadUrl(script);
        }
        resetState(strArr);
    }

    CameraJsFactory$1() {
    }

    private String[] buildScripts(Void... voidArr) {
        String str = this.imagePath;
        // An empty imagePath falls back to pendingData. pendingData is cleared so it is used only
        // once.
        if (TextUtils.isEmpty(str)) {
            str = CameraJsFactory.pendingData;
            CameraJsFactory.pendingData = null;
        }
        CameraJsFactory.handlerCode = MTCommandOpenCameraScript.getCurrentHandlerCode();
        return CameraJsFactory.buildCameraDataScripts(CameraJsFactory.getHandlerCode(), str, CameraJsFactory.width, CameraJsFactory.height, this.materialId);
    }

    private void resetState(String[] strArr) {
        // Reset after every run so the next request does not inherit size limits or a handler
        // code.
        CameraJsFactory.width = CameraJsFactory.height = 0;
        CameraJsFactory.handlerCode = "0";
    }
}
