// Stand-in for the ad SDK's BannerGListener: the result of a banner laid over a screen.
package com.makeup3.a;

public interface BannerGListener {
    void onLoaded(String id);

    void onError(String error);
}
