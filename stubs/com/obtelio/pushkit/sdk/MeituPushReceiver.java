// Stand-in for the push SDK's receiver: turns the SDK's token, message and click broadcasts into the three callbacks.
package com.obtelio.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtelio.pushkit.sdk.info.PushChannel;
import com.obtelio.pushkit.sdk.info.PushInfo;

public abstract class MeituPushReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushChannel channel = PushChannel.values()[intent.getIntExtra(MeituPush.EXTRA_CHANNEL, 0)];
        String action = intent.getAction();
        if (MeituPush.ACTION_TOKEN.equals(action)) {
            onReceiveToken(context, intent.getStringExtra(MeituPush.EXTRA_TOKEN), channel);
        } else if (MeituPush.ACTION_MESSAGE.equals(action)) {
            onPush(context, (PushInfo) intent.getSerializableExtra(MeituPush.EXTRA_PUSH_INFO), channel);
        } else if (MeituPush.ACTION_CLICK.equals(action)) {
            onClickedPush(context, (PushInfo) intent.getSerializableExtra(MeituPush.EXTRA_PUSH_INFO), channel);
        }
    }

    protected abstract void onReceiveToken(Context context, String token, PushChannel channel);

    protected abstract void onPush(Context context, PushInfo pushInfo, PushChannel channel);

    protected abstract void onClickedPush(Context context, PushInfo pushInfo, PushChannel channel);
}
