/*
 * Starts an EglEngine, then drives a GLOffscreenRenderEngine through a dispatcher that forwards
 * every post onto that engine, and checks that an image load and a render request both finish. A
 * latch of two is counted down once by the load callback and once by the render callback, so the
 * wait succeeds only when both have run. After the render engine is stopped, the source picture
 * must be recycled.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.EngineDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.impl.BitmapRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglCore;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine.EglEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine.EglEngineListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The GL engine makes an offscreen context on its own thread, and the offscreen render engine runs
 * a render pass of a picture on it (the host's GL calls do nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class OffscreenRenderTest {

    @Test
    public void engineRunsARenderPassOffscreen() throws Exception {
        final EglEngine engine = new EglEngine("offscreen");
        final List<EglCore> cores = new ArrayList<>();
        engine.setListener(new EglEngineListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onGlCreated(EglCore eglCore) {
                cores.add(eglCore);
            }

            @Override
            public void onPause() {
            }
        });
        engine.start();
        // The count is checked straight after start with no wait, so onGlCreated must have been
        // called exactly once by the time start returns.
        assertEquals(1, cores.size());
        assertNotNull(cores.get(0));

        // Two counts: one for the load callback and one for the render callback.
        final CountDownLatch done = new CountDownLatch(2);
        // An array so the load lambda can record its result; false until the callback runs.
        final boolean[] loaded = new boolean[1];
        BitmapRenderer output = new BitmapRenderer();
        // The output bitmap has the same 8x8 size as the picture loaded below.
        output.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        GLOffscreenRenderEngine renderEngine = new GLOffscreenRenderEngine(output, new EngineDispatcher() {
            @Override
            public void post(Runnable runnable) {
                // Forwards posts to the GL engine's thread, so render work runs where the
                // offscreen context was made.
                engine.post(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                engine.postAndWait(runnable);
            }
        });
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        renderEngine.start();
        renderEngine.loadImage(picture, success -> {
            loaded[0] = success;
            done.countDown();
        });
        renderEngine.requestRender(done::countDown);
        // The wait returns false after 5 s if either callback never counts down, which fails the
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(loaded[0]);
        // An identity comparison: the engine must keep the very bitmap it was given, not another
        // object.
        assertTrue(renderEngine.getSourceBitmap() == picture);

        renderEngine.postGuarded(() -> renderEngine.stop(false));
        // Checked directly after postGuarded with no wait, so the stop must have run and recycled
        // the picture by the time it returns.
        assertTrue(picture.isRecycled());
    }
}
