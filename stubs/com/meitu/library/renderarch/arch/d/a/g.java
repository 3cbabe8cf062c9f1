// Stand-in for the render pipeline's frame results: every detector's result on one frame, by detector key.
package com.meitu.library.renderarch.arch.d.a;

import java.util.Map;

public class g {
    public final Map<String, Object> a;

    public g(Map<String, Object> results) {
        a = results;
    }
}
