// Stand-in for the render pipeline's camera input: runs the camera's detectors on each preview frame, hands the frame through the render parts and gives pictures taken to its capture listener.
package com.meitu.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.b_2;
import com.meitu.library.camera.b.g;
import com.meitu.library.renderarch.arch.d.a.c_2;
import com.meitu.library.renderarch.arch.d.a.d;
import com.meitu.library.renderarch.arch.h.a_2.a_3;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e implements b_2 {

    public static class a_2 {
        private com.meitu.library.renderarch.arch.input.b_2.c_2 captureListener;
        private float ratio = 1f;
        private f fpsInput;

        public a_2 a(com.meitu.library.renderarch.arch.input.b_2.c_2 captureListener) {
            this.captureListener = captureListener;
            return this;
        }

        public a_2 a(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public a_2 a(f fpsInput) {
            this.fpsInput = fpsInput;
            return this;
        }

        public e a() {
            return new e(this);
        }
    }

    private final com.meitu.library.renderarch.arch.input.b_2.c_2 captureListener;
    private final f fpsInput;
    private final com.meitu.library.renderarch.arch.b.a_2 engine = new com.meitu.library.renderarch.arch.b.a_2();
    private final List<com.meitu.library.renderarch.arch.b.a_2.b_2> renderParts = new ArrayList<>();
    private float ratio;
    private g host;
    private Map<String, Object> lastResults = new HashMap<>();
    private int lastTexture;
    private int frameWidth;
    private int frameHeight;
    private Bitmap lastFrame;
    private boolean captureReset;

    private e(a_2 builder) {
        captureListener = builder.captureListener;
        ratio = builder.ratio;
        fpsInput = builder.fpsInput;
    }

    @Override
    public void a(g host) {
        this.host = host;
    }

    /** Share of the preview size the render runs at. */
    public void a(float ratio) {
        this.ratio = ratio;
    }

    /** Mirroring of the back camera's frames and pictures, then the front camera's. */
    public void a(boolean backPreview, boolean backPicture, boolean frontPreview, boolean frontPicture) {
    }

    public void a(com.meitu.library.renderarch.arch.b.a_2.b_2... parts) {
        renderParts.clear();
        if (parts != null) {
            renderParts.addAll(Arrays.asList(parts));
        }
    }

    /** Size the render runs at. */
    public MTCamera.l r() {
        return new MTCamera.l(Math.round(frameWidth * ratio), Math.round(frameHeight * ratio));
    }

    public com.meitu.library.renderarch.arch.b.a_2 s() {
        return engine;
    }

    /** Renders the last frame again. */
    public void o() {
        if (lastTexture != 0) {
            render(lastTexture);
        }
    }

    public void start() {
        engine.d().start();
        engine.e().start();
    }

    public void stop() {
        engine.e().stop();
        engine.d().stop();
        if (fpsInput != null) {
            fpsInput.reset();
        }
    }

    /**
     * One preview frame: the detectors that ask to run see it in order, each with the results of
     * those before; then every result is handed back and the frame goes through the render parts.
     */
    public void process(Bitmap bitmap, d frame) {
        if (fpsInput != null) {
            fpsInput.onFrame(SystemClock.uptimeMillis());
        }
        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();
        lastFrame = bitmap;
        c_2 detectFrame = new c_2();
        detectFrame.b = new com.meitu.library.renderarch.arch.d.a.e();
        ByteBuffer rgba = ByteBuffer.allocate(frameWidth * frameHeight * 4);
        bitmap.copyPixelsToBuffer(rgba);
        detectFrame.b.a = rgba.array();
        detectFrame.b.b = frameWidth;
        detectFrame.b.c = frameHeight;
        detectFrame.b.d = frameWidth;
        detectFrame.b.e = frame.c;
        Map<String, Object> results = new LinkedHashMap<>();
        Map<com.meitu.library.camera.b.a_2, Object> ran = new LinkedHashMap<>();
        if (host != null) {
            for (com.meitu.library.camera.b.a_2 detector : host.of(com.meitu.library.camera.b.a_2.class)) {
                if (detector.c()) {
                    Object result = detector.a(detectFrame, results);
                    results.put(detector.G_(), result);
                    ran.put(detector, result);
                }
            }
        }
        com.meitu.library.renderarch.arch.d.a.g frameResults = new com.meitu.library.renderarch.arch.d.a.g();
        for (Map.Entry<com.meitu.library.camera.b.a_2, Object> entry : ran.entrySet()) {
            entry.getKey().a(entry.getValue(), frameResults);
        }
        lastResults = results;
        render(1);
    }

    private int render(int texture) {
        lastTexture = texture;
        for (com.meitu.library.renderarch.arch.b.a_2.b_2 part : renderParts) {
            if (part.a()) {
                texture = part.a(0, 0, texture, texture, frameWidth, frameHeight);
            }
        }
        return texture;
    }

    /**
     * A picture taken: to the capture listener as captured, then as the render parts leave it.
     */
    public void capture(Bitmap picture) {
        if (captureListener == null || captureReset) {
            return;
        }
        a_3 data = new a_3(new HashMap<>(lastResults));
        captureListener.a(picture, 0, data);
        Bitmap rendered = picture.copy(Bitmap.Config.ARGB_8888, true);
        render(1);
        captureListener.b(rendered, 0, data);
    }

    /** Captures the last preview frame, as a picture taken; pictures reach the listener again. */
    public void captureFrame() {
        captureReset = false;
        if (lastFrame != null) {
            capture(lastFrame.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    /** Resets the capture: pictures taken no longer reach the capture listener until captureFrame(). */
    public void resetCapture() {
        captureReset = true;
    }
}
