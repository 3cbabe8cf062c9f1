/*
 * Holds five int arrays, one per field, each stored and returned by reference through plain
 * accessors; the class does no length checks or copying, and unset arrays are null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.wrinkle;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class ServerWrikleBean extends BaseBean {

    private int[] falingwen;

    private int[] taitouwen;

    private int[] xiwen;

    private int[] yuweiwen;

    private int[] zhouwen;

    /**
     * Each getter returns the same array instance the setter received, so writing into the
     * returned array changes what this bean holds.
     */
    public int[] getFalingwen() {
        return falingwen;
    }

    public int[] getTaitouwen() {
        return taitouwen;
    }

    public int[] getXiwen() {
        return xiwen;
    }

    public int[] getYuweiwen() {
        return yuweiwen;
    }

    public int[] getZhouwen() {
        return zhouwen;
    }

    public void setFalingwen(int[] falingwen) {
        this.falingwen = falingwen;
    }

    public void setTaitouwen(int[] taitouwen) {
        this.taitouwen = taitouwen;
    }

    public void setXiwen(int[] xiwen) {
        this.xiwen = xiwen;
    }

    public void setYuweiwen(int[] yuweiwen) {
        this.yuweiwen = yuweiwen;
    }

    public void setZhouwen(int[] zhouwen) {
        this.zhouwen = zhouwen;
    }
}
