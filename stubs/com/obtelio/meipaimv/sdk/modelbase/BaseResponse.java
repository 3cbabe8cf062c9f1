// Stand-in for the Meipai share SDK's BaseResponse: the answer the Meipai app gives to a share (0 = sent).
package com.obtelio.meipaimv.sdk.modelbase;

public class BaseResponse {
    public int errCode;
}
