/*
 * Loads an AnimComponentView with a frame timeline, one method per icon. Each method sets a target
 * drawable, adds frames that map one or more ranges to a drawable, and sets the duration to the
 * highest range end. Range values follow the timings in the comments as milliseconds, so 600 means
 * 0.6 s. The class holds no state, so one instance can configure any number of views.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween.AnimComponentView;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween.AnimFrame;

/**
 * 将万圣节动画参数集中的一个类
 */

public class HalloweenAnimConfigurator {
    public HalloweenAnimConfigurator() {
    }

    /**
     * 设置设置入口的animation参数
     */
    public void applySettingAnim(AnimComponentView animationView) {
        animationView.setTargetBitmapResourceId(R.drawable.home_halloween_setting_ic);
        // Across 0–1000 the drawables run _1, _2, _3, _2, _4, _5, _4, the plain icon, then _5. The
        // plain setting icon is also the target drawable.
        animationView.addFrames(
                // 0s - 0.6s
                new AnimFrame.FrameBuilder().addRange(0, 599).build(R.drawable.home_halloween_setting_ic_1),

                // 0.6s - 0.633s, 0.666s - 0.733s
                new AnimFrame.FrameBuilder()
                        .addRange(600, 632)
                        .addRange(666, 732)
                        .build(R.drawable.home_halloween_setting_ic_2),

                // 0.633s - 0.666s
                new AnimFrame.FrameBuilder().addRange(633, 665).build(R.drawable.home_halloween_setting_ic_3),

                // 0.733s - 0.866s, 0.9s - 0.933s
                new AnimFrame.FrameBuilder()
                        .addRange(733, 865)
                        .addRange(900, 932)
                        .build(R.drawable.home_halloween_setting_ic_4),

                // 0.866s - 0.9s, 0.966s - 1s
                new AnimFrame.FrameBuilder()
                        .addRange(866, 899)
                        .addRange(966, 1000)
                        .build(R.drawable.home_halloween_setting_ic_5),

                // 0.933s - 0.966s
                new AnimFrame.FrameBuilder().addRange(933, 965).build(R.drawable.home_halloween_setting_ic)
        );

        // The ranges above meet without gaps from 0 to this end value.
        animationView.setAnimDuration(1000);
    }

    /**
     * 设置Selfie入口的animation参数
     */
    public void applySelfieAnim(AnimComponentView animationView) {
        // The target here is a _1_2 drawable that no frame uses; the tryon, makeup and guide
        // methods follow the same pattern.
        animationView.setTargetBitmapResourceId(R.drawable.home_halloween_selfie_ic_1_2);
        // The drawables run _1 up to 599, _2 from 600, then _3, _2, _3 and _2. The plain icon
        // follows from 1166, _3 from 1200, the plain icon from 1366, and _3 from 1400 to the 1433
        // end.
        animationView.addFrames(
                // 0 ~ 0.6s
                new AnimFrame.FrameBuilder().addRange(0, 599).build(R.drawable.home_halloween_selfie_ic_1),

                // 0.6 ~ 0.866s, 1.033 ~ 1.066s, 1.1 ~ 1.166s
                new AnimFrame.FrameBuilder()
                        .addRange(600, 865)
                        .addRange(1033, 1065)
                        .addRange(1100, 1165)
                        .build(R.drawable.home_halloween_selfie_ic_2),

                // 0.866 ~ 1.033, 1.066 ~ 1.099s, 1.2 ~ 1.366s, 1.4 ~ 1.433s
                new AnimFrame.FrameBuilder()
                        .addRange(866, 1032)
                        .addRange(1066, 1099)
                        .addRange(1200, 1365)
                        .addRange(1400, 1433)
                        .build(R.drawable.home_halloween_selfie_ic_3),
                // 1.166 ~ 1.199s, 1.366 ~ 1.399s
                new AnimFrame.FrameBuilder()
                        .addRange(1166, 1199)
                        .addRange(1366, 1399)
                        .build(R.drawable.home_halloween_selfie_ic)
        );

        animationView.setAnimDuration(1433);
    }

