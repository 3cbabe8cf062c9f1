/*
 * Serializable holder for the server's update info, which OtaManager fills from a JSON body. It
 * carries the version, title, content text, file name and firmware download address.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

import java.io.Serializable;

public class OtaVO implements Serializable {
    private String version;
    private String title;
    private String content;
    private String fileName;
    private String fileUrl;

    /**
     * Accessor names differ from the fields: the address methods use fileUrl, and the version-code
     * methods use version.
     */
    public String getAddress() {
        return fileUrl;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionCode() {
        return version;
    }

    public void setAddress(String address) {
        this.fileUrl = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(String versionCode) {
        this.version = versionCode;
    }
}
