package com.camera.youcam.makeup.plus.beauty.photo.editorcore.appconfig;

/**
 * The location's country code for uploads; the same as the request parameters use.
 */
public class AppConfigChecker extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker {
}
