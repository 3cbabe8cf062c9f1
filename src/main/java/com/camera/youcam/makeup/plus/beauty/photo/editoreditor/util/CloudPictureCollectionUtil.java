/*
 * Sends a photo and a JSON description of its detected faces to a picture-collection client once a
 * series of gates pass. uploadFaceData is the entry point. It checks the privacy and collection
 * settings, the face count, the path and the user identifiers, then registers the gid and uid on
 * the client. It builds the payload with buildFaceJson, which uses getFaceLandmarkArray for
 * points, and hands the file, payload, scene, width, orientation and stored location to the
 * client. Debug builds also write the submitted fields to a timestamped text file.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util;

import android.graphics.PointF;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature.FaceFeatureAttribute;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.AppEnv;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.CollectionConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.prefs.LocationPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.prefs.PrivacyPrefs;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.mtpicturecollection.core.f;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;

import java.io.File;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CloudPictureCollectionUtil {

    private static MTAttributeDetector.MTAttributeType[] attributeTypes = new MTAttributeDetector.MTAttributeType[]{
            MTAttributeDetector.MTAttributeType.AGE,
            MTAttributeDetector.MTAttributeType.GENDER,
            MTAttributeDetector.MTAttributeType.RACE
    };

    /**
     * The constant's ordinal is sent as the scene id (UnKnow 0, Senior 1, Selfie 2, FacialAnalysis
     * 3), so reordering or inserting constants changes the ids sent.
     */
    public enum Scene {
        UnKnow,     //未知
        Senior,
        Selfie,     //自拍
        FacialAnalysis, //脸型分析
    }

    // 人脸关键点转json数组
    private static JsonArray getFaceLandmarkArray(MTFaceFeature feature) {
        // Each point becomes a two-element [x, y] array, so points (10, 20) and (30, 40) give
        // [[10,20],[30,40]]. With no points the result is an empty array, so every face still gets
        // a face_landmark entry.
        JsonArray results = new JsonArray();
        if (feature.facePoints == null) {
            return results;
        }
        JsonArray arr;
        for (PointF pf : feature.facePoints) {
            arr = new JsonArray();
            arr.add(pf.x);
            arr.add(pf.y);
            results.add(arr);
        }
        return results;
    }

    /**
     * Produces an object with landmark_type 3 and a faces array holding one object per face
     * feature. Each face object has face_landmark and face_rectangle, and it has face_attributes
     * (gender, age, race) only when addAttribute is true.
     */
    private static JsonObject buildFaceJson(boolean addAttribute, MTFaceData mtFaceData) {
        JsonObject json = new JsonObject();
        JsonArray jsonArrayFaces = new JsonArray();
        for (MTFaceFeature feature : mtFaceData.getFaceFeautures()) {
            JsonObject faceObj = new JsonObject();

            if (addAttribute) {
                JsonObject attributesObj = new JsonObject();
                JsonObject genderObj = new JsonObject();
                FaceFeatureAttribute.Gender gender = FaceFeatureAttribute.Gender.get(feature);
                // Gender values other than MALE and FEMALE keep the empty string, so the value key
                // is still present and holds "".
                String genderStr = "";
                switch (gender) {
                    case MALE:
                        genderStr = "Male";
                        break;
                    case FEMALE:
                        genderStr = "Female";
                        break;
                }
                genderObj.addProperty("value", genderStr);
                attributesObj.add("gender", genderObj);

                JsonObject ageObj = new JsonObject();
                int age = FaceFeatureAttribute.getAge(feature);
                ageObj.addProperty("value", age);
                attributesObj.add("age", ageObj);

                JsonObject raceObj = new JsonObject();
                FaceFeatureAttribute.Race race = FaceFeatureAttribute.Race.get(feature);
                // Race values other than YELLOW, BLACK and WHITE are likewise sent as "".
                String raceStr = "";
                switch (race) {
                    case YELLOW:
                        raceStr = "Asian";
                        break;
                    case BLACK:
                        raceStr = "Black";
                        break;
                    case WHITE:
                        raceStr = "White";
                        break;
                }
                raceObj.addProperty("value", raceStr);
                attributesObj.add("race", raceObj);

                faceObj.add("face_attributes", attributesObj);
            }

            faceObj.add("face_landmark", getFaceLandmarkArray(feature));

            // The rectangle is sent as left and top plus a width and height computed from
            // faceBounds, not as right and bottom edges.
            JsonObject rectangleObj = new JsonObject();
            rectangleObj.addProperty("left", feature.faceBounds.left);
            rectangleObj.addProperty("top", feature.faceBounds.top);
            rectangleObj.addProperty("width", feature.faceBounds.width());
            rectangleObj.addProperty("height", feature.faceBounds.height());
            faceObj.add("face_rectangle", rectangleObj);

            jsonArrayFaces.add(faceObj);
        }
        json.addProperty("landmark_type", 3);
        json.add("faces", jsonArrayFaces);
        return json;
    }


    /**
     * Meant for worker threads. Every early exit below returns silently, so a caller cannot tell a
     * skipped upload from a submitted one.
     */
    @WorkerThread
    public static void uploadFaceData(Scene scene, String path, int width, MTFaceData mtFaceData, int orientation, boolean addAttribute) {
        if (PrivacyPrefs.isUploadForbidden()) {
            return;
        }
        //开关没打开
        if (!CollectionConfig.isEnabled()) {
            return;
        }
        //没有人脸信息不上传
        if (mtFaceData == null || mtFaceData.getFaceCounts() == 0) {
            return;
        }
        //文件路径不存在不上传
        if (!b_2.j(path)) {
            return;
        }
        //没有uid且没有gid也不上传
        if (TextUtils.isEmpty(UserSession.getUid()) && TextUtils.isEmpty(AnalyticsAgent.getGid())) {
            return;
        }

        f pictureCollection = f.a();
        //获取gid
        String deviceId = AnalyticsAgent.getGid();
        if (!TextUtils.isEmpty(deviceId)) {
            pictureCollection.b(deviceId);
        }
        //获取用户id
        String loginCode = UserSession.getUid();
        if (!TextUtils.isEmpty(loginCode)) {
            pictureCollection.a(loginCode);
        }

        // The payload is built and submitted only when the client's b() returns true; otherwise
        // the method ends here.
        if (pictureCollection.b()) {
            JsonObject extraJson = buildFaceJson(addAttribute, mtFaceData);

            File file = new File(path);
            com.meitu.library.mtpicturecollection.core.entity.a_2 entity = new com.meitu.library.mtpicturecollection.core.entity.a_2.a_3(scene.ordinal()).a(width).b(orientation)
                    .a(LocationPrefs.getLongitude(), LocationPrefs.getLatitude()).a(extraJson).a();
            // The first two callbacks each call b_2.c on the path, but only when attributes were
            // included and the build is not a debug build. The third callback does nothing.
            pictureCollection.a(file, entity, new com.meitu.library.mtpicturecollection.core.listener.b_2() {
                @Override
                public void a() {
                    if (addAttribute && !AppEnv.isDebug()) {
                        b_2.c(path);
                    }
                }

                @Override
                public void a(int errorCode, String errorMsg) {
                    if (addAttribute && !AppEnv.isDebug()) {
                        b_2.c(path);
                    }
                }

                @Override
                public void a(String uuid) {

                }
            });

            //输出内部调试信息
            if (AppEnv.isDebug()) {
                // Built from the same deviceId, loginCode, entity and extraJson that were handed
                // to the client, so the record mirrors what was submitted.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(deviceId)) {
                    builder.append("gid:").append(deviceId).append("\n");
                }
                if (!TextUtils.isEmpty(loginCode)) {
                    builder.append("uid:").append(loginCode).append("\n");
                }
                builder.append("sceneId:").append(entity.f()).append("\n");
                builder.append("longitude:").append(entity.b()).append("\n");
                builder.append("latitude:").append(entity.c()).append("\n");
                if (extraJson.size() > 0) {
                    builder.append("extra:").append(extraJson).append("\n");
                }

                // 存到外部缓存目录
                String dirPath = BaseApplication.a().getBaseContext().getExternalCacheDir() + "/Cloud_Upload";
                b_2.a(dirPath);
                // The millisecond timestamp names each file, so records accumulate in Cloud_Upload
                // rather than replacing each other, unless two land in the same millisecond.
                String filePath = dirPath + "/" + System.currentTimeMillis() + ".txt";
                b_2.b(builder.toString(), filePath);
                Debug.a("MTPictureCollection", builder.toString());
            }
        }


    }

    /**
     * Returns the shared static array itself, not a copy, so changing its elements changes them
     * for every later caller.
     */
    public static MTAttributeDetector.MTAttributeType[] getAttributeTypes() {
        return attributeTypes;
    }

}
