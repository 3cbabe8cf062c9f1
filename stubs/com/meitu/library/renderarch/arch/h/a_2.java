// Stand-in for the render pipeline's capture data.
package com.meitu.library.renderarch.arch.h;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /** Data of a captured frame: the detector results of the frame (a). */
    public static class a_3 {
        public final Map<String, Object> a;

        public a_3(Map<String, Object> results) {
            a = results == null ? new HashMap<String, Object>() : results;
        }
    }
}
