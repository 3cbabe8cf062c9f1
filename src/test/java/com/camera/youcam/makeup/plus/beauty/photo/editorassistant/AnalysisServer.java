/*
 * Fake HTTP backend for the analysis API, served by MockWebServer on its own thread. A "skin" post
 * carries a url-encoded form whose "data" field is JSON. dispatch records that JSON in posted,
 * builds a report from it with buildReport, lets edit alter the report and returns it, while
 * "get_report" returns the last stored report. Tests read posted and report from their own thread
 * and set failing and edit beforehand, which is why these fields are concurrent or volatile.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local replacement of the analysis server (mixed/skin_v2): "skin" turns the posted face and skin
 * codes into a report (face shape, part tags, skin items whose levels follow the counts) and keeps
 * it for "get_report".
 */
public class AnalysisServer extends Dispatcher {
    /**
     * Every decoded "data" object posted to the skin endpoint, in arrival order.
     */
    final List<JsonObject> posted = new CopyOnWriteArrayList<>();
    /**
     * Replaced on each skin post and served unchanged by get_report.
     */
    volatile JsonObject report;
    volatile boolean failing;
    /** Changes each report as it is built (a report that lacks parts). */
    volatile java.util.function.Consumer<JsonObject> edit = r -> { };

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        // When failing is set, every request gets a 500 before any path is looked at.
        if (failing) {
            return new MockResponse().setResponseCode(500);
        }
        // The skin path is checked first. get_report falls through to the shared response below
        // with the stored report, and any other path gets 404.
        if (path.contains("mixed/skin_v2/skin")) {
            String form = request.getBody().readUtf8();
            // Prefixing the body with a dummy URL and "?" lets HttpUrl undo the form's
            // percent-encoding and pick out the "data" field.
            JsonObject data = new JsonParser().parse(HttpUrl.parse("http://form/?" + form).queryParameter("data")).getAsJsonObject();
            posted.add(data);
            // report is assigned before edit runs, but edit changes the same object in place, so
            // both the stored report and this response carry the edits.
            report = buildReport(data);
            edit.accept(report);
        } else if (!path.contains("mixed/skin_v2/get_report")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", report);
        return new MockResponse().setBody(body.toString());
    }

