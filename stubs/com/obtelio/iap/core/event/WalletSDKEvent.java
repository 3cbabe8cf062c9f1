// Stand-in for the payment SDK's WalletSDKEvent: an event that the wallet posts on EventBus (never posted here: there is no wallet).
package com.obtelio.iap.core.event;

import android.content.Context;

public class WalletSDKEvent {
    private Context context;
    private int type;

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }
}
