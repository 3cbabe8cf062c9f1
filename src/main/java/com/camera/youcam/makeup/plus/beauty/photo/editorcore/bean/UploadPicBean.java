/*
 * Holds one picture-upload record: a Long id, the picture path, logs and points strings, and boxed
 * type and state codes, with a no-arg and an all-fields constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * 上传图片的数据类别
 */

public class UploadPicBean extends BaseBean
{
    private Long id;
    private String picPath;
    private String logs;
    /**
     * points is a plain String that this class never parses, so its format is set by whoever fills
     * it.
     */
    private String points;
    /**
     * type and state are Integer, so they can be null, and nothing here limits which values they
     * take.
     */
    private Integer type;
    private Integer state;

    public UploadPicBean()
    {
    }

    public UploadPicBean(Long id, String picPath, String logs, String points, Integer type, Integer state)
    {
        this.id = id;
        this.picPath = picPath;
        this.logs = logs;
        this.points = points;
        this.type = type;
        this.state = state;
    }

    public Long getId()
    {
        return id;
    }

    public String getLogs()
    {
        return logs;
    }

    public String getPicPath()
    {
        return picPath;
    }

    public String getPoints()
    {
        return points;
    }

    public Integer getState()
    {
        return state;
    }

    public Integer getType()
    {
        return type;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setLogs(String logs)
    {
        this.logs = logs;
    }

    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }

    public void setPoints(String points)
    {
        this.points = points;
    }

    public void setState(Integer state)
    {
        this.state = state;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }
}
