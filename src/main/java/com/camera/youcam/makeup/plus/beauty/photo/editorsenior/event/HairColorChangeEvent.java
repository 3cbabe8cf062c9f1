/*
 * Pairs a hair color id with whether that color is selected. Both values are set only by the
 * constructor, and there are no setters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event;

public class HairColorChangeEvent {

    private String colorId;
    private boolean selected = false;


    public HairColorChangeEvent(String colorId, boolean selected) {
        this.colorId = colorId;
        this.selected = selected;
    }

    public String getColorId() {
        return colorId;
    }

    public boolean isSelected() {
        return selected;
    }
}
