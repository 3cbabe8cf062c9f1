/*
 * Takes a snapshot of the skin-analysis result from the shared manager when constructed and turns
 * it into overlay geometry: rectangles for acne and flecks, and point paths for blackheads, dark
 * eye circles and wrinkles. The eye and wrinkle getters merge several per-region path lists into
 * one, keeping only regions whose has-flag is set. The constructor caches each getter's output,
 * and getDefectParts builds the ordered tab list from those cached fields rather than from the
 * getters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect;

import android.graphics.PointF;
import android.graphics.RectF;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.SkinAnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DefectResultHolder {

    List<DefectPartPosition> defectParts;

    /**
     * Null when the manager holds no skin result; every getter then returns null.
     */
    private SkinAnalysisNativeResult analysisResult;

    private List<RectF> acneRects;
    private List<RectF> fleckRects;
    private ArrayList<ArrayList<PointF>> blackEyePaths;
    private ArrayList<ArrayList<PointF>> blackHeadPaths;
    private ArrayList<ArrayList<PointF>> wrinklePaths;

    public DefectResultHolder() {
        this.defectParts = new ArrayList<>();
        this.analysisResult = AssistantAnalysisManager.getInstance().getSkinNativeResult();
        // These calls must follow the assignment above, since every getter reads analysisResult.
        this.acneRects = getAcneRects();
        this.fleckRects = getFleckRects();
        this.blackEyePaths = getBlackEyePaths();
        this.blackHeadPaths = getBlackHeadPaths();
        this.wrinklePaths = getWrinklePaths();
    }

    public List<RectF> getAcneRects() {
        return analysisResult == null ? null : analysisResult.getAcneAcneMarkRects();
    }

    public List<RectF> getFleckRects() {
        return analysisResult == null ? null : analysisResult.getFleckMarkRects();
    }

    public ArrayList<ArrayList<PointF>> getBlackHeadPaths() {
        return analysisResult == null ? null : analysisResult.getBlackHeadPathPoints();
    }

    /**
     * Merges the left and right dark-circle paths into one new list, left first; a side is added
     * only when its has-flag is set and ListUtils.isEmpty is false for its list. With a result
     * present but no side added, the list is empty rather than null.
     */
    public ArrayList<ArrayList<PointF>> getBlackEyePaths() {
        if (analysisResult == null) {
            return null;
        }
        ArrayList<ArrayList<PointF>> summary = new ArrayList<>();
        ArrayList<ArrayList<PointF>> left = analysisResult.isHasBlackEyeLeft() ? analysisResult.getLeftBlackEyePathPoints() : null;
        ArrayList<ArrayList<PointF>> right = analysisResult.isHasBlackEyeRight() ? analysisResult.getRightBlackEyePathPoints() : null;
        if (!ListUtils.isEmpty(left)) {
            summary.addAll(left);
        }
        if (!ListUtils.isEmpty(right)) {
            summary.addAll(right);
        }
        return summary;
    }

    /**
     * Concatenates up to seven regional wrinkle lists in a fixed order: forehead, left and right
     * eye, left and right nasolabial fold, left and right crow's feet. Each region counts only
     * when its list is not empty and its has-flag is set. Example: two forehead paths and one
     * right crow's-feet path, both flagged, give a list of three paths with the forehead ones
     * first.
     */
    public ArrayList<ArrayList<PointF>> getWrinklePaths() {
        if (analysisResult == null) {
            return null;
        }

        ArrayList<ArrayList<PointF>> summary = new ArrayList<>();

        ArrayList<ArrayList<PointF>> forehead = analysisResult.getForeHeadWrinklePathPoints();
        ArrayList<ArrayList<PointF>> leftEye = analysisResult.getLeftEyeWrinklePathPoints();
        ArrayList<ArrayList<PointF>> rightEye = analysisResult.getRightEyeWrinklePathPoints();
        ArrayList<ArrayList<PointF>> leftFold = analysisResult.getLeftNasolabialFoldsPath();
        ArrayList<ArrayList<PointF>> rightFold = analysisResult.getRightNasolabialFoldsPath();
        ArrayList<ArrayList<PointF>> leftCrow = analysisResult.getLeftCrowFeedPathPoints();
        ArrayList<ArrayList<PointF>> rightCrow = analysisResult.getRightCrowFeedPathPoints();

        if (!ListUtils.isEmpty(forehead) && analysisResult.isHasForeHeadWrinkle()) {
            summary.addAll(forehead);
        }
        if (!ListUtils.isEmpty(leftEye) && analysisResult.isHasWrinkleLeft()) {
            summary.addAll(leftEye);
        }
        if (!ListUtils.isEmpty(rightEye) && analysisResult.isHasWrinkleRight()) {
            summary.addAll(rightEye);
        }
        if (!ListUtils.isEmpty(leftFold) && analysisResult.isHasNasolabialFoldsLeft()) {
            summary.addAll(leftFold);
        }
        if (!ListUtils.isEmpty(rightFold) && analysisResult.isHasNasolabialFoldsRight()) {
            summary.addAll(rightFold);
        }
        if (!ListUtils.isEmpty(leftCrow) && analysisResult.isHasCrowFeedLeft()) {
            summary.addAll(leftCrow);
        }
        if (!ListUtils.isEmpty(rightCrow) && analysisResult.isHasCrowFeedRight()) {
            summary.addAll(rightCrow);
        }
        return summary;
    }

    /**
     * Builds the tab order from the cached fields: dark circles, blackheads, acne, flecks,
     * wrinkles, each only if its data is non-empty. With only acne and wrinkles found the result
     * is [ACE, WRINKLE, SKIN_ORIGINAL], so ACE becomes the first tab.
     */
    public List<DefectPartPosition> getDefectParts() {
        if (!ListUtils.isEmpty(blackEyePaths)) {
            defectParts.add(DefectPartPosition.BLACK_EYE);
        }
        if (!ListUtils.isEmpty(blackHeadPaths)) {
            defectParts.add(DefectPartPosition.BLACK_HEAD);
        }

        if (!ListUtils.isEmpty(acneRects)) {
            defectParts.add(DefectPartPosition.ACE);
        }

        if (!ListUtils.isEmpty(fleckRects)) {
            defectParts.add(DefectPartPosition.FLECK);
        }

        if (!ListUtils.isEmpty(wrinklePaths)) {
            defectParts.add(DefectPartPosition.WRINKLE);
        }
        // Always appended last, so the original-photo tab exists even when no defect kind was
        // detected.
        defectParts.add(DefectPartPosition.SKIN_ORIGINAL);
        return defectParts;
    }


}
