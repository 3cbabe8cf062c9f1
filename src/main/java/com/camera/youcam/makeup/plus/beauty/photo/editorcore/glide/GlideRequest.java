/*
 * Wraps Glide's RequestBuilder so that every chained call hands back a GlideRequest instead of the
 * base type, keeping the typed builder across a chain. The overridden base methods (transition,
 * apply and the three load forms) forward to named typed methods. Each of those calls the
 * superclass version and casts its result back, relying on the base returning an object of this
 * runtime class.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private: GlideRequests.asType creates these, passing itself as the request manager.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        // withTransition calls super.transition, not this override, so the two methods do not
        // recurse into each other; the same holds for apply and load.
        return withTransition(transitionOptions);
    }

    @CheckResult
    @Override
    public RequestBuilder apply(@NonNull RequestOptions requestOptions) {
        return applyOptions(requestOptions);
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
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Unlike the methods above, this one has no base-typed override here and returns the typed
        // builder directly.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @CheckResult
    public GlideRequest<TranscodeType> withTransition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    public GlideRequest<TranscodeType> applyOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    public GlideRequest<TranscodeType> loadFile(@Nullable File model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> loadObject(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> loadString(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Routes through duplicate so that clone and duplicate give the same copy.
        return duplicate();
    }

    @CheckResult
    public GlideRequest<TranscodeType> duplicate() {
        // The cast holds as long as the base clone keeps this object's runtime class, which
        // Object.clone does.
        return (GlideRequest<TranscodeType>) super.clone();
    }

}
