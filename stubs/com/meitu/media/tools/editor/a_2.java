// Stand-in for the media tools' video edit request: the source video, the output file and where the output starts (ms).
package com.meitu.media.tools.editor;

public class a_2 {
    String source;
    String output;
    long startMs;

    public void a(String source, String output, long startMs) {
        this.source = source;
        this.output = output;
        this.startMs = startMs;
    }
}
