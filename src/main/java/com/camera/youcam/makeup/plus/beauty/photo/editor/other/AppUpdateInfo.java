/*
 * Holds one app update record as plain fields, each with a getter and setter. UpdateApp reads it
 * to fill its prompt with the version and the three about lines, and to open the store page of
 * pkg_name.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

public class AppUpdateInfo {
    String pkg_name, version, about1, about2, about3;
    /**
     * UpdateApp compares compulsory with 1. At 1 the later button is hidden, cancelling is blocked
     * and the activity finishes after the store opens. Any other value leaves the update optional.
     */
    int compulsory, update;

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAbout1() {
        return about1;
    }

    public void setAbout1(String about1) {
        this.about1 = about1;
    }

    public String getAbout2() {
        return about2;
    }

    public void setAbout2(String about2) {
        this.about2 = about2;
    }

    public String getAbout3() {
        return about3;
    }

    public void setAbout3(String about3) {
        this.about3 = about3;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }
}
