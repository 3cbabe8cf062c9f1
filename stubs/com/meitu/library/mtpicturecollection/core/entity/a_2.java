// Stand-in for the picture-collection SDK's picture entry (a_2), built by a_2.a_3: it keeps the scene and the place; size, orientation and extra JSON go unused.
package com.meitu.library.mtpicturecollection.core.entity;

import com.google.gson.JsonObject;

public class a_2 {
    private final int sceneId;
    private final double longitude;
    private final double latitude;

    private a_2(a_3 builder) {
        sceneId = builder.sceneId;
        longitude = builder.longitude;
        latitude = builder.latitude;
    }

    /** Scene id. */
    public int f() {
        return sceneId;
    }

    /** Longitude. */
    public double b() {
        return longitude;
    }

    /** Latitude. */
    public double c() {
        return latitude;
    }

    public static class a_3 {
        private final int sceneId;
        private double longitude;
        private double latitude;

        public a_3(int sceneId) {
            this.sceneId = sceneId;
        }

        /** Picture width. */
        public a_3 a(int width) {
            return this;
        }

        /** Orientation. */
        public a_3 b(int orientation) {
            return this;
        }

        /** Longitude, then latitude. */
        public a_3 a(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
            return this;
        }

        public a_3 a(JsonObject extra) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
