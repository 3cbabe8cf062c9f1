/*
 * Previews a recorded video in a looping TextureView and saves it in the background. setSource
 * supplies the path and audio flag, and when the view's surface becomes available a VideoPlayer is
 * built on it, prepared asynchronously, fitted by adjustTransform and started. onPause, onResume
 * and setAudioEnabled then pause, restart or re-mute it through the shared player and prepared
 * fields. saveVideo hands the same path and flag to SaveVideoTask, which shows a loading state,
 * writes the output off the main thread, asks for a media scan and tells the OnFinishListener on
 * success.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.media.VideoPlayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.meitu.library.application.BaseApplication;

/**
 * @desc: 保存视频
 **/
public class SaveVideoFragment extends BaseFragment {
    /**
     * Height-to-width threshold: a video whose height/width is at most 4:3 counts as normal ratio
     * and is shifted upward in adjustTransform.
     */
    private static final float FRAME_RATIO_NORMAL = 4.0f / 3;

    private OnFinishListener listener;
    private TextureView textureView;

    /**
     * Set only in onPrepared and cleared when the surface is destroyed; startPlayback does nothing
     * while it is false, so an early onResume cannot start an unprepared player.
     */
    private boolean prepared = false;
    private VideoPlayer player;

    private String videoPath;
    private boolean audioEnabled = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_save_video_fragment, container, false);
    }

    /**
     * Takes its inputs as plain values, so the save uses the path and audio flag as they were when
     * saveVideo ran, even if they change later.
     */
    private static class SaveVideoTask extends BaseAsyncTask<SaveVideoFragment, Void, Boolean> {
        private boolean copyOnly = true;
        private String srcPath;
        private String destPath;
        private String outPath;

        private SaveVideoTask(SaveVideoFragment fragment, boolean audioEnabled, String srcPath, String destPath, String outPath) {
            super(fragment);
            // copyOnly takes the audio flag: with audio kept the source goes to destPath, with
            // audio off the other branch writes to outPath.
            this.copyOnly = audioEnabled;
            this.srcPath = srcPath;
            this.destPath = destPath;
            this.outPath = outPath;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The media scan below targets destPath or outPath to match the branch taken, and it
            // runs even when success is false.
            boolean success;
            //保留声音时直接复制
            if (copyOnly) {
                // An exception from either call below marks the save as failed instead of ending
                // the task.
                try {
                    com.meitu.library.util.d.b_2.b(destPath);
                    com.meitu.library.util.d.b_2.a(srcPath, destPath);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
            } else {
                //去除声音后保存
                com.meitu.media.tools.editor.a_2 segment = new com.meitu.media.tools.editor.a_2();
                segment.a(srcPath, outPath, 0);
                success = com.meitu.media.tools.editor.c_2.a(BaseApplication.a()).a(segment);
            }


            //通知媒体刷新
            MediaScannerUtils.scanFile(copyOnly ? destPath : outPath);
            return success;
        }

        @Override
        protected void onPreExecute(SaveVideoFragment fragment) {
            super.onPreExecute(fragment);
            if (fragment != null) {
                fragment.showLoading();
            }
        }

        @Override
        protected void onPostExecute(@NonNull SaveVideoFragment fragment, Boolean success) {
            fragment.hideLoading();
            // The loading state is hidden either way, but the listener hears only about a
            // successful save.
            if (ValueUtils.isTrue(success)) {
                fragment.notifyFinished();
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTextureView(view);
    }

    private void initTextureView(View contentView) {
        textureView = (TextureView) contentView.findViewById(R.id.camera_save_video_play_ttv);
        textureView.setVisibility(View.VISIBLE);
        // The player lives only as long as the surface: it is created when the texture becomes
        // available and released when it is destroyed, so videoPath and audioEnabled must be set
        // before the surface appears.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                try {
                    player = VideoPlayer.create();
                    player.setDataSource(videoPath);
                    surface = new Surface(surfaceTexture);
                    player.setSurface(surface);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setLooping(true);

                    //声音
                    if (audioEnabled) {
                        player.setVolume(1.0f, 1.0f);
                    } else {
                        //关闭声音
                        player.setVolume(0.0f, 0.0f);
                    }
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            /* 开始播放 */
                            if (player != null) {
                                player.setScaleMode(3);
                                //调整比例
                                adjustTransform(player.getVideoWidth(), player.getVideoHeight());

                                // Set after the transform so that the startPlayback call below,
                                // and any later onResume, can start the player.
                                prepared = true;
                            }

                            startPlayback();
                        }
                    });
                    player.prepareAsync();

                } catch (Throwable e) {
                    // A failure during setup is only logged; prepared stays false, so
                    // startPlayback remains a no-op.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                adjustTransform(player.getVideoWidth(), player.getVideoHeight());
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.release();
                    player = null;

                    prepared = false;
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    private void pausePlayback() {
        if (player != null && player.isPlaying()) {
            // Muted before pausing; startPlayback sets the volume again from audioEnabled on
            // resume.
            player.setVolume(0.0f, 0.0f);           //关闭声音
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlayback();
    }

    private void startPlayback() {
        if (player != null && prepared) {
            player.setVolume(audioEnabled ? 1.0f : 0.0f,
                    audioEnabled ? 1.0f : 0.0f);           //按设置开关声音
            player.start();
        }
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void saveVideo(String destPath, String outPath) {
        // Each call starts a separate task carrying the current videoPath and audioEnabled.
        new SaveVideoTask(this, audioEnabled, videoPath, destPath, outPath)
                .executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Only stores the values: a player that already exists keeps its source, while setAudioEnabled
     * is the call that also changes a live player's volume.
     */
    public void setSource(String videoPath, boolean audioEnabled) {
        this.videoPath = videoPath;
        this.audioEnabled = audioEnabled;
    }


    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
        if (player != null) {
            player.setVolume(audioEnabled ? 1.0f : 0.0f,
                    audioEnabled ? 1.0f : 0.0f);           //按设置开关声音
        }
    }

    /**
     * 屏幕变化后，视频的适应
     */
    private void adjustTransform(int videoWidth, int videoHeight) {
        // Example: with a 1080x1920 view and a 1080x1080 video, the ratio is 1.0, so top = 960 -
        // 720 = 240. The fitted size is 1080x1080, with offsets 0 and (1920-1080)/2 = 420, and the
        // final translation is (0, 180), which draws the video from y=180 to y=1260.
        final int screenWidth = textureView.getWidth(),
                screenHeight = textureView.getHeight();
        final float videoRatio = 1.0f * videoHeight / videoWidth;

        /**
         * 调整位置, 如果ratio不超过主流，是正常比例视频
         */
        float top = 0;
        // top is the upward shift: half the view height minus two thirds of the view width.
        if (videoRatio <= FRAME_RATIO_NORMAL) {
            //textureView移动至比例高度
            top = screenHeight / 2.0f - screenWidth * 2.0f / 3.0f;
        }

        /**
         * 按视频比例计算显示宽高，保证完整显示在textureView内
         */
        float surfaceViewWidth, surfaceViewHeight;
        // Keeps the video inside the view, so whichever side would overflow becomes the limit.
        if (screenHeight > screenWidth * videoRatio) {
            //以screenWidth为基准
            surfaceViewWidth = screenWidth;
            surfaceViewHeight = screenWidth * videoRatio;
        } else {
            surfaceViewWidth = screenHeight / videoRatio;
            surfaceViewHeight = screenHeight;
        }

        final float leftOffsetRatio = (screenWidth - surfaceViewWidth) / 2.0f;
        final float topOffsetRatio = (screenHeight - surfaceViewHeight) / 2.0f;
        Matrix mat = new Matrix();
        textureView.getTransform(mat);
        // Scale factors are taken relative to the view because TextureView stretches its content
        // to fill the view; the translation then centres the fitted rectangle and lifts it by top.
        mat.setScale(surfaceViewWidth / screenWidth, surfaceViewHeight / screenHeight);

        mat.postTranslate(leftOffsetRatio, topOffsetRatio - top);


        textureView.setTransform(mat);

    }

    /**
     * Gets one call per successful save, from SaveVideoTask's post-execute step.
     */
    public interface OnFinishListener {
        void onFinished();
    }
}
