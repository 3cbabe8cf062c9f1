// Stand-in for the lab data-collection SDK's BaseUploadModel: the app and device fields sent with each feature upload.
package com.meitu.library.labdataanalysis.model;

public class BaseUploadModel {
    public String appID;
    public String appName;
    public String moduleID;
    public String systemVersion;
    public String device;
    public String appLanguage;
    public String appBuildVersion;
    public String appVersion;
    public String userArea;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public void setAppBuildVersion(String appBuildVersion) {
        this.appBuildVersion = appBuildVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }
}
