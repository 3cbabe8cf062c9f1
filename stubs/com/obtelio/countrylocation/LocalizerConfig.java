// Stand-in for the country-location library's LocalizerConfig: the caller's key, app id and time limit.
package com.obtelio.countrylocation;

public class LocalizerConfig {
    final String token;
    final int appId;
    final int timeoutMs;

    public LocalizerConfig(String token, int appId, int timeoutMs) {
        this.token = token;
        this.appId = appId;
        this.timeoutMs = timeoutMs;
    }
}
