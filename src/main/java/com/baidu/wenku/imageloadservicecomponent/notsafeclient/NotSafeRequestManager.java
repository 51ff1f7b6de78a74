/*
 * Supplies Glide's request manager with builders of the NotSafeRequestBuilder type and keeps its
 * default options as GlideRequestOptions. Glide's base RequestManager makes every builder through
 * as(), which is overridden here to call asType(), so the inherited as*, load and download methods
 * hand back NotSafeRequestBuilder instances that the overrides only cast to the narrower type. The
 * three default-option and listener overrides forward to applyOptions, setOptions and
 * addRequestListener, which call the base implementation directly. Whatever options reach the base
 * class pass through setRequestOptions, which wraps plain RequestOptions first.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose builders are {@link NotSafeRequestBuilder}s and whose
 * default options are kept as {@link GlideRequestOptions}.
 */

public class NotSafeRequestManager extends RequestManager {
    public NotSafeRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Goes through applyOptions, which calls super directly; calling applyDefaultRequestOptions
     * again from there would recurse into this override without end.
     */
    @NonNull
    @Override
    public NotSafeRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    /**
     * Replaces, rather than merges, the defaults; the base implementation stores them through
     * setRequestOptions below, so they end up wrapped.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public NotSafeRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return setOptions(requestOptions);
    }

    /**
     * The base method returns this manager, so the cast in addRequestListener holds; the listener
     * is shared by every request this manager starts.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public NotSafeRequestManager addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        return addRequestListener(requestListener);
    }

    /**
     * Glide's base class stores the manager's defaults through this hook, so options stored this
     * way are GlideRequestOptions. A GlideRequestOptions argument is kept as is, and anything else
     * gets a new GlideRequestOptions built by withOptions.
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Wrap plain options in the package's own RequestOptions type.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().withOptions(toSet));
        }
    }

    /**
     * Every typed builder the base class makes passes through here, which is what makes the casts
     * in the methods below valid.
     */
    @NonNull
    @Override
    @SuppressWarnings("PMD.OverrideBothEqualsAndHashcode")
    public <ResourceType> NotSafeRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    /**
     * Holds this manager's monitor while the base class merges the given options into the current
     * defaults.
     */
    @NonNull
    public synchronized NotSafeRequestManager applyOptions(@NonNull RequestOptions options) {
        return (NotSafeRequestManager) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    public synchronized NotSafeRequestManager setOptions(@NonNull RequestOptions options) {
        return (NotSafeRequestManager) super.setDefaultRequestOptions(options);
    }

    @NonNull
    public NotSafeRequestManager addRequestListener(RequestListener<Object> listener) {
        return (NotSafeRequestManager) super.addDefaultRequestListener(listener);
    }

    /**
     * The base asBitmap builds through as(Bitmap.class), so the object it returns already comes
     * from asType and the cast cannot fail.
     */
    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<Bitmap> asBitmap() {
        return (NotSafeRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<GifDrawable> asGif() {
        return (NotSafeRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<Drawable> asDrawable() {
        return (NotSafeRequestBuilder<Drawable>) super.asDrawable();
    }


    /**
     * Creates a {@link NotSafeRequestBuilder} for the given resource class.
     *
     * @param resourceClass
     */
    @NonNull
    public <ResourceType> NotSafeRequestBuilder<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        // Each call makes a new builder tied to this manager's Glide instance and context, so
        // builders share no state with each other.
        return new NotSafeRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // The base load methods start from asDrawable(); the cast holds as long as the base
        // builder's load returns the builder it was called on.
        return (NotSafeRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (NotSafeRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable String string) {
        return (NotSafeRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Kept only to match the deprecated base overload; it narrows the result type like the other
     * load methods.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    @CheckResult
    public NotSafeRequestBuilder<Drawable> load(@Nullable URL url) {
        return (NotSafeRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (NotSafeRequestBuilder<Drawable>) super.load(uri);
    }


    @NonNull
    @CheckResult
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable File file) {
        return (NotSafeRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * A null resource id is passed to the base method unchanged.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    public NotSafeRequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (NotSafeRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (NotSafeRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public NotSafeRequestBuilder<Drawable> load(@Nullable Object model) {
        return (NotSafeRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<File> asFile() {
        return (NotSafeRequestBuilder<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<File> downloadOnly() {
        // Builds a File builder through as(), so the download methods get the same builder type as
        // the image loads.
        return (NotSafeRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public NotSafeRequestBuilder<File> download(@Nullable Object model) {
        return (NotSafeRequestBuilder<File>) super.download(model);
    }
}
