package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A view's layers by name, drawn and handed touches in the order they were added. Adding under a
 * name already used replaces that layer.
 */
public class MakeupLayerManager {
    private final LinkedHashMap<String, MakeupLayer> layers = new LinkedHashMap<>();

    public void addLayer(String name, MakeupLayer layer) {
        layers.remove(name);
        layers.put(name, layer);
    }

    public void clear() {
        layers.clear();
    }

    public void draw(Canvas canvas) {
        for (MakeupLayer layer : new ArrayList<>(layers.values())) {
            layer.onDraw(canvas);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        for (MakeupLayer layer : new ArrayList<>(layers.values())) {
            layer.onTouchEvent(event);
        }
    }
}
