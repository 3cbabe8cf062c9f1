/*
 * Accumulates per-frame time costs while enabled and sends at most one average event and one
 * low-rate event. Each event is guarded by a flag that the constructor loads through c_2 and that
 * is written back once the event has been sent. recordFrame is the only entry point: it adds one
 * frame, checks the average report before the low-rate report, and does nothing once both flags
 * are set. A single instance is created lazily through the holder class and returned by
 * getInstance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CpuInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.GlInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.renderarch.arch.input.camerainput.FpsSampler;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

public class FpsMonitor {
    private static final String tag = "Debug_" + FpsMonitor.class.getSimpleName();

    private boolean enabled;

    private boolean avgReported;

    private boolean lowerFpsReported;

    // 运行过程中累加开始计算平均帧率
    // 以下字段信息，统计完成后，会立即赋值0
    private long totalTime;
    private int frameCount;

    private FpsMonitor() {
        avgReported = readAvgReportedFlag();
        lowerFpsReported = readLowerFpsReportedFlag();
    }

    public static FpsMonitor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Needs at least 30 accumulated frames and a value of totalTime / frameCount below 15. For
     * example, 30 frames totalling 300 give 10, which triggers the event, while a total of 600
     * gives 20, which does not. The flag is set right after the task is scheduled, so an exception
     * inside the background task, which is caught and passed to Debug.c, is not retried.
     */
    private void reportLowerFps(final Map<String, FpsSampler.AnalysisEntity> analysisMap) {
        if (lowerFpsReported) {
            return;
        }

        if (frameCount < 30) {
            // 累积次数不够
            return;
        }
        final long fps = (long) (totalTime * 1f / frameCount);
        if (fps >= 15) {
            return;
        }
        // 帧率低于15fps需要上报
        Debug.a(tag, "analyticsLowerFps...fps=" + fps);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, String> args = new HashMap<>(8);
                    if (analysisMap != null) {
                        for (Map.Entry<String, FpsSampler.AnalysisEntity> entry : analysisMap
                                .entrySet()) {
                            String key = entry.getKey();
                            FpsSampler.AnalysisEntity value = entry.getValue();

                            // Entries with a zero count are skipped, so the per-key division never
                            // divides by zero; each other entry is sent as the integer mean of its
                            // summed time.
                            if (value.getCount() == 0) {
                                //noinspection UnnecessaryContinue
                                continue;
                            } else {
                                args.put(key, String.valueOf((int) (value.getSumTimeConsuming() /
                                        (float) value.getCount())));
                            }
                        }
                    }

                    args.put("density_dpi", String.valueOf(com.meitu.library.util.c.a_2.e()));
                    args.put("screen_size", com.meitu.library.util.c.a_2.j() + "*" + com.meitu.library.util.c.a_2.i());
                    args.put("os_version", com.meitu.library.util.c.a_2.d());
                    args.put("gl_version", GlInfo.getGlVersion(BaseApplication.a()));
                    args.put("gpu_product", GlInfo.getGpuProduct());
                    args.put("gpu_speed", GlInfo.getGpuSpeed());
                    // readCpuInfo always returns two elements, holding empty strings when nothing
                    // is found, so both indexes exist.
                    String[] cpuInfo = CpuInfo.readCpuInfo();
                    args.put("cpu_feature", cpuInfo[0]);
                    args.put("cpu_product", cpuInfo[1]);
                    AnalyticsAgent.logEvent("camera_fps_lower", args);
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
        });
        lowerFpsReported = true;
        markLowerFpsReported();
    }

    /**
     * Runs only once 60 frames have accumulated, and resets both counters after sending. Because
     * recordFrame calls it before reportLowerFps, the reset at frame 60 leaves frameCount at 0.
     * The low-rate check can therefore fire only between frames 30 and 59 of that first window, or
     * after another 30 frames once counting restarts.
     */
    private void reportAverageFps() {
        if (avgReported) {
            return;
        }

        if (frameCount < 60) {
            // 累积次数不够
            return;
        }
        final long fps = (long) (totalTime * 1f / frameCount);
        Debug.a(tag, "analyticsAvgFps...fps=" + fps);
        Map<String, String> args = new HashMap<>(2);
        args.put("avg_fps", String.valueOf(fps));
        args.put("detect_mode", FaceDetectorProvider.getRaceDetector().getDetectMode().toString());
        AnalyticsAgent.logEvent("camera_fps_avg", args);
        avgReported = true;
        markAvgReported();

        frameCount = 0;
        totalTime = 0;
    }

    private static boolean readAvgReportedFlag() {
        return com.meitu.library.util.d.c_2.b("CAMERA_FPS_ANALYTICS", "KEY_ANALYTICS_COMPLETE", false);
    }

    private void markAvgReported() {
        com.meitu.library.util.d.c_2.c("CAMERA_FPS_ANALYTICS", "KEY_ANALYTICS_COMPLETE", true);
    }

    private static boolean readLowerFpsReportedFlag() {
        return com.meitu.library.util.d.c_2.b("CAMERA_FPS_ANALYTICS", "KEY_LOWER_FPS_ANALYTICS_COMPLETE",
                false);
    }

    private void markLowerFpsReported() {
        com.meitu.library.util.d.c_2.c("CAMERA_FPS_ANALYTICS", "KEY_LOWER_FPS_ANALYTICS_COMPLETE", true);
    }

    /**
     * Frames recorded while disabled are dropped, not queued, so they never count toward either
     * threshold.
     */
    public void recordFrame(long timeCost, Map<String, FpsSampler.AnalysisEntity> analysisMap) {
        if (!enabled) {
            return;
        }
        // 两项统计都已上报后不再累计
        if (isAllReported()) {
            return;
        }
        frameCount++;
        totalTime += timeCost;

        reportAverageFps();
        reportLowerFps(analysisMap);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * When this is true, recordFrame returns before counting, so the counters stop growing.
     */
    public boolean isAllReported() {
        return avgReported && lowerFpsReported;
    }

    /**
     * Holder class whose static field is initialised on first access, which creates the single
     * instance lazily.
     */
    private static final class InstanceHolder {
        private static final FpsMonitor instance = new FpsMonitor();
    }
}
