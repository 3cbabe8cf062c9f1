package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.settings;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.faceinfo.FaceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.c_2;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the model pictures: which set is in use (mode 1 bundled, 2 online), the online
 * package url and whether it changed, and the load state. Model pictures are listed in the
 * asset model/model.xml as &lt;model path="..."/&gt;.
 */
public class EditorSettings {
    private static final String TABLE = "editor_settings";
    private static final String KEY_MODE = "model_type";
    private static final String KEY_STATE = "model_state";
    private static final String KEY_URL = "model_url";
    private static final String MODEL_XML = "model/model.xml";

    /** The key whose update flag tells that a new online model package is to be fetched. */
    public static final String modelKey = "model_update";

    protected EditorSettings() {
    }

    public static int getModelType() {
        return c_2.a(TABLE, KEY_MODE, 1);
    }

    public static void setMode(int mode) {
        c_2.b(TABLE, KEY_MODE, mode);
    }

    public static void setState(int state) {
        c_2.b(TABLE, KEY_STATE, state);
    }

    public static boolean isModelUpdated(String key) {
        return c_2.a(TABLE, key, true);
    }

    /**
     * Stores the online package url; a different url marks the model as updated.
     */
    public static void setModelUrl(String url) {
        String old = c_2.a(TABLE, KEY_URL, (String) null);
        if (url != null && !url.equals(old)) {
            c_2.b(TABLE, KEY_URL, url);
            c_2.c(TABLE, modelKey, true);
        }
    }

    public static void clearSettings() {
        c_2.a(BaseApplication.a(), TABLE);
    }

    public static List<ModelAlbumBean> parseModelXml() {
        List<ModelAlbumBean> models = new ArrayList<>();
        InputStream in = null;
        try {
            in = BaseApplication.a().getAssets().open(MODEL_XML);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "model".equals(parser.getName())) {
                    String path = parser.getAttributeValue(null, "path");
                    if (path != null) {
                        models.add(new ModelAlbumBean(path));
                    }
                }
            }
        } catch (Exception e) {
            Debug.b(e);
        } finally {
            com.meitu.library.util.d.e.a((java.io.Closeable) in);
        }
        return models;
    }

    /**
     * The face infos of a model picture's settings (a JSON array); empty when they can't be read.
     */
    public static List<FaceInfo> parse(String rawSettings) {
        try {
            List<FaceInfo> infos = new Gson().fromJson(rawSettings, new TypeToken<List<FaceInfo>>() {
            }.getType());
            return infos == null ? new ArrayList<FaceInfo>() : infos;
        } catch (JsonSyntaxException e) {
            Debug.b(e);
            return new ArrayList<>();
        }
    }
}
