/*
 * Reads the action extra and, when it matches the fixed action ignoring case, passes a non-empty
 * giuid extra to GInsightManager.saveGuid.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GInsightEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if (action.equalsIgnoreCase("com.getui.gis.action.GIUID_GENERATED")) {
            String giuid = intent.getStringExtra("giuid");
            if (!giuid.isEmpty()) {
                GInsightManager.saveGuid(giuid);
            }

        }
    }

}
