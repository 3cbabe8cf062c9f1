// Stand-in for the render pipeline's render engine: its shared-context (d) and render (e) GL providers, and what a render part is.
package com.meitu.library.renderarch.arch.b;

public class a_2 {
    /** A render part: draws a frame texture and returns the texture it drew into. */
    public interface b_2 {
        int a(int textureId, int width, int height, int textureType, int flip, int degrees);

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
