/*
 * Holds a single materialID alongside a materialIDs array, a bagId and a typeName; all of them
 * stay null until set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * 和h5交互的参数
 */
public class H5Param extends BaseBean{
    private String materialID;
    private String[] materialIDs;
    private String bagId;
    private String typeName;

    public String getBagId() {
        return bagId;
    }

    public String getMaterialID() {
        return materialID;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public String[] getMaterialIDs() {
        return materialIDs;
    }

    public String getTypeName() {
        return typeName;
    }


    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    /**
     * Keeps the caller's array reference as it is, without copying.
     */
    public void setMaterialIDs(String[] materialIDs) {
        this.materialIDs = materialIDs;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
