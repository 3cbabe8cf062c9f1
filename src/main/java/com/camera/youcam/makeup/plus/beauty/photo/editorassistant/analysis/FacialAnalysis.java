/*
 * Detects faces in a bitmap and, only when exactly one face is found, turns native face-shape and
 * skin analysis output into AnalysisNativeResult objects stored in the AssistantAnalysisManager
 * singleton under string keys. Both public methods detect with the shared attributeTypes array and
 * return the face count, so a caller can tell zero, one or several faces apart; with any count
 * other than one they store nothing. analyzeFacialFeatures passes the face to MTFaceAnalysis and
 * gathers organ descriptions through addOrganDescription. analyzeSkin runs a base skin analysis,
 * then a fixed series of deep-learning tasks through runSkinDLTask, then converts the filled
 * MTSkinData into per-topic results. The two methods write disjoint key sets and can be called in
 * either order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature.FaceFeatureAttribute;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.NumberCountBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.PandaEyeBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.SensitiveBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.SkinAnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.wrinkle.ServerWrikleBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.obtelio.mtfaceanalysis.MTFaceAnalysis;
import com.meitu.core.skin.MTSkinData;
import com.meitu.core.skin.MteSkinAnalysis;
import com.meitu.core.skin.MteSkinAnalysisDL;
import com.meitu.core.types.NativeBitmap;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper: all members are static, and the only shared state is the attribute list that
 * both detection calls request.
 */
public class FacialAnalysis {
    // 人脸检测并输出属性值
    private static MTAttributeDetector.MTAttributeType[] attributeTypes = new MTAttributeDetector.MTAttributeType[]{
            // 人脸属性
            MTAttributeDetector.MTAttributeType.AGE, // 估计年龄
            MTAttributeDetector.MTAttributeType.GENDER, // 性别
            MTAttributeDetector.MTAttributeType.RACE, // 种族
            MTAttributeDetector.MTAttributeType.JAW, // 下巴
            MTAttributeDetector.MTAttributeType.CHEEK, // 脸颊
            MTAttributeDetector.MTAttributeType.EYELID, // 眼皮
    };

