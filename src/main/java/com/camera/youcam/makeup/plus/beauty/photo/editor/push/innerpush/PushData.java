/*
 * Holds one push or update message: its display text, version, channel and area filters, OS and
 * device targeting, how the confirm action opens its url, and the button labels.
 * UpdateController.parsePushData fills it, and PushDialog reads it to build the dialog and act on
 * it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import java.util.ArrayList;

/**
 * 推送的数据
 */
public class PushData {
    public int id;
    public int updateType;
    public String title;
    public String subtitle;

    public String version;
    public String extraInfo;
    public String extraData;

    public String channelOpen;
    public String channelForbidden;
    public String areaOpen;
    public String areaForbidden;

    public int verType;
    public int osType;
    public String osVersion;
    /**
     * Starts as an empty string rather than null, so a message built without content still carries
     * a non-null message text.
     */
    public String content = "";

    /**
     * Chooses the confirm action in PushDialog. 3 downloads the latest package, 4 runs the update
     * download or the google_update_url page, and 1 opens a makeup scheme or a web view. Any other
     * value hands the url to ACTION_VIEW.
     */
    public int openType;
    public String url;


    public int deviceType;
    public ArrayList<String> deviceList;
    /**
     * The label count chooses the dialog shape in PushDialog. One label gives a single button, two
     * labels give cancel plus confirm with the second label, and any other count gives no dialog.
     */
    public ArrayList<String> btnTextList;


    /**
     * Wraps each entry in brackets, so ["a","b"] gives "[a][b]". A null list gives "null" and an
     * empty list gives "".
     */
    public String formatDeviceList() {
        String ret = "";
        if (deviceList == null) {
            ret = "null";
        } else {
            for (String value : deviceList) {
                ret += "[" + value + "]";
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        // Used as the debug dump that parseUpdateData logs. btnTextList is written inline with the
        // same bracket scheme as formatDeviceList.
        String ret = "" + " id=" + id + " title=" + title + " subtitle=" + subtitle + " vertype=" + verType + " version=" + version + " osType=" + osType + " osversion=" + osVersion + " content=" + content + " openType=" + openType + " url=" + url;
        ret += " deviceType=" + deviceType;
        ret += " deviceList=" + formatDeviceList();
        ret += " btnTextList=";
        if (btnTextList == null) {
            ret = ret + "null";
        } else {
            for (String value : btnTextList) {
                ret += "[" + value + "]";
            }
        }
        return ret;
    }
}
