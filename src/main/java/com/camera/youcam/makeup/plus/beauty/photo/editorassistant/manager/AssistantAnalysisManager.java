/*
 * Holds one face and skin analysis session as a process-wide singleton. startAnalysis checks two
 * bitmaps for exactly one face each, then records an extend_data entry naming the image and skin
 * feature files, and toJsonString serialises the recorded native results. loadInBackground reads a
 * saved report from disk and then requests a fresh one from the server. Both paths parse the
 * per-key skin ext_data and reload the skin native result from the file named in extend_data. The
 * build methods turn the current report into beans for the facial, skin and makeup views, and
 * reset drops all of this state.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.FacialAnalysis;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.api.AssistantApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ReportExtendBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.SkinAnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.AssistantAnalysisResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.DimensionResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.MakeupReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.SkinReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BaseMakeupResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BasePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyebrowPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.FacePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.LipPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.MakeupReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinPartEnum;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.model.Dimension;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.JsonResponseCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.meitu.core.types.FaceData;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class AssistantAnalysisManager {
    /**
     * Native results keyed by name, for example "extend_data". toJsonString names each JSON field
     * by the result's getPosition(), not by this key, so the two need to agree.
     */
    private ConcurrentHashMap<String, AnalysisNativeResult> analysisResults;
    /**
     * Skin native result in current use. Only setSkinNativeResult and parseExtendData assign it;
     * parseExtendData loads it from the file named in a report's extend_data.
     */
    private SkinAnalysisNativeResult skinNativeResult;
    /**
     * Last result passed to saveSkinNativeResult. It is kept alongside skinFeaturePath, the temp
     * file that result was written to.
     */
    private SkinAnalysisNativeResult lastSkinNativeResult;
    private String sessionId;
    /**
     * Temp JSON path written by saveSkinNativeResult. startAnalysis stores only its file name, as
     * extend_data's data field, so saveSkinNativeResult must run before startAnalysis for that
     * field to name the current file.
     */
    private String skinFeaturePath;
    /**
     * Current report, loaded from disk or from the server. Every build method and getGender read
     * it, and null means no report is loaded.
     */
    private AssistantAnalysisResult analysisResult;

    public AssistantAnalysisManager() {
        analysisResults = new ConcurrentHashMap<>();
        skinNativeResult = null;
        lastSkinNativeResult = null;
        sessionId = null;
        skinFeaturePath = null;
        analysisResult = null;
    }

    private static class SingletonHolder {
        private static final AssistantAnalysisManager instance = new AssistantAnalysisManager();
    }

    /**
     * Reports the outcome of startAnalysis. onError receives 1 when either bitmap fails the
     * initial check, 2 when no face is found and 3 when more than one face is found.
     */
    public interface AnalysisCallback {
        void onSuccess();

        void onError(int code);
    }

    public static AssistantAnalysisManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs on the caller's thread. The callback may be null, and every exit path checks for that
     * before calling it.
     */
    public static void startAnalysis(Bitmap primaryBitmap, Bitmap secondaryBitmap, AnalysisCallback callback) {
        if (!com.meitu.library.util.b.a_2.a(primaryBitmap) || !com.meitu.library.util.b.a_2.a(secondaryBitmap)) {
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }
        // Native results are cleared before detection, so a call that fails leaves the map empty
        // rather than holding the previous session's extend_data.
        getInstance().clearAnalysisNativeResults();
        // The primary bitmap goes through facial analysis and the secondary through skin analysis,
        // and each count must be exactly 1. For example, a count of 0 gives error 2 and a count of
        // 2 gives error 3. Skin analysis is skipped once the facial step fails.
        int numberOfFacial = FacialAnalysis.analyzeFacialFeatures(primaryBitmap);
        // 2: 人脸过少, 3: 人脸过多
        if (numberOfFacial < 1) {
            if (callback != null) {
                callback.onError(2);
            }
            return;
        }
        if (numberOfFacial > 1) {
            if (callback != null) {
                callback.onError(3);
            }
            return;
        }
        int numberOfSkin = FacialAnalysis.analyzeSkin(secondaryBitmap);
        if (numberOfSkin < 1) {
            if (callback != null) {
                callback.onError(2);
            }
            return;
        }
        if (numberOfSkin > 1) {
            if (callback != null) {
                callback.onError(3);
            }
            return;
        }
        // 存储extend_data到analysisResults中
        ReportExtendBean extendBean = new ReportExtendBean();

        // Only file names are kept, not full paths. The secondary image becomes back, the primary
        // becomes front, and parseExtendData later turns the data name back into a path through
        // getDataPath.
        String secondaryPath = AssistantFileUtils.getFileName(ImagePathCache.getInstance().getSecondaryPath());
        extendBean.setBack(secondaryPath);

        String primaryPath = AssistantFileUtils.getFileName(ImagePathCache.getInstance().getPrimaryPath());
        extendBean.setFront(primaryPath);

        String skinPath = AssistantFileUtils.getFileName(getInstance().skinFeaturePath);
        extendBean.setData(skinPath);
        AnalysisNativeResult result = new AnalysisNativeResult();
        // toJsonString uses this position, not the map key, as the JSON field name, so it is set
        // to the same "extend_data" string.
        result.setPosition("extend_data");
        result.setResult(extendBean);
        getInstance().putAnalysisNativeResult("extend_data", result);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 解析skin_report的ext_data
     */
    private void parseSkinExtData(AssistantAnalysisResult analysisResult) {
        // Each skin report item's raw ext_data is decoded into a typed object chosen by the item's
        // key, then attached back onto that same item. Callers therefore see the parsed data
        // through the list they already hold. Keys whose enum value has no case here stay
        // unparsed.
        List<SkinReportResult> reportResultList = analysisResult.getSkin_report();
        if (ListUtils.isEmpty(reportResultList)) {
            return;
        }

        for (SkinReportResult skinReportResult : reportResultList) {
            // The string form feeds the object parsers for quality, wrinkle and dark circle. The
            // blackhead, spot, acne and pore cases pass the raw ext_data with a List<String> type
            // token and wrap the resulting list.
            String extDataJson = skinReportResult.getExt_data().toString();
            SkinPartEnum partEnum = SkinPartEnum.getPartName(skinReportResult.getKey());
            switch (partEnum) {
                case QUALITY: {
                    SkinReportResult.SkinQuality skinQuality = JsonUtils.fromJson(extDataJson, SkinReportResult.SkinQuality.class);
                    skinReportResult.setSkinQualityExtData(skinQuality);
                    break;
                }
                case BLACKHEAD: {
                    SkinReportResult.BlackHead blackHead = new SkinReportResult.BlackHead();
                    List<String> blackHeadList = JsonUtils.fromJson(
                            skinReportResult.getExt_data(),
                            new TypeToken<List<String>>() {
                            }.getType()
                    );
                    blackHead.setData(blackHeadList);
                    skinReportResult.setBlackHeadExtData(blackHead);
                    break;
                }
                case SPOT: {
                    SkinReportResult.Spot spot = new SkinReportResult.Spot();
                    List<String> spotList = JsonUtils.fromJson(
                            skinReportResult.getExt_data(),
                            new TypeToken<List<String>>() {
                            }.getType()
                    );
                    spot.setData(spotList);
                    skinReportResult.setSpotExtData(spot);
                    break;
                }
                case ACNE: {
                    SkinReportResult.Acne acne = new SkinReportResult.Acne();
                    List<String> acneList = JsonUtils.fromJson(
                            skinReportResult.getExt_data(),
                            new TypeToken<List<String>>() {
                            }.getType()
                    );
                    acne.setData(acneList);
                    skinReportResult.setAcneExtData(acne);
                    break;
                }
                case PORE: {
                    SkinReportResult.Pore pore = new SkinReportResult.Pore();
                    List<String> poreList = JsonUtils.fromJson(
                            skinReportResult.getExt_data(),
                            new TypeToken<List<String>>() {
                            }.getType()
                    );
                    pore.setData(poreList);
                    skinReportResult.setPoreExtData(pore);
                    break;
                }
                case WRINKLE: {
                    // Wrinkle and dark circle go through fromJsonStrict, while quality uses
                    // fromJson.
                    SkinReportResult.Wrinkle wrinkle = JsonUtils.fromJsonStrict(extDataJson, SkinReportResult.Wrinkle.class);
                    skinReportResult.setWrinkleExtData(wrinkle);
                    break;
                }
                case DARK_CIRCLE: {
                    SkinReportResult.DarkCircle darkCircle = JsonUtils.fromJsonStrict(extDataJson, SkinReportResult.DarkCircle.class);
                    skinReportResult.setDarkCircleExtData(darkCircle);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void parseExtendData(@NonNull AssistantAnalysisResult analysisResult) {
        // Reloads the skin native result from the data file named in extend_data. A missing
        // extend_data, an empty or unreadable file, or a null parse all return early, so any
        // earlier skinNativeResult is kept.
        ReportExtendBean extendBean = analysisResult.getExtend_data();
        if (extendBean != null) {
            String dataPath = AssistantFileUtils.getDataPath(extendBean.getData());
            String skinNativeResultJson = AssistantFileUtils.loadData(dataPath);
            if (TextUtils.isEmpty(skinNativeResultJson)) {
                return;
            }
            SkinAnalysisNativeResult skinNativeResult = JsonUtils.fromJson(skinNativeResultJson, SkinAnalysisNativeResult.class);
            if (skinNativeResult == null) {
                return;
            }
            this.skinNativeResult = skinNativeResult;
        }
    }

    private void requestAnalysis() {
        // The server is asked only when a user is signed in; otherwise whatever loadLocalResult
        // restored stays current.
        if (AccountManager.getCurrentUser() == null) {
            return;
        }

        AssistantApi assistantApi = new AssistantApi();
        assistantApi.getSkinReport(new JsonResponseCallback<AssistantAnalysisResult>() {
            @Override
            public void onResult(AssistantAnalysisResult result) {
                super.onResult(result);
                // Saving comes first: it writes the result to disk, parses ext_data and makes the
                // result current. Then extend_data reloads the skin native result. parseExtendData
                // runs even when saveAnalysisResult ignored a result that had no report id.
                saveAnalysisResult(result);
                parseExtendData(result);
            }
        });
    }

    private void loadLocalResult() {
        // Restores the report that saveAnalysisResult last wrote. An empty file or a null parse
        // leaves the current report unchanged. Unlike saveAnalysisResult, this path does not
        // require a report id.
        String json = AssistantFileUtils.loadData(AssistantFileUtils.getReportPath());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AssistantAnalysisResult analysisResult = JsonUtils.fromJson(json, AssistantAnalysisResult.class);
        if (analysisResult == null) {
            return;
        }

        this.analysisResult = analysisResult;
        parseSkinExtData(analysisResult);
        parseExtendData(this.analysisResult);
    }

    public AnalysisNativeResult getAnalysisNativeResult(String key) {
        return analysisResults.get(key);
    }

    public void saveSkinNativeResult(SkinAnalysisNativeResult result) {
        // Each call writes the result to a new temp JSON file and remembers both the result and
        // its path; a null result changes nothing. skinNativeResult is left as it is.
        if (result != null) {
            String json = JsonUtils.toJson(result);
            Debug.a("Debug_Facial_Feature", json);
            String featurePath = AssistantFileUtils.createTempJsonPath();
            AssistantFileUtils.saveData(json, featurePath);
            lastSkinNativeResult = result;
            skinFeaturePath = featurePath;
        }
    }

    public void saveAnalysisResult(AssistantAnalysisResult result) {
        // A result is kept only when it has a non-empty report id.
        if (result == null || TextUtils.isEmpty(result.getReport_id())) {
            return;
        }
        String json = JsonUtils.toJson(result);
        Debug.a("Debug_Facial_Feature", json);
        // The JSON is written before ext_data is parsed, so the file holds raw ext_data and
        // loadLocalResult parses it again when loading.
        AssistantFileUtils.saveData(json, AssistantFileUtils.getReportPath());
        // 解析
        parseSkinExtData(result);

        this.analysisResult = result;
    }

    public void putAnalysisNativeResult(String key, AnalysisNativeResult result) {
        // Empty keys and null results are ignored, and an existing key is overwritten.
        if (!TextUtils.isEmpty(key) && result != null) {
            analysisResults.put(key, result);
        }
    }

    public String toJsonString() {
        // Builds one JSON object with a field per native result, named by its position and holding
        // its result as a tree. An empty map yields an empty object. If two results share a
        // position, JsonObject.add keeps whichever is iterated last.
        JsonObject jsonObject = new JsonObject();
        if (analysisResults != null && !analysisResults.isEmpty()) {
            for (Map.Entry<String, AnalysisNativeResult> entry : analysisResults.entrySet()) {
                AnalysisNativeResult result = entry.getValue();
                Debug.a("Debug_Facial_Feature", result.toString());
                jsonObject.add(result.getPosition(), JsonUtils.toJsonTree(result.getResult()));
            }
        }
        String json = JsonUtils.toJson(jsonObject);
        Debug.a("Debug_Facial_Feature", json);
        return json;
    }

    public void setSkinNativeResult(SkinAnalysisNativeResult skinNativeResult) {
        this.skinNativeResult = skinNativeResult;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void loadInBackground() {
        // The local report loads before the server request, so a server result that passes
        // saveAnalysisResult replaces it once it arrives.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadLocalResult();
                requestAnalysis();
            }
        });
    }

    public String getSkinFeaturePath() {
        return skinFeaturePath;
    }

    public SkinAnalysisNativeResult getSkinNativeResult() {
        return skinNativeResult;
    }

    public void clearAnalysisNativeResults() {
        if (analysisResults != null) {
            analysisResults.clear();
        }
    }

    public void reset() {
        // Clears in-memory state only. Nothing here deletes the saved report or the temp feature
        // files, so a later loadLocalResult can restore the report.
        clearAnalysisNativeResults();
        analysisResult = null;
        skinNativeResult = null;
        sessionId = null;
        skinFeaturePath = null;
        lastSkinNativeResult = null;
    }

    public boolean isSkinReportEmpty() {
        // True when no report is loaded or the loaded report has an empty skin report list.
        if (analysisResult != null) {
            return ListUtils.isEmpty(analysisResult.getSkin_report());
        }
        return true;
    }

    public AssistantAnalysisResult getAnalysisResult() {
        return analysisResult;
    }

    /**
     * 初始化面部的分析结果
     */
    @Nullable
    public FacialReportBean buildFacialReport() {
        // Returns null when no report is loaded. The makeup fields are filled only when a makeup
        // report exists, but the dimension map is always set.
        if (analysisResult == null) {
            return null;
        }

        FacialReportBean reportBean = new FacialReportBean();
        reportBean.setReportId(analysisResult.getReport_id());
        MakeupReportResult makeupReportResult = analysisResult.getMakeup_report();
        if (makeupReportResult != null) {
            reportBean.setSkinLevel(makeupReportResult.getSkin_level());
            SkinPartResult skinPartResult = makeupReportResult.getConcealer();
            if (skinPartResult != null) {
                reportBean.setSkinType(skinPartResult.getSkin_quality());
            }
            // Slots are built in a fixed order. Each present part adds only its first tag, and an
            // empty tag list adds "" so the slot count still matches the parts present.
            List<String> facialPart = new ArrayList<>();
            FacePartResult facePartResult = makeupReportResult.getFace();
            if (facePartResult != null) {
                List<String> tags = facePartResult.getTags();
                facialPart.add(ListUtils.isEmpty(tags) ? "" : tags.get(0));
                tags = facePartResult.getNose_tags();
                facialPart.add(ListUtils.isEmpty(tags) ? "" : tags.get(0));
            }
            LipPartResult lipPartResult = makeupReportResult.getLip();
            if (lipPartResult != null) {
                List<String> tags = lipPartResult.getTags();
                facialPart.add(ListUtils.isEmpty(tags) ? "" : tags.get(0));
            }
            EyebrowPartResult eyebrowPartResult = makeupReportResult.getEyebrow();
            if (eyebrowPartResult != null) {
                List<String> tags = eyebrowPartResult.getTags();
                // Inserting at min(1, size) places eyebrow and then eye right after the first
                // slot. With every part present, [face, nose, lip] becomes [face, eyebrow, nose,
                // lip] and then [face, eye, eyebrow, nose, lip]. With no face part, [lip] becomes
                // [lip, eyebrow].
                facialPart.add(Math.min(1, facialPart.size()), ListUtils.isEmpty(tags) ? "" : tags.get(0));
            }
            EyePartResult eyePartResult = makeupReportResult.getEye();
            if (eyePartResult != null) {
                List<String> tags = eyePartResult.getTags();
                facialPart.add(Math.min(1, facialPart.size()), ListUtils.isEmpty(tags) ? "" : tags.get(0));
            }
            reportBean.setFacialPart(facialPart);
        }
        DimensionResult dimensionResult = analysisResult.getDiagram();
        // Both branches put the same six keys in the same order, and LinkedHashMap keeps that
        // order. Without a diagram, each value is 0.
        LinkedHashMap<String, Float> dimensionData = new LinkedHashMap<>(6);
        if (dimensionResult != null) {
            dimensionData.put(Dimension.blood_circulation.getName(), dimensionResult.getBlood_circulation());
            dimensionData.put(Dimension.saccharification.getName(), dimensionResult.getSaccharification());
            dimensionData.put(Dimension.actinic_force.getName(), dimensionResult.getActinic_force());
            dimensionData.put(Dimension.water_retention.getName(), dimensionResult.getWater_retention());
            dimensionData.put(Dimension.sun_damage_resistance.getName(), dimensionResult.getSun_damage_resistance());
            dimensionData.put(Dimension.acne.getName(), dimensionResult.getAcne());
        } else {
            dimensionData.put(Dimension.blood_circulation.getName(), 0f);
            dimensionData.put(Dimension.saccharification.getName(), 0f);
            dimensionData.put(Dimension.actinic_force.getName(), 0f);
            dimensionData.put(Dimension.water_retention.getName(), 0f);
            dimensionData.put(Dimension.sun_damage_resistance.getName(), 0f);
            dimensionData.put(Dimension.acne.getName(), 0f);
        }
        reportBean.setDimensionData(dimensionData);
        return reportBean;
    }

    @Nullable
    public SkinReportBean buildSkinReport() {
        SkinReportBean skinReportBean = new SkinReportBean();
        // With no report loaded, an empty bean is returned rather than null.
        if (analysisResult != null) {
            skinReportBean.setTime(analysisResult.getTime());

            skinReportBean.setSkin_report(analysisResult.getSkin_report());
            if (analysisResult.getMakeup_report() != null) {
                skinReportBean.setSkinPartResult(analysisResult.getMakeup_report().getConcealer());
            }

            // getGender maps every sex value other than 1 to female, so this flag is true for any
            // value except 1.
            skinReportBean.setFemale(getGender() == FaceData.MTGender.FEMALE);
        }
        return skinReportBean;
    }

    @Nullable
    public MakeupReportBean buildMakeupReport() {
        MakeupReportBean makeupReport = new MakeupReportBean();
        // With no report loaded, an empty bean is returned; otherwise the time, the part list from
        // buildMakeupParts (which may be null) and the gender flag are filled.
        if (analysisResult != null) {
            makeupReport.setTime(analysisResult.getTime());
            makeupReport.setMakeupReportData(buildMakeupParts());
            if (analysisResult != null) {
                makeupReport.setFemale(getGender() == FaceData.MTGender.FEMALE);
            }
        }
        return makeupReport;
    }

    /**
     * 构造化妆报告中各化妆部位的信息
     */
    @Nullable
    public List<BasePartResult> buildMakeupParts() {
        // Returns null when there is no report or no makeup report.
        if (analysisResult == null) {
            return null;
        }
        MakeupReportResult makeupReportResult = analysisResult.getMakeup_report();
        if (makeupReportResult == null) {
            return null;
        }
        // Parts are listed as eye, lip, eyebrow and face, and missing ones are skipped. Display
        // names are set on the report objects themselves, so repeated calls overwrite the same
        // instances.
        List<BasePartResult> makeupParts = new ArrayList<>();
        // 眼睛
        EyePartResult eyePartResult = makeupReportResult.getEye();
        if (eyePartResult != null) {
            eyePartResult.setPartName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_part_eye));
            eyePartResult.setPartTitleName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_eye_analysis_title));
            makeupParts.add(eyePartResult);
        }
        // 嘴巴
        LipPartResult lipPartResult = makeupReportResult.getLip();
        if (lipPartResult != null) {
            lipPartResult.setPartName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_part_lip));
            lipPartResult.setPartTitleName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_mouth_analysis_title));
            makeupParts.add(lipPartResult);
        }
        // 眉毛
        EyebrowPartResult eyebrowPartResult = makeupReportResult.getEyebrow();
        if (eyebrowPartResult != null) {
            eyebrowPartResult.setPartName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_part_eyebrow));
            eyebrowPartResult.setPartTitleName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_eyebrow_analysis_title));
            makeupParts.add(eyebrowPartResult);
        }
        // 脸型
        FacePartResult facePartResult = makeupReportResult.getFace();
        if (facePartResult != null) {
            facePartResult.setPartName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_part_face));
            facePartResult.setPartTitleName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_face_analysis_title));
            makeupParts.add(facePartResult);
        }
        // The skin part is always appended last, even when both concealer and base makeup data are
        // absent.
        SkinPartBean skinPartBean = new SkinPartBean();
        skinPartBean.setPartName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_part_skin));
        skinPartBean.setPartTitleName(com.meitu.library.util.a.b_2.d(R.string.makeup_report_skin_analysis_title));
        // 皮肤描述
        SkinPartResult skinPartResult = makeupReportResult.getConcealer();
        if (skinPartResult != null) {
            skinPartBean.setSkinPart(skinPartResult);
        }
        // 化妆搭配
        BaseMakeupResult baseMakeupResult = makeupReportResult.getBase_makeup();
        if (baseMakeupResult != null) {
            skinPartBean.setBaseMakeupPart(baseMakeupResult);
        }
        makeupParts.add(skinPartBean);
        return makeupParts;
    }

    public FaceData.MTGender getGender() {
        // UNDEFINE_GENDER is returned only when no report is loaded. Otherwise sex 1 maps to male
        // and every other value, 0 included, maps to female.
        if (analysisResult == null) {
            return FaceData.MTGender.UNDEFINE_GENDER;
        }
        return analysisResult.getSex() == 1 ? FaceData.MTGender.MALE : FaceData.MTGender.FEMALE;
    }

    public SkinAnalysisNativeResult getLastSkinNativeResult() {
        return lastSkinNativeResult;
    }
}
