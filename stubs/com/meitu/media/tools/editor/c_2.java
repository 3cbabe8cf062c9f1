// Stand-in for the media tools' video editor: writes the request's video without its sound, with the platform's extractor and muxer; a file they can't read (the camera stand-in's recordings have no sound) is copied as it is.
package com.meitu.media.tools.editor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class c_2 {
    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Writes the video of request.source from request.startMs on, without sound, to request.output. */
    public boolean a(a_2 request) {
        if (request == null || request.source == null || request.output == null || !new File(request.source).isFile()) {
            return false;
        }
        try {
            if (withoutSound(request)) {
                return true;
            }
        } catch (Exception | LinkageError ignored) {
            // not a container the platform reads: fall back to a copy
        }
        return copy(request.source, request.output);
    }

    private static boolean withoutSound(a_2 request) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(request.source);
        int videoTrack = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                videoTrack = i;
                break;
            }
        }
        if (videoTrack < 0) {
            extractor.release();
            return false;
        }
        extractor.selectTrack(videoTrack);
        extractor.seekTo(request.startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        MediaMuxer muxer = new MediaMuxer(request.output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int outTrack = muxer.addTrack(extractor.getTrackFormat(videoTrack));
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            if (info.size < 0) {
                break;
            }
            info.offset = 0;
            info.presentationTimeUs = extractor.getSampleTime();
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(outTrack, buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
        return true;
    }

    private static boolean copy(String source, String output) {
        File out = new File(output);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
