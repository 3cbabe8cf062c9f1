/*
 * Drives the instrument connect flow against SkinTesterPeer instances, each built with a MAC
 * address and a version string. The flows are: a scan that lists the peer and a tap that connects
 * to it; a link whose packet-size request is refused, which must reach the data listener as one
 * failure; and a peer out of range, which must go from connecting to disconnected once the connect
 * timeout passes. InstrumentConnector comes from getInstance and is shared by every test, so it is
 * released after each one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The scan screen lists the instrument it finds and connects to the one tapped; a link that fails is reported. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentConnectFlowActivityTest {

    /**
     * getInstance hands back a connector that outlives a single test, so it is released here.
     */
    @After
    public void releaseConnector() {
        InstrumentConnector.getInstance().release();
    }

    @Test
    public void scanListsTheInstrumentAndATapConnectsToIt() throws Exception {
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:11:2F", "1.0.0");
        peer.advertise();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches the screen for a result. The screen is built from that exact intent, so
        // it gets whatever extras start put in.
        InstrumentConnectFlowActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<InstrumentConnectFlowActivity> controller =
                Robolectric.buildActivity(InstrumentConnectFlowActivity.class, intent).setup();
        InstrumentConnectFlowActivity screen = controller.get();

        // Advances 1.5 s of looper time, then idles until the list holds exactly one row, which is
        // the advertising peer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = screen.findViewById(R.id.instrument_scan_rv);
        SkinTesterPeer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Exact 1080×1920 measure and layout make the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("C4:7C:8D:6A:11:2F", ((TextView) row.findViewById(R.id.tvDeviceMac)).getText().toString());

        // After the tap, the test steps one task at a time, at most 100, until the screen is
        // finishing.
        row.performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).runToNextTask();
        }
        // the screen ends as Android ends a finished one; the link that the tap started comes up,
        // the tester is remembered and the measuring screen follows
        controller.pause().stop().destroy();
        // Another 1.5 s after destroy lets the link started by the tap complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, peer.connections);
        BleDevice connected = InstrumentConnector.getInstance().getConnectedDevice();
        assertEquals("C4:7C:8D:6A:11:2F", connected.getMac());
        assertTrue(InstrumentConnector.getInstance().isConnected(connected));
        assertEquals(InstrumentDetectingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tester that turns down every larger packet size. */
    @Implements(BluetoothGatt.class)
    public static class MtuRefusingGatt extends ShadowBluetoothGatt {
        /**
         * Returning false reports that the MTU request could not be started.
         */
        @Implementation
        @Override
        protected boolean requestMtu(int mtu) {
            return false;
        }
    }

    /**
     * The shadow applies to this test only, so the other tests keep the normal packet-size
     * behaviour.
     */
    @Test
    @Config(shadows = MtuRefusingGatt.class)
    public void aTesterThatRefusesThePacketSizeIsReportedAsAFailure() {
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:11:31", "1.0.0");
        final List<String> events = new ArrayList<>();
        InstrumentConnector.getInstance().addDataListener(new InstrumentConnector.DataListener() {
            @Override
            public void onDataReceived(InstrumentUploadParam bean) {
                events.add("data");
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        });
        // After 3 s of looper time, the peer must have seen exactly one connection, and the
        // listener must have received exactly one failure and no data.
        InstrumentConnector.getInstance().autoConnect(new BleDevice(peer.device, -48, null, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, peer.connections);
        assertEquals("[failure]", events.toString());
    }

    @Test
    public void anInstrumentOutOfRangeIsReportedDisconnectedAfterTheConnectTimeout() {
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:11:30", "1.0.0");
        // With the peer out of range, no link completes, so only the connect timeout can end the
        // attempt.
        peer.inRange = false;
        final List<String> events = new ArrayList<>();
        InstrumentConnector.getInstance().addConnectionListener(new InstrumentConnector.ConnectionListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onConnecting() {
                events.add("connecting");
            }
        });
        BleDevice absent = new BleDevice(peer.device, -90, null, 0);
        InstrumentConnector.getInstance().autoConnect(absent);
        // At 15.5 s only connecting has fired, and by 16.5 s disconnected has. So the timeout
        // falls between the two. Comparing the list as a string also checks the order and that
        // connected never fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500 + 14000));
        assertEquals("[connecting]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[connecting, disconnected]", events.toString());
        assertFalse(InstrumentConnector.getInstance().isConnected(absent));
    }
}
