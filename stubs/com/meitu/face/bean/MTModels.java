// Stand-in for the face SDK's MTModels: the list of models a detector loads.
package com.meitu.face.bean;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class MTModels {
    public enum MTFaceModelType {
        TYPE_MTFACE_MODEL_FACE_DETECTOR
    }

    private final List<MTFaceModelType> types = new ArrayList<>();

    public void addModel(AssetManager assets, MTFaceModelType type) {
        types.add(type);
    }

    public List<MTFaceModelType> getTypes() {
        return types;
    }
}
