/*
 * Covers the path from a measurement to the report screen. A SkinLabServer is started and a
 * SkinTesterPeer is connected to the app. The peer's measurement reaches the data listener as an
 * InstrumentUploadParam. That object is passed to InstrumentDetectingActivity, which must start
 * the next screen and finish. The intent it starts builds InstrumentDetectReportActivity, whose
 * first two rows must show the expected names, scores and tags. tearDown releases the shared
 * connector and closes the server.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** The readings are uploaded to the lab server and the report it computes is shown. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentDetectReportActivityTest {

    /**
     * Kept as a field so tearDown can close the server even when the test fails. The null check
     * covers a failure before it is created.
     */
    private SkinLabServer lab;

    @After
    public void tearDown() throws Exception {
        InstrumentConnector.getInstance().release();
        if (lab != null) {
            lab.close();
        }
    }

    @Test
    public void theReportComputedFromTheReadingsIsShown() throws Exception {
        lab = new SkinLabServer();
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:21:5E", "1.0.0");
        peer.connectApp();
        final AtomicReference<InstrumentUploadParam> readings = new AtomicReference<>();
        InstrumentConnector.getInstance().addDataListener(new InstrumentConnector.DataListener() {
            @Override
            public void onDataReceived(InstrumentUploadParam bean) {
                readings.set(bean);
            }

            @Override
            public void onFailure() {
            }
        });
        // Of the three values, 28 and 71 are expected back as the scores of rows 0 and 1.
        peer.measure(28, 71, 327);
        SkinTesterPeer.idleUntil(() -> readings.get() != null);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentDetectingActivity.start(caller, readings.get());
        ActivityController<InstrumentDetectingActivity> detecting = Robolectric.buildActivity(
                InstrumentDetectingActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The detecting screen is expected to start the report screen on its own, then finish.
        // idleUntil keeps the looper running until that intent appears.
        SkinTesterPeer.idleUntil(() -> shadowOf(detecting.get()).peekNextStartedActivity() != null);
        Intent reportIntent = shadowOf(detecting.get()).getNextStartedActivity();
        assertTrue(detecting.get().isFinishing());

        InstrumentDetectReportActivity report = Robolectric.buildActivity(InstrumentDetectReportActivity.class,
                reportIntent).setup().get();
        RecyclerView list = report.findViewById(R.id.instrument_report_rv);
        // The layout pass makes the rows exist, so findViewByPosition can return rows 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View moisture = list.getLayoutManager().findViewByPosition(0);
        // Row 0 must show the label, score 28 and its tag. Row 1 must show score 71 and its tag,
        // so the row order follows the order of the readings.
        assertEquals("水分", ((TextView) moisture.findViewById(R.id.tVName)).getText().toString());
        assertEquals("28", ((TextView) moisture.findViewById(R.id.tVScore)).getText().toString());
        assertEquals("缺水", ((TextView) moisture.findViewById(R.id.tVTag)).getText().toString());
        View oil = list.getLayoutManager().findViewByPosition(1);
        assertEquals("71", ((TextView) oil.findViewById(R.id.tVScore)).getText().toString());
        assertEquals("油腻", ((TextView) oil.findViewById(R.id.tVTag)).getText().toString());
    }
}