    /**
     * * 人脸特征分析
     *
     * @param bitmap 源图片.
     * @return 检测到的人脸数
     */
    public static int analyzeFacialFeatures(Bitmap bitmap) {
        // The chain first detects faces, then requests the attributes listed in attributeTypes,
        // then reads the combined face data that every later step uses.
        FaceDetectEngine faceDetectEngine = FaceDetectorProvider.getDefaultDetector();
        faceDetectEngine.load();
        MTFaceData faceData = faceDetectEngine.newSession()
                .detect(bitmap)
                .detectAttributes(attributeTypes)
                .getFaceData();
        int faceCount = faceData.getFaceCounts();
        // Zero or several faces skip all analysis and storage, so results saved by an earlier call
        // stay in the manager unchanged.
        if (faceCount == 1) {
            MTFaceAnalysis faceAnalysis = new MTFaceAnalysis(BaseApplication.a());
            // The native analyser is given the face from getFaceFeaturesOriginal, while the eyelid
            // step below reads getFaceFeautures; keep that split in mind when changing either
            // source.
            MTFaceFeature feature = faceData.getFaceFeaturesOriginal().get(0); // 原始数据
            // The arguments describe a single face: a count of 1 and one-element arrays of bounds,
            // landmark points and attribute map, with the point count taken from that face's
            // landmark array. A false return only logs an error; nothing is stored, but the face
            // count is still returned.
            boolean ret = faceAnalysis.a(bitmap,
                    1,
                    new RectF[]{feature.faceBounds},
                    new PointF[][]{feature.facePoints},
                    feature.facePoints.length, new HashMap[]{feature.attributes});
            if (!ret) {
                Debug.e("Debug_Facial_Feature", "analysisFacial failed!");
            } else {
                {//eyebrow
                    // Each organ group builds one result whose position string equals the key it
                    // is later stored under. Its list holds only the descriptions that
                    // addOrganDescription accepts, so it can end up shorter or empty: if two of
                    // the four eyebrow items come back unknown, the eyebrow list holds two
                    // strings.
                    AnalysisNativeResult analysisNativeResult = new AnalysisNativeResult();
                    analysisNativeResult.setPosition("eyebrow");
                    ArrayList<String> childReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, childReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYEBROW_TYPE);
                    addOrganDescription(faceAnalysis, childReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYEBROW_THICK);
                    addOrganDescription(faceAnalysis, childReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYEBROW_DISTRIBUTED);
                    addOrganDescription(faceAnalysis, childReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYEBROW_SPACING);
                    analysisNativeResult.setResult(childReultList);
                    //eye
                    AnalysisNativeResult eyeAnalysisNativeResult = new AnalysisNativeResult();
                    eyeAnalysisNativeResult.setPosition("eye");
                    ArrayList<String> eyeChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, eyeChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYE_AREA);
                    eyeAnalysisNativeResult.setResult(eyeChildReultList);
                    //eye distance
                    AnalysisNativeResult eyeDistanceAnalysisNativeResult = new AnalysisNativeResult();
                    eyeDistanceAnalysisNativeResult.setPosition("eye_distance");
                    ArrayList<String> eyedistanceChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, eyedistanceChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_EYE_SPACING);
                    eyeDistanceAnalysisNativeResult.setResult(eyedistanceChildReultList);
                    //eyelid
                    AnalysisNativeResult eyelidAnalysisNativeResult = new AnalysisNativeResult();
                    eyelidAnalysisNativeResult.setPosition("eyelids");
                    // Eyelid data comes from the detector's face attributes rather than from
                    // faceAnalysis, and always contributes exactly two codes.
                    FaceFeatureAttribute.Eyelid.EyelidPair pair =
                            FaceFeatureAttribute.Eyelid.get(faceData.getFaceFeautures().get(0));
                    ArrayList<String> eyelidChildReultList = new ArrayList<>();
                    addEyelidDescriptions(pair, eyelidChildReultList);
                    eyelidAnalysisNativeResult.setResult(eyelidChildReultList);
                    //mouth
                    AnalysisNativeResult mouthAnalysisNativeResult = new AnalysisNativeResult();
                    mouthAnalysisNativeResult.setPosition("lip_type");
                    ArrayList<String> mounthChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, mounthChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_LIPS_THICKNESS);
                    addOrganDescription(faceAnalysis, mounthChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_LIPPEAK);
                    mouthAnalysisNativeResult.setResult(mounthChildReultList);
                    //nasal wings
                    AnalysisNativeResult nasalWingsAnalysisNativeResult = new AnalysisNativeResult();
                    nasalWingsAnalysisNativeResult.setPosition("nose_type");
                    ArrayList<String> nasalwingChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, nasalwingChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_NOSEWING);
                    nasalWingsAnalysisNativeResult.setResult(nasalwingChildReultList);
                    //cheek bones
                    AnalysisNativeResult cheeckAnalysisNativeResult = new AnalysisNativeResult();
                    cheeckAnalysisNativeResult.setPosition("cheek_bones");
                    ArrayList<String> cheeckChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, cheeckChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_CHEEK);
                    cheeckAnalysisNativeResult.setResult(cheeckChildReultList);
                    //chin
                    AnalysisNativeResult chinAnalysisNativeResult = new AnalysisNativeResult();
                    chinAnalysisNativeResult.setPosition("chin");
                    ArrayList<String> chinChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, chinChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_CHIN);
                    chinAnalysisNativeResult.setResult(chinChildReultList);
                    //face
                    AnalysisNativeResult faceAnalysisNativeResult = new AnalysisNativeResult();
                    faceAnalysisNativeResult.setPosition("face");
                    ArrayList<String> faceChildReultList = new ArrayList<>();
                    addOrganDescription(faceAnalysis, faceChildReultList, MTFaceAnalysis.ORGANS_ITEM.ORGANS_ITEM_FACETYPE);
                    faceAnalysisNativeResult.setResult(faceChildReultList);
                    //保存结果
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("eye_distance", eyeDistanceAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("eyebrow", analysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("eye", eyeAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("eyelids", eyelidAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("lip_type", mouthAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("nose_type", nasalWingsAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("cheek_bones", cheeckAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("chin", chinAnalysisNativeResult);
                    AssistantAnalysisManager.getInstance().putAnalysisNativeResult("face", faceAnalysisNativeResult);
                }
            }
        }
        return faceCount;
    }

    /**
     * Null-tolerant size: a null list counts as 0, so a missing blackhead path list reports zero
     * blackheads instead of throwing.
     */
    private static int countItems(List list){
        if(null == list){
            return 0;
        }else{
            return list.size();
        }
    }

    /**
     * Always appends exactly two codes in the order left, then right, whatever their values, so
     * readers can rely on index 0 and index 1.
     */
    private static void addEyelidDescriptions(FaceFeatureAttribute.Eyelid.EyelidPair pair, List<String> childReultList) {
        String leftDesc = ReportCodes.getEyelidCode(pair.getLeft());
        String rightDesc = ReportCodes.getEyelidCode(pair.getRight());
        childReultList.add(leftDesc);
        childReultList.add(rightDesc);
    }

    /**
     * Reads the given organ's result from the first element of the array returned by
     * faceAnalysis.a(1), so it depends on the successful analysis call made just before.
     * ITEM_UNKNOWNED results are skipped, and so are null or empty descriptions, because
     * TextUtils.isEmpty covers both; the list therefore never receives an empty string.
     */
    private static void addOrganDescription(MTFaceAnalysis faceAnalysis,
                                            List<String> childReultList,
                                            MTFaceAnalysis.ORGANS_ITEM organ) {
        MTFaceAnalysis.ORGANS_ITEM_RESULT itemResult = faceAnalysis.a(1)[0].get(organ);
        Debug.a("Debug_Facial_Feature", "analysisFacialPart()...organs=" + organ + ",itemResult=" + itemResult);
        // 不处理未知
        if (itemResult == MTFaceAnalysis.ORGANS_ITEM_RESULT.ITEM_UNKNOWNED) {
            return;
        }
        String description = itemResult.getDescription();
        if (!TextUtils.isEmpty(description)) {
            childReultList.add(description);
        }
    }

    /**
     * Builds a fresh analyser for the given task type and loads its model from the assets model
     * directory on every call. It then writes into the caller's skinData, which the conversion in
     * analyzeSkin reads.
     */
    private static void runSkinDLTask(MteSkinAnalysisDL.TaskType taskType, NativeBitmap bitmap,
                                      ArrayList<PointF> landmarks, MTSkinData skinData) {
        MteSkinAnalysisDL skinAnalysisDL = new MteSkinAnalysisDL(taskType);
        skinAnalysisDL.loadModel(MteSkinAnalysisDL.getAssetsModelDir(), com.meitu.library.util.a.b_2.a());
        skinAnalysisDL.analysis(bitmap, landmarks, skinData);
        Debug.a("Debug_Facial_Feature", "skinAnalysisDL()...taskType=" + taskType);
    }

    /**
     * 人脸皮肤质量分析
     *
     * @param bitmap 原图.
     * @return 检测到的人脸数
     */
    public static int analyzeSkin(Bitmap bitmap) {
        // The native bitmap is created before detection, even when no face turns up, which is why
        // it is recycled outside the face-count check at the end.
        NativeBitmap mtBitmap = NativeBitmap.createBitmap(bitmap);
        //获取人脸信息
        FaceDetectEngine faceDetectEngine = FaceDetectorProvider.getDefaultDetector();
        faceDetectEngine.load();
        MTFaceData faceData = faceDetectEngine.newSession()
                .detect(bitmap)
                .detectAttributes(attributeTypes)
                .getFaceData();
        // Same single-face rule as the feature analysis: any other count skips everything and just
        // returns the count.
        int faceCount = faceData.getFaceCounts();
        if (faceCount == 1) {
            MTFaceFeature feature = faceData.getFaceFeaturesOriginal().get(0);
            // Age and gender come from the detected attributes. Age feeds the skin-type classifier
            // and the skin_age result; gender selects the female flag for the sensitivity analysis
            // and the sex code.
            int age = FaceFeatureAttribute.getAge(feature);
            FaceFeatureAttribute.Gender gender = FaceFeatureAttribute.Gender.get(feature);
            // The landmarks are copied into an ArrayList because the skin APIs take
            // ArrayList<PointF>; this one list is shared by every later call.
            ArrayList<PointF> faceLandmark = new ArrayList<>(Arrays.asList(feature.facePoints));
            //皮肤分析
            MTSkinData skinData = MteSkinAnalysis.skinAnalysis(mtBitmap, null, null, faceLandmark, null);
            // Nine deep-learning tasks run in sequence on the skinData produced by the base
            // analysis; skin type and sensitivity are computed after them on the same object. The
            // conversion below reads black-eye, wrinkle, crow's-feet, nasolabial, forehead, flaw
            // and pore fields from it.
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_PandaEye_FINEGRAINED_CLASSIFIER, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_SkinTone_Match, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_EyeWrinkle, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_CrowsFeed, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_NasolabialFolds, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_ForeheadWrinkle, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_Flaw_V4_Back, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_Pores_Back, mtBitmap, faceLandmark, skinData);
            runSkinDLTask(MteSkinAnalysisDL.TaskType.Type_ROSACEA, mtBitmap, faceLandmark, skinData);

            //获取皮肤类型
            MteSkinAnalysis.skinTypeClassifer(mtBitmap, faceLandmark, age, skinData, false);
            //皮肤敏感度
            MteSkinAnalysis.skinSensitiveAnalysis(mtBitmap, faceLandmark, gender == FaceFeatureAttribute.Gender.FEMALE, skinData);
            //获取面障
            ArrayList<RectF> rects = skinData.flawRects; //面障矩形框的值
            // flawRects and flawLabels are parallel lists. They are split only when both are
            // non-empty and of equal size; otherwise the acne and spot lists stay empty and both
            // counts become zero. Pimple/acne, papule and tophus labels go to acne, spot labels go
            // to spots, and all other labels are dropped: labels [papule, spot, other] give one
            // acne rect and one spot rect.
            ArrayList<MTSkinData.FLECK_TYPE> flawLabels = skinData.flawLabels; // 面障类型
            ArrayList<RectF> acneRects = new ArrayList<>();
            ArrayList<RectF> spotRects = new ArrayList<>();
            if (!ListUtils.isEmpty(rects) && !ListUtils.isEmpty(flawLabels) && rects.size() == flawLabels.size()) {
                for (int i = 0; i < flawLabels.size(); i++) {
                    if (flawLabels.get(i) == MTSkinData.FLECK_TYPE.fleck_pimple_acne
                            ||
                            flawLabels.get(i) == MTSkinData.FLECK_TYPE.fleck_papule
                            ||
                            flawLabels.get(i) == MTSkinData.FLECK_TYPE.fleck_tophus) {
                        acneRects.add(rects.get(i));
                    } else if (flawLabels.get(i) == MTSkinData.FLECK_TYPE.fleck_spot) {
                        spotRects.add(rects.get(i));
                    }
                }
            }


            // Raw geometry for drawing goes into one SkinAnalysisNativeResult saved through
            // saveSkinNativeResult, while each per-topic summary below is stored separately
            // through putAnalysisNativeResult.
            SkinAnalysisNativeResult skinAnalysisNativeResult = new SkinAnalysisNativeResult();
            skinAnalysisNativeResult.setBlackHeadsRects(skinData.blackHeadsRects);//黑头矩形框的值
            skinAnalysisNativeResult.setBlackHeadPathPoints(skinData.blackHeadPathPoints); /*黑头轮廓点*/
            skinAnalysisNativeResult.setHasBlackEyeLeft(skinData.hasBlackEyeLeft);//左眼有黑眼圈置为True；否则为False
            skinAnalysisNativeResult.setHasBlackEyeRight(skinData.hasBlackEyeRight); //右眼有黑眼圈置为True；否则为False
            skinAnalysisNativeResult.setLeftBlackEyePathPoints(skinData.leftBlackEyePathPoints);//左眼黑眼圈路径
            skinAnalysisNativeResult.setRightBlackEyePathPoints(skinData.rightBlackEyePathPoints);//右眼黑眼圈路径

            skinAnalysisNativeResult.setHasCrowFeedLeft(skinData.hasCrowFeedLeft);//左眼存在鱼尾纹置为True；否则为False
            skinAnalysisNativeResult.setLeftCrowFeedPathPoints(skinData.leftCrowFeedPathPoints);//左眼鱼尾纹路径
            skinAnalysisNativeResult.setHasCrowFeedRight(skinData.hasCrowFeedRight);//右眼存在鱼尾纹置为True；否则为False
            skinAnalysisNativeResult.setRightCrowFeedPathPoints(skinData.rightCrowFeedPathPoints);//右眼鱼尾纹路径

            skinAnalysisNativeResult.setHasWrinkleLeft(skinData.hasWrinkleLeft);//左眼眼袋皱纹置为True；否则为False
            skinAnalysisNativeResult.setLeftEyeWrinklePathPoints(skinData.leftEyeWrinklePathPoints);//左眼眼袋皱纹路径
            skinAnalysisNativeResult.setHasWrinkleRight(skinData.hasWrinkleRight);//右眼眼袋皱纹置为True；否则为False
            skinAnalysisNativeResult.setRightEyeWrinklePathPoints(skinData.rightEyeWrinklePathPoints);//右眼眼袋皱纹路径

            // These are the lists split above; their sizes also become the acne and spot counts
            // further down.
            skinAnalysisNativeResult.setAcneAcneMarkRects(acneRects);//痘与痘印
            skinAnalysisNativeResult.setFleckMarkRects(spotRects);//斑点

            skinAnalysisNativeResult.setHasNasolabialFoldsLeft(skinData.hasNasolabialFoldsLeft);//左侧出现法令纹
            skinAnalysisNativeResult.setHasNasolabialFoldsRight(skinData.hasNasolabialFoldsRight);//右侧出现法令纹
            skinAnalysisNativeResult.setLeftNasolabialFoldsPath(skinData.leftNasolabialFoldsPath);//左侧法令纹路径
            skinAnalysisNativeResult.setRightNasolabialFoldsPath(skinData.rightNasolabialFoldsPath);//右侧法令纹路径

            skinAnalysisNativeResult.setHasForeHeadWrinkle(skinData.hasForeHeadWrinkle);
            skinAnalysisNativeResult.setForeHeadWrinklePathPoints(skinData.foreHeadWrinklePathPoints);
            // The face rectangle comes from the same feature whose landmarks drove the skin
            // analysis.
            skinAnalysisNativeResult.setFaceRect(feature.faceBounds);
            AssistantAnalysisManager.getInstance().saveSkinNativeResult(skinAnalysisNativeResult);
            //sex
            AnalysisNativeResult sexAnalysisNativeResult = new AnalysisNativeResult();
            sexAnalysisNativeResult.setPosition("sex");
            // Only MALE maps to 1; every other gender value, FEMALE included, maps to 2.
            sexAnalysisNativeResult.setResult(gender == FaceFeatureAttribute.Gender.MALE ? 1 : 2);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("sex", sexAnalysisNativeResult);
            //dark circles
            AnalysisNativeResult darkAnalysisNativeResult = new AnalysisNativeResult();
            darkAnalysisNativeResult.setPosition("dark_circles");
            // Left and right findings are merged by dark-circle type, so each type appears once. A
            // bean's position array is [left, right], with 1 meaning the type was found on that
            // side. Example: type T at level 1 on the left and level 2 on the right gives one bean
            // with level 2 and position [1, 1].
            Map<MTSkinData.PANDAEYE_TYPE, PandaEyeBean> map = new HashMap<>(3);
            if (skinData.hasBlackEyeLeft) {
                if (null != skinData.leftBlackEyeType && !skinData.leftBlackEyeType.isEmpty()) {
                    int size = skinData.leftBlackEyeType.size();
                    for (int i = 0; i < size; i++) {
                        String typeString = ReportCodes.getPandaEyeTypeCode(skinData.leftBlackEyeType.get(i));
                        // The level list is read at the same index as the type list, so the two
                        // lists are treated as parallel.
                        int levelInt = ReportCodes.getPandaEyeLevelValue(skinData.leftBlackEyeLevel.get(i));
                        int[] position = new int[2];
                        position[0] = 1;
                        PandaEyeBean bean = new PandaEyeBean(typeString, levelInt, position);
                        // Left entries are stored first; a type that repeats within the left list
                        // replaces the earlier bean, so the last one wins.
                        map.put(skinData.leftBlackEyeType.get(i), bean); //先存左边数据
                    }
                }
            }
            if (skinData.hasBlackEyeRight) {
                if (null != skinData.rightBlackEyeType && !skinData.rightBlackEyeType.isEmpty()) {
                    int size = skinData.rightBlackEyeType.size();
                    for (int i = 0; i < size; i++) {
                        String typeString = ReportCodes.getPandaEyeTypeCode(skinData.rightBlackEyeType.get(i));
                        int levelInt = ReportCodes.getPandaEyeLevelValue(skinData.rightBlackEyeLevel.get(i));
                        PandaEyeBean bean = map.get(skinData.rightBlackEyeType.get(i));
                        if (null == bean) {
                            int[] position = new int[2];
                            position[1] = 1;
                            bean = new PandaEyeBean(typeString, levelInt, position);
                            map.put(skinData.rightBlackEyeType.get(i), bean);
                        } else {
                            // When a type is found on both sides, the merged bean keeps the higher
                            // of the two levels.
                            if (levelInt > bean.getLevel()) {
                                bean.setLevel(levelInt);
                            }
                            bean.getPosition()[1] = 1;
                        }
                    }
                }
            }
            List<PandaEyeBean> list = new ArrayList<>();
            // The output order follows HashMap iteration, not the left-to-right order of
            // detection.
            for (MTSkinData.PANDAEYE_TYPE type : map.keySet()) {
                list.add(map.get(type));
            }
            if(list.size() == 0 ){ // 没有检测到黑眼圈，给选项ja04， position 0,0
                // The fallback bean has level 0, and its position array is newly allocated, so
                // both slots are 0.
                list.add(new PandaEyeBean("ja04",0, new int[2]));
            }
            darkAnalysisNativeResult.setResult(list);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("dark_circles", darkAnalysisNativeResult);
            // skin quality
            AnalysisNativeResult qualityAnalysisNativeResult = new AnalysisNativeResult();
            qualityAnalysisNativeResult.setPosition("skin_quality");
            ArrayList<String> qualityList = new ArrayList<>();
            // Skin quality is a single code mapped from the classified skin type.
            qualityList.add(ReportCodes.getSkinTypeCode(skinData.skinType));
            qualityAnalysisNativeResult.setResult(qualityList);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("skin_quality", qualityAnalysisNativeResult);
            //acne
            AnalysisNativeResult acneAnalysisNativeResult = new AnalysisNativeResult();
            acneAnalysisNativeResult.setPosition("acne");
            // The acne count is the number of acne-type flaw rectangles, so it is 0 whenever the
            // flaw lists were skipped above.
            int acneCount = acneRects.size();
            acneAnalysisNativeResult.setResult(new NumberCountBean(acneCount));
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("acne", acneAnalysisNativeResult);
            //wrinkle
            AnalysisNativeResult wrinkleAnalysisNativeResult = new AnalysisNativeResult();
            wrinkleAnalysisNativeResult.setPosition("wrinkle");
            // Each wrinkle category gets a two-slot [left, right] array only when at least one
            // side is present; otherwise its setter is never called. setXiwen uses the hasWrinkle
            // flags, setZhouwen hasFineLine, setFalingwen hasNasolabialFolds and setYuweiwen
            // hasCrowFeed. For example, only hasWrinkleLeft gives [1, 0].
            ServerWrikleBean wrikleBean = new ServerWrikleBean();
            if (skinData.hasWrinkleLeft || skinData.hasWrinkleRight) {
                int[] position = new int[2];
                if(skinData.hasWrinkleLeft){
                    position[0] = 1;
                }
                if(skinData.hasWrinkleRight){
                    position[1] = 1;
                }
                wrikleBean.setXiwen(position);
            }
            if(skinData.hasFineLineLeft || skinData.hasFineLineRight){
                int[] position = new int[2];
                if(skinData.hasFineLineLeft){
                    position[0] = 1;
                }
                if(skinData.hasFineLineRight){
                    position[1] = 1;
                }
                wrikleBean.setZhouwen(position);
            }
            if(skinData.hasNasolabialFoldsLeft || skinData.hasNasolabialFoldsRight){
                int[] position = new int[2];
                if(skinData.hasNasolabialFoldsLeft){
                    position[0] = 1;
                }
                if(skinData.hasNasolabialFoldsRight){
                    position[1] = 1;
                }
                wrikleBean.setFalingwen(position);
            }
            if(skinData.hasCrowFeedLeft || skinData.hasCrowFeedRight){
                int[] position = new int[2];
                if(skinData.hasCrowFeedLeft){
                    position[0] = 1;
                }
                if(skinData.hasCrowFeedRight){
                    position[1] = 1;
                }
                wrikleBean.setYuweiwen(position);
            }
            // The forehead has no sides, so its array has a single slot.
            if(skinData.hasForeHeadWrinkle ){
                int[] position = new int[1];
                position[0] = 1;
                wrikleBean.setTaitouwen(position);
            }

            wrinkleAnalysisNativeResult.setResult(wrikleBean);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("wrinkle", wrinkleAnalysisNativeResult);
            //blackhead
            AnalysisNativeResult blackheadAnalysisNativeResult = new AnalysisNativeResult();
            blackheadAnalysisNativeResult.setPosition("blackhead");
            // Blackheads are counted from the path-point list, not from blackHeadsRects, and a
            // null list counts as 0.
            int blackheadCount = countItems(skinData.blackHeadPathPoints);
            blackheadAnalysisNativeResult.setResult(new NumberCountBean(blackheadCount));
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("blackhead",
                    blackheadAnalysisNativeResult);
            //皮肤年龄
            AnalysisNativeResult ageAnalysisNativeResult = new AnalysisNativeResult();
            ageAnalysisNativeResult.setPosition("skin_age");
            // Skin age reuses the age attribute from face detection rather than a separate
            // skin-model output.
            ageAnalysisNativeResult.setResult(age);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("skin_age",
                    ageAnalysisNativeResult);
            //皮肤亮度
            AnalysisNativeResult brightAnalysisNativeResult = new AnalysisNativeResult();
            brightAnalysisNativeResult.setPosition("skin_bright");
            // Brightness level and hue delta are passed through from skinData unchanged.
            brightAnalysisNativeResult.setResult(skinData.skinBrightLvl);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("skin_bright",
                    brightAnalysisNativeResult);
            //皮肤肤色/暗黄
            AnalysisNativeResult toneAnalysisNativeResult = new AnalysisNativeResult();
            toneAnalysisNativeResult.setPosition("skin_tone");
            toneAnalysisNativeResult.setResult(skinData.skinHueDelta);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("skin_tone",
                    toneAnalysisNativeResult);
            //敏感肌
            AnalysisNativeResult sensitiveAnalysisNativeResult = new AnalysisNativeResult();
            sensitiveAnalysisNativeResult.setPosition("sensitive_muscle");
            // A non-sensitive result always stores flag 0 and score 0.0, whatever score the
            // analysis produced; only a sensitive result carries the real score.
            sensitiveAnalysisNativeResult.setResult(skinData.isSensitive ?
                    new SensitiveBean(1, skinData.sensitiveScore)
                    : new SensitiveBean(0, 0.0f)
            );
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("sensitive_muscle",
                    sensitiveAnalysisNativeResult);
            // pore
            AnalysisNativeResult poreAnalysisNativeResult = new AnalysisNativeResult();
            poreAnalysisNativeResult.setPosition("pore");
            // Always exactly four flags, in the fixed order left cheek, right cheek, forehead,
            // between brows, with 1 for pores present: pores only on the forehead give [0, 0, 1,
            // 0].
            List<Integer> poseList = new ArrayList<>();
            if(skinData.hasPoresLeftCheek){
                poseList.add(1);
            }else{
                poseList.add(0);
            }
            if(skinData.hasPoresRightCheek){
                poseList.add(1);
            }else{
                poseList.add(0);
            }
            if(skinData.hasPoresForeHead){
                poseList.add(1);
            }else{
                poseList.add(0);
            }
            if(skinData.hasPoresBetweenBrow){
                poseList.add(1);
            }else{
                poseList.add(0);
            }
            poreAnalysisNativeResult.setResult(poseList);
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("pore", poreAnalysisNativeResult);
            // spot
            AnalysisNativeResult spotAnalysisNativeResult = new AnalysisNativeResult();
            spotAnalysisNativeResult.setPosition("spot");
            // The spot count is the number of spot-labelled flaw rectangles, so it is 0 whenever
            // the flaw lists were skipped above.
            int spotCount = spotRects.size();
            spotAnalysisNativeResult.setResult(new NumberCountBean(spotCount));
            AssistantAnalysisManager.getInstance().putAnalysisNativeResult("spot", spotAnalysisNativeResult);
        }
        // Runs on every normal exit, whether or not a face was analysed; the guard skips a bitmap
        // that is already recycled.
        if (!mtBitmap.isRecycled()) {
            mtBitmap.recycle();
        }
        return faceCount;
    }
}
