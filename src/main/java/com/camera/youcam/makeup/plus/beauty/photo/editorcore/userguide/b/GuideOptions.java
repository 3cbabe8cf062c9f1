/*
 * Settings GuideController reads: the overlay's mask colour, whether a tap dismisses instead of
 * advancing, and whether an existing overlay is reused.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

public class GuideOptions {
    public int maskColor;//遮罩颜色
    public boolean dismissOnClick;//是否点击后直接完成
    public boolean interceptTouch = true;

    public GuideOptions() {
        maskColor = 0xb3000000;
        dismissOnClick = true;
    }

    public GuideOptions(int maskColor, boolean dismissOnClick, boolean interceptTouch) {
        this.maskColor = maskColor;
        this.dismissOnClick = dismissOnClick;
        this.interceptTouch = interceptTouch;
    }

}
