/*
 * Carries the analysis response that SkinDetectClient builds from the server's JSON text: an int
 * code, a message and a list of QuestionModel entries. Each QuestionModel pairs one ResultBean
 * with a list of AllSubTargetsBean rows of name, color and ratio. The ResultBean holds the level,
 * range bounds, value and display texts. InstrumentAnalytics walks data and reads each result's
 * levelKey and level. Every class here only stores values; nothing is validated.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean;

import java.io.Serializable;
import java.util.List;

public class InstrumentReportVO2 implements Serializable {

    /**
     * SkinDetectClient passes the object on as soon as parsing succeeds without looking at code,
     * so whoever receives it has to check this and msg themselves.
     */
    private int code;
    /**
     * InstrumentAnalytics checks this list with ListUtils.isEmpty and skips logging when it
     * reports empty.
     */
    private List<QuestionModel> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<QuestionModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<QuestionModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One analysed item; result may be null, and InstrumentAnalytics then leaves the item out of
     * its event map.
     */
    public static class QuestionModel implements Serializable {

        /**
         * 这里默认在正常范围是0，异常范围是-1
         */
        public static final int RISK_NOR = 0;
        public static final int RISK_H = -1;

        private List<AllSubTargetsBean> allSubTargets;
        private ResultBean result;

        public List<AllSubTargetsBean> getAllSubTargets() {
            return allSubTargets;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setAllSubTargets(List<AllSubTargetsBean> allSubTargets) {
            this.allSubTargets = allSubTargets;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * A named sub-part of an item, with its color kept as a string and its share as a float
         * ratio; no rule ties the ratios of a list to any total.
         */
        public static class AllSubTargetsBean implements Serializable {

            private String color;
            private String name;
            private float ratio;

            public String getColor() {
                return color;
            }

            public String getName() {
                return name;
            }

            public float getRatio() {
                return ratio;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }
        }

        /**
         * Outcome for one item. levelKey becomes a key in the analytics map and level is sent as
         * its decimal string; for example, level 3 becomes "3".
         */
        public static class ResultBean implements Serializable {

            private int level;
            private String levelKey;
            private String levelName;
            /**
             * min, max and value are independent ints; nothing here checks that min is at most max
             * or that value lies between them.
             */
            private int max;
            private int min;
            private float proportion;
            /**
             * riskType is a plain int; no code in this class applies the RISK_ constants of
             * QuestionModel to it.
             */
            private int riskType;
            private String subTargetName;
            private String text;
            private String title;
            private int value;

            public int getLevel() {
                return level;
            }

            public String getLevelKey() {
                return levelKey;
            }

            public String getLevelName() {
                return levelName;
            }

            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public float getProportion() {
                return proportion;
            }

            public int getRiskType() {
                return riskType;
            }

            public String getSubTargetName() {
                return subTargetName;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLevelKey(String levelKey) {
                this.levelKey = levelKey;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public void setProportion(float proportion) {
                this.proportion = proportion;
            }

            public void setRiskType(int riskType) {
                this.riskType = riskType;
            }

            public void setSubTargetName(String subTargetName) {
                this.subTargetName = subTargetName;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
