// Stand-in for the ad SDK's NTBNListener: the result of a native or banner ad put into a view.
package com.makeup3.a;

public interface NTBNListener {
    void onFinish(boolean isShow, String error);
}
