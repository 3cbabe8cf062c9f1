package com.obtelio.usercenter.cosmeticbag.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

/**
 * The server's answer to the makeup-history request: one entry per try-on visit.
 */
public class CosmeticHistoryBean extends BaseBean {
    private List<CosmeticHistoryDataBean> data;

    public List<CosmeticHistoryDataBean> getData() {
        return data;
    }
}
