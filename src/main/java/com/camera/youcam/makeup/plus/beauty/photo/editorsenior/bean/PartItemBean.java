/*
 * Mutable holder for one part's child-item state in the senior editor: the part id, the list of
 * its items and of linked items, the selected id in each, an alpha, and flags for auto-scroll,
 * makeup and whether a hair color network tip was shown. It has only getters and setters, with no
 * validation, and it stores the lists by reference.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;

import java.util.List;

/**
 * 高级版子项的信息
 *
 */
public class PartItemBean extends BaseBean {
    /**
     * 是否同步滚动到已选中的item
     */
    private boolean mAutoScroll = true;
    /**
     * 当前的父项类型
     */
    private int mPartId;
    /**
     * 粗粒度下的粉底下的子项（必有）
     */
    private List<ThemeMakeupMaterial> mPartItem;
    /**
     * 若粉底下某个子项有其他联动则存在
     */
    private List<ThemeMakeupMaterial> mRelationItem;
    /**
     * 当前处于的粉底下的某个子项的id（点击父项底部sub_tab "无" "全部"的id为-1）
     */
    private long mPartSelectItemId;
    /**
     * 当前粉底子项下的联动子项的id（若没有无联动的情况则id为：-1） 例如前端未选中任何子项（某种美妆  子项为“无”的情况—->联动也无） 前端只选中某子项（某种美妆 子项为“xxx”的情况—->联动也“xxxx”）
     * 已选中子项，其无联动item（某种美妆 子项为“xxx”的情况—->联动为“无”的情况，id为：-2） 1.若切换child时，需要判断关联item是否还与子项是关联状态。若无联动，则需要对此处id赋值为-1.
     */
    private long mPartRelationSelectId;
    /**
     * Starts at -1 until setAlpha is called; the setter accepts any int.
     */
    private int mAlpha = -1;
    //是否是化妆
    private boolean mIsMakeup = false;
    //发色的网络提示是否显示过了
    private boolean mHairColorNetTip = false;

    public int getAlpha() {
        return mAlpha;
    }

    public boolean getHairColorNetTip() {
        return mHairColorNetTip;
    }

    public boolean getIsMakeup() {
        return mIsMakeup;
    }

    public int getPartId() {
        return mPartId;
    }

    public List<ThemeMakeupMaterial> getPartItem() {
        return mPartItem;
    }

    public long getPartRelationSelectId() {
        return mPartRelationSelectId;
    }

    public long getPartSelectItemId() {
        return mPartSelectItemId;
    }

    public List<ThemeMakeupMaterial> getRelationItem() {
        return mRelationItem;
    }

    /**
     * Defaults to true, unlike the other two flags, which start false.
     */
    public boolean isAutoScroll() {
        return mAutoScroll;
    }

    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
    }

    public void setHairColorNetTip(boolean hairColorNetTip) {
        mHairColorNetTip = hairColorNetTip;
    }

    public void setIsMakeup(boolean isMakeup) {
        mIsMakeup = isMakeup;
    }

    public void setPartId(int partId) {
        mPartId = partId;
    }

    public void setPartItem(List<ThemeMakeupMaterial> partItem) {
        mPartItem = partItem;
    }

    /**
     * The field documentation gives -1 and -2 meanings, but the field itself starts at 0 as a
     * plain long until this setter runs.
     */
    public void setPartRelationSelectId(long partRelationSelectId) {
        mPartRelationSelectId = partRelationSelectId;
    }

    /**
     * Likewise starts at 0, not -1, until set.
     */
    public void setPartSelectItemId(long partSelectItemId) {
        mPartSelectItemId = partSelectItemId;
    }

    public void setRelationItem(List<ThemeMakeupMaterial> relationItem) {
        mRelationItem = relationItem;
    }
}
