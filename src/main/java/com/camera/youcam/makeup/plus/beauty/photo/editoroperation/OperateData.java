package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

/**
 * One operating (campaign) popup as the push data describes it: what it opens, where and for whom
 * it may show, and how it competes with the others.
 */
public class OperateData {
    public int id;
    public String name;
    /** The page tag the popup belongs to. */
    public String tag;
    /** The web page the popup shows. */
    public String url;
    public int priority;
    public int weight;

    public String packageName;
    public String openClass;
    public String openUrl;

    public String version;
    public int verType;

    public int channelType;
    public String channelOpen;
    public String channelForbidden;

    public int areaType;
    public String area;
}
