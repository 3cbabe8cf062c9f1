// Stand-in for the camera SDK's recording result: the video file (a()) and whether the longest time was reached (b()).
package com.meitu.library.camera.component.videorecorder;

public class e {
    private final String path;
    private final boolean maxTimeReached;

    e(String path, boolean maxTimeReached) {
        this.path = path;
        this.maxTimeReached = maxTimeReached;
    }

    public String a() {
        return path;
    }

    public boolean b() {
        return maxTimeReached;
    }
}
