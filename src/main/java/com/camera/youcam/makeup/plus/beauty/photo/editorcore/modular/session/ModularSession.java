package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;

/**
 * The picture that is on its way from the camera or album to the makeup editor, shared by the
 * modules for one editing session. reset() starts a new session.
 */
public class ModularSession {

    private static volatile ModularSession instance;

    private Bitmap bitmap;
    private byte[] jpegData;
    private String filePath;
    private String imagePath;
    private int orientation;
    private boolean frontCamera;
    private RectF area;
    private boolean photoReady;
    private boolean editMode;
    private boolean premium;
    private String lastScene;
    private String rawSettings;
    private ModelAlbumBean modelAlbumBean;

    public static ModularSession getInstance() {
        if (instance == null) {
            synchronized (ModularSession.class) {
                if (instance == null) {
                    instance = new ModularSession();
                }
            }
        }
        return instance;
    }

    public static ModularSession get() {
        return getInstance();
    }

    /** Makes sure a session exists. */
    public static void init() {
        getInstance();
    }

    public static void prepare() {
        getInstance();
    }

    /** Drops the session and its picture. */
    public static synchronized void reset() {
        instance = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setJpegData(byte[] jpegData) {
        this.jpegData = jpegData;
    }

    public void setImageData(byte[] data) {
        this.jpegData = data;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The picture's file: where it was opened from, or where the camera saves it. */
    public String getImagePath() {
        return imagePath != null ? imagePath : filePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPath(String path) {
        this.imagePath = path;
    }

    public void setPhotoPath(String path) {
        this.imagePath = path;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setCameraFrontOpen(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setArea(RectF area) {
        this.area = area;
    }

    public void setPhotoReady(boolean photoReady) {
        this.photoReady = photoReady;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setModelAlbumBean(ModelAlbumBean modelAlbumBean) {
        this.modelAlbumBean = modelAlbumBean;
    }

    public boolean isPremium() {
        return premium;
    }

    /** The makeup scene last recommended for this picture, if any. */
    public String getLastScene() {
        return lastScene;
    }

    /** The face settings read from the picture, if it carries any. */
    public String getRawSettings() {
        return rawSettings;
    }
}
