/*
 * Skin part result that adds a picture string, a question list, a summary, and skin age, color and
 * quality on top of the BasePartResult fields. All are kept as strings or string lists. Skin age
 * is a String, not a number, so any numeric use needs parsing that can fail.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import java.util.List;

public class SkinPartResult extends BasePartResult {
    private String pic;
    private List<String> question;
    /**
     * Kept as text. Parsing it, for example with Integer.parseInt, throws NumberFormatException on
     * text that is not a number.
     */
    private String skin_age;
    private String skin_color;
    private String skin_quality;
    private String summary;

    public String getPic() {
        return this.pic;
    }

    public List<String> getQuestion() {
        return this.question;
    }

    public String getSkin_age() {
        return this.skin_age;
    }

    public String getSkin_color() {
        return this.skin_color;
    }

    public String getSkin_quality() {
        return this.skin_quality;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestion(List<String> question) {
        this.question = question;
    }

    public void setSkin_age(String skinAge) {
        this.skin_age = skinAge;
    }

    public void setSkin_color(String skinColor) {
        this.skin_color = skinColor;
    }

    public void setSkin_quality(String skinQuality) {
        this.skin_quality = skinQuality;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
