// Stand-in for the ad kit's NativeAdView: a plain container that holds the view an ad network gives it.
package com.obtelio.hwbusinesskit.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdView extends RelativeLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addThirdPartyNativeAdView(View view, RelativeLayout.LayoutParams params) {
        addView(view, params);
    }
}
