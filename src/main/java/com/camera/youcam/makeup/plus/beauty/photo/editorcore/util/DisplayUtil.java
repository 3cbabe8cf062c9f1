package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Picture sizes for decoding and saving, from the screen and the saved-quality setting
 * (0 general, 1 ordinary, 2 HD; stored by the settings screen under "setting"/"pic_quality").
 */
public class DisplayUtil {
    public static final String PREFS = "setting";
    public static final String KEY_PIC_QUALITY = "pic_quality";

    public static int getPicQuality() {
        return com.meitu.library.util.d.c_2.a(PREFS, KEY_PIC_QUALITY, 1);
    }

    /** The longer screen side in pixels. */
    public static int getScreenSize() {
        return Math.max(com.meitu.library.util.c.a_2.i(), com.meitu.library.util.c.a_2.j());
    }

    /** Longest side of a saved picture for the quality setting. */
    public static int getMaxPictureSize() {
        switch (getPicQuality()) {
            case 0:
                return 1280;
            case 2:
                return 2560;
            default:
                return 1920;
        }
    }

    /** Longest side of a picture decoded for editing: the saved size, at least the screen. */
    public static int getBitmapMaxSize() {
        return Math.max(getMaxPictureSize(), getScreenSize());
    }
}
