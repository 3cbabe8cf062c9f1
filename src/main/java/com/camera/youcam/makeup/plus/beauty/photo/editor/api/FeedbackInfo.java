/*
 * Holds the fields of one feedback submission behind plain getters and setters. collectDeviceInfo
 * fills version, device, equipment, osVersion and channel from library calls, Build and AppConfig.
 * Contact, content, image, log, uname and labelId are left for the caller to set.
 * SuggestRequest.submitSuggestion reads every getter into its request parameters. softId has no
 * setter, so it is always sent as 2.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

/**
 * 反馈意见信息描述
 */

public class FeedbackInfo {
    private String version;
    private String device;
    private String equipment;
    private String osVersion;
    private String contact;
    private String channel;
    private String content;
    private String image;
    private String log;
    private String uname;
    /**
     * Defaults to 0, and SuggestRequest.submitSuggestion sends it only when it equals 29, so any
     * other value is dropped from the request.
     */
    private int labelId;
    /**
     * Fixed at 2 with no setter. This matches the hard-coded softid in
     * SuggestRequest.fetchSuggestions.
     */
    private int softId = 2;

    public String getLog() {
        return log;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getSoftId() {
        return softId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUname() {
        return uname;
    }

    public int getLabelId() {
        return labelId;
    }

    /**
     * 收集设备信息
     */
    public void collectDeviceInfo() {
        // The equipment string has the shape "(first_MODEL,RELEASE,AB,MB)". The two library values
        // joined as AB have no separator between them. MB is whole megabytes from integer
        // division, so 268435456 bytes gives 256.
        String screenSize = com.meitu.library.util.c.a_2.b() + "_" + Build.MODEL;
        //Android 版本号
        String androidVersion = Build.VERSION.RELEASE;
        //获取软件最大可用内存
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        //组成一个字符串
        String equipment = "(" + screenSize + ","
                + androidVersion + ","
                + com.meitu.library.util.c.a_2.d(CameraApplication.getAppContext()) +
                com.meitu.library.util.c.a_2.c(CameraApplication.getAppContext()) + ","
                + maxMemory + ")";

        // Any values set earlier for these five fields are overwritten. The local equipment
        // shadows the field, so only setEquipment stores it.
        setVersion(com.meitu.library.util.a.a_2.d());
        setDevice(com.meitu.library.util.c.a_2.c());
        setEquipment(equipment);
        setOsVersion(com.meitu.library.util.c.a_2.d());
        // The channel is read from AppConfig at the time of the call, not cached.
        setChannel(AppConfig.getChannel());
    }
}
