// Stand-in for the render pipeline's render engine: its shared-context (d) and render (e) GL providers, and what a render part is.
package com.meitu.library.renderarch.arch.b;

public class a_2 {
    /** A render part: draws a frame from the input texture (and framebuffer) and returns the texture it drew into. */
    public interface b_2 {
        int a(int inputFramebuffer, int outputFramebuffer, int inputTexture, int outputTexture, int width, int height);

        /** Whether the part draws. */
        boolean a();

        String b();
    }

    private final com.meitu.library.renderarch.arch.e.a.a_2 sharedContext = new com.meitu.library.renderarch.arch.e.a.a_2("SharedContext");
    private final com.meitu.library.renderarch.arch.e.a.a_2 render = new com.meitu.library.renderarch.arch.e.a.a_2("Render");

    public com.meitu.library.renderarch.arch.e.a.a_2 d() {
        return sharedContext;
    }

    public com.meitu.library.renderarch.arch.e.a.a_2 e() {
        return render;
    }
}
