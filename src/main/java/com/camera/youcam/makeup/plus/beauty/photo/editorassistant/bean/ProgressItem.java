/*
 * Describes one entry of a progress list: its type, its display text, an optional product list and
 * a progress percent. For type 0 items created with showPercent, the percent is appended to the
 * text.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import java.util.List;

public class ProgressItem {
    private CharSequence text;
    private int type = 0;//对应了进度条item的type
    private boolean showPercent = false;//是否显示百分比
    private int progress = 0;//进度百分比，0~100
    private List<AnalysisMaterialProduct> products;

    public ProgressItem(int type, CharSequence text) {
        this.type = type;
        this.text = text;
    }

    public ProgressItem(int type, String text, boolean showPercent) {
        this.type = type;
        this.text = text;
        this.showPercent = showPercent;
    }

    public int getType() {
        return type;
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, so setProgress(130) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public void setProducts(List<AnalysisMaterialProduct> products) {
        this.products = products;
    }

    public CharSequence getText() {
        if (type == 0) {
            // The String cast holds because only the String constructor can set showPercent to
            // true. With text "Analyzing " and progress 42, this returns "Analyzing 42%".
            if (showPercent) return ((String) text) + progress + "%";
            else return text;
        }
        return text;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    public List<AnalysisMaterialProduct> getProducts() {
        return products;
    }
}
