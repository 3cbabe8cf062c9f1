// Stand-in for the Meipai share SDK's API: is the Meipai app there, and send it a share.
package com.obtelio.meipaimv.sdk.openapi;

import android.app.Activity;

import com.obtelio.meipaimv.sdk.modelbase.TypeSupportEnum;
import com.obtelio.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;

public interface IMeipaiAPI {
    boolean isMeipaiAppSupportAPI(TypeSupportEnum type);

    void setIErrorCallbackInterface(IErrrorCallback callback);

    boolean sendRequest(Activity activity, MeipaiSendMessageRequest request);
}
