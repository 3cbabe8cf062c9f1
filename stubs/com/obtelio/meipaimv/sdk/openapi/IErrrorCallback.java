// Stand-in for the Meipai share SDK's error callback.
package com.obtelio.meipaimv.sdk.openapi;

public interface IErrrorCallback {
    void errorCall(String error);
}
