/*
 * Holds a type string, an int level and an int position array, which the constructor sets together
 * or the setters set one at a time.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class PandaEyeBean extends BaseBean{
    private String type;
    private int level;
    private int[] position;

    public PandaEyeBean(String type, int level, int[] position) {
        this.type = type;
        this.level = level;
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller who writes into it changes this
     * bean.
     */
    public int[] getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }
}
