/*
 * Contract for a list footer view: it supplies the view to append and accepts integer display
 * states.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore;

import android.view.View;

public interface LoadMoreLayout {

    /**
     * 工具条父布局，将作为列表的底部！
     */
    public View getLayout();

    /**
     * 设置工具条显示状态
     *
     * @param state 状态
     */
    public void setState(int state);

}
