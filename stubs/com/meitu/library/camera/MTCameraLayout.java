// Stand-in for the camera SDK's MTCameraLayout: the frame the preview is shown in.
package com.meitu.library.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MTCameraLayout extends FrameLayout {
    public MTCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space above the picture shown: none here, the picture fills the frame. */
    public int getMarginTopOfDisplayArea() {
        return getPaddingTop();
    }

    /** Space below the picture shown: none here, the picture fills the frame. */
    public int getMarginBottomOfDisplayArea() {
        return getPaddingBottom();
    }
}
