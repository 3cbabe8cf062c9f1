/*
 * Turns connectivity-change broadcasts into EventBus NetworkEvent posts, but only when the state
 * recorded in a static field flips. The field is static, so repeated broadcasts with the same
 * result post nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态接收器
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "Debug_" + NetWorkChangeReceiver.class.getSimpleName();

    /** -1 未知，0 已连接，1 已断开 */
    private static int networkState = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            // A connect event is posted only when the helper check returns true and the last
            // recorded state was not 0.
            if (networkState != 0 && com.meitu.library.util.e.a_2.a(context)) {
                networkState = 0;
                Debug.c(TAG, "STATE_CONNECT");
                EventBus.getDefault().post(NetworkEvent.create(NetworkEvent.STATE_CONNECT));
                return;
            }
            // The check runs again here, and a disconnect event is posted only when it returns
            // false and the last recorded state was not 1.
            if (networkState != 1) {
                if (com.meitu.library.util.e.a_2.a(context)) {
                    return;
                }
                Debug.c(TAG, "STATE_DISCONNECT");
                networkState = 1;
                EventBus.getDefault().post(NetworkEvent.create(NetworkEvent.STATE_DISCONNECT));
            }
        }
    }
}
