/*
 * Turns a link that carries a part id and a makeup id into an album launch with those ids preset,
 * and logs an analytics event when the link's origin is the community. Parsing, launching and
 * logging share one try block, so a failure in any of them ends in an error upload rather than a
 * crash.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.MaterialErrorType;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CommunityUriHandler extends BaseUriHandler {
    private static final String LOG_TAG = "Debug_" + CommunityUriHandler.class.getSimpleName();


    /**
     * The match is exact and case-sensitive: "community" is true, while "Community", an empty
     * string or null is false.
     */
    private boolean isCommunityOrigin(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        return origin.equals("community");
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String partId = uri.getQueryParameter("partid");
        String makeupId = uri.getQueryParameter("");
        AlbumExtra albumExtra = new AlbumExtra();
        boolean fromCommunity = isCommunityOrigin(uri.getQueryParameter("origin"));
        // The event is posted before the ids are parsed, so it goes out even when parsing later
        // fails.
        if (needStartHome(activity)) {
            ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);
        }

        try {
            // A missing parameter or text such as "3a" throws NumberFormatException here, so
            // nothing is launched; "12" parses to 12.
            int partIdValue = Integer.parseInt(partId);
            long makeupIdValue = Long.parseLong(makeupId);

            albumExtra.mBeautyMakeupExtra.mPartMakeupExtra.mPartId = partIdValue;
            albumExtra.mBeautyMakeupExtra.mPartMakeupExtra.mMakeupId = makeupIdValue;
            AlbumModuleBridge.startForResult(activity, albumExtra, Activity.RESULT_OK);
            if (fromCommunity) {
                Map<String, String> analyticsPair = new HashMap<>(1);
                String statisticsName = PartPosition.get(partIdValue).getStatisticName();
                Debug.c("", "==statisticName==" + statisticsName + ",makeupId=" + makeupIdValue);
                // When a statistic name exists, the event map pairs it with the id as text, so
                // makeup id 1005 becomes "1005"; without a name, no event is logged.
                if (!TextUtils.isEmpty(statisticsName)) {
                    analyticsPair.put(statisticsName, "" + makeupIdValue);
                    AnalyticsAgent.logEvent("community_editormakeup_jump", analyticsPair);
                }
            }
        } catch (Exception e) {
            // Reports the full uri under MAKEUP_ID_ERROR, and the method still returns true.
            ErrorUploader.upload(MaterialErrorType.MAKEUP_ID_ERROR, "", "", "", uri + "");
            Debug.a(e.toString());
        }
        return true;
    }
}
