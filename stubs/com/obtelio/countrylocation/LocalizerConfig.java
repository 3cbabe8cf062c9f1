// Stand-in for the country-location library's LocalizerConfig: the time limit (the caller's key and app id go unused).
package com.obtelio.countrylocation;

public class LocalizerConfig {
    final int timeoutMs;

    public LocalizerConfig(String token, int appId, int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
