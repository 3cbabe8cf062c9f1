// Stand-in for the face SDK's MTFaceFeature: one detected face (bounds in pixels, 106 points, pose, attributes).
package com.meitu.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

public class MTFaceFeature {
    public int ID;
    public RectF faceBounds;
    public PointF[] facePoints = new PointF[0];
    public float pitchAngle;
    public float yawAngle;
    public HashMap<String, Float> attributes = new HashMap<>();
}
