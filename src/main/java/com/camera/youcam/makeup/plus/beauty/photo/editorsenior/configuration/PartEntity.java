/*
 * Fixed set of makeup parts for the senior editor, each with a numeric id, a display name, a
 * normal and a pressed drawable, and a name used for statistics. Display names are resolved
 * through ResourceUtils once, when the enum class is first initialized. getPartEntity maps a
 * numeric id back to its constant. isSelect and normal are mutable fields on the shared constants,
 * so a change made in one place is seen by every user in the process.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.configuration;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.meitu.library.util.res.ResourceUtils;

public enum  PartEntity {
    /**
     * Declaration order, which values() also follows, differs from id order: BEAUTY uses -2, and
     * ids 1 to 12 appear shuffled, each once, so id lookups are unique.
     */
    BEAUTY(-2,ResourceUtils.getString(R.string.v3_beauty_beauty_tv), R.drawable.v3_beauty_senior_beauty_normal,
            R.drawable.v3_beauty_senior_beauty_press, "一键美颜"),
    FOUNDATION(1,ResourceUtils.getString(R.string.senior_tv_foundation), R.drawable.v3_beauty_senior_foundation_normal,
            R.drawable.v3_beauty_senior_foundation_press, "粉底"),
    MOUTH(2,ResourceUtils.getString(R.string.senior_tv_gloss), R.drawable.v3_beauty_senior_mouth_normal,
            R.drawable.v3_beauty_senior_mouth_press, "唇彩"),
    BRONZERS(6,ResourceUtils.getString(R.string.senior_tv_features), R.drawable.v3_beauty_senior_bronzer_normal,
            R.drawable.v3_beauty_senior_bronzer_press, "五官立体"),
    EYEBROW(4,ResourceUtils.getString(R.string.senior_tv_eyebrow), R.drawable.v3_beauty_senior_eyebrow_normal,
            R.drawable.v3_beauty_senior_eyebrow_press, "眉毛"),
    EYE(5,ResourceUtils.getString(R.string.senior_tv_eyeshadow), R.drawable.v3_beauty_senior_eyeshade_normal,
            R.drawable.v3_beauty_senior_eyeshade_press, "眼影"),
    /**
     * Takes id 3 though declared after ids 6, 4 and 5; the constant is named BlUSHER, and code
     * must refer to it by that spelling.
     */
    BlUSHER(3,ResourceUtils.getString(R.string.senior_tv_blusher), R.drawable.v3_beauty_senior_blusher_normal,
            R.drawable.v3_beauty_senior_blusher_press, "腮红"),
    EYEPUPIL(7,ResourceUtils.getString(R.string.senior_tv_lenses), R.drawable.v3_beauty_senior_eyepupil_normal,
            R.drawable.v3_beauty_senior_eyepupil_press, "美瞳"),
    ACCESSORIES(8,ResourceUtils.getString(R.string.beauty_senior_part_accessories), R.drawable.v3_beauty_senior_accoss_normal,
            R.drawable.v3_beauty_senior_accoss_press, "装扮"),
    DOUBLEEYELID(9,ResourceUtils.getString(R.string.beauty_senior_part_doubleeye), R.drawable.v3_beauty_senior_deyel_normal,
            R.drawable.v3_beauty_senior_deyel_press,"双眼皮"),
    EYELINE(10,ResourceUtils.getString(R.string.senior_tv_eyeline),R.drawable.v3_beauty_senior_eyeline_normal,
                             R.drawable.v3_beauty_senior_eyeline_press,"眼线"),
    EYELASH(11,ResourceUtils.getString(R.string.senior_tv_eyelash),R.drawable.v3_beauty_senior_eyelasher_normal,
            R.drawable.v3_beauty_senior_eyelasher_press,"睫毛"),
    HAIRCOLOR(12,ResourceUtils.getString(R.string.beauty_senior_part_hair_color), R.drawable.v3_beauty_senior_haircolor_normal,
            R.drawable.v3_beauty_senior_haircolor_press, "染发");

    // 部位名称
    String partName;
    // 化妆部位 ID
    int id;
    // 按钮状态
    boolean isSelect = false;
    // 默认状态图
    int normal;
    // 按下状态图
    int press;
    // 统计用名称
    String statisticName;

    /**
     * partName arrives already resolved to a string, so it does not follow a later change of
     * locale.
     */
    PartEntity(int id,String partName, int normal, int press, String statisticName){
        this.id = id;
        this.partName = partName;
        this.normal = normal;
        this.press = press;
        this.statisticName = statisticName;
    }

    public int getId() {
        return id;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public int getNormal() {
        return normal;
    }

    public String getPartName() {
        return partName;
    }

    public int getPress() {
        return press;
    }

    public String getStatisticName() {
        return statisticName;
    }

    /**
     * Changes state on the single shared constant, not on a per-screen copy.
     */
    public void setIsSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * Replaces the default drawable for every later user of this constant; press has no setter.
     */
    public void setNormal(int normal) {
        this.normal = normal;
    }

    /**
     * Scans all 13 constants linearly. For example, getPartEntity(3) returns BlUSHER, while an
     * unused id such as 0 or 13 returns null, which callers must handle.
     */
    public static PartEntity getPartEntity(int id){
        for (PartEntity partEntity : PartEntity.values()) {
            if (partEntity.getId() == id) {
                return partEntity;
            }
        }
        return null;
    }
}
