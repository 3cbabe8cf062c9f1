/*
 * Holds a 2D point as two floats plus an optional name. Equality and hashing use only the
 * coordinates, so two points at the same spot with different names count as equal and hash alike.
 * set(PointBean) copies all three fields, while set(float, float) leaves the name untouched.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class PointBean extends BaseBean{
    private float pointX;
    private float pointY;

    private String pointName;

    public PointBean() {
    }

    public PointBean(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof PointBean)){
            return false;
        }
        PointBean bean = (PointBean)o;
        if(this == bean) {
            return true;
        }
        // Compares with float !=, which treats 0.0 and -0.0 as equal, and pointName takes no part
        // in the comparison.
        if (this.getPointX() != bean.getPointX() || this.getPointY() != bean.getPointY()) {
            return false;
        }

        return true;
    }

    public String getPointName() {
        return pointName;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    @Override
    public int hashCode() {
        // Adding 0.0f folds -0.0 into 0.0, matching equals.
        int result = Float.floatToIntBits(getPointX() + 0.0f);
        // Multiplying by 31 before adding Y makes the hash depend on order, so (1, 2) and (2, 1)
        // get different values.
        result = 31 * result + Float.floatToIntBits(getPointY() + 0.0f);
        return result;
    }

    public void set(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public void set(PointBean bean) {
        // A null source is ignored, and this point keeps its old coordinates and name.
        if (bean == null) {
            return;
        }

        this.pointX = bean.getPointX();
        this.pointY = bean.getPointY();
        this.pointName = bean.getPointName();
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
