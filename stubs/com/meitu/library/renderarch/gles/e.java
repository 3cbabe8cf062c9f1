// Stand-in for the render pipeline's EGL environment: one GL context and its thread.
package com.meitu.library.renderarch.gles;

public class e {
    public e(String name) {
    }
}
