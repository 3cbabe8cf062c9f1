/*
 * Process-wide singleton that fills SharePlatformManager with the share platform list and then
 * calls the ShareCallback. loadShareOnline picks a path based on the a_2.a() check. On the online
 * path the request result is used, and on request failure the defaults from MakeupDbHelper are
 * used. On the offline path those defaults are loaded in a Runnable handed to BackgroundExecutor.
 * The loading flag blocks overlapping calls until one of these paths finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.api.ShareOnlineBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.api.ShareOnlineRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ClientIdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * 负责进行初始化Share的处理
 */

public class ShareSdk {

    private static ShareSdk instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ShareSdk getInstance(){
        if(instance == null){
            instance = new ShareSdk();
        }

        return instance;
    }

    /**
     * Set when a load starts and cleared only in onParsed, onException or the offline Runnable;
     * until then, every later call returns at once.
     */
    private boolean loading;

    private ShareSdk(){

    }

    public void reset(){
        // Only clears ClientIdHolder; it leaves loading and the platform list untouched.
        ClientIdHolder.clear();
    }

    /**
     * 进行在线分享信息获取，无网络时从数据库加载默认数据
     */
    public void loadShareOnline(final ShareCallback callback){
        //避免重复调用
        if(loading){
            return;
        }
        loading = true;
        //判断网络
        if(com.meitu.library.util.e.a_2.a(BaseApplication.a())){
            ShareOnlineRequest request =  new ShareOnlineRequest() ;
            request.share(new BaseApiCallback<ShareOnlineBean>(){

                @Override
                public void onParsed(int i, @NonNull ShareOnlineBean o) {
                    super.onParsedUi(i, o);
                    // Replaces the manager's platforms with the response data before loading is
                    // cleared and the callback fires.
                    SharePlatformManager.getInstance().setSharePlatforms(o.getData());
                    loading = false;
                    if(callback != null){
                        callback.onShareFinished();
                    }
                }

                @Override
                public void handleResponse(int statusCode, String s) {
                    super.handleResponse(statusCode, s);
                    // Only logs the status and body; it does not touch loading or call the
                    // callback.
                    Debug.c("MakeupShareSDK", "loadShareOnline,onResponse() called with: statusCode = [" + statusCode + "], text = [" + s + "]");

                }

                @Override
                public void onException(int statusCode, String responseStr, String errorType) {
                    super.onException(statusCode, responseStr, errorType);
                    //网络获取分享失败，从数据库里拿出默认数据进行展示
                    SharePlatformManager.getInstance().setSharePlatforms(MakeupDbHelper.getSharePlatformBeans());
                    // Clearing loading here lets a later call retry the online request.
                    loading = false;
                    if(callback != null){
                        callback.onShareFinished();
                    }
                }

                @Override
                public void onComplete(int statusCode, Object responseStr) {
                    // Forwards the completed response to handleResponse, which only logs it.
                    handleResponse(statusCode, (String) responseStr);
                }
            });
        }
        else{
            //直接从数据库获取默认数据
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SharePlatformManager.getInstance().setSharePlatforms(MakeupDbHelper.getSharePlatformBeans());
                    loading = false;
                    // Runs inside the Runnable given to BackgroundExecutor, so the callback fires
                    // on whichever thread that executor uses.
                    if(callback != null){
                        callback.onShareFinished();
                    }
                }
            });
        }
    }
}
