// Stand-in for the ad SDK's RequestListener: what AdCenter.init reports back (init result, screens).
package com.makeup3.a;

public interface RequestListener {
    void onFinish(int status, String desciption);

    void onUpdate(boolean isNewUpdate);

    void onScreenCreated(Object activity);

    void onScreenStart(Object activity);
}
