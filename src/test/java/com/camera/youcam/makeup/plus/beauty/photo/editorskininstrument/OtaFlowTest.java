/*
 * Runs firmware updates through the module against the local server and the simulated tester. The
 * install helper offers a version and lets a first module start download and unpack it. A second
 * start shows the update dialog; the helper confirms it and waits until the tester reports the new
 * version. One test installs two versions in turn, and the other first plants a truncated archive,
 * then checks that the intact image is still sent.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.OtaVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** A newer firmware is found, sent to the instrument in packets, and the update is reported. */
@RunWith(RobolectricTestRunner.class)
public class OtaFlowTest {

    private SkinLabServer lab;

    @After
    public void tearDown() throws Exception {
        InstrumentConnector.getInstance().release();
        if (lab != null) {
            lab.close();
        }
    }

    @Test
    public void aNewerFirmwareIsOfferedSentInPacketsAndInstalled() throws Exception {
        lab = new SkinLabServer();
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:31:07", "1.0.0");
        peer.connectApp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The tester receives the 1001 image bytes as 1004, and only the first 1001 must equal the
        // image; the rest is padding that the tester strips before it reads VER=.
        byte[] image = install(caller, peer, "1.1.0");
        byte[] sent = peer.image.toByteArray();
        assertEquals(1004, sent.length);
        assertArrayEquals(image, Arrays.copyOf(sent, image.length));
        // The data port only appears on a connection accepted in updater mode, so the transfer
        // needs a reconnect after the restart command, and another connection follows the install.
        assertTrue(peer.connections >= 3);

        // a later firmware is fetched and installed in its turn, not taken for the earlier one
        install(caller, peer, "1.2.0");
    }

    @Test
    public void aBrokenFirmwareArchiveIsFetchedAgainNotSent() throws Exception {
        lab = new SkinLabServer();
        SkinTesterPeer peer = new SkinTesterPeer("C4:7C:8D:6A:31:07", "1.0.0");
        peer.connectApp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // an earlier download left an archive that was cut short
        lab.offerFirmware("1.3.0", "sk_fw.bin", new byte[1001]);
        OtaVO offered = new OtaVO();
        offered.setFileName("sk_fw.bin");
        offered.setAddress(lab.server.url("/fw/sk_fw_130.zip").toString());
        File unzipped = new File(OtaManager.getInstance().getFirmwareUnzipPath(offered));
        File zip = new File(unzipped.getParentFile().getParentFile().getParentFile(), "sk_fw_130.zip");
        zip.getParentFile().mkdirs();
        // The first 50 bytes of a valid zip are put where a download of sk_fw_130.zip would land,
        // three levels above the unpack path.
        Files.write(zip.toPath(), Arrays.copyOf(lab.firmwareZip, 50));
        SkinInstrumentModule.startSkinInstrument(caller);
        // Waits until the module has either unpacked something or removed the cut archive.
        SkinTesterPeer.idleUntil(() -> unzipped.exists() || !zip.exists());

        // The real image reuses the same URL, and its header differs from the 1001 zero bytes, so
        // the prefix check shows that the tester got the fresh download.
        byte[] image = install(caller, peer, "1.3.0");
        assertArrayEquals(image, Arrays.copyOf(peer.image.toByteArray(), image.length));
    }

    /** The lab offers the version; the first check downloads and unpacks it, the next one offers it. */
    private byte[] install(Activity caller, SkinTesterPeer peer, String version) throws Exception {
        // The image is 1001 bytes of 0x5a with an ASCII header such as SKFW VER=1.1.0; at the
        // front, which the tester parses as its new revision.
        byte[] image = new byte[1001];
        Arrays.fill(image, (byte) 0x5a);
        byte[] header = ("SKFW VER=" + version + ";").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(header, 0, image, 0, header.length);
        lab.offerFirmware(version, "sk_fw.bin", image);

        SkinInstrumentModule.startSkinInstrument(caller);
        OtaVO offered = new OtaVO();
        offered.setFileName("sk_fw.bin");
        // Mirrors the URL that offerFirmware builds, where 1.1.0 gives /fw/sk_fw_110.zip, so the
        // unpack path asked for is the one the download uses.
        offered.setAddress(lab.server.url("/fw/sk_fw_" + version.replace(".", "") + ".zip").toString());
        File unzipped = new File(OtaManager.getInstance().getFirmwareUnzipPath(offered));
        SkinTesterPeer.idleUntil(unzipped::exists);
        SkinInstrumentModule.startSkinInstrument(caller);
        SkinTesterPeer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OtaDialog
                && ShadowDialog.getLatestDialog().isShowing());
        OtaDialog dialog = (OtaDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tvConfirm).performClick();
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Moves the main looper clock 5.5 s forward, so work it has delayed can run before the
        // wait for the title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000 + 1500));
        SkinTesterPeer.idleUntil(() -> "升级成功".equals(((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("升级成功", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The tester's revision changes only in its install step, so this proves that the 0x03
        // command came after the whole image.
        assertEquals(version, peer.firmware);
        dialog.findViewById(R.id.ivClose).performClick();
        return image;
    }
}
