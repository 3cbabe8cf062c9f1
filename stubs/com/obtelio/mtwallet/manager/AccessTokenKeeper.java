// Stand-in for the wallet SDK's AccessTokenKeeper: there is no wallet here, so no token has ever been kept.
package com.obtelio.mtwallet.manager;

public class AccessTokenKeeper {
    private static String accessToken;

    public static String getAccess_token() {
        return accessToken;
    }
}
