/*
 * Shares a local video through the Meipai SDK. isAvailable creates the IMeipaiAPI from the
 * activity and client id, keeps it in api, and checks video support. When support is missing it
 * posts the not-installed notice to the UI thread and returns false. doShare puts the local video
 * path into a MeipaiVideoObject inside a MeipaiMessage and builds a request with a millisecond
 * timestamp transaction and scene 0. It installs a logging error callback and sends the request
 * through the stored api, so isAvailable must have run first on this instance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ClientIdHolder;
import com.obtelio.meipaimv.sdk.modelbase.TypeSupportEnum;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiMessage;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiVideoObject;
import com.obtelio.meipaimv.sdk.openapi.IErrrorCallback;
import com.obtelio.meipaimv.sdk.openapi.IMeipaiAPI;
import com.obtelio.meipaimv.sdk.openapi.MeipaiAPIFactory;
import com.meitu.library.util.Debug.Debug;

/**
 * @desc 美拍分享
 */
public class MeipaiVideoShare extends ShareProcessor {
    private static final String TAG = "Debug_" + MeipaiVideoShare.class.getSimpleName();
    /**
     * Set in isAvailable on each check and read by doShare; null until the first check.
     */
    private IMeipaiAPI api;

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected boolean isAvailable(final Activity activity, @NonNull ShareParams params) {
        api = MeipaiAPIFactory.createMeipaiApi(activity, ClientIdHolder.getClientId());

        // 判断是否支持视频分享
        boolean isSupport_video = api.isMeipaiAppSupportAPI(TypeSupportEnum.TYPE_VIDEO);

        if (!isSupport_video) {

            // The notice goes through runOnUiThread so it is shown on the UI thread whichever
            // thread calls this check.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotInstalled();
                }
            });
            return false;
        }
        // Returns true without calling the base check, unlike the image variant, so activity state
        // and params are not examined.
        return true;
    }


    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        //实例化美拍消息对象
        MeipaiMessage meipaiMessage = new MeipaiMessage();

        //实例化美拍分享的视频对象
        MeipaiVideoObject meipaiVideoObject = new MeipaiVideoObject();

        //视频文件路径
        meipaiVideoObject.videoPath = params.getLocalVideoPath();

        //设置美拍消息类型
        meipaiMessage.setMediaObject(meipaiVideoObject);

        MeipaiSendMessageRequest meipaiSendMessageRequest = new MeipaiSendMessageRequest();
        meipaiSendMessageRequest.setMessage(meipaiMessage);

        //用于区分内容的唯一标志
        meipaiSendMessageRequest.setTransaction(String.valueOf(System.currentTimeMillis()));

        //发视频
        meipaiSendMessageRequest.setScene(0);

        //发送视频到美拍
        api.setIErrorCallbackInterface(new IErrrorCallback() {
            @Override
            public void errorCall(String s) {
                // Errors are logged only and do not reach the caller.
                Debug.b(TAG, "sendError ---> " + s);
            }
        });
        api.sendRequest(activity, meipaiSendMessageRequest);
    }
}
