// Stand-in for the payment SDK's WalletSDKEvent: an event that the wallet posts on EventBus (never posted here: there is no wallet).
package com.obtelio.iap.core.event;

import android.content.Context;

public class WalletSDKEvent {
    private final Context context;
    private final int type;

    public WalletSDKEvent(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }
}
