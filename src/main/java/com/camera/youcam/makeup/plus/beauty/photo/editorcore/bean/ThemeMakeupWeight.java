package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * greenDAO entity: the pick weight of one makeup combination, keyed by its makeup id.
 */
public class ThemeMakeupWeight extends BaseBean {
    private String id;
    private int weight;

    public ThemeMakeupWeight(String id, int weight) {
        this.id = id;
        this.weight = weight;
    }

    public ThemeMakeupWeight() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
