// Stand-in for the render pipeline's FpsSampler: time spent per frame in one stage.
package com.meitu.library.renderarch.arch.input.camerainput;

public class FpsSampler {
    public static class AnalysisEntity {
        private long count;
        private long sumTimeConsuming;

        public void add(long timeConsuming) {
            count++;
            sumTimeConsuming += timeConsuming;
        }

        public long getCount() {
            return count;
        }

        public long getSumTimeConsuming() {
            return sumTimeConsuming;
        }
    }
}
