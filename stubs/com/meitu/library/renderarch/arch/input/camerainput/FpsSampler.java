// Stand-in for the render pipeline's FpsSampler: time spent per frame in one stage (nothing is sampled here).
package com.meitu.library.renderarch.arch.input.camerainput;

public class FpsSampler {
    public static class AnalysisEntity {
        private long count;
        private long sumTimeConsuming;

        public long getCount() {
            return count;
        }

        public long getSumTimeConsuming() {
            return sumTimeConsuming;
        }
    }
}
