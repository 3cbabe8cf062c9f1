// Stand-in for the push SDK's PushInfo: one pushed message, as the push service hands it over.
package com.obtelio.pushkit.sdk.info;

import java.io.Serializable;

public class PushInfo implements Serializable {
    public String id;
    public String title;
    public String desc;
    /** The url that a click opens, e.g. makeup://materialcenter. */
    public String url;
    /** A JSON object of string extras. */
    public String payload;

    @Override
    public String toString() {
        return "PushInfo{id=" + id + ", title=" + title + ", url=" + url + "}";
    }
}
