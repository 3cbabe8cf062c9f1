/*
 * Holds the result of one detection as plain serializable data: a picture string, an item id, a
 * report made of question entries with a suggestion and creation time, and a comparison result
 * made of named rows. Every type here only stores and returns values through getters and setters,
 * with no checks. Unset references stay null and unset numbers stay zero. Getters hand back the
 * stored list objects themselves, so changing a returned list changes this object.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the nested report and comparison objects, so each
 * nested class implements Serializable too, and the list instances stored in them must be
 * serializable as well.
 */
public class HardWareDetectInfoVO implements Serializable {
    private String detectPic;

    private HardWareDetectReportVO detectReport;

    /**
     * Primitive long, so an object built without setItemId reports 0 rather than null.
     */
    private long itemId;

    /**
     * Refers to the comparison result type below, a separate object from detectReport; either can
     * be set without the other.
     */
    private DiffDetectResultVO vsDetectModel;

    public String getDetectPic() {
        return detectPic;
    }

    public HardWareDetectReportVO getDetectReport() {
        return detectReport;
    }

    public long getItemId() {
        return itemId;
    }

    public DiffDetectResultVO getVsDetectModel() {
        return vsDetectModel;
    }

    public void setDetectPic(String detectPic) {
        this.detectPic = detectPic;
    }

    public void setDetectReport(HardWareDetectReportVO detectReport) {
        this.detectReport = detectReport;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setVsDetectModel(DiffDetectResultVO vsDetectModel) {
        this.vsDetectModel = vsDetectModel;
    }

    /**
     * Groups an id, a creation time, a free-text suggestion and the list of DetectQuestionVO
     * entries; createTime is a raw long whose unit is not fixed by this class.
     */
    public static class HardWareDetectReportVO implements Serializable {
        private long createTime;
        private List<DetectQuestionVO> detectQuestionModels;
        private long id;
        private String suggest;

        public long getCreateTime() {
            return createTime;
        }

        public List<DetectQuestionVO> getDetectQuestionModels() {
            return detectQuestionModels;
        }

        public long getId() {
            return id;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDetectQuestionModels(List<DetectQuestionVO> detectQuestionModels) {
            this.detectQuestionModels = detectQuestionModels;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }
    }

    /**
     * One entry of the report list: two strings and an int riskType, none of them validated.
     */
    public static class DetectQuestionVO implements Serializable {
        private String levelName;
        private String name;
        private int riskType;

        public String getLevelName() {
            return levelName;
        }

        public String getName() {
            return name;
        }

        public int getRiskType() {
            return riskType;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRiskType(int riskType) {
            this.riskType = riskType;
        }
    }

    /**
     * 与用户/目标之间的差异测试指标VO
     */
    public static class DiffReportTypeVO implements Serializable {
        /**
         * -1 表示无效果
         * 0 表示持平
         * 1表示有效果
         */
        public static final int EFFECT_TYPE_NONE = 0;
        public static final int EFFECT_TYPE_BAD = -1;
        public static final int EFFECT_TYPE_GOOD = 1;

        private String name;
        /**
         * vsEffect and vsTarget are plain ints; nothing in this class limits them to the
         * EFFECT_TYPE constants above.
         */
        private int vsEffect;
        private int vsTarget;

        public String getName() {
            return name;
        }

        public int getVsEffect() {
            return vsEffect;
        }

        public int getVsTarget() {
            return vsTarget;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVsEffect(int vsEffect) {
            this.vsEffect = vsEffect;
        }

        public void setVsTarget(int vsTarget) {
            this.vsTarget = vsTarget;
        }
    }

    /**
     * Comparison result holding an id, a lastTime long and the list of DiffReportTypeVO rows; the
     * list reference is stored exactly as passed in.
     */
    public static class DiffDetectResultVO implements Serializable {

        private long detectId;
        private long lastTime;
        private List<DiffReportTypeVO> vsTargetModels;

        public long getDetectId() {
            return detectId;
        }

        public long getLastTime() {
            return lastTime;
        }

        public List<DiffReportTypeVO> getVsTargetModels() {
            return vsTargetModels;
        }

        public void setDetectId(long detectId) {
            this.detectId = detectId;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setVsTargetModels(List<DiffReportTypeVO> vsTargetModels) {
            this.vsTargetModels = vsTargetModels;
        }
    }
}
