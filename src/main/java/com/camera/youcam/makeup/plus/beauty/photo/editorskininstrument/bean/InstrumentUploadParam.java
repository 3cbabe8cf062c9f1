/*
 * Bundles seven string readings that SkinDetectClient turns into JSON with JsonUtils.toJson and
 * sends as the data form field of the upload request. Each field is only stored and returned; all
 * start as null and nothing checks their format.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean;

import java.io.Serializable;

// 向服务器提供的测试参数
public class InstrumentUploadParam implements Serializable {

    /**
     * Field names are upper case with underscores and the accessors mirror them, as
     * getCONFIG_INDEX_0B does for CONFIG_INDEX_0B; renaming a field means renaming its pair of
     * accessors too.
     */
    private String CONFIG_INDEX_0B;
    private String CONFIG_INDEX_0C;
    private String CONFIG_INDEX_0E;
    private String HUMIDITY;
    private String NOTIFY_FROM_SERVER;
    private String PS_DATA;
    private String TEMPERATURE;

    public String getCONFIG_INDEX_0B() {
        return CONFIG_INDEX_0B;
    }

    public String getCONFIG_INDEX_0C() {
        return CONFIG_INDEX_0C;
    }

    public String getCONFIG_INDEX_0E() {
        return CONFIG_INDEX_0E;
    }

    public String getHUMIDITY() {
        return HUMIDITY;
    }

    public String getNOTIFY_FROM_SERVER() {
        return NOTIFY_FROM_SERVER;
    }

    public String getPS_DATA() {
        return PS_DATA;
    }

    public String getTEMPERATURE() {
        return TEMPERATURE;
    }

    public void setCONFIG_INDEX_0B(String CONFIG_INDEX_0B) {
        this.CONFIG_INDEX_0B = CONFIG_INDEX_0B;
    }

    public void setCONFIG_INDEX_0C(String CONFIG_INDEX_0C) {
        this.CONFIG_INDEX_0C = CONFIG_INDEX_0C;
    }

    public void setCONFIG_INDEX_0E(String CONFIG_INDEX_0E) {
        this.CONFIG_INDEX_0E = CONFIG_INDEX_0E;
    }

    public void setHUMIDITY(String HUMIDITY) {
        this.HUMIDITY = HUMIDITY;
    }

    public void setNOTIFY_FROM_SERVER(String NOTIFY_FROM_SERVER) {
        this.NOTIFY_FROM_SERVER = NOTIFY_FROM_SERVER;
    }

    public void setPS_DATA(String PS_DATA) {
        this.PS_DATA = PS_DATA;
    }

    public void setTEMPERATURE(String TEMPERATURE) {
        this.TEMPERATURE = TEMPERATURE;
    }
}
