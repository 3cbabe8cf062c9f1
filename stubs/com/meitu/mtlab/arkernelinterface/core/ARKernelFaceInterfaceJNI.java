// Stand-in for the AR kernel's face input: count, ids, bounds, points, gender, age and race of the faces of a frame.
package com.meitu.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ARKernelFaceInterfaceJNI {
    public static class Face {
        public int id;
        public RectF bounds = new RectF();
        public float[] points = new float[0];
        public int gender;
        public int age;
        public int race;
    }

    private final List<Face> faces = new ArrayList<>();

    public void a(int count) {
        while (faces.size() < count) {
            faces.add(new Face());
        }
        while (faces.size() > count) {
            faces.remove(faces.size() - 1);
        }
    }

    public void a(int index, int id) {
        face(index).id = id;
    }

    public void a(int index, float left, float top, float width, float height) {
        face(index).bounds = new RectF(left, top, left + width, top + height);
    }

    public void b(int index, int pointCount) {
        face(index).points = new float[pointCount * 2];
    }

    public void a(int index, float[] points) {
        Face face = face(index);
        System.arraycopy(points, 0, face.points, 0, Math.min(points.length, face.points.length));
    }

    public void c(int index, int gender) {
        face(index).gender = gender;
    }

    public void d(int index, int age) {
        face(index).age = age;
    }

    public void e(int index, int race) {
        face(index).race = race;
    }

    private Face face(int index) {
        if (index >= faces.size()) {
            a(index + 1);
        }
        return faces.get(index);
    }

    public int getFaceCount() {
        return faces.size();
    }

    public Face getFace(int index) {
        return faces.get(index);
    }
}
