/*
 * Logs an analytics event carrying the ad id when an ad is clicked; the image URL and button text
 * it receives are not used.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.AdAnalytics;

class AdClickCallback {
    final AlbumBucketImageFragment fragment;
    AdClickCallback(AlbumBucketImageFragment fragment) {
        this.fragment = fragment;
    }
    public void onAdClick(String gifPicUrl, String buttonTxt, String adId) {
        AdAnalytics.logEvent("",adId);
    }
}