    /**
     * First element of an array field as a string, or "" when the key is absent, not an array or
     * empty.
     */
    private static String first(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0).getAsString() : "";
    }

    /**
     * Reads data[key].number, or 0 when the key is absent.
     */
    private static int count(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonObject(key).get("number").getAsInt() : 0;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static JsonObject plan(String title) {
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("summary", title + " for you");
        p.addProperty("pic", "");
        JsonArray colors = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("color", "#C0392B");
        c.addProperty("name", "Brick");
        colors.add(c);
        p.add("colors", colors);
        return p;
    }

    private static JsonArray plans(String title) {
        JsonArray a = new JsonArray();
        a.add(plan(title));
        return a;
    }

    private static JsonObject part(String tag) {
        JsonObject p = new JsonObject();
        p.add("tags", strings(tag));
        p.addProperty("suggest", "Suits " + tag);
        p.addProperty("summary", tag);
        return p;
    }

    /**
     * Builds one skin report row. Level 0 gets an empty level_string, and 1, 2 and 3 or more get
     * Mild, Moderate and Severe, each with a trailing space; the question repeats name and level,
     * e.g. "Acne found: 2".
     */
    private static JsonObject skinItem(String key, String name, int level, JsonElement ext) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("name", name);
        item.addProperty("level", level);
        item.addProperty("level_string", level == 0 ? "" : level == 1 ? "Mild " : level == 2 ? "Moderate " : "Severe ");
        JsonObject tips = new JsonObject();
        tips.addProperty("question", name + " found: " + level);
        tips.addProperty("nursing", "Cleanse gently");
        tips.addProperty("conditioning", "Drink water");
        item.add("data", tips);
        item.add("ext_data", ext);
        return item;
    }

    /**
     * Maps a count to a level: 0 stays 0, 1 to 2 give 1, 3 to 5 give 2, and 6 or more give 3. For
     * example, 4 gives level 2.
     */
    private static int level(int count) {
        return count == 0 ? 0 : count < 3 ? 1 : count < 6 ? 2 : 3;
    }

    /**
     * "sex" and "wrinkle" must be present, and "dark_circles" must hold at least one object with
     * type and level, or the Gson accessors throw. Everything not derived from the posted codes
     * and counts is fixed sample content.
     */
    static JsonObject buildReport(JsonObject data) {
        String[] shapes = {"Round face", "Oval face", "Long face", "Square face", "Heart face"};
        String faceCode = first(data, "face");
        // Codes starting "fc0" pick a shape by their fourth character: "fc03" gives '3' - '1' = 2,
        // "Long face". Any other code, including "", gives "Face".
        String shape = faceCode.startsWith("fc0") ? shapes[faceCode.charAt(3) - '1'] : "Face";
        JsonObject r = new JsonObject();
        // Derived from the posted JSON, so identical data always gets the same id.
        r.addProperty("report_id", "R" + Math.abs(data.toString().hashCode()));
        r.addProperty("time", 1700000000L);
        r.addProperty("sex", data.get("sex").getAsInt());
        int acne = count(data, "acne");
        int spot = count(data, "spot");
        int blackhead = count(data, "blackhead");
        JsonObject diagram = new JsonObject();
        for (String d : new String[]{"blood_circulation", "saccharification", "actinic_force", "water_retention", "sun_damage_resistance"}) {
            diagram.addProperty(d, 60);
        }
        // The acne score drops 10 per acne: 3 give 70, and 10 or more give 0.
        diagram.addProperty("acne", Math.max(0, 100 - 10 * acne));
        r.add("diagram", diagram);

        JsonObject makeup = new JsonObject();
        JsonObject face = part(shape);
        face.add("nose_tags", strings(first(data, "nose_type")));
        face.add("trimming_plan", plans("Contour"));
        face.add("blush_plan", plans("Blush"));
        makeup.add("face", face);
        JsonObject eye = part(first(data, "eye"));
        eye.add("recommend_color", strings("#8E6E53"));
        eye.add("caution_color", strings("#2E86C1"));
        JsonObject shadow = new JsonObject();
        shadow.addProperty("summary", "Shadow");
        shadow.add("plan", plans("Shadow"));
        eye.add("plan_eye_shadow", shadow);
        makeup.add("eye", eye);
        JsonObject brow = part(first(data, "eyebrow"));
        brow.add("plan", plans("Brow"));
        makeup.add("eyebrow", brow);
        JsonObject lip = part(first(data, "lip_type"));
        lip.add("caution_color", strings("#7D3C98"));
        lip.add("plan", plans("Lip"));
        makeup.add("lip", lip);
        String skinType = first(data, "skin_quality");
        JsonObject concealer = part(skinType);
        // "ha01" and "ha02" each get their own label; any other skin code, including "" when none
        // was posted, gets the third.
        concealer.addProperty("skin_quality", skinType.equals("ha01") ? "油性" : skinType.equals("ha02") ? "干性" : "中性");
        concealer.add("question", strings(acne > 0 ? "Acne" : "Clear"));
        makeup.add("concealer", concealer);
        JsonObject base = part("Base");
        base.add("plan", plans("Foundation"));
        makeup.add("base_makeup", base);
        makeup.addProperty("skin_level", 3);
        r.add("makeup_report", makeup);

        JsonArray skin = new JsonArray();
        JsonObject quality = new JsonObject();
        quality.addProperty("pic", "");
        quality.add("text", new JsonArray());
        skin.add(skinItem("skin_quality", "Skin type", 1, quality));
        // The acne, spot and blackhead rows take their level from the posted counts through
        // level().
        skin.add(skinItem("acne", "Acne", level(acne), strings("Cheeks")));
        skin.add(skinItem("spot", "Spots", level(spot), strings("Cheeks")));
        skin.add(skinItem("blackhead", "Blackheads", level(blackhead), strings("Nose")));
        JsonObject darkCircle = new JsonObject();
        JsonObject dc = data.getAsJsonArray("dark_circles").get(0).getAsJsonObject();
        darkCircle.addProperty("name", dc.get("type").getAsString());
        darkCircle.addProperty("color", "#6C5B7B");
        darkCircle.addProperty("level", dc.get("level").getAsInt());
        // level_position is at least 1, so a dark circle level of 0 is placed at 1.
        darkCircle.addProperty("level_position", Math.max(1, dc.get("level").getAsInt()));
        darkCircle.addProperty("level_txt", "Level " + dc.get("level").getAsInt());
        skin.add(skinItem("dark_circle", "Dark circles", dc.get("level").getAsInt(), darkCircle));
        JsonObject wrinkle = new JsonObject();
        wrinkle.addProperty("name", "Forehead lines");
        wrinkle.addProperty("position", "face");
        // Level 1 when the posted wrinkle object has a "taitouwen" key, else 0.
        skin.add(skinItem("wrinkle", "Wrinkles", data.getAsJsonObject("wrinkle").has("taitouwen") ? 1 : 0, wrinkle));
        r.add("skin_report", skin);

        JsonArray skus = new JsonArray();
        JsonObject sku = new JsonObject();
        sku.addProperty("product_id", "501");
        sku.addProperty("pro_uuid", "501");
        sku.addProperty("color_uuid", "7");
        sku.addProperty("category_id", "1");
        sku.addProperty("brand_id", "3");
        sku.addProperty("brand_name", "Rouge");
        sku.addProperty("name", "Velvet lip");
        sku.addProperty("pic", "");
        skus.add(sku);
        r.add("skus", skus);
        // extend_data is echoed back unchanged from the post.
        r.add("extend_data", data.get("extend_data"));
        return r;
    }
}
