package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaStartListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaVO;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.InstrumentAnalytics;

/**
 * Entry of the skin instrument, reached through SkinInstrumentLauncher. Without a remembered
 * instrument it opens the scan screen, where one is picked and remembered once it connects. With
 * one it connects to it and opens the detecting screen; once connected, a firmware update is looked
 * for and offered in an OtaDialog.
 */
public class SkinInstrumentModule {

    private static InstrumentConnector.ConnectionListener sPendingListener;

    public static void startSkinInstrument(final Activity activity) {
        InstrumentAnalytics.logEnter();
        final InstrumentConnector connector = InstrumentConnector.getInstance();
        if (connector.getConnectedDevice() == null) {
            InstrumentConnectFlowActivity.start(activity);
            return;
        }
        if (sPendingListener != null) {
            connector.removeConnectionListener(sPendingListener);
        }
        sPendingListener = new InstrumentConnector.ConnectionListener() {
            @Override
            public void onConnected() {
                final InstrumentConnector.ConnectionListener self = this;
                // Removed after the connector's loop over its listeners is done.
                DelayedRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        connector.removeConnectionListener(self);
                        if (sPendingListener == self) {
                            sPendingListener = null;
                        }
                    }
                });
                InstrumentAnalytics.logConnectSucceed();
                OtaManager.getInstance().checkOtaUpdate(new OtaStartListener() {
                    @Override
                    public void onStart(final OtaVO ota) {
                        DelayedRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                new OtaDialog(activity, ota).show();
                            }
                        });
                    }
                }, connector.getConnectedDevice());
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnecting() {
            }
        };
        connector.addConnectionListener(sPendingListener);
        connector.connect();
        InstrumentDetectingActivity.start(activity, null);
    }
}
