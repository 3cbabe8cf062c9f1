/*
 * Exercises the theme makeup material flow against a MockWebServer. It covers category lists saved
 * into the repos, a concrete's download with progress and unzip, truncated and failed downloads,
 * bundled materials read from assets, and a recorded failure that is later uploaded. setUp points
 * the API base URL property at the mock server, which answers requests from its queue in order, so
 * each test enqueues responses in the order the code asks for them. Downloads finish on other
 * threads, so the download helper blocks on a latch until a listener callback fires.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialError;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialFiles;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.MouthBlusherResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploadState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.MaterialErrorType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryApi;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.ThemeMakeupDownloadUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Theme makeup materials: the lists, a download with progress and unzip, the bundled ones, a failure report. */
@RunWith(RobolectricTestRunner.class)
public class ThemeMakeupMaterialTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, port and
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set after start, because url needs the bound port; the trailing slash makes API paths
        // resolve below the server root.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later test classes do not send requests to a server that is already shut
        // down.
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
        // Closes the database session, so categories, concretes and errors saved here are not read
        // by the next test through an open session.
        DbTestSupport.closeSession();
    }

    /**
     * Saves concrete m1 in category 7, the makeup id the error check in the failure test expects.
     */
    private static ThemeMakeupConcrete savedConcrete() {
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId("m1");
        concrete.setName("Rosy");
        concrete.setCategoryId(7);
        ThemeConcreteRepo.saveConcretes(Collections.singletonList(concrete));
        return concrete;
    }

    /** Runs the download the way the theme makeup panel does, and waits for its end. */
    private static boolean download(ThemeMakeupConcrete concrete, final List<Double> progress) throws InterruptedException {
        // Either onError or onComplete counts this down, so await returns on whichever ends the
        // task.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; only onComplete sets it.
        final boolean[] ok = new boolean[1];
        MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
        task.setListener(new MakeupDownloadTask.MakeupDownloadListener() {
            @Override
            public void onError(MakeupDownloadTask task) {
                done.countDown();
            }

            @Override
            public void onProgress(MakeupDownloadTask task, double percent) {
                // Called from the download's thread, which is why callers pass a
                // CopyOnWriteArrayList.
                progress.add(percent);
            }

            @Override
            public void onComplete(MakeupDownloadTask task) {
                ok[0] = true;
                done.countDown();
            }
        });
        task.start();
        // If neither callback fires within 10 seconds the test fails here, instead of returning a
        // false that would read as a failed download.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ok[0];
    }

    @Test
    public void theCategoryListLoadsIntoTheRepo() throws Exception {
        // One category, id 7 on tab 1, holding makeup m1; tab 1 is what listByType(1) is checked
        // against below.
        server.enqueue(new MockResponse().setBody("{\"flag\":\"v2\",\"data\":[{\"id\":7,\"name\":\"Daily\",\"tab_id\":1,"
                + "\"is_recommand\":1,\"makeups\":[{\"material_id\":\"m1\",\"title\":\"Rosy\",\"support_real\":1,\"sort\":1}]}]}"));
        final CountDownLatch saved = new CountDownLatch(1);

        new ThemeMakeupCategoryApi().requestMakeupBags(new BaseApiCallback<ThemeMakeupCategoryWrapperBean>() {
            @Override
            public void onParsed(int statusCode, @NonNull ThemeMakeupCategoryWrapperBean bean) {
                // The latch is released only after the save, so the repo checks below read saved
                // data.
                ThemeMakeupCategorySync.saveWrappedCategoriesWithFlag(bean);
                saved.countDown();
            }
        });

        assertTrue(saved.await(10, TimeUnit.SECONDS));
        // takeRequest returns the recorded request, so the call is checked to have hit the makeup
        // bag endpoint.
        assertEquals("/material/makeup_bag", server.takeRequest().getPath());
        assertEquals("Daily", ThemeCategoryRepo.findCategory(7).getName());
        assertEquals("m1", ThemeConcreteRepo.listByParent(7).get(0).getMakeupId());
        assertEquals(1, ThemeCategoryRepo.listByType(1).size());
    }

    @Test
    public void aConcreteDownloadsWithProgressAndIsUnzipped() throws Exception {
        ThemeMakeupConcrete concrete = savedConcrete();
        // The first reply is the concrete's part list: one mouth material, 501, whose down_url
        // points back at the mock server. The zip is queued second because the download asks for
        // it second.
        server.enqueue(new MockResponse().setBody("[{\"material_id\":501,\"position\":1,\"real_filter\":80,\"support_real\":1,"
                + "\"mouthType\":1,\"down_url\":\"" + server.url("/files/501.zip") + "\"}]"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(MaterialFiles.zip(PartPosition.MOUTH, 501, MaterialFiles.part(2)))));
        List<Double> progress = new CopyOnWriteArrayList<>();

        assertTrue(download(concrete, progress));

        assertEquals(DownloadState.FINISH, DownloadStates.getState(concrete));
        // Only that some progress was reported is checked; the final stored progress must then
        // read 100.
        assertFalse(progress.isEmpty());
        assertEquals(100, DownloadStates.getProgress(concrete));
        ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(501);
        assertEquals(DownloadState.FINISH, DownloadStates.getState(material));
        // A file at the realtime part path shows that the package was unpacked where the parsers
        // read it, not just saved.
        assertTrue(new File(AppStorage.BASE_PATH, MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.MOUTH, 501)).isFile());
    }

    @Test
    public void aTruncatedPackageLeavesTheMaterialReadyToDownloadAgain() throws Exception {
        ThemeMakeupConcrete concrete = savedConcrete();
        server.enqueue(new MockResponse().setBody("[{\"material_id\":502,\"position\":1,\"real_filter\":80,\"support_real\":1,"
                + "\"mouthType\":1,\"down_url\":\"" + server.url("/files/502.zip") + "\"}]"));
        byte[] zip = MaterialFiles.zip(PartPosition.MOUTH, 502, MaterialFiles.part(2));
        // Only the first half of the zip's bytes is sent, so the archive is cut off before its
        // end.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Arrays.copyOf(zip, zip.length / 2))));

        assertFalse(download(concrete, new CopyOnWriteArrayList<Double>()));

        // The material is back at INIT, so a later attempt downloads it again instead of treating
        // it as finished.
        assertEquals(DownloadState.INIT, DownloadStates.getState(ThemeMaterialRepo.findMaterial(502)));
    }

    @Test
    public void aRecentLookWhoseMaterialIsGoneIsStillReset() {
        // Recent look r1 gets one config pointing at material 404, and no material with that id is
        // saved.
        MakeupDbHelper.getRecentMakeupConcreteDao().insert(new RecentMakeupConcrete("r1", "recent", 1L, 0, null, false, true));
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setConcreteId("r1");
        config.setPartMaterialId(404L);
        MakeupDbHelper.getThemeMakeupConcreteConfigDao().insert(config);
        RecentMakeupConcrete recent = MakeupDbHelper.getRecentMakeupConcreteDao().load("r1");

        ThemeMakeupDownloadUtil.downloadRecentMakeup(recent);

        // Even with its material absent, the recent look ends at INIT rather than staying in a
        // download state.
        assertEquals(DownloadState.INIT, DownloadStates.getState(recent));
    }

    @Test
    public void bundledMaterialsComeFromTheAssets() {
        // Bundled parts are read from the assets. Material 2000053 must come out flagged local, at
        // the mouth's native position, and already FINISH with no download.
        LocalMaterialParseUtil.loadSmallParts();
        ThemeMakeupMaterial mouth = ThemeMaterialRepo.findMaterial(2000053);
        assertTrue(mouth.getIsLocal());
        assertEquals(PartPosition.MOUTH.getNativeValue(), mouth.getNativePosition());
        assertEquals(DownloadState.FINISH, DownloadStates.getState(mouth));

        ThemeMakeupLoader.loadLocalMakeup();
        assertTrue(ThemeMakeupLoader.isLocalParsed());
        assertEquals("Daily", ThemeCategoryRepo.findCategory(1).getName());
        // Bundled concrete 101 is checked to carry three part configs.
        assertEquals(3, ThemeConcreteRepo.findConcrete("101").getThemeMakeupConcreteConfigList().size());

        // the bundled package is unzipped where the parsers read it
        LocalMaterialCache.copyMaterials();
        // The state is read right after the call, so copying must be complete by the time
        // copyMaterials returns.
        assertEquals(LocalMaterialCache.STATE_READY, LocalMaterialCache.getState());
        // With the bundled files in place, the resolver yields two items, whose output is checked
        // only by count.
        assertEquals(2, new MouthBlusherResolver().resolve(null).getItems().size());
    }

    @Test
    public void aFailedDownloadIsRecordedAndReported() throws Exception {
        ThemeMakeupConcrete concrete = savedConcrete();
        // The first request the download makes gets a 500, so nothing is downloaded.
        server.enqueue(new MockResponse().setResponseCode(500));

        assertFalse(download(concrete, new CopyOnWriteArrayList<Double>()));

        assertEquals(DownloadState.INIT, DownloadStates.getState(concrete));
        List<MaterialError> errors = MakeupDbHelper.getMaterialErrorDao().loadAll();
        assertEquals(1, errors.size());
        // The stored error carries the zip-download-failed code and the concrete's makeup id.
        assertEquals(MaterialErrorType.ZIP_DOWNLOAD_FAILED.getCode(), errors.get(0).getErrorCode());
        assertEquals("m1", errors.get(0).getMakeupId());
        // A time for the last error is also recorded.
        assertTrue(ErrorUploadState.getLastErrorTime() > 0);

        // Takes the failed download's request off the recorded list, so the next takeRequest
        // returns the upload.
        server.takeRequest();
        // Queued before upload starts, so the upload's request gets this reply.
        server.enqueue(new MockResponse().setBody("{\"result\":true}"));
        ErrorUploader.upload();
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().startsWith("/material/error"));
        // Deleting the uploaded errors happens off this thread after the reply, so this polls up
        // to 100 times at 50 ms, about 5 seconds in all.
        for (int i = 0; i < 100 && !MakeupDbHelper.getMaterialErrorDao().loadAll().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(MakeupDbHelper.getMaterialErrorDao().loadAll().isEmpty());
    }
}
