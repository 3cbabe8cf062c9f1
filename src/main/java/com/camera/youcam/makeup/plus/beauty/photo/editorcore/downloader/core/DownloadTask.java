package com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * One file being downloaded from url to savePath, with its state and the listeners that follow
 * it. A caller may tag it, for example to remember that its file was already unpacked.
 */
public class DownloadTask {

    public enum State {WAITING, DOWNLOADING, FINISHED, FAILED, CANCELED}

    private final String url;
    private final String savePath;
    final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile State state = State.WAITING;
    private volatile double progress;
    private volatile Object tag;
    volatile Future<?> future;

    DownloadTask(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    /** Tells tasks apart: the same url to the same file is one task. */
    public String getKey() {
        return key(url, savePath);
    }

    static String key(String url, String savePath) {
        return url + "->" + savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }

    void setProgress(double progress) {
        this.progress = progress;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Stops a waiting or running download; its listeners get onCancel. */
    public void cancel() {
        FileDownloader.getInstance().cancel(this);
    }

    @Override
    public String toString() {
        return "DownloadTask{" + url + " -> " + savePath + ", " + state + ", " + (int) progress + "%}";
    }
}
