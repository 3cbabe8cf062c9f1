// Stand-in for the Meipai share SDK's API: a share goes to the Meipai app as an ACTION_SEND Intent,
// and the app's answer comes back as an Intent whose extras this reads.
package com.obtelio.meipaimv.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obtelio.meipaimv.sdk.modelbase.BaseResponse;
import com.obtelio.meipaimv.sdk.modelbase.TypeSupportEnum;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiImageObject;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiVideoObject;

import java.io.File;

public class MeipaiApiImpl implements IMeipaiAPI {
    public static final String MEIPAI_PACKAGE = "com.obtelio.meipaimv";
    public static final String EXTRA_APP_KEY = "meipai_app_key";
    public static final String EXTRA_TRANSACTION = "meipai_transaction";
    public static final String EXTRA_ERROR_CODE = "meipai_err_code";

    private final Context context;
    private final String appKey;
    private IErrrorCallback errorCallback;

    MeipaiApiImpl(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public boolean isMeipaiAppSupportAPI(TypeSupportEnum type) {
        try {
            context.getPackageManager().getPackageInfo(MEIPAI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void setIErrorCallbackInterface(IErrrorCallback callback) {
        errorCallback = callback;
    }

    @Override
    public boolean sendRequest(Activity activity, MeipaiSendMessageRequest request) {
        Object media = request.getMessage() == null ? null : request.getMessage().getMediaObject();
        String path = null;
        TypeSupportEnum type = TypeSupportEnum.TYPE_IMAGE;
        if (media instanceof MeipaiImageObject) {
            path = ((MeipaiImageObject) media).imagePath;
        } else if (media instanceof MeipaiVideoObject) {
            path = ((MeipaiVideoObject) media).videoPath;
            type = TypeSupportEnum.TYPE_VIDEO;
        }
        if (path == null || !new File(path).exists()) {
            if (errorCallback != null) {
                errorCallback.errorCall("no file to share: " + path);
            }
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(MEIPAI_PACKAGE);
        intent.setType(type.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_TRANSACTION, request.getTransaction());
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.errorCall(e.toString());
            }
            return false;
        }
    }

    public boolean handleIntent(Intent intent, IMeipaiAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.onResponse(response);
        return true;
    }
}
