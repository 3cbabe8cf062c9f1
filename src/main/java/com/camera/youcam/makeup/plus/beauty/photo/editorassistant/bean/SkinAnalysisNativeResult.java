/*
 * Carries the face geometry from one skin analysis: a face rectangle; rectangle lists for acne and
 * acne marks, fleck marks and blackheads; nested point lists for wrinkles, nasolabial folds, black
 * eye, crow feed and blackhead paths; and a boolean flag for each left or right region. Every
 * member is a plain getter or setter over its own field. Nothing keeps a flag consistent with its
 * path list, and nothing checks the coordinates against faceRect.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.ArrayList;

public class SkinAnalysisNativeResult extends BaseBean{
    /**
     * Stays null until setFaceRect runs. No member derives it from the rectangle lists or checks
     * it against them.
     */
    private RectF faceRect;// 脸部框
    /**
     * Each RectF is one enclosing box. The field may hold a null list or an empty list, because
     * the setter stores whatever it is given.
     */
    private ArrayList<RectF> acneAcneMarkRects;// 黑痘痘和痘印的大框
    private ArrayList<RectF> fleckMarkRects;//斑的大框信息
    /**
     * The explicit null is the same default every other reference field gets, so all lists read
     * null until their setter runs.
     */
    private ArrayList<RectF> blackHeadsRects = null;//黑头大框

    /**
     * The outer list holds one entry per path, and each inner list holds that path's points. An
     * outer list of size 2 therefore describes two separate paths.
     */
    private ArrayList<ArrayList<PointF>> foreHeadWrinklePathPoints; // 脸部抬头纹  Path信息
    private ArrayList<ArrayList<PointF>> leftEyeWrinklePathPoints; // 脸部左眼皮皱纹  Path信息
    private ArrayList<ArrayList<PointF>> rightEyeWrinklePathPoints; // 脸部右眼皮皱纹  Path信息
    /**
     * Left and right folds are kept in separate lists, each nested the same way as the wrinkle
     * paths.
     */
    private ArrayList<ArrayList<PointF>> leftNasolabialFoldsPath = null;//左边法令纹
    private ArrayList<ArrayList<PointF>> rightNasolabialFoldsPath = null;//右边法令纹
    /**
     * Black eye paths for each side use the same nested layout and pair with hasBlackEyeLeft and
     * hasBlackEyeRight.
     */
    private ArrayList<ArrayList<PointF>> leftBlackEyePathPoints;
    private ArrayList<ArrayList<PointF>> rightBlackEyePathPoints;
    /**
     * Crow feed paths for each side use the same layout and pair with hasCrowFeedLeft and
     * hasCrowFeedRight.
     */
    private ArrayList<ArrayList<PointF>> leftCrowFeedPathPoints;
    private ArrayList<ArrayList<PointF>> rightCrowFeedPathPoints;

    /**
     * Stored apart from blackHeadsRects, and nothing here links a path to a box.
     */
    private ArrayList<ArrayList<PointF>> blackHeadPathPoints;//黑头path信息

    /**
     * Every flag defaults to false and changes only through its setter. A flag can therefore be
     * false while its path list is non-empty, or the reverse.
     */
    private boolean hasWrinkleLeft, hasWrinkleRight;// 是否存在左、右眼皮皱纹
    private boolean hasForeHeadWrinkle;// 脸部是否有抬头纹
    private boolean hasNasolabialFoldsLeft;//是否有左法令纹
    private boolean hasNasolabialFoldsRight;//是否有右法令纹
    private boolean hasBlackEyeLeft, hasBlackEyeRight;
    private boolean hasCrowFeedLeft, hasCrowFeedRight;

    /**
     * Returns the stored list itself, so changes a caller makes show up in later reads from this
     * object.
     */
    public ArrayList<RectF> getAcneAcneMarkRects() {
        return acneAcneMarkRects;
    }

    public ArrayList<ArrayList<PointF>> getBlackHeadPathPoints() {
        return blackHeadPathPoints;
    }

    public ArrayList<RectF> getBlackHeadsRects() {
        return blackHeadsRects;
    }

    /**
     * Returns null if setFaceRect has not been called.
     */
    public RectF getFaceRect() {
        return faceRect;
    }

    public ArrayList<RectF> getFleckMarkRects() {
        return fleckMarkRects;
    }

    public ArrayList<ArrayList<PointF>> getForeHeadWrinklePathPoints() {
        return foreHeadWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftBlackEyePathPoints() {
        return leftBlackEyePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftCrowFeedPathPoints() {
        return leftCrowFeedPathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftEyeWrinklePathPoints() {
        return leftEyeWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftNasolabialFoldsPath() {
        return leftNasolabialFoldsPath;
    }

    public ArrayList<ArrayList<PointF>> getRightBlackEyePathPoints() {
        return rightBlackEyePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightCrowFeedPathPoints() {
        return rightCrowFeedPathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightEyeWrinklePathPoints() {
        return rightEyeWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightNasolabialFoldsPath() {
        return rightNasolabialFoldsPath;
    }

    /**
     * Flag getters report only what a setter stored and never inspect the path lists.
     */
    public boolean isHasBlackEyeLeft() {
        return hasBlackEyeLeft;
    }

    public boolean isHasBlackEyeRight() {
        return hasBlackEyeRight;
    }

    public boolean isHasCrowFeedLeft() {
        return hasCrowFeedLeft;
    }

    public boolean isHasCrowFeedRight() {
        return hasCrowFeedRight;
    }

    public boolean isHasForeHeadWrinkle() {
        return hasForeHeadWrinkle;
    }

    public boolean isHasNasolabialFoldsLeft() {
        return hasNasolabialFoldsLeft;
    }

    public boolean isHasNasolabialFoldsRight() {
        return hasNasolabialFoldsRight;
    }

    public boolean isHasWrinkleLeft() {
        return hasWrinkleLeft;
    }

    public boolean isHasWrinkleRight() {
        return hasWrinkleRight;
    }

    /**
     * Setters keep the caller's reference rather than a copy, so reusing that list for another
     * result changes this one too.
     */
    public void setAcneAcneMarkRects(ArrayList<RectF> acneAcneMarkRects) {
        this.acneAcneMarkRects = acneAcneMarkRects;
    }

    public void setBlackHeadPathPoints(ArrayList<ArrayList<PointF>> blackHeadPathPoints) {
        this.blackHeadPathPoints = blackHeadPathPoints;
    }

    public void setBlackHeadsRects(ArrayList<RectF> blackHeadsRects) {
        this.blackHeadsRects = blackHeadsRects;
    }

    public void setFaceRect(RectF faceRect) {
        this.faceRect = faceRect;
    }

    public void setFleckMarkRects(ArrayList<RectF> fleckMarkRects) {
        this.fleckMarkRects = fleckMarkRects;
    }

    public void setForeHeadWrinklePathPoints(ArrayList<ArrayList<PointF>> foreHeadWrinklePathPoints) {
        this.foreHeadWrinklePathPoints = foreHeadWrinklePathPoints;
    }

    public void setHasBlackEyeLeft(boolean hasBlackEyeLeft) {
        this.hasBlackEyeLeft = hasBlackEyeLeft;
    }

    public void setHasBlackEyeRight(boolean hasBlackEyeRight) {
        this.hasBlackEyeRight = hasBlackEyeRight;
    }

    public void setHasCrowFeedLeft(boolean hasCrowFeedLeft) {
        this.hasCrowFeedLeft = hasCrowFeedLeft;
    }

    public void setHasCrowFeedRight(boolean hasCrowFeedRight) {
        this.hasCrowFeedRight = hasCrowFeedRight;
    }

    public void setHasForeHeadWrinkle(boolean hasForeHeadWrinkle) {
        this.hasForeHeadWrinkle = hasForeHeadWrinkle;
    }

    public void setHasNasolabialFoldsLeft(boolean hasNasolabialFoldsLeft) {
        this.hasNasolabialFoldsLeft = hasNasolabialFoldsLeft;
    }

    public void setHasNasolabialFoldsRight(boolean hasNasolabialFoldsRight) {
        this.hasNasolabialFoldsRight = hasNasolabialFoldsRight;
    }

    public void setHasWrinkleLeft(boolean hasWrinkleLeft) {
        this.hasWrinkleLeft = hasWrinkleLeft;
    }

    public void setHasWrinkleRight(boolean hasWrinkleRight) {
        this.hasWrinkleRight = hasWrinkleRight;
    }

    /**
     * Passing null clears this side's paths and leaves the matching flag as it was.
     */
    public void setLeftBlackEyePathPoints(ArrayList<ArrayList<PointF>> leftBlackEyePathPoints) {
        this.leftBlackEyePathPoints = leftBlackEyePathPoints;
    }

    public void setLeftCrowFeedPathPoints(ArrayList<ArrayList<PointF>> leftCrowFeedPathPoints) {
        this.leftCrowFeedPathPoints = leftCrowFeedPathPoints;
    }

    public void setLeftEyeWrinklePathPoints(ArrayList<ArrayList<PointF>> leftEyeWrinklePathPoints) {
        this.leftEyeWrinklePathPoints = leftEyeWrinklePathPoints;
    }

    public void setLeftNasolabialFoldsPath(ArrayList<ArrayList<PointF>> leftNasolabialFoldsPath) {
        this.leftNasolabialFoldsPath = leftNasolabialFoldsPath;
    }

    public void setRightBlackEyePathPoints(ArrayList<ArrayList<PointF>> rightBlackEyePathPoints) {
        this.rightBlackEyePathPoints = rightBlackEyePathPoints;
    }

    public void setRightCrowFeedPathPoints(ArrayList<ArrayList<PointF>> rightCrowFeedPathPoints) {
        this.rightCrowFeedPathPoints = rightCrowFeedPathPoints;
    }

    public void setRightEyeWrinklePathPoints(ArrayList<ArrayList<PointF>> rightEyeWrinklePathPoints) {
        this.rightEyeWrinklePathPoints = rightEyeWrinklePathPoints;
    }

    /**
     * Like every other setter, this replaces the field without checking the point count or the
     * coordinates.
     */
    public void setRightNasolabialFoldsPath(ArrayList<ArrayList<PointF>> rightNasolabialFoldsPath) {
        this.rightNasolabialFoldsPath = rightNasolabialFoldsPath;
    }

}
