/*
 * Request manager that hands out GlideRequest builders in place of plain RequestBuilder ones. The
 * raw as() override sends every typed request into asType, and the asBitmap, asGif, asDrawable,
 * asFile, downloadOnly and load methods call the base version and cast its result. Those casts
 * rely on the base class building its requests through as(). setRequestOptions makes sure the
 * stored default options are always a GlideRequestOptions.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // plain options are wrapped into the app's own options type
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().withOptions(requestOptions);
        }
        // Both branches reach here, so the base stores a GlideRequestOptions whether or not the
        // caller passed one.
        super.setRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public RequestBuilder as(Class resourceClass) {
        // Raw override so that builders the base class creates internally also come out as
        // GlideRequest.
        return asType(resourceClass);
    }

    @CheckResult
    @Override
    public RequestBuilder load(@Nullable File model) {
        return loadFile(model);
    }

    @CheckResult
    @Override
    public RequestBuilder load(@Nullable Object model) {
        return loadObject(model);
    }

    @CheckResult
    @Override
    public RequestBuilder load(@Nullable String model) {
        return loadString(model);
    }

    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Base load calls produce Drawable builders, so the result is fixed to Drawable; to load
     * another type, call asBitmap, asFile and so on first, then load on the returned GlideRequest.
     */
    @CheckResult
    public GlideRequest<Drawable> loadFile(@Nullable File model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    public GlideRequest<Drawable> loadObject(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    public GlideRequest<Drawable> loadString(@Nullable String model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> resourceType) {
        // glide and context are inherited from RequestManager; passing this ties the new request
        // to this manager's lifecycle.
        return new GlideRequest<ResourceType>(glide, this, resourceType, context);
    }

}