    /**
     * 设置Tryon入口的animation参数
     */
    public void applyTryonAnim(AnimComponentView animationView) {
        animationView.setTargetBitmapResourceId(R.drawable.home_halloween_tryon_ic_1_2);
        // The drawables run _1 to 733, _2 to 1233, the plain icon to 1600, _3 to 1800, the plain
        // icon to 1833, then _3 to 1866.
        animationView.addFrames(
                // 0s ~ 0.7333s
                new AnimFrame.FrameBuilder().addRange(0, 733).build(R.drawable.home_halloween_tryon_ic_1),
                // 0.7333s ~ 1.2333s
                new AnimFrame.FrameBuilder().addRange(733, 1233).build(R.drawable.home_halloween_tryon_ic_2),

                // 1.6s ~ 1.8s, 1.833s ~ 1.866s
                new AnimFrame.FrameBuilder()
                        .addRange(1600, 1800)
                        .addRange(1833, 1866)
                        .build(R.drawable.home_halloween_tryon_ic_3),

                // 1.2333 ~ 1.6s, 1.8s ~ 1.833
                new AnimFrame.FrameBuilder()
                        .addRange(1233, 1600)
                        .addRange(1800, 1833)
                        .build(R.drawable.home_halloween_tryon_ic)
        );

        animationView.setAnimDuration(1866);
    }

    /**
     * 设置Makeup入口的animation参数
     */
    public void applyMakeupAnim(AnimComponentView animationView) {
        animationView.setTargetBitmapResourceId(R.drawable.home_halloween_makeup_ic_1_2);
        // The drawables run _1 to 832, _2 to 1232, the plain icon to 1332, _3 to 1532, the plain
        // icon to 1565, then _3 from 1566 to the 1600 end.
        animationView.addFrames(
                // 0 ~ 0.833
                new AnimFrame.FrameBuilder().addRange(0, 832).build(R.drawable.home_halloween_makeup_ic_1),

                // 0.833 ~ 1.233
                new AnimFrame.FrameBuilder().addRange(833, 1232).build(R.drawable.home_halloween_makeup_ic_2),

                // 1.333 ~ 1.533, 1.5666 ~ 1.6
                new AnimFrame.FrameBuilder()
                        .addRange(1333, 1532)
                        .addRange(1566, 1600)
                        .build(R.drawable.home_halloween_makeup_ic_3),

                // 1.2333 ~ 1.33, 1.533 ~ 1.5666
                new AnimFrame.FrameBuilder()
                        .addRange(1233, 1332)
                        .addRange(1533, 1565)
                        .build(R.drawable.home_halloween_makeup_ic)
        );

        animationView.setAnimDuration(1600);
    }

    /**
     * 设置引导教程入口的animation参数
     */
    public void applyGuideAnim(AnimComponentView animationView) {
        animationView.setTargetBitmapResourceId(R.drawable.home_halloween_guide_ic_1_2);
        // The drawables run _1 to 1199, the plain icon to 1433, _2 to 1499, _1 to 1633, _3 to
        // 1665, _1 to 1699, the plain icon to 1733, _3 to 1765, then the plain icon to the 1833
        // end. _1 covers three separate ranges.
        animationView.addFrames(
                // 0 ~ 1.2, 1.5 ~ 1.6333, 1.6666 ~ 1.6999
                new AnimFrame.FrameBuilder()
                        .addRange(0, 1199)
                        .addRange(1500, 1633)
                        .addRange(1666, 1699)
                        .build(R.drawable.home_halloween_guide_ic_1),

                // 1.4333 ~ 1.5
                new AnimFrame.FrameBuilder()
                        .addRange(1433, 1499)
                        .build(R.drawable.home_halloween_guide_ic_2),

                // 1.6333 ~ 1.6666, 1.7333 ~ 1.7666
                new AnimFrame.FrameBuilder()
                        .addRange(1633, 1665)
                        .addRange(1733, 1765)
                        .build(R.drawable.home_halloween_guide_ic_3),

                // 1.2 ~ 1.4333, 1.7 ~ 1.7333, 1.7666 ~ 1.8333
                new AnimFrame.FrameBuilder()
                        .addRange(1200, 1433)
                        .addRange(1700, 1733)
                        .addRange(1766, 1833)
                        .build(R.drawable.home_halloween_guide_ic)
        );

        animationView.setAnimDuration(1833);
    }
}
