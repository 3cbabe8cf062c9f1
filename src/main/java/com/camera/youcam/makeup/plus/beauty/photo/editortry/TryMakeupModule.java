/*
 * Static entry points that let other modules reach the try-makeup feature without touching its
 * classes directly. Every method is static, holds no state of its own and forwards to the
 * feature's own classes. The home prefs and presenter handle the feature switch, and the activity
 * classes build or start screens. ProductRepository serves product, color, shape and download
 * lookups, the statistics singleton takes events, and the color and face processors handle a
 * picked image. Methods named get...Intent only build an Intent, which the caller must start.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail.TryMakeupBrandDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.processor.TryMakeupColorProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.processor.TryMakeupFaceProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.TryMakeupHomeActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.presenter.TryHomePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store.TryMakeupHomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.TryMakeupProductDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.TryMakeupStarter;
import com.obtelio.modular.annotation.ExportedMethod;

import java.util.List;

/**
 * 试妆模块对外接口，对外方法需要打上@ExportedMethod注解
 */
public class TryMakeupModule {
    @ExportedMethod
    public static boolean isShowTryMakeup() {
        // Reads the same prefs class that reLoadTryMakeupData writes false into, so right after a
        // reload this returns false until other code sets the flag again.
        return TryMakeupHomePrefs.isShowTryMakeup();
    }

    @ExportedMethod
    public static Intent getTryHomeIntent(final Activity activity) {
        return TryMakeupHomeActivity.createIntent(activity);
    }

    /** 试妆主页入口 */
    @ExportedMethod
    public static void startTryMakeupHomeActivity(final Activity activity) {
        TryMakeupHomeActivity.start(activity);
    }

    /** 重新加载试妆数据 */
    @ExportedMethod
    public static void reLoadTryMakeupData() {
        // The flag is cleared before the cache is dropped and the switch refetched, so
        // isShowTryMakeup stops reporting the earlier value as soon as the reload begins.
        TryMakeupHomePrefs.setShowTryMakeup(false);
        // A fresh presenter is built on each call and nothing keeps it, so this method and
        // getTryMakeupSwitch never share a presenter; unlike getTryMakeupSwitch, this always
        // fetches with true.
        TryHomePresenter presenter = new TryHomePresenter();
        presenter.invalidateCache();
        presenter.fetchSwitchState(true);
    }

    /** 试妆switch接口 */
    @ExportedMethod
    public static void getTryMakeupSwitch(final boolean isNewVersion) {
        TryHomePresenter presenter = new TryHomePresenter();
        presenter.fetchSwitchState(isNewVersion);
    }

    /** 美妆试妆入口 */
    @ExportedMethod
    public static void cosmeticProductTry(final Activity activity, String productId, String camera) {
        // productId arrives as a String here, while the repository lookups below take a long; a
        // new starter object is made on each call.
        new TryMakeupStarter().startTryMakeup(activity, productId, camera);
    }

    /**
     * 启动试妆拍照预览界面
     *
     * @param activity      宿主
     * @param cameraExtra   启动参数
     */
    @ExportedMethod
    public static void startTryMakeupCameraActivity(Activity activity, CameraExtra cameraExtra, boolean withSelfie, int cameraFacing) {
        // withSelfie and cameraFacing go unchanged to the camera screen's own start method; this
        // class reads neither.
        TryMakeupCameraActivity.startWithOptions(activity, cameraExtra, withSelfie, cameraFacing);
    }

    /**
     * 获取带extra参数的试妆拍照预览界面Intent.
     *
     * @param activity    宿主
     * @param cameraExtra 试妆预览界面的启动参数
     * @return intent
     */
    @ExportedMethod
    public static Intent getTryMakeupCameraIntent(Activity activity, CameraExtra cameraExtra) {
        return TryMakeupCameraActivity.createIntent(activity, cameraExtra);
    }

    /** 获取试妆商品详情界面Intent */
    @ExportedMethod
    public static Intent getProductDetailIntent(Activity activity, TryMakeupDetailExtra extra) {
        return TryMakeupProductDetailActivity.createIntent(activity, extra);
    }

    /** 获取试妆品牌详情界面Intent */
    @ExportedMethod
    public static Intent getBrandDetailIntent(Activity activity, long brand) {
        return TryMakeupBrandDetailActivity.createIntent(activity, brand);
    }

    /** 获取目标商品 */
    @ExportedMethod
    public static Product getProduct(long productId) {
        // All four repository lookups key on the same long productId, so the id used here also
        // reads that product's colors, shapes and download state.
        return ProductRepository.findById(productId);
    }

    /** 获取目标色号 */
    @ExportedMethod
    public static List<ProductColor> getProductColors(long productId) {
        return ProductRepository.listColorsByProductId(productId);
    }

    /** 获取目标眉型 */
    @ExportedMethod
    public static List<ProductShape> getProductShapes(long productId) {
        return ProductRepository.listShapesByProductId(productId);
    }

    /** 检查试妆商品下载状态 */
    @ExportedMethod
    public static boolean checkProductDownloadState(long productId) {
        return ProductRepository.isDownloaded(productId);
    }

    /** 试妆统计相关事件 */
    @ExportedMethod
    public static void gotoTryMakeupStatistics(String key) {
        // Goes through the shared INSTANCE object, so every event from any caller reaches the same
        // statistics instance.
        TryMakeupStatistics.INSTANCE.trackEvent(key);
    }

    /** 处理试色 */
    @ExportedMethod
    public static void processTryColor(final boolean isPortrait, final Uri imageUri, final Activity activity) {
        // processTryColor and processTryOn take the same arguments and differ only in the
        // processor class; each call builds a new processor and keeps no reference to it after
        // process returns.
        TryMakeupColorProcessor tryMakeupColorProcessor = new TryMakeupColorProcessor();
        tryMakeupColorProcessor.process(isPortrait, imageUri, activity);
    }

    /** 处理试戴 */
    @ExportedMethod
    public static void processTryOn(final boolean isPortrait, final Uri imageUri, final Activity activity) {
        TryMakeupFaceProcessor tryMakeupFaceProcessor = new TryMakeupFaceProcessor();
        tryMakeupFaceProcessor.process(isPortrait, imageUri, activity);
    }
}
