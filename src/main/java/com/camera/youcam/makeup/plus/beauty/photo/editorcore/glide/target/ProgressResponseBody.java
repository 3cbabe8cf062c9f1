/*
 * Delegates type and length to the wrapped body, but serves the bytes through a forwarding source.
 * After every read, that source adds up the bytes and reports the running total and
 * contentLength() to the listener. source() builds the buffered wrapper once and then reuses it,
 * so one counter covers the whole stream.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 复写ResponseBody，获取响应体与数据流，监听数据读取进度并通知观察者
 */
public class ProgressResponseBody extends ResponseBody {

    private String url;
    private ResponseBody responseBody;
    private ProgressListener listener;
    //Source类似于InputStream或Reader,通过它的read（）方法来获取数据
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener progressListener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Created once, because a second wrapper would restart the count and reread the
            // underlying source.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * @param source 继承自输入流
     * @return 重定义的数据流
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Lives in the anonymous source, so each body keeps its own running total.
            long totalBytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds 0, so the last callback repeats the total:
                // a 4096-byte body read as 2048, 2048, -1 reports 2048, 4096, 4096.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                if (listener != null) {
                    // contentLength() is passed through unchanged, including -1 when the length is
                    // unknown.
                    listener.onProgress(url, totalBytesRead, contentLength(), null);
                }
                return bytesRead;
            }
        };
    }
}
