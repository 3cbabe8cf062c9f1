package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The try-on servers for a test: answers by path (and a word of the form body), on this machine. */
final class TryServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, each answer waits for it to open: a request still under way. */
    volatile CountDownLatch hold;

    TryServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                CountDownLatch held = hold;
                if (held != null) {
                    held.await();
                }
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                requests.add(path + " " + body);
                byte[] best = null;
                int bestLength = -1;
                for (Map.Entry<String, byte[]> answer : answers.entrySet()) {
                    String[] key = answer.getKey().split(" ", 2);
                    boolean bodyMatches = key.length == 1 || body.contains(key[1]) || path.contains(key[1]);
                    if (path.startsWith(key[0]) && bodyMatches && answer.getKey().length() > bestLength) {
                        best = answer.getValue();
                        bestLength = answer.getKey().length();
                    }
                }
                return best == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(new Buffer().write(best));
            }
        });
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    /** Answers requests whose path starts with the key's path (and, after a space, whose form holds the rest). */
    TryServer answer(String key, String json) {
        answers.put(key, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return this;
    }

    TryServer answer(String key, byte[] bytes) {
        answers.put(key, bytes);
        return this;
    }

    String url(String path) {
        return server.url(path).toString();
    }

    void stop() throws Exception {
        CountDownLatch held = hold;
        if (held != null) {
            held.countDown();
        }
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
        AppTestSupport.awaitRequests();
        DbTestSupport.closeSession();
    }

    /** A material package: one file under its path. */
    static byte[] zip(String path, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(path));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A makeup part in the AR kernel stand-in's plist format, with an intensity slider. */
    static String part(int type) {
        return "<plist><dict><key>Parts</key><array><dict><key>Type</key><integer>" + type + "</integer>"
                + "<key>Params</key><array><dict><key>Flag</key><integer>4097</integer>"
                + "<key>Kind</key><string>slider</string></dict></array></dict></array></dict></plist>";
    }

    static String product(long id, String name, String category) {
        return "{'id':" + id + ",'product_id':'p" + id + "','name':'" + name + "','brand_id':'7','brand_name':'Rosa',"
                + "'category_id':'" + category + "','default_pic':'','is_hot':'1','price':'12','coin':'$'}";
    }

    /** A tap, after the app's throttle of quick taps (shared by all screens) has passed. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    /** Runs the main looper until the condition holds (background work included), for up to 10 s. */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
