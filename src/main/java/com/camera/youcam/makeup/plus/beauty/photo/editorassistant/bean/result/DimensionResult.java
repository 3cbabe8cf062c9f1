/*
 * Carries six independent float scores, each with a getter and a setter that read or replace it
 * directly. No range, NaN or consistency checks are made. Each score defaults to 0.0f, so a score
 * that was never set cannot be told apart from a real zero.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class DimensionResult extends BaseBean {
    /**
     * Each float below is stored exactly as passed. Negative values or values above any scale are
     * kept unchanged.
     */
    private float acne;
    private float actinic_force;
    private float blood_circulation;
    private float saccharification;
    private float sun_damage_resistance;
    private float water_retention;

    public float getAcne() {
        return acne;
    }

    public float getActinic_force() {
        return actinic_force;
    }

    public float getBlood_circulation() {
        return blood_circulation;
    }

    public float getSaccharification() {
        return saccharification;
    }

    public float getSun_damage_resistance() {
        return sun_damage_resistance;
    }

    public float getWater_retention() {
        return water_retention;
    }

    public void setAcne(float acne) {
        this.acne = acne;
    }

    public void setActinic_force(float actinic_force) {
        this.actinic_force = actinic_force;
    }

    public void setBlood_circulation(float blood_circulation) {
        this.blood_circulation = blood_circulation;
    }

    public void setSaccharification(float saccharification) {
        this.saccharification = saccharification;
    }

    public void setSun_damage_resistance(float sun_damage_resistance) {
        this.sun_damage_resistance = sun_damage_resistance;
    }

    public void setWater_retention(float water_retention) {
        this.water_retention = water_retention;
    }
}
