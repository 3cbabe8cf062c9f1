/*
 * Checks how DownloadStates reads and writes a ThemeMakeupMaterial's download state and progress,
 * and which of them survive a database round trip. The first test takes one material from INIT
 * through DOWNLOADING to FINISH and back to INIT. At each step it uses reload to compare the
 * in-memory state with what a fresh read returns. The second test shows that a stored status of 2
 * takes priority over a later in-memory DOWNLOADING. Every test shares the database session that
 * DbTestSupport closes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatesTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DbTestSupport.closeSession();
    }

    private static ThemeMakeupMaterial reload(ThemeMakeupMaterial material) {
        // Writes the row, then detaches every cached entity so that load builds a new object from
        // the stored row. Without detachAll, load could hand back the same instance and hide what
        // was actually persisted.
        MakeupDbHelper.getThemeMakeupMaterialDao().insertOrReplace(material);
        MakeupDbHelper.getThemeMakeupMaterialDao().detachAll();
        return MakeupDbHelper.getThemeMakeupMaterialDao().load(material.getMaterialId());
    }

    @Test
    public void aDownloadMovesTheMaterialFromInitThroughDownloadingToAStoredFinish() {
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        material.setMaterialId(100L);
        assertEquals(DownloadState.INIT, DownloadStates.getState(material));

        DownloadStates.setState(material, DownloadState.DOWNLOADING);
        DownloadStates.setProgress(material, 40);
        assertEquals(DownloadState.DOWNLOADING, DownloadStates.getState(material));
        assertEquals(40, DownloadStates.getProgress(material));
        // DOWNLOADING and its progress live only on the in-memory object; the reloaded copy still
        // reads INIT.
        assertEquals(DownloadState.INIT, DownloadStates.getState(reload(material)));

        DownloadStates.setState(material, DownloadState.FINISH);
        // Setting FINISH also clears the in-memory downloading flag, and FINISH is the state that
        // gets stored.
        assertFalse(material.getDownloadingState().isDownloading());
        assertEquals(DownloadState.FINISH, DownloadStates.getState(reload(material)));

        DownloadStates.setState(material, DownloadState.INIT);
        assertEquals(DownloadState.INIT, DownloadStates.getState(reload(material)));
        // Going back to INIT is persisted, but setState leaves the earlier progress of 40 in place
        // on the in-memory object.
        assertEquals(40, DownloadStates.getProgress(material));
    }

    @Test
    public void theLegacyStatusTwoStillReadsAsFinished() {
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        // A material whose stored status is 2 reads as FINISH even after being set to DOWNLOADING.
        material.setDownloadStatus(2);
        DownloadStates.setState(material, DownloadState.DOWNLOADING);
        assertEquals(DownloadState.FINISH, DownloadStates.getState(material));
    }
}
