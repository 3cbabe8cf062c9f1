// Stand-in for the render pipeline's frame-rate input: measures the time between camera frames and reports it, with the stage samplers, to its listener.
package com.meitu.library.renderarch.arch.input.camerainput;

import java.util.Map;

public class f {
    public interface b_2 {
        void a(long frameTime, Map<String, FpsSampler.AnalysisEntity> samplers);
    }

    public static class a_2 {
        private boolean reportEnabled;
        private boolean logEnabled;
        private b_2 listener;

        /** Whether frame times go to the listener. */
        public a_2 a(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        /** Whether frame times are logged. */
        public a_2 b(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public a_2 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }

    private final b_2 listener;
    private final boolean logEnabled;
    private final boolean reportEnabled;
    private Map<String, FpsSampler.AnalysisEntity> samplers;
    private long lastFrameTime = -1;

    private f(a_2 builder) {
        listener = builder.listener;
        logEnabled = builder.logEnabled;
        reportEnabled = builder.reportEnabled;
    }

    public void a(Map<String, FpsSampler.AnalysisEntity> samplers) {
        this.samplers = samplers;
    }

    /** A frame came at time now (ms). */
    void onFrame(long now) {
        if (lastFrameTime >= 0) {
            if (logEnabled) {
                android.util.Log.d("FpsInput", "frame time " + (now - lastFrameTime) + " ms");
            }
            if (listener != null && reportEnabled) {
                listener.a(now - lastFrameTime, samplers);
            }
        }
        lastFrameTime = now;
    }

    void reset() {
        lastFrameTime = -1;
    }
}
