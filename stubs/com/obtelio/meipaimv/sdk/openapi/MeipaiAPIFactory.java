// Stand-in for the Meipai share SDK's factory of API objects.
package com.obtelio.meipaimv.sdk.openapi;

import android.content.Context;

public class MeipaiAPIFactory {

    public static IMeipaiAPI createMeipaiApi(Context context, String appKey) {
        return new MeipaiApiImpl(context, appKey);
    }

    public static MeipaiApiImpl createMeipaiApi(Context context, String appKey, boolean checkSignature) {
        return new MeipaiApiImpl(context, appKey);
    }
}
