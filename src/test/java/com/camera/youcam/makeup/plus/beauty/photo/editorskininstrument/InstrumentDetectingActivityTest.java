/*
 * Drives the detecting screen against a local HTTP server and a simulated Bluetooth tester. One
 * test lets the tester report a measurement and checks each value that reaches the skin detect
 * upload. The other hands the screen ready readings while the server refuses them. Each test
 * builds its own server, and tearDown releases the shared connector and closes the server.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.DetectingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The detecting screen waits for a measurement, reads it through the connector and shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentDetectingActivityTest {

    private SkinLabServer lab;

    @After
    public void tearDown() throws Exception {
        // The connector is reached through getInstance, so its connection would otherwise outlive
        // the test.
        InstrumentConnector.getInstance().release();
        if (lab != null) {
            lab.close();
        }
    }

    @Test
    public void aMeasurementIsReadFromTheInstrumentAndShownAsDetecting() throws Exception {
        // The server goes first because its constructor redirects the app's hosts before any
        // upload can start.
        lab = new SkinLabServer();
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:21:5E", "1.0.0");
        peer.connectApp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With no readings passed, the values checked in the upload below can only come from the
        // tester's measurement; the intent is recorded on the caller's shadow and replayed into
        // the real screen.
        InstrumentDetectingActivity.start(caller, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(InstrumentDetectingActivity.class, intent).setup();

        // The tester indicates 01 3e 23 (62 and 35 in hex) and queues temperature 0x014b, humidity
        // min(100, 35 + 62/2) = 66 = 0x42, and reflectance 62, 35, 255 - 62 - 35 = 158 = 0x9e.
        peer.measure(62, 35, 331);
        SkinTesterPeer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DetectingDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        SkinTesterPeer.idleUntil(() -> lab.lastUpload != null);
        String upload = URLDecoder.decode(lab.lastUpload, "UTF-8");
        // result, then config registers 0b/0c/0e (from the instrument's address), temperature 33.1, humidity 66 %
        assertTrue(upload, upload.contains("\"NOTIFY_FROM_SERVER\":\"013e23\""));
        // Each config register read returns the register number followed by the last two octets of
        // the address, 21 and 5e.
        assertTrue(upload, upload.contains("\"CONFIG_INDEX_0B\":\"0b215e\""));
        assertTrue(upload, upload.contains("\"CONFIG_INDEX_0E\":\"0e215e\""));
        assertTrue(upload, upload.contains("\"TEMPERATURE\":\"014b\""));
        assertTrue(upload, upload.contains("\"HUMIDITY\":\"42\""));
        assertTrue(upload, upload.contains("\"PS_DATA\":\"3e239e\""));
    }

    @Test
    public void aFailedUploadClosesTheDialogAndTheScreenStays() throws Exception {
        lab = new SkinLabServer();
        // While busy, the server answers the upload with 503, so the upload fails.
        lab.busy = true;
        InstrumentUploadParam readings = new InstrumentUploadParam();
        readings.setNOTIFY_FROM_SERVER("013e23");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentDetectingActivity.start(caller, readings);
        ActivityController<InstrumentDetectingActivity> screen = Robolectric.buildActivity(
                InstrumentDetectingActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DetectingDialog);

        SkinTesterPeer.idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("上传出现了一丢丢问题，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());
    }
}
