// Stand-in for the Meipai share SDK's handler of the Meipai app's answer.
package com.obtelio.meipaimv.sdk.openapi;

import com.obtelio.meipaimv.sdk.modelbase.BaseResponse;

public interface IMeipaiAPIEventHandler {
    void onResponse(BaseResponse response);
}
