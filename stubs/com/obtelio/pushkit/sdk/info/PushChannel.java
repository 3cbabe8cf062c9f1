// Stand-in for the push SDK's PushChannel: the service a message or token came through.
package com.obtelio.pushkit.sdk.info;

public enum PushChannel {
    NONE, GETUI, FCM
}
