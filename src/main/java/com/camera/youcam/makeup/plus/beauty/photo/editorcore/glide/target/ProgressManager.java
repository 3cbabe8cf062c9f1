/*
 * Keeps one lazily built OkHttpClient whose network interceptor wraps each response body in a
 * ProgressResponseBody, plus a static map from URL string to a weakly held listener. As bytes are
 * read, each body reports to dispatchListener, which looks up the URL and forwards to the listener
 * if it is still reachable. Callers register a listener for a URL before loading and forget it
 * afterwards. Because of the weak references, the map alone never keeps a listener alive.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressManager {

    /**
     * Keys must match request.url().toString() exactly, or no progress is delivered for that load.
     */
    private static Map<String, WeakReference<ProgressListener>> listeners;
    private static OkHttpClient client;

    static {
        // Synchronized wrapper so that each single get, put or remove is atomic while network
        // threads read the map.
        listeners = Collections.synchronizedMap(new HashMap<String, WeakReference<ProgressListener>>(32));
    }

    /**
     * One shared listener is passed to every ProgressResponseBody; a cleared reference is skipped
     * here and left for findListener to remove.
     */
    private final static ProgressListener dispatchListener = new ProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes, GlideException e) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            WeakReference<ProgressListener> reference = listeners.get(url);
            if (reference != null) {
                ProgressListener progressListener = reference.get();
                if (progressListener != null) {
                    progressListener.onProgress(url, bytesRead, totalBytes, e);
                }
            }
        }
    };

    /**
     * 获取OkHttpClient实例
     */
    public static OkHttpClient getClient() {
        // Built on the first call, and later calls return the same client, so every load through
        // it shares one interceptor.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            // Swapping the body means progress is counted as Glide consumes the
                            // stream, tagged with this request's URL.
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(request.url().toString(), response.body(), dispatchListener))
                                    .build();
                        }
                    })
                    .build();
        }
        return client;
    }

    /**
     * 删除监听器
     */
    public static void forget(String url) {
        if (url == null) {
            return;
        }
        // findListener may already have removed a cleared entry, so remove here runs only for a
        // live one.
        WeakReference<ProgressListener> listener = findListener(url);
        if (listener != null) {
            listeners.remove(url);
        }
    }

    /**
     * 注册加载状态监听器
     */
    public static void register(String url, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        if (url == null) {
            return;
        }
        // A live listener already stored for the URL wins, and later registers are ignored until
        // it is forgotten or collected; a cleared entry was just removed, so the new one is
        // stored.
        WeakReference<ProgressListener> weakReference = findListener(url);
        if (weakReference != null) {
            return;
        }
        listeners.put(url, new WeakReference<>(listener));
    }

    /**
     * Returns the entry only while its referent is alive; otherwise null for a null URL, an empty
     * map or an absent key.
     */
    private static WeakReference<ProgressListener> findListener(String url) {
        if (url == null) {
            return null;
        }
        if (listeners != null && listeners.size() != 0) {
            if (listeners.containsKey(url)) {
                if (listeners.get(url).get() == null) {  // 借用这个方法顺便检查弱引用是否回收，如果回收了，就删除此Listener
                    listeners.remove(url);
                    return null;
                }
                return listeners.get(url);
            }
        }
        return null;
    }

}
