/*
 * Installs MultiDex on the running application from the service's worker thread, then, if the
 * application is a CameraApplication, calls its saveDexSha with itself, and stops the service
 * after handling a single intent.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;

public class MultiDexIntentService extends IntentService {
    public MultiDexIntentService() {
        // The system needs this no-argument constructor to create the service; the string only
        // names the IntentService worker thread.
        super("MultDexIntentService");
    }

    public MultiDexIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Application application = getApplication();
        MultiDex.install(application);
        if (application instanceof CameraApplication) {
            CameraApplication cameraApplication = (CameraApplication) application;
            cameraApplication.saveDexSha(cameraApplication);
        }
        stopSelf();
    }
}
