// Stand-in for the camera SDK's video recorder: writes the preview frames its status component passes on, as a stream of JPEG images, to the configured file until the longest time is reached or the preview stops.
package com.meitu.library.camera.component.videorecorder;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.meitu.library.camera.b.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class b_2 implements com.meitu.library.camera.b.b_2 {

    /** Told when recording starts (a()), how long it has run (a(long)), its result (a(e)) and errors (a(String)). */
    public interface b_3 {
        void a();

        void a(long duration);

        void a(e result);

        void a(String error);
    }

    /** What to record: folder, file name and longest time in ms. */
    public static class d {
        private final String directory;
        private String fileName = "video.mp4";
        private long maxDuration = Long.MAX_VALUE;

        public d(String directory) {
            this.directory = directory;
        }

        public d a(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public d a(long maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        private Bitmap overlay;

        /** Whether sound is recorded too (this recorder writes pictures only). */
        public d a(boolean recordAudio) {
            return this;
        }

        /** Whether front camera frames are mirrored. */
        public d b(boolean mirrorFront) {
            return this;
        }

        /** Video bitrate; -1 for the recorder's own. */
        public d b(int bitrate) {
            return this;
        }

        /** Orientation in degrees; -1 follows the device. */
        public d a(int orientation) {
            return this;
        }

        /** A layer drawn over every frame (a watermark), of the frame size. */
        public d a(Bitmap overlay) {
            this.overlay = overlay;
            return this;
        }
    }

    public static class a_2 {
        private b_3 listener;

        public a_2 a(b_3 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a(int orientation) {
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }

    private final b_3 listener;
    private g host;
    private d config;
    private OutputStream out;
    private File file;
    private long startTime;
    private boolean recording;

    private b_2(a_2 builder) {
        listener = builder.listener;
    }

    @Override
    public void a(g host) {
        this.host = host;
    }

    public void a(com.meitu.library.camera.component.videorecorder.a_2 status) {
        status.link(this);
    }

    public void a(d config) {
        this.config = config;
    }

    /** Starts recording with the configuration given. */
    public void m() {
        if (recording) {
            return;
        }
        if (config == null || host == null || host.getCamera() == null || !host.getCamera().j()) {
            error("STOP_ERROR_RECORD_NOT_START");
            return;
        }
        try {
            File dir = new File(config.directory);
            dir.mkdirs();
            file = new File(dir, config.fileName);
            out = new FileOutputStream(file);
        } catch (IOException e) {
            error("START_ERROR_OUTPUT");
            return;
        }
        recording = true;
        startTime = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.a();
        }
    }

    public boolean n() {
        return recording;
    }

    /** Stops a running recording; its result goes to the listener. */
    public void o() {
        stop(false);
    }

    void stop(boolean maxTimeReached) {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            out.close();
        } catch (IOException ignored) {
            // the frames written so far stay in the file
        }
        if (listener != null) {
            listener.a(new e(file.getAbsolutePath(), maxTimeReached));
        }
    }

    private void error(String code) {
        if (listener != null) {
            listener.a(code);
        }
    }

    void onFrame(com.meitu.library.renderarch.arch.d.a.d frame) {
        if (!recording) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(frame.e.b, frame.e.c, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[frame.e.b * frame.e.c];
        for (int i = 0; i < pixels.length; i++) {
            int y = frame.e.a[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        image.setPixels(pixels, 0, frame.e.b, 0, 0, frame.e.b, frame.e.c);
        if (config.overlay != null) {
            new android.graphics.Canvas(image).drawBitmap(config.overlay, null,
                    new android.graphics.Rect(0, 0, image.getWidth(), image.getHeight()), null);
        }
        image.compress(Bitmap.CompressFormat.JPEG, 80, out);
        image.recycle();
        long duration = SystemClock.uptimeMillis() - startTime;
        if (listener != null) {
            listener.a(duration);
        }
        if (duration >= config.maxDuration) {
            stop(true);
        }
    }
}
