/*
 * Mutable holder for one skin result entry: a question string, a picture string, three
 * conditioning strings, three nursing strings and an int sort value, all set and read through
 * plain accessors with no validation.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class SkinCommonDataBean extends BaseBean {
    /**
     * The bare, _1 and _2 variants are independent fields; setting one never fills the others, and
     * each stays null until its own setter runs.
     */
    private String conditioning;
    private String conditioning_1;
    private String conditioning_2;
    /**
     * Same pattern as the conditioning group: three separate strings with no link between them.
     */
    private String nursing;
    private String nursing_1;
    private String nursing_2;
    private String pic;
    private String question;
    /**
     * Primitive field, so it reads 0 when never set rather than null; nothing in this class orders
     * entries by it.
     */
    private int sort;

    public String getConditioning() {
        return conditioning;
    }

    public String getConditioning_1() {
        return conditioning_1;
    }

    public String getConditioning_2() {
        return conditioning_2;
    }

    public String getNursing() {
        return nursing;
    }

    public String getNursing_1() {
        return nursing_1;
    }

    public String getNursing_2() {
        return nursing_2;
    }

    public String getPic() {
        return pic;
    }

    public String getQuestion() {
        return question;
    }

    public int getSort() {
        return sort;
    }

    public void setConditioning(String conditioning) {
        this.conditioning = conditioning;
    }

    public void setConditioning_1(String conditioning_1) {
        this.conditioning_1 = conditioning_1;
    }

    public void setConditioning_2(String conditioning_2) {
        this.conditioning_2 = conditioning_2;
    }

    public void setNursing(String nursing) {
        this.nursing = nursing;
    }

    public void setNursing_1(String nursing_1) {
        this.nursing_1 = nursing_1;
    }

    public void setNursing_2(String nursing_2) {
        this.nursing_2 = nursing_2;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
