/*
 * Serves the app's skin lab requests from a MockWebServer and sends every request through
 * dispatch, which routes by path prefix. Tests set busy to fail the detect upload and call
 * offerFirmware to change both the OTA answer and the zip served under /fw/. The detect upload is
 * kept in lastUpload for assertions. report parses the uploaded data field, takes moisture and oil
 * from its result hex, and grades each with question into one of three levels.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ServerHost;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Local replacement of the skin lab's servers: the skin detect call computes a report from the
 * uploaded readings (moisture and oil from the instrument's result, graded into levels), the OTA
 * call offers the firmware given to offerFirmware, and the firmware zip is served from here.
 */
final class SkinLabServer extends Dispatcher {

    final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the server thread writes it while the test thread polls it.
     */
    volatile String lastUpload;
    /** While set, the skin detect call answers 503 with a text that is no report. */
    volatile boolean busy;
    private volatile String otaAnswer = "{}";
    /**
     * Null until offerFirmware runs, and /fw/ requests get 404 until then.
     */
    volatile byte[] firmwareZip;

    /** Starts the server and points the app's skin lab hosts at it. */
    SkinLabServer() throws IOException {
        // Set before start, so no request can reach the default dispatcher.
        server.setDispatcher(this);
        server.start();
        System.setProperty(ServerHost.BASE_URL_PROPERTY, server.url("/").toString());
    }

    void close() throws IOException {
        System.clearProperty(ServerHost.BASE_URL_PROPERTY);
        server.shutdown();
    }

    /**
     * Any path under /fw/ serves the last zip built here, whatever its name; the advertised
     * fileUrl drops the dots, so 1.2.0 becomes /fw/sk_fw_120.zip.
     */
    void offerFirmware(String version, String fileName, byte[] image) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(fileName));
            out.write(image);
            out.closeEntry();
        }
        firmwareZip = zip.toByteArray();
        otaAnswer = "{\"version\":\"" + version + "\",\"title\":\"SK " + version + "\",\"fileName\":\"" + fileName
                + "\",\"fileUrl\":\"" + server.url("/fw/sk_fw_" + version.replace(".", "") + ".zip") + "\"}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/mixed/skin/v1/skin_detect")) {
            // The body can be read only once, so the same text is both kept and graded.
            String form = request.getBody().readUtf8();
            lastUpload = form;
            return busy ? new MockResponse().setResponseCode(503).setBody("busy") : new MockResponse().setBody(report(form));
        }
        if (path.startsWith("/community/detect/ota/file")) {
            return new MockResponse().setBody(otaAnswer);
        }
        if (path.startsWith("/fw/") && firmwareZip != null) {
            return new MockResponse().setBody(new Buffer().write(firmwareZip));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Grades the instrument's moisture and oil readings (bytes 1 and 2 of its result). */
    private static String report(String form) {
        String data = null;
        for (String field : form.split("&")) {
            if (field.startsWith("data=")) {
                try {
                    data = URLDecoder.decode(field.substring(5), "UTF-8");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        JsonObject upload = new JsonParser().parse(data).getAsJsonObject();
        // For 013e23, characters 2-3 give moisture 0x3e = 62 and characters 4-5 give oil 0x23 =
        // 35.
        String result = upload.get("NOTIFY_FROM_SERVER").getAsString();
        int moisture = Integer.parseInt(result.substring(2, 4), 16);
        int oil = Integer.parseInt(result.substring(4, 6), 16);
        JsonArray questions = new JsonArray();
        // Moisture 62 against low 40 is not below 40 but is below 70, so it gets level index 1;
        // oil 35 against low 30 is below 60, so it also gets index 1.
        questions.add(question("水分", "moisture", moisture, 40, new String[]{"缺水", "正常", "水润"}));
        questions.add(question("油分", "oil", oil, 30, new String[]{"干燥", "平衡", "油腻"}));
        JsonObject report = new JsonObject();
        report.addProperty("code", 0);
        report.addProperty("msg", "ok");
        report.add("data", questions);
        return new Gson().toJson(report);
    }

    private static JsonObject question(String title, String key, int value, int low, String[] levels) {
        // A value below low gets index 0, below low + 30 index 1, and anything else index 2.
        int level = value < low ? 0 : value < low + 30 ? 1 : 2;
        JsonObject result = new JsonObject();
        result.addProperty("title", title);
        result.addProperty("levelKey", key);
        result.addProperty("value", value);
        // Levels are reported from 1 to 3, and riskType below is 0 only for the middle level.
        result.addProperty("level", level + 1);
        result.addProperty("levelName", levels[level]);
        result.addProperty("riskType", level == 1 ? 0 : -1);
        // For example, 62 gives 0.62.
        result.addProperty("proportion", value / 100f);
        result.addProperty("text", title + " " + value + "：" + levels[level]);
        JsonArray scale = new JsonArray();
        // The segments add up to 100 and end at low and low + 30, the same bounds the level uses;
        // for oil they are 30, 30 and 40.
        int[] ratios = {low, 30, 70 - low};
        for (int i = 0; i < 3; i++) {
            JsonObject segment = new JsonObject();
            segment.addProperty("name", levels[i]);
            segment.addProperty("color", i == 1 ? "#36d5b0" : "#ffc45c");
            segment.addProperty("ratio", ratios[i]);
            scale.add(segment);
        }
        JsonObject question = new JsonObject();
        question.add("result", result);
        question.add("allSubTargets", scale);
        return question;
    }
}
