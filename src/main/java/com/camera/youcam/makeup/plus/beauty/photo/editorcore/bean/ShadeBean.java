/*
 * Carries one shade's color and rendering values as a plain mutable holder, with a getter and
 * setter for every field and no checks on ranges or formats. Values come in either through the
 * 15-argument constructor or through setters after the no-argument constructor, which leaves
 * numbers at 0 and strings null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class ShadeBean extends BaseBean {

    /**
     * id and pid are independent long values; nothing in this class links one shade to another
     * through them.
     */
    private long id;
    private int type;
    private String mode;
    /**
     * brightness and DefaultAlpha each have an after_ counterpart stored separately; no code here
     * derives one from the other, so each member of a pair has to be set on its own.
     */
    private int brightness;
    private int DefaultAlpha;
    private int after_brightness;
    private int after_DefaultAlpha;
    /**
     * color, show_color and LightColorRGBA are kept as raw strings and never parsed here, so a
     * malformed value passes through unchanged to whoever reads it.
     */
    private String color;
    private String show_color;
    private String color_id;
    private long pid;
    private int state;
    private int LightAlpha;
    private int GlossAlpha;
    private String LightColorRGBA;


    /**
     * Parameters follow field order; several adjacent ints (brightness, DefaultAlpha,
     * after_brightness, after_DefaultAlpha, then LightAlpha and GlossAlpha) share a type, so a
     * swapped argument compiles and silently lands in the wrong field.
     */
    public ShadeBean(long id, int type, String mode, int brightness,
            int DefaultAlpha, int after_brightness, int after_DefaultAlpha,
            String color, String show_color, String color_id, long pid, int state,
            int LightAlpha, int GlossAlpha, String LightColorRGBA) {
        this.id = id;
        this.type = type;
        this.mode = mode;
        this.brightness = brightness;
        this.DefaultAlpha = DefaultAlpha;
        this.after_brightness = after_brightness;
        this.after_DefaultAlpha = after_DefaultAlpha;
        this.color = color;
        this.show_color = show_color;
        this.color_id = color_id;
        this.pid = pid;
        this.state = state;
        this.LightAlpha = LightAlpha;
        this.GlossAlpha = GlossAlpha;
        this.LightColorRGBA = LightColorRGBA;
    }

    public ShadeBean() {
    }


    public int getAfter_DefaultAlpha() {
        return after_DefaultAlpha;
    }

    public int getAfter_brightness() {
        return after_brightness;
    }

    public int getBrightness() {
        return brightness;
    }

    public String getColor() {
        return color;
    }

    public String getColor_id() {
        return color_id;
    }

    public int getDefaultAlpha() {
        return DefaultAlpha;
    }

    public int getGlossAlpha() {
        return GlossAlpha;
    }

    public long getId() {
        return id;
    }

    public int getLightAlpha() {
        return LightAlpha;
    }

    public String getLightColorRGBA() {
        return LightColorRGBA;
    }

    public String getMode() {
        return mode;
    }

    public long getPid() {
        return pid;
    }

    public String getShow_color() {
        return show_color;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setAfter_DefaultAlpha(int after_DefaultAlpha) {
        this.after_DefaultAlpha = after_DefaultAlpha;
    }

    public void setAfter_brightness(int after_brightness) {
        this.after_brightness = after_brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setDefaultAlpha(int DefaultAlpha) {
        this.DefaultAlpha = DefaultAlpha;
    }

    public void setGlossAlpha(int GlossAlpha) {
        this.GlossAlpha = GlossAlpha;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLightAlpha(int LightAlpha) {
        this.LightAlpha = LightAlpha;
    }

    public void setLightColorRGBA(String LightColorRGBA) {
        this.LightColorRGBA = LightColorRGBA;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setShow_color(String show_color) {
        this.show_color = show_color;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }


}
