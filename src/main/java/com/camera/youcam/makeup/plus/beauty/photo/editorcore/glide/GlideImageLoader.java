/*
 * Wraps one ImageView per call of with or load. Each load method turns its source into a Glide
 * model (a String, File, asset Uri or resource id) and goes through load(Object) or into, after
 * isAlive walks the view's context back to its activity. With an ImageLoadListener, withProgress
 * registers a per-url ProgressListener with ProgressManager and attaches a
 * ProgressRequestListener. That listener forwards byte counts to the main thread through MAIN and
 * unregisters the url when Glide reports success or failure.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.ProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.ProgressManager;
import com.meitu.library.application.BaseApplication;

import java.io.File;

/**
 * Loads pictures into one ImageView through Glide (and so through the app's OkHttpGlideModule):
 * urls, files, assets, resources; with a progress listener when asked. A view whose activity is
 * already gone gets nothing.
 */
public class GlideImageLoader {

    /**
     * Progress arrives on Glide's loading threads; posting through this handler keeps
     * ImageLoadListener calls on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ImageView view;

    private GlideImageLoader(ImageView view) {
        this.view = view;
    }

    public static GlideImageLoader with(ImageView view) {
        return new GlideImageLoader(view);
    }

    public static GlideImageLoader load(ImageView view) {
        return new GlideImageLoader(view);
    }

    /**
     * Whether Glide can load into a target from here: it has started and this is the main thread
     * (elsewhere only its blocking submit().get() may be used).
     */
    public static boolean isGlideAvailable() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            return false;
        }
        try {
            // Glide.get fails if Glide cannot start, and that counts as unavailable.
            return Glide.get(BaseApplication.a()) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Cancels the view's load and frees what it showed. */
    public static void clear(View view) {
        // Glide.with refuses a destroyed activity, so the liveness check has to come first.
        if (view != null && isAlive(view.getContext())) {
            Glide.with(view).clear(view);
        }
    }

    public static void clearImage(ImageView view) {
        clear(view);
        // The drawable is dropped even when the activity is gone and Glide was not asked to clear.
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    private static boolean isAlive(Context context) {
        // Unwraps wrappers such as a themed context until an Activity or a plain context is
        // reached. A context with no activity behind it, like the application, counts as alive.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity)
                || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private <T> void into(RequestBuilder<T> builder, @Nullable RequestOptions options) {
        if (options != null) {
            // apply merges the given options over what the builder already holds.
            builder = builder.apply(options);
        }
        builder.into(view);
    }

    public void load(Object model, @Nullable RequestOptions options) {
        if (isAlive(view.getContext())) {
            into(Glide.with(view).load(model), options);
        }
    }

    public void load(String url, @Nullable RequestOptions options) {
        load((Object) url, options);
    }

    public void load(String url, @Nullable RequestOptions options, @Nullable ImageLoadListener listener) {
        // Only a listener makes the load track progress; without one it is a plain drawable load.
        if (listener == null) {
            load(url, options);
        } else {
            loadWithProgress(url, options, listener);
        }
    }

    public void display(Object model, @Nullable RequestOptions options) {
        load(model, options);
    }

    public void display(String url, @Nullable RequestOptions options) {
        load((Object) url, options);
    }

    public void loadPath(String path, @Nullable RequestOptions options) {
        load(new File(path), options);
    }

    /** A file under the app's assets, such as "senior_materials/x.png". */
    public void loadAsset(String assetPath, @Nullable RequestOptions options) {
        load(Uri.parse("file:///android_asset/" + assetPath), options);
    }

    public void loadLocal(String assetPath, @Nullable RequestOptions options) {
        loadAsset(assetPath, options);
    }

    public void loadResource(int resId, @Nullable RequestOptions options) {
        load((Object) resId, options);
    }

    /** Shows a plain colour where a picture will come. */
    public void placeholder(int color, @Nullable RequestOptions options) {
        // Clearing first stops a pending load from replacing the colour when it completes.
        clear(view);
        view.setImageDrawable(new ColorDrawable(color));
    }

    public void loadAsBitmap(Object model, @Nullable RequestOptions options) {
        if (isAlive(view.getContext())) {
            into(Glide.with(view).asBitmap().load(model), options);
        }
    }

    public void loadAsBitmap(String url, @Nullable RequestOptions options, @Nullable ImageLoadListener listener) {
        if (isAlive(view.getContext())) {
            into(withProgress(Glide.with(view).asBitmap(), url, listener), options);
        }
    }

    public void loadWithProgress(String url, @Nullable RequestOptions options, @Nullable ImageLoadListener listener) {
        if (isAlive(view.getContext())) {
            into(withProgress(Glide.with(view).asDrawable(), url, listener), options);
        }
    }

    /**
     * The download's progress comes from ProgressManager, which only holds its listener weakly:
     * the request listener keeps it until the load ends.
     */
    private <T> RequestBuilder<T> withProgress(RequestBuilder<T> builder, String url,
                                               @Nullable ImageLoadListener listener) {
        if (listener == null || url == null) {
            // Without a listener or url, nothing is registered, so no ProgressManager entry is
            // left to forget.
            return builder.load(url);
        }
        ProgressRequestListener<T> requestListener = new ProgressRequestListener<>(url, view, listener);
        // Registered before the request starts, so the first bytes read can be reported;
        // onLoadStarted then runs at once, on the calling thread.
        ProgressManager.register(url, requestListener.progress);
        listener.onLoadStarted(url, view);
        return builder.load(url).listener(requestListener);
    }

    private static class ProgressRequestListener<T> implements RequestListener<T> {
        private final String url;
        private final ImageView view;
        private final ImageLoadListener listener;
        /**
         * Called from the loading thread; only the byte counts travel to the main thread, together
         * with the url and view this listener was made for.
         */
        final ProgressListener progress = new ProgressListener() {
            @Override
            public void onProgress(String progressUrl, final long bytesRead, final long totalBytes, GlideException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadProgress(url, view, bytesRead, totalBytes);
                    }
                });
            }
        };

        ProgressRequestListener(String url, ImageView view, ImageLoadListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            // Forgetting the url on either outcome stops further progress calls for it. Returning
            // false lets Glide still show its error drawable, if one is set, in the view.
            ProgressManager.forget(url);
            listener.onLoadFailed(url, view, e);
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            ProgressManager.forget(url);
            // Returning false lets Glide go on to set the resource into the view as usual.
            listener.onLoadCompleted(url, view);
            return false;
        }
    }
}
