package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

/**
 * Reply of the home pop-text request: one MainPop per icon type. data is null until parsed.
 */
public class MainPopBean extends BaseBean {
    private List<MainPop> data;

    public List<MainPop> getData() {
        return data;
    }
}
