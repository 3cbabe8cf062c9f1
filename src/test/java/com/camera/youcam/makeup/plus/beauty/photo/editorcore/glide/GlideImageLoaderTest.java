/*
 * Loads images through GlideImageLoader into an ImageView shown in an activity. One test loads
 * from a temp PNG file and the other from MockWebServer, and each confirms success by reading a
 * pixel's colour from the resulting bitmap. waitUntil lets the test wait for Glide while pumping
 * the main looper, where Glide delivers its results. Glide.tearDown after each test drops the
 * Glide singleton, so the next test builds it again with a new server.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Pictures load through the app's Glide module (OkHttpGlideModule, GlideRequests), from a file and from the local server. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private ImageView imageView;

    @Before
    public void setUp() throws Exception {
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        activity.setContentView(imageView);
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        server.shutdown();
    }

    /**
     * Builds an 8 by 8 bitmap filled with one colour and encodes it as PNG. Because PNG is
     * lossless, pixel (0,0) of the decoded image matches the colour exactly.
     */
    private static byte[] png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Glide decodes on its own threads and answers on the main looper, which the test runs. */
    private void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Waits for at most 10 seconds. The loop does not fail on its own; if the deadline passes,
        // the assertions that follow report the failure.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.call() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadsAFileIntoTheView() throws Exception {
        File file = folder.newFile("thumb.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.RED));
        }

        GlideImageLoader.with(imageView).loadPath(file.getPath(), GlideOptions.noAnimationOptions());
        waitUntil(() -> imageView.getDrawable() instanceof BitmapDrawable);

        // Glide.with returns the app's GlideRequests type, which shows the app's module is the one
        // in use.
        assertTrue(Glide.with(imageView) instanceof GlideRequests);
        assertEquals(Color.RED, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void loadsFromTheServerThroughTheModuleClientWithProgress() throws Exception {
        byte[] body = png(Color.BLUE);
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        final List<String> events = new CopyOnWriteArrayList<>();
        final String url = server.url("/banner/1.png").toString();

        GlideImageLoader.with(imageView).loadWithProgress(url, GlideOptions.noAnimationOptions(), new ImageLoadListener() {
            @Override
            public void onLoadStarted(String imageUrl, ImageView view) {
                events.add("started");
            }

            @Override
            public void onLoadProgress(String imageUrl, ImageView view, long bytesRead, long totalBytes) {
                events.add("progress " + bytesRead + "/" + totalBytes);
            }

            @Override
            public void onLoadFailed(String imageUrl, ImageView view, GlideException exception) {
                events.add("failed");
            }

            @Override
            public void onLoadCompleted(String imageUrl, ImageView view) {
                events.add("completed");
            }
        });
        // Waiting for either end event lets a failed load stop the wait early; the checks below
        // then show which event came.
        waitUntil(() -> events.contains("completed") || events.contains("failed"));

        assertEquals("started", events.get(0));
        // A progress event with bytesRead equal to totalBytes equal to the body length shows the
        // total size was known and the whole body was counted.
        assertTrue(events.toString(), events.contains("progress " + body.length + "/" + body.length));
        assertEquals("completed", events.get(events.size() - 1));
        assertEquals(Color.BLUE, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(0, 0));
        // The recorded path shows the request went to this local server at the requested path.
        assertEquals("/banner/1.png", server.takeRequest().getPath());
    }
}
