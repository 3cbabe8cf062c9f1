/*
 * Builds a b_2 video recorder from the given listener and the value 1, then builds a separate
 * status component. Both are registered on the builder, and the status component is then attached
 * to the recorder. Start, stop, the recording state and the record callback all forward to that
 * one recorder. RecordCallbackAdapter turns each of the four listener callbacks into a main-thread
 * call to an empty hook, so a subclass overrides only the hooks it needs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.videorecorder.a_2;
import com.meitu.library.camera.component.videorecorder.b_2;
import com.meitu.library.camera.component.videorecorder.e;

public class VideoRecorderComponent {
    private b_2 videoRecorder;

    public VideoRecorderComponent(@NonNull MTCamera.d builder, b_2.b_3 recordListener) {
        this.videoRecorder = new b_2.a_2()
                .a(recordListener)
                .a(1)
                .a();
        com.meitu.library.camera.component.videorecorder.a_2 videoRecorderStatusComponent = new a_2.a_3()
                .a();
        builder.a(videoRecorderStatusComponent);
        builder.a(this.videoRecorder);
        videoRecorder.a(videoRecorderStatusComponent);
    }

    public void startRecording() {
        this.videoRecorder.m();
    }

    /**
     * Sets the b_2.d callback, which is separate from the b_2.b_3 listener fixed at construction.
     */
    public void setRecordCallback(b_2.d callback) {
        videoRecorder.a(callback);
    }

    public void stopRecord() {
        this.videoRecorder.o();
    }

    public boolean isRecording() {
        return videoRecorder.n();
    }

    /**
     * Each callback returns as soon as it has queued its work, and the matching hook runs later on
     * the main thread through MainThreadDispatcher.
     */
    public static class RecordCallbackAdapter implements b_2.b_3 {
        private MainThreadDispatcher mainThreadDispatcher = new MainThreadDispatcher();

        @Override
        public void a() {
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onRecordStarted();
                }
            });
        }

        public void onRecordStarted() {}

        @Override
        public void a(final long duration) {
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onRecordDuration(duration);
                }
            });
        }

        public void onRecordDuration(long duration) {}

        @Override
        public void a(final e result) {
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onRecordResult(result);
                }
            });
        }

        public void onRecordResult(e result) {}

        @Override
        public void a(final String path) {
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onRecordPathReady(path);
                }
            });
        }

        public void onRecordPathReady(String s) {}
    }
}
