/*
 * Holds one try-color material record: display fields, a download URL, string version bounds and
 * ordering numbers, plus a persisted downloaded flag and a per-instance DownloadingState. It
 * fulfils DownloadStateHolder through getPersistentDownloaded, setPersistentDownloaded and
 * getDownloadingState. syncServiceData copies the server-supplied fields from another instance
 * onto this one. It leaves id, downloaded and downloadingState alone, so a stored record keeps its
 * key and download status when it is refreshed from a newer copy.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

/**
 * 试色素材库表模型
 */

public class TryColorMaterial extends BaseBean implements DownloadStateHolder
{

    /**
     * title : 标题
     * thumbnail : 缩略图的路径
     * position : 位置
     * color : 颜色
     * down_url : 下载地址
     * update_version : 更新版本
     * show : 显示
     * minversion : 最小的版本
     * maxversion : 最大的版本
     * show_minversion : 显示最小的版本
     * show_maxversion : 显示最大的版本
     * real_filter : 真实的过滤
     * single_type : 单一的类型
     * single_sort : 单一的排序
     * material_id : 素材id
     */
    private Long id;
    private String material_id;
    private String title;
    private String thumbnail;
    private int position;
    private String color;
    private String down_url;
    private int update_version;
    private int show;
    /**
     * The version bounds are kept as strings. Nothing in this class parses or compares them, so
     * callers decide their format and ordering.
     */
    private String minversion;
    private String maxversion;
    private String show_minversion;
    private String show_maxversion;
    private int real_filter;
    private int single_type;
    private int single_sort;
    /**
     * Unlike downloaded, insertOrder is overwritten by syncServiceData, so a refreshed record
     * takes the incoming copy's order value.
     */
    private long insertOrder;
    /**
     * This field backs both getDownloaded/setDownloaded and the DownloadStateHolder pair
     * getPersistentDownloaded/setPersistentDownloaded. A write through either pair is seen by the
     * other.
     */
    private boolean downloaded;
    private DownloadingState downloadingState = new DownloadingState();

    public TryColorMaterial()
    {
    }

    /**
     * Takes every field except downloadingState, in declaration order. The id is boxed so it may
     * be null, while the int fields default to 0 when the no-arg constructor is used instead.
     */
    public TryColorMaterial(Long id, String material_id, String title, String thumbnail, int position, String color, String down_url, int update_version, int show, String minversion, String maxversion, String show_minversion, String show_maxversion, int real_filter, int single_type, int single_sort,
            long insertOrder, boolean downloaded)
    {
        this.id = id;
        this.material_id = material_id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.position = position;
        this.color = color;
        this.down_url = down_url;
        this.update_version = update_version;
        this.show = show;
        this.minversion = minversion;
        this.maxversion = maxversion;
        this.show_minversion = show_minversion;
        this.show_maxversion = show_maxversion;
        this.real_filter = real_filter;
        this.single_type = single_type;
        this.single_sort = single_sort;
        this.insertOrder = insertOrder;
        this.downloaded = downloaded;
    }

    public String getColor()
    {
        return color;
    }

    public String getDown_url()
    {
        return down_url;
    }

    /**
     * Returns the same value as getDownloaded; this is the name DownloadStateHolder requires.
     */
    @Override
    public boolean getPersistentDownloaded()
    {
        return downloaded;
    }

    /**
     * 不在数据库保存的下载临时状态
     */
    @NonNull
    @Override
    public DownloadingState getDownloadingState()
    {
        return downloadingState;
    }

    public Long getId()
    {
        return id;
    }

    public String getMaterial_id()
    {
        return material_id;
    }

    public String getMaxversion()
    {
        return maxversion;
    }

    public String getMinversion()
    {
        return minversion;
    }

    public int getPosition()
    {
        return position;
    }

    public int getReal_filter()
    {
        return real_filter;
    }

    public int getShow()
    {
        return show;
    }

    public String getShow_maxversion()
    {
        return show_maxversion;
    }

    public String getShow_minversion()
    {
        return show_minversion;
    }

    public int getSingle_sort()
    {
        return single_sort;
    }

    public int getSingle_type()
    {
        return single_type;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getTitle()
    {
        return title;
    }

    public int getUpdate_version()
    {
        return update_version;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public void setDown_url(String down_url)
    {
        this.down_url = down_url;
    }

    /**
     * Writes the same field as setDownloaded.
     */
    @Override
    public void setPersistentDownloaded(boolean downloaded)
    {
        this.downloaded = downloaded;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setMaterial_id(String material_id)
    {
        this.material_id = material_id;
    }

    public void setMaxversion(String maxversion)
    {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion)
    {
        this.minversion = minversion;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setReal_filter(int real_filter)
    {
        this.real_filter = real_filter;
    }

    public void setShow(int show)
    {
        this.show = show;
    }

    public void setShow_maxversion(String show_maxversion)
    {
        this.show_maxversion = show_maxversion;
    }

    public void setShow_minversion(String show_minversion)
    {
        this.show_minversion = show_minversion;
    }

    public void setSingle_sort(int single_sort)
    {
        this.single_sort = single_sort;
    }

    public void setSingle_type(int single_type)
    {
        this.single_type = single_type;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUpdate_version(int update_version)
    {
        this.update_version = update_version;
    }

    public long getInsertOrder()
    {
        return insertOrder;
    }

    public void setInsertOrder(long insertOrder)
    {
        this.insertOrder = insertOrder;
    }

    /**
     * Reads the same field that DownloadStateHolder exposes through getPersistentDownloaded.
     */
    public boolean getDownloaded()
    {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded)
    {
        this.downloaded = downloaded;
    }

    /**
     * 仅同步服务器数据,如果有本地状态不在这里进行同步
     */
    public void syncServiceData(TryColorMaterial colorMaterialServer)
    {
        // Each setter copies one field straight across with no null or change checks, so a null in
        // the source replaces the local value. A null argument throws NullPointerException on this
        // first call. The id, downloaded and downloadingState fields are not copied.
        this.setColor(colorMaterialServer.getColor());
        this.setDown_url(colorMaterialServer.getDown_url());
        this.setMaterial_id(colorMaterialServer.getMaterial_id());
        this.setMaxversion(colorMaterialServer.getMaxversion());
        this.setMinversion(colorMaterialServer.getMinversion());
        this.setPosition(colorMaterialServer.getPosition());
        this.setReal_filter(colorMaterialServer.getReal_filter());
        this.setShow(colorMaterialServer.getShow());
        this.setShow_maxversion(colorMaterialServer.getShow_maxversion());
        this.setShow_minversion(colorMaterialServer.getShow_minversion());
        this.setSingle_sort(colorMaterialServer.getSingle_sort());
        this.setThumbnail(colorMaterialServer.getThumbnail());
        this.setSingle_type(colorMaterialServer.getSingle_type());
        this.setUpdate_version(colorMaterialServer.getUpdate_version());
        this.setTitle(colorMaterialServer.getTitle());
        this.setInsertOrder(colorMaterialServer.getInsertOrder());
    }
}
