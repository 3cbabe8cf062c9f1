/*
 * Keeps one DownloadTask per url and save path in the running map. download either joins the task
 * found there by adding its listener, or creates a task and submits runTask to the pool. runTask
 * streams the body to a temp file, reports progress on the pool thread, renames the file into
 * place and then ends the task. cancel and the end of runTask both take the lock on running and
 * remove the key, so whichever comes first decides the single ending callback that every listener
 * gets.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP, three at a time. The file is written beside its target as ".tmp"
 * and renamed when complete, so a target that exists is always whole. While a task runs, asking
 * for the same url and file again joins it instead of starting another.
 */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Holds only unfinished tasks, keyed by DownloadTask.key. A task leaves the map when it ends
     * or is cancelled, so a later request for the same key starts a new task.
     */
    private final Map<String, DownloadTask> running = new ConcurrentHashMap<>();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public DownloadTask download(String url, String savePath, DownloadListener listener) {
        // Lookup, insert and submit share the lock, so two callers asking for the same key cannot
        // both create a task.
        synchronized (running) {
            DownloadTask task = running.get(DownloadTask.key(url, savePath));
            if (task == null) {
                task = new DownloadTask(url, savePath);
                running.put(task.getKey(), task);
                if (listener != null) {
                    task.listeners.add(listener);
                }
                final DownloadTask started = task;
                task.future = executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        runTask(started);
                    }
                });
            } else if (listener != null) {
                task.listeners.add(listener);
            }
            return task;
        }
    }

    void cancel(DownloadTask task) {
        synchronized (running) {
            // A task that has already ended or been cancelled is no longer in the map, so a second
            // cancel, or a cancel after the end, sends no callback.
            if (running.remove(task.getKey()) == null) {
                return;
            }
            task.setState(DownloadTask.State.CANCELED);
            if (task.future != null) {
                // Interrupting the future keeps a still-queued task from running at all; a running
                // task sees CANCELED at its next read.
                task.future.cancel(true);
            }
        }
        // Listeners are called outside the lock, on the thread that called cancel.
        for (DownloadListener listener : task.listeners) {
            listener.onCancel(task);
        }
    }

    private void runTask(DownloadTask task) {
        task.setState(DownloadTask.State.DOWNLOADING);
        File target = new File(task.getSavePath());
        // The thread id keeps temp names apart: for example, /x/a.zip on thread 42 is written to
        // /x/a.zip.42.tmp.
        File temp = new File(task.getSavePath() + "." + Thread.currentThread().getId() + ".tmp");
        boolean done = false;
        try {
            Request request = new Request.Builder().url(task.getUrl()).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long total = body.contentLength();
                long read = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (task.getState() == DownloadTask.State.CANCELED) {
                            throw new IOException("canceled");
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        // With a known length, 50000 of 200000 bytes gives 25.0; when
                        // contentLength is -1, every update reports -1.
                        double percent = total > 0 ? read * 100.0 / total : -1;
                        task.setProgress(percent);
                        for (DownloadListener listener : task.listeners) {
                            listener.onProgress(task, percent);
                        }
                    }
                }
            }
            // Parsed as (exists and not deleted) or not renamed, so a target that cannot be
            // removed, or a failed rename, fails the task.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            done = true;
        } catch (Exception e) {
            // Every failure, including the cancel thrown from the read loop, removes the partial
            // temp file.
            temp.delete();
        }
        synchronized (running) {
            // cancel has already removed the task and told its listeners, so nothing more is sent.
            if (task.getState() == DownloadTask.State.CANCELED) {
                return;
            }
            running.remove(task.getKey());
            task.setState(done ? DownloadTask.State.FINISHED : DownloadTask.State.FAILED);
        }
        if (done) {
            task.setProgress(100);
        }
        for (DownloadListener listener : task.listeners) {
            if (done) {
                listener.onFinish(task);
            } else {
                listener.onException(task);
            }
        }
    }
}
