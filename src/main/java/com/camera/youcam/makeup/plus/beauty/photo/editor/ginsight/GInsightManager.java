/*
 * Stores an identifier received by broadcast through c_2 under GInsightSP, and uploads it with
 * device and account identifiers. uploadGuid runs on a background executor. It builds a JSON
 * object, Base64-encodes its UTF-8 text and posts it through GuidSyncClient. Only a successful
 * reply records the upload time that getLastUploadTime reads back.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.TextCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.d.c_2;
import com.meitu.secret.Base64Utils;

import org.json.JSONObject;

public class GInsightManager {

    public static void saveGuid(String giuid) {
        c_2.b("GInsightSP", "GInsight_Giuid", giuid);
    }

    public static long getLastUploadTime() {
        return c_2.a("GInsightSP", "LAST_UPLOAD_TIME", 0L);
    }

    private static void saveLastUploadTime(long time) {
        c_2.b("GInsightSP", "LAST_UPLOAD_TIME", time);
    }

    private static String loadGuid() {
        return c_2.a("GInsightSP", "GInsight_Giuid", "");
    }

    /**
     * Returns an empty string when no identifier has been saved, which uploadGuid treats as
     * nothing to send.
     */
    private static String buildUploadPayload() {
        JSONObject root = new JSONObject();
        try {
            String guid = loadGuid();
            if (guid.isEmpty()) {
                return "";
            }
            String macAddr = DeviceInfoUtils.getMacAddress();
            String imei = com.meitu.library.util.c.a_2.f();
            String androidId = com.meitu.library.util.c.a_2.h();
            String iccid = com.obtelio.countrylocation.a.b_2.d(CameraApplication.a());
            String adId = com.obtelio.b.a_2.a();
            String gid = AnalyticsAgent.getGid();
            String ph_id = UserSession.getAccountId();

            // A null device value is written as an empty string so its key is still present; idfa
            // and idfv are always empty and app_id is always 1.
            root.put("guid", guid);
            root.put("app_id", 1);
            root.put("idfa", "");
            root.put("idfv", "");
            root.put("mac_addr", macAddr == null ? "" : macAddr);
            root.put("imei", imei == null ? "" : imei);
            root.put("android_id", androidId == null ? "" : androidId);
            root.put("iccid", iccid == null ? "" : iccid);
            root.put("advertising_id", adId == null ? "" : adId);
            root.put("gid", gid == null ? "" : gid);
            root.put("meitu_account_id", ph_id == null ? "" : ph_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeBase64(root.toString());
    }

    /**
     * Returns null if encoding throws.
     */
    private static String encodeBase64(String content) {
        String ret = null;
        try {
            ret = Base64Utils.encode(content.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs off the calling thread. An empty payload skips the request, and a failed request leaves
     * the last upload time unchanged.
     */
    public static void uploadGuid() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String payload = buildUploadPayload();
                if (!payload.isEmpty()) {
                    GuidSyncClient client = new GuidSyncClient();
                    client.syncGuid(payload, new TextCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(String content) {
                            // Stored in epoch milliseconds.
                            saveLastUploadTime(System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }

}
