/*
 * Holds one facial part's integer score, its position text and an isBest flag. With the empty
 * constructor the primitives default to 0 and false and position is null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class FacialPartScore extends BaseBean {

    /**
     * 分数
     */
    private int score;

    /**
     * 部位
     */
    private String position;

    /**
     * 是否为最优
     */
    private boolean isBest;

    public boolean getIsBest() {
        return isBest;
    }

    public String getPosition() {
        return position;
    }

    public int getScore() {
        return score;
    }

    public void setIsBest(boolean isBest) {
        this.isBest = isBest;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public FacialPartScore() {
    }

    /**
     * Sets all three fields at once; position is not checked and may be null.
     */
    public FacialPartScore(int score, String position, boolean isBest) {
        this.score = score;
        this.position = position;
        this.isBest = isBest;
    }
}
