// Stand-in for the account SDK's PlatformToken: a social platform's token for signing in.
package com.meitu.library.account.open;

public class PlatformToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
    }

    public void setExpiresIn(String expiresIn) {
    }
}
