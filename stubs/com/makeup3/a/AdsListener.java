// Stand-in for the ad SDK's AdsListener: the full-screen ad events of one placement.
package com.makeup3.a;

public interface AdsListener {
    void onDismissed(String params);

    void onError(String params, String message);

    void onLoaded(String params);

    void onStartLoad(String params);

    void onAdOpened(String params);
}
