/*
 * Shares a local image through the Meipai SDK. isAvailable builds an IMeipaiAPI from the activity
 * and ClientIdHolder's client id, stores it in api, and asks whether image sharing is supported.
 * If it is not, the not-installed notice is posted and false returned; otherwise the base check
 * decides. doShare wraps the local image path in a MeipaiImageObject inside a MeipaiMessage,
 * builds a request with a timestamp transaction and scene 1, sets an error logger and sends it.
 * doShare reads api, so isAvailable must run first on the same instance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ClientIdHolder;
import com.obtelio.meipaimv.sdk.modelbase.TypeSupportEnum;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiImageObject;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiMessage;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;
import com.obtelio.meipaimv.sdk.openapi.IErrrorCallback;
import com.obtelio.meipaimv.sdk.openapi.IMeipaiAPI;
import com.obtelio.meipaimv.sdk.openapi.MeipaiAPIFactory;
import com.meitu.library.util.Debug.Debug;

/**
 * @desc 美拍分享图片
 */
public class MeipaiImageShare extends ShareProcessor {
    private static final String TAG = "Debug_" + MeipaiImageShare.class.getSimpleName();
    /**
     * Assigned only in isAvailable and replaced on every check; null before the first one.
     */
    private IMeipaiAPI api;


    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected boolean isAvailable(final Activity activity, @NonNull ShareParams params) {
        api = MeipaiAPIFactory.createMeipaiApi(activity, ClientIdHolder.getClientId());

        //判断是否支持内容分享
        boolean isSupport_video = api.isMeipaiAppSupportAPI(TypeSupportEnum.TYPE_IMAGE);

        if (!isSupport_video) {

            // Posted with runOnUiThread so the notice is shown on the UI thread whichever thread
            // runs this check.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotInstalled();
                }
            });
            return false;
        }

        return super.isAvailable(activity, params);
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        MeipaiMessage meipaiMessage = new MeipaiMessage();

        MeipaiImageObject meipaiImageObject = new MeipaiImageObject();
        meipaiImageObject.imagePath = params.getLocalImagePath();
        meipaiMessage.setMediaObject(meipaiImageObject);

        MeipaiSendMessageRequest meipaiSendMessageRequest = new MeipaiSendMessageRequest();
        meipaiSendMessageRequest.setMessage(meipaiMessage);

        //通信标志
        meipaiSendMessageRequest.setTransaction(String.valueOf(System.currentTimeMillis()));

        // Scene 1 here, where the video share in this package sets 0.
        meipaiSendMessageRequest.setScene(1);


        api.setIErrorCallbackInterface(new IErrrorCallback() {
            @Override
            public void errorCall(String error) {
                // SDK errors are only logged; nothing is reported back to the caller.
                Debug.c(TAG, "errorCall() called with: error = [" + error + "]");
            }
        });

        //发送图片到美拍
        api.sendRequest(activity, meipaiSendMessageRequest);
    }
}
