/*
 * Runs FileDownloader against a local MockWebServer and records every callback through Recorder.
 * The success test checks the exact bytes on disk, that no other file is left beside the target,
 * that progress rises to 100, and the task's FINISHED state and save path. The failure test checks
 * that a 404 ends in onException with state FAILED, no file and no progress. A new server is
 * started and shut down around each test.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** A material file comes from the local server to its target, with progress, failure and state. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Callbacks may arrive on other threads, so progress uses a copy-on-write list and end is
     * volatile. Any of the three end callbacks releases the latch, and end records which one came
     * first.
     */
    private static class Recorder implements DownloadListener {
        final List<Double> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch ended = new CountDownLatch(1);
        volatile String end;

        @Override
        public void onCancel(DownloadTask task) {
            end = "cancel";
            ended.countDown();
        }

        @Override
        public void onProgress(DownloadTask task, double percent) {
            progress.add(percent);
        }

        @Override
        public void onException(DownloadTask task) {
            end = "exception";
            ended.countDown();
        }

        @Override
        public void onFinish(DownloadTask task) {
            end = "finish";
            ended.countDown();
        }
    }

    @Test
    public void downloadsToTargetWithProgressAndKeepsItsState() throws Exception {
        // The body is 40000 bytes cycling through every byte value, so a misplaced or missing
        // chunk changes the content compared below.
        byte[] content = new byte[40000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        // The materials/download directories do not exist under the temp root, so a file at this
        // path means the download created its parent directories.
        File target = new File(folder.getRoot(), "materials/download/1001");
        Recorder recorder = new Recorder();

        DownloadTask task = FileDownloader.getInstance()
                .download(server.url("/material/1001.zip").toString(), target.getPath(), recorder);

        assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
        assertEquals("finish", recorder.end);
        assertTrue(Files.exists(target.toPath()));
        assertTrue(Arrays.equals(content, Files.readAllBytes(target.toPath())));
        // The parent directory holds exactly one entry, the target, so any partial or temporary
        // file must be gone by the time onFinish fires.
        assertEquals("no temp file is left", 1, target.getParentFile().list().length);
        // There must be more than one progress report, and the last must be 100 within 0.001.
        assertTrue(recorder.progress.size() > 1);
        assertEquals(100.0, recorder.progress.get(recorder.progress.size() - 1), 0.001);
        assertEquals(DownloadTask.State.FINISHED, task.getState());
        assertEquals(target.getPath(), task.getSavePath());
    }

    @Test
    public void failedDownloadReportsAnExceptionAndLeavesNoFile() throws Exception {
        // A 404 with a small body; the target path stays absent and no progress is reported.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("gone"));
        File target = new File(folder.getRoot(), "1002");
        Recorder recorder = new Recorder();

        DownloadTask task = FileDownloader.getInstance()
                .download(server.url("/material/1002.zip").toString(), target.getPath(), recorder);

        assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
        assertEquals("exception", recorder.end);
        assertEquals(DownloadTask.State.FAILED, task.getState());
        assertFalse(target.exists());
        assertTrue(recorder.progress.isEmpty());
    }
}
