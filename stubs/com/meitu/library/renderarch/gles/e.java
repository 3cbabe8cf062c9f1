// Stand-in for the render pipeline's EGL environment: one GL context and its thread.
package com.meitu.library.renderarch.gles;

public class e {
    private final String name;

    public e(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
