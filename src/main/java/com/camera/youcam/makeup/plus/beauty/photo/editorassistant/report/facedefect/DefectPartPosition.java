/*
 * Lists the defect kinds the face-defect screen can show, each with a display label used as its
 * tab title and an integer position value kept alongside it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect;

public enum DefectPartPosition {
    ACE("痘痘/痘印", 0), BLACK_HEAD("黑头", 1), BLACK_EYE("黑眼圈", 2), WRINKLE("皱纹", 3), SKIN_ORIGINAL("肤质原图", 5), FLECK("色斑", 6);

    private String name;
    private int defectPosition;

    DefectPartPosition(String name, int defectPosition) {
        this.name = name;
        this.defectPosition = defectPosition;
    }

    public int getDefectPosition() {
        return defectPosition;
    }

    public String getName() {
        return name;
    }


}
