// Stand-in for the lab data-collection SDK's OnUploadFileListener: how a commit ends.
package com.meitu.library.labdataanalysis.listener;

public interface OnUploadFileListener {
    /** Asked off Wi-Fi for a Wi-Fi-only commit: true uploads anyway. */
    boolean onUploadInNoWifi();

    void onUploadSuccess(String funcName);

    void onUploadFail(String funcName, String errMsg);
}
