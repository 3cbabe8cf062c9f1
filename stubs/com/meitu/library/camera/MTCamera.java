// Stand-in for the camera SDK's MTCamera: a camera whose frames come from a picture file (system property mtcamera.picture); it passes the host's lifecycle, its frames, detections, pictures and state to the nodes added to its builder.
package com.meitu.library.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meitu.library.camera.b.a.m;
import com.meitu.library.camera.b.a.n;
import com.meitu.library.camera.b.a.q;
import com.meitu.library.camera.b.a.r;
import com.meitu.library.camera.b.a.t;
import com.meitu.library.camera.b.a.v;
import com.meitu.library.camera.b.g;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MTCamera {
    /** System property naming the picture file the camera films. */
    public static final String PICTURE_PROPERTY = "mtcamera.picture";
    /** Time between two preview frames, in ms. */
    public static final long FRAME_INTERVAL = 100;
    /** Longest side of a preview frame, in pixels. */
    private static final int PREVIEW_MAX_SIDE = 640;

    /** Aspect ratio of preview and pictures, height over width in portrait. */
    public static class b_2 {
        b_2(float ratio) {
        }
    }

    /** The aspect ratios: a full screen 16:9, e 4:3, f 1:1. */
    public static class c_2 {
        public static final b_2 a = new b_2(16f / 9f);
        public static final b_2 e = new b_2(4f / 3f);
        public static final b_2 f = new b_2(1f);
    }

    /** A size: a width, b height. */
    public static class k {
        public int a;
        public int b;
    }

    public static class l extends k {
        public l(int width, int height) {
            a = width;
            b = height;
        }
    }

    /** The open camera: facing, aspect ratio and sizes. */
    public static class f {
        private final String facing;
        private final b_2 aspectRatio;
        private final l previewSize;
        private final l pictureSize;

        f(String facing, b_2 aspectRatio, l previewSize, l pictureSize) {
            this.facing = facing;
            this.aspectRatio = aspectRatio;
            this.previewSize = previewSize;
            this.pictureSize = pictureSize;
        }

        /** FRONT_FACING or BACK_FACING. */
        public String c() {
            return facing;
        }

        public b_2 s() {
            return aspectRatio;
        }

        public l getPreviewSize() {
            return previewSize;
        }

        public l getPictureSize() {
            return pictureSize;
        }

        /** Whether the camera has a flash that can stay lit: the back camera. */
        public boolean e() {
            return "BACK_FACING".equals(facing);
        }
    }

    /** Parameters of the open camera: d the preview size, i the picture size. */
    public static class j {
        public l d;
        public l i;
    }

    /** A picture taken: a its JPEG bytes, c the area of the picture kept (0..1), e and f its rotation, h whether it is to be mirrored. */
    public static class h {
        public byte[] a;
        public RectF c;
        public int e;
        public int f;
        public boolean h;
    }

    /** What the host wants of the camera; a null answer leaves the camera's own choice. */
    public static abstract class e {
        public abstract String getCameraFacing();

        public abstract String getFlashMode();

        public abstract b_2 getAspectRatio();

        /** The preview size the camera chose. */
        public void onPreviewSizeSelected(k previewSize) {
        }
    }

    /** An installed program that may keep the camera from opening. */
    public static class SecurityProgram {
        private final String name;
        private final String packageName;

        SecurityProgram(String name, String packageName) {
            this.name = name;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public String getShortPackageName() {
            return packageName;
        }
    }

    /** Builder: the host, the nodes, the configuration and the security program list. */
    public static class d {
        private final a_2 host;
        private final g nodes = new g();
        private e config;
        private int securityProgramsXml;

        public d(Object host) {
            this.host = new a_2(host);
        }

        public d a(boolean fpsLogEnabled) {
            return this;
        }

        public d b(boolean fpsOverlayEnabled) {
            return this;
        }

        public d a(com.meitu.library.camera.b.f node) {
            nodes.add(node);
            return this;
        }

        public d a(e config) {
            this.config = config;
            return this;
        }

        public d a(int securityProgramsXml) {
            this.securityProgramsXml = securityProgramsXml;
            return this;
        }

        public MTCamera a() {
            MTCamera camera = new MTCamera(this);
            nodes.setCamera(camera);
            for (com.meitu.library.camera.b.f node : nodes.a()) {
                node.a(nodes);
            }
            return camera;
        }
    }

    private final a_2 host;
    private final g nodes;
    private final e config;
    private final int securityProgramsXml;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String facing;
    private f info;
    private Bitmap picture;
    private Bitmap previewFrame;
    private boolean resumed;
    private boolean previewing;
    private boolean busy;

    /**
     * Preview frames are the same scaled picture sent again every FRAME_INTERVAL ms on the main
     * looper for as long as previewing holds. A real camera's frames come from the camera device,
     * and each one shows what the lens sees at that moment.
     */
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (previewing) {
                deliverFrame();
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    MTCamera(d builder) {
        host = builder.host;
        nodes = builder.nodes;
        config = builder.config;
        securityProgramsXml = builder.securityProgramsXml;
        String wanted = config == null ? null : config.getCameraFacing();
        facing = wanted == null ? "FRONT_FACING" : wanted;
    }

    // lifecycle of the host

    public void a(Bundle savedInstanceState) {
        for (v node : nodes.of(v.class)) {
            node.a(host, savedInstanceState);
        }
    }

    public void a(View view, Bundle savedInstanceState) {
        host.setRoot(view);
        for (v node : nodes.of(v.class)) {
            node.b(host, savedInstanceState);
        }
    }

    public void d() {
        for (v node : nodes.of(v.class)) {
            node.a(host);
        }
    }

    public void e() {
        resumed = true;
        for (v node : nodes.of(v.class)) {
            node.b(host);
        }
        open();
    }

    public void f() {
        resumed = false;
        close();
        for (v node : nodes.of(v.class)) {
            node.c(host);
        }
    }

    public void g() {
        for (v node : nodes.of(v.class)) {
            node.d(host);
        }
    }

    public void h() {
        for (v node : nodes.of(v.class)) {
            node.e(host);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void b(Bundle outState) {
        for (v node : nodes.of(v.class)) {
            node.c(host, outState);
        }
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
        for (com.meitu.library.camera.b.a.j node : nodes.of(com.meitu.library.camera.b.a.j.class)) {
            node.a(requestCode, permissions, grantResults);
        }
        if (resumed && info == null) {
            open();
        }
    }

    // camera

    /** Whether the camera is busy taking a picture or switching. */
    public boolean c() {
        return busy;
    }

    /** Whether the camera is open and previewing. */
    public boolean j() {
        return previewing;
    }

    /** Whether a picture can be taken now. */
    public boolean n() {
        return previewing && !busy;
    }

    public boolean m() {
        return "FRONT_FACING".equals(facing);
    }

    public boolean l() {
        return "BACK_FACING".equals(facing);
    }

    /** Switches between the front and the back camera. */
    public void i() {
        if (busy || info == null) {
            return;
        }
        busy = true;
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.g();
        }
        close();
        facing = m() ? "BACK_FACING" : "FRONT_FACING";
        open();
        busy = false;
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.k();
        }
    }

    /**
     * Takes a picture: the whole picture file, handed to the camera input's capture listener as it
     * is and as rendered.
     */
    public void a(boolean withSound) {
        if (!n()) {
            return;
        }
        busy = true;
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.d();
        }
        // No new capture is made here. The shot is a copy of the picture read at open, so every
        // picture taken in one open session is the same image, unlike a real camera, which
        // captures a new image from the sensor.
        Bitmap shot = picture.copy(Bitmap.Config.ARGB_8888, true);
        for (com.meitu.library.renderarch.arch.input.camerainput.e input : nodes.of(com.meitu.library.renderarch.arch.input.camerainput.e.class)) {
            input.capture(shot);
        }
        h taken = new h();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        taken.a = jpeg.toByteArray();
        taken.c = new RectF(0, 0, 1, 1);
        // a front picture is mirrored while the front mirror switch (util.g) is on
        taken.h = m() && com.meitu.library.camera.util.g.d(host.c());
        for (r node : nodes.of(r.class)) {
            node.a(this, taken);
        }
        busy = false;
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.e();
        }
    }

    private void open() {
        if (info != null) {
            return;
        }
        Context context = host.c();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fail("NO_PERMISSION");
            List<SecurityProgram> programs = findSecurityPrograms(context);
            for (t node : nodes.of(t.class)) {
                if (programs.isEmpty()) {
                    node.a();
                } else {
                    node.a(programs);
                }
            }
            return;
        }
        picture = readPicture(System.getProperty(PICTURE_PROPERTY));
        if (picture == null) {
            fail("NO_PICTURE");
            return;
        }
        float scale = Math.min(1f, (float) PREVIEW_MAX_SIDE / Math.max(picture.getWidth(), picture.getHeight()));
        previewFrame = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
        // The aspect ratio chosen here only labels the camera information. The preview and picture
        // sizes are always the file picture's own sizes, scaled only to fit PREVIEW_MAX_SIDE,
        // whereas a real camera picks sizes that match the requested ratio.
        b_2 ratio = config == null || config.getAspectRatio() == null ? c_2.e : config.getAspectRatio();
        l previewSize = new l(previewFrame.getWidth(), previewFrame.getHeight());
        info = new f(facing, ratio, previewSize, new l(picture.getWidth(), picture.getHeight()));
        if (config != null) {
            config.onPreviewSizeSelected(previewSize);
        }
        for (r node : nodes.of(r.class)) {
            node.a(this);
        }
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.a(this, info);
            node.a(ratio);
            if (config != null && config.getFlashMode() != null) {
                node.a(config.getFlashMode());
            }
        }
        startPreview();
    }

    private void close() {
        if (info == null) {
            return;
        }
        stopPreview();
        f closed = info;
        info = null;
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.a(closed);
        }
        for (r node : nodes.of(r.class)) {
            node.b(this);
        }
    }

    private void fail(String reason) {
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.j();
        }
    }

    /** Starts the frames of an open camera. */
    public void startPreview() {
        if (info == null || previewing) {
            return;
        }
        previewing = true;
        int w = previewFrame.getWidth();
        int h = previewFrame.getHeight();
        for (com.meitu.library.renderarch.arch.input.camerainput.e input : nodes.of(com.meitu.library.renderarch.arch.input.camerainput.e.class)) {
            input.start();
        }
        for (m node : nodes.of(m.class)) {
            node.a(w, h, 0);
            node.c(w, h, 0);
        }
        Rect area = new Rect(0, 0, w, h);
        for (n node : nodes.of(n.class)) {
            node.a(new RectF(0, 0, 1, 1), true, area, true, area);
        }
        for (q node : nodes.of(q.class)) {
            node.l();
        }
        for (r node : nodes.of(r.class)) {
            node.c(this);
        }
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.E_();
        }
        handler.post(frameTask);
    }

    /** Stops the frames. */
    public void stopPreview() {
        if (!previewing) {
            return;
        }
        previewing = false;
        handler.removeCallbacks(frameTask);
        for (q node : nodes.of(q.class)) {
            node.m();
        }
        for (com.meitu.library.renderarch.arch.input.camerainput.e input : nodes.of(com.meitu.library.renderarch.arch.input.camerainput.e.class)) {
            input.stop();
        }
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.h();
        }
    }

    private void deliverFrame() {
        com.meitu.library.renderarch.arch.d.a.d frame = com.meitu.library.renderarch.arch.d.a.d.fromBitmap(previewFrame, m());
        for (q node : nodes.of(q.class)) {
            node.a(frame);
        }
        for (com.meitu.library.renderarch.arch.input.camerainput.e input : nodes.of(com.meitu.library.renderarch.arch.input.camerainput.e.class)) {
            input.process(previewFrame, frame);
        }
    }

    private static Bitmap readPicture(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The parameters of the open camera, to change and hand back to a(j). */
    public j r() {
        j params = new j();
        if (info != null) {
            params.d = info.getPreviewSize();
            params.i = info.getPictureSize();
        }
        return params;
    }

    /** Applies new sizes to the open camera; the nodes hear of the changed camera. */
    public void a(j params) {
        if (info == null) {
            return;
        }
        // Only the sizes reported to the nodes change. deliverFrame keeps sending previewFrame,
        // and a(boolean) keeps encoding picture at their original sizes, so in this stub the new
        // parameters never reach the frames or pictures, unlike a camera device whose preview and
        // capture sizes follow its parameters.
        info = new f(facing, info.s(), params.d != null ? params.d : info.getPreviewSize(),
                params.i != null ? params.i : info.getPictureSize());
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.a(this, info);
        }
    }

    /**
     * Sets the flash mode ("off", "on", "auto", "torch") of the open camera. Only a camera with a
     * flash takes the modes that light it.
     */
    public boolean a(String flashMode) {
        if (info == null || flashMode == null) {
            return false;
        }
        if (!"off".equals(flashMode) && !info.e()) {
            return false;
        }
        // No flash is lit in this stub. The mode is only passed on to the nodes, whereas a real
        // camera with a flash turns it on for "on", "auto" or "torch".
        for (com.meitu.library.camera.b.a.l node : nodes.of(com.meitu.library.camera.b.a.l.class)) {
            node.a(flashMode);
        }
        return true;
    }

    private List<SecurityProgram> findSecurityPrograms(Context context) {
        List<SecurityProgram> programs = new ArrayList<>();
        if (securityProgramsXml == 0) {
            return programs;
        }
        try {
            XmlResourceParser parser = context.getResources().getXml(securityProgramsXml);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !"program".equals(parser.getName())) {
                    continue;
                }
                String name = null;
                String packageName = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attr = parser.getAttributeName(i);
                    int res = parser.getAttributeResourceValue(i, 0);
                    String value = res != 0 ? context.getString(res) : parser.getAttributeValue(i);
                    if ("name".equals(attr)) {
                        name = value;
                    } else if ("packageName".equals(attr)) {
                        packageName = value;
                    }
                }
                if (packageName != null && isInstalled(context, packageName)) {
                    programs.add(new SecurityProgram(name, packageName));
                }
            }
            parser.close();
        } catch (Exception ignored) {
            // an unreadable list names no program
        }
        return programs;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
