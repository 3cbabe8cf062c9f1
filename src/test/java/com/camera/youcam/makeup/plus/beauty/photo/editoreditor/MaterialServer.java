/*
 * Local HTTP server for material tests; its dispatcher answers by path. The bag path returns the
 * JSON given to setBag, a material query returns one mouth material for the makeup id in the
 * request body, and /files/ serves that material's zip, built on each request. start points the
 * API base-URL system property at the server and stop clears it, so the two calls go in pairs.
 * waitFor pumps the main looper while background downloads run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor;

import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The material server on this machine: the makeup bag list it is given, and for every makeup id
 * one mouth material whose package it serves under /files/.
 */
public class MaterialServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    /**
     * An empty data array is served until setBag replaces it.
     */
    private String bag = "{\"data\":[]}";

    public void start() throws IOException {
        server.setDispatcher(this);
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    public void stop() throws IOException {
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    /** The material of a makeup: its id is the makeup id's number plus 500. */
    public static long materialOf(String makeupId) {
        // Non-digits are stripped first: "mk7" gives 507. An id with no digits makes parseLong
        // throw NumberFormatException.
        return 500 + Long.parseLong(makeupId.replaceAll("\\D", ""));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/material/makeup_bag")) {
            return new MockResponse().setBody(bag);
        }
        if (path.startsWith("/material/material")) {
            String body = request.getBody().readUtf8();
            // The makeup id is taken from the form body; if the body has no makeup_id=, the regex
            // leaves it unchanged and parsing then fails.
            String makeupId = body.replaceAll(".*makeup_id=([^&]*).*", "$1");
            long id = materialOf(makeupId);
            return new MockResponse().setBody("[{\"material_id\":" + id + ",\"position\":1,\"real_filter\":80,"
                    + "\"support_real\":1,\"down_url\":\"" + server.url("/files/" + id + ".zip") + "\"}]");
        }
        if (path.startsWith("/files/")) {
            // The id is every digit in the path: /files/507.zip gives 507.
            long id = Long.parseLong(path.replaceAll("\\D", ""));
            try {
                return new MockResponse().setBody(new Buffer().write(MaterialFiles.zip(PartPosition.MOUTH, id, MaterialFiles.part(2))));
            } catch (IOException e) {
                // A zip that cannot be built is answered with status 500.
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Runs the main looper until the condition holds, while the background work goes on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds with 25 ms sleeps, about 10 seconds in all, before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }
}
