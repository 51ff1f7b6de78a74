/*
 * Wraps Glide's RequestOptions so that any option setter can be taken over at run time by a Titan
 * hook. Each Glide setter is overridden to return GlideRequestOptions and forwards to a matching
 * with* method. That method reads the static $ic and offers the call to the hook with its own
 * integer id and its arguments. It returns the hook's objValue when the hook answers; otherwise it
 * returns the RequestOptions result, cast back to this class. All instances share the one static
 * $ic, so setting it changes the behaviour of every instance at once, while the option values
 * themselves live in the superclass.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override narrows its return type to GlideRequestOptions, so callers can chain setters
 * without casts; calling a with* method directly takes the same path as calling the Glide-named
 * setter.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    // Titan hotfix hook; when set, it may take over the methods of this class.
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization leaves it out; none of the methods here read or write it.
     */
    public transient FieldHolder $fh;

    /**
     * Merges the options set on baseRequestOptions into this object; it goes through withOptions
     * so the hook sees the call first.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return withOptions(baseRequestOptions);
    }

    /**
     * Goes through withAutoClone, so the hook can intercept the switch to copy-on-write before
     * Glide applies it.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return withAutoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return withCenterInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    public GlideRequestOptions decode(Class<?> cls) {
        return withDecodeClass(cls);
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return withDisallowHardwareConfig();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return withoutAnimate();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        return withoutTransform();
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return withDownsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return withEncodeFormat(compressFormat);
    }

    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        return withEncodeQuality(quality);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return withErrorRes(resourceId);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return withErrorDrawable(drawable);
    }

    @Override
    public GlideRequestOptions fallback(int resourceId) {
        return withFallbackRes(resourceId);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        return withFallbackDrawable(drawable);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    public GlideRequestOptions format(DecodeFormat decodeFormat) {
        return withFormat(decodeFormat);
    }

    @Override
    public GlideRequestOptions frame(long frameTimeMicros) {
        return withFrame(frameTimeMicros);
    }

    /**
     * Routed like the other setters, so a hook answering for withLock can keep this object
     * unlocked.
     */
    @Override
    public GlideRequestOptions lock() {
        return withLock();
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return withOptionalTransformation(transformation);
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        return withOptionalTransformationForClass(cls, transformation);
    }

    @Override
    public GlideRequestOptions override(int size) {
        return withOverride(size);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return withPlaceholderRes(resourceId);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return withPlaceholderDrawable(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    /**
     * Generic over Y so that the value type must match the Option, and withOption forwards both
     * arguments to the hook together.
     */
    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return withOption(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        return withSignature(key);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return withTheme(theme);
    }

    @Override
    public GlideRequestOptions timeout(int timeoutMs) {
        return withTimeout(timeoutMs);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return withTransformation(transformation);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> cls, Transformation<Y> transformation) {
        return withTransformationForClass(cls, transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformationArr) {
        return withTransformations(transformationArr);
    }

    /**
     * Forwards to withLegacyTransforms rather than withTransformations, so the hook sees this
     * deprecated name under a separate id.
     */
    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformationArr) {
        return withLegacyTransforms(transformationArr);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return withAnimationPool(flag);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * super() has already run when the hook is consulted, so the hook can add to construction but
     * cannot skip the RequestOptions setup.
     */
    public GlideRequestOptions() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // invokeUnInit lets the hook fill newInitContext; only when bit 0 of its flag is set
            // does the hook also get this object to run its own init body, e.g. flag 3 runs it and
            // flag 2 does not.
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    /**
     * Glide scales the target size by this factor and rejects values outside 0 to 1; for example,
     * 0.5 against a 400 by 200 view loads at about 200 by 100.
     */
    public GlideRequestOptions withSizeMultiplier(float sizeMultiplier) {
        Interceptable interceptable = $ic;
        InterceptResult invokeF = interceptable != null ? interceptable.invokeF(1048589, this, sizeMultiplier) : null;
        // A non-null InterceptResult means the hook handled the call, and its objValue must be a
        // GlideRequestOptions or the cast throws ClassCastException; a null result falls through
        // to Glide.
        return invokeF != null ? (GlideRequestOptions) invokeF.objValue : (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, Glide runs this request's source fetches on its unbounded executor instead of the
     * default bounded one.
     */
    public GlideRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        Interceptable interceptable = $ic;
        InterceptResult invokeZ = interceptable != null ? interceptable.invokeZ(1048618, this, flag) : null;
        return invokeZ != null ? (GlideRequestOptions) invokeZ.objValue : (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * When true, loads of animated resources run on Glide's separate animation executor.
     */
    public GlideRequestOptions withAnimationPool(boolean flag) {
        Interceptable interceptable = $ic;
        InterceptResult invokeZ = interceptable != null ? interceptable.invokeZ(1048610, this, flag) : null;
        return invokeZ != null ? (GlideRequestOptions) invokeZ.objValue : (GlideRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * When true, the load fails instead of going to the source if neither the memory cache nor the
     * disk cache holds the resource.
     */
    public GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        Interceptable interceptable = $ic;
        InterceptResult invokeZ = interceptable != null ? interceptable.invokeZ(1048611, this, flag) : null;
        return invokeZ != null ? (GlideRequestOptions) invokeZ.objValue : (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Sets which forms, the source data or the transformed resource, Glide writes to and reads
     * from disk for this request.
     */
    public GlideRequestOptions withDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048584, this, diskCacheStrategy) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Orders this request against others waiting in Glide's executors.
     */
    public GlideRequestOptions withPriority(Priority priority) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048579, this, priority) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.priority(priority);
    }

    /**
     * The drawable and resource-id forms use separate hook ids; in Glide, setting one clears the
     * other, so the last call wins.
     */
    public GlideRequestOptions withPlaceholderDrawable(Drawable drawable) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048619, this, drawable) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.placeholder(drawable);
    }

    public GlideRequestOptions withPlaceholderRes(int resourceId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048638, this, resourceId) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Shown when the model is null, whereas the error image covers loads that fail.
     */
    public GlideRequestOptions withFallbackDrawable(Drawable drawable) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048626, this, drawable) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.fallback(drawable);
    }

    public GlideRequestOptions withFallbackRes(int resourceId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048639, this, resourceId) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.fallback(resourceId);
    }

    /**
     * Shown when the load fails; if no fallback is set, Glide also uses this for a null model.
     */
    public GlideRequestOptions withErrorDrawable(Drawable drawable) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048631, this, drawable) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.error(drawable);
    }

    public GlideRequestOptions withErrorRes(int resourceId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048640, this, resourceId) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * Theme used when Glide resolves placeholder, error and fallback resource ids into drawables.
     */
    public GlideRequestOptions withTheme(Resources.Theme theme) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048577, this, theme) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.theme(theme);
    }

    /**
     * When true, the memory cache is neither read nor written for this request; the disk cache is
     * governed separately by withDiskCacheStrategy.
     */
    public GlideRequestOptions withSkipMemoryCache(boolean skip) {
        Interceptable interceptable = $ic;
        InterceptResult invokeZ = interceptable != null ? interceptable.invokeZ(1048612, this, skip) : null;
        return invokeZ != null ? (GlideRequestOptions) invokeZ.objValue : (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Loads at this pixel size instead of the target's measured size; e.g. 300, 200 decodes for
     * 300 by 200 whatever the view measures.
     */
    public GlideRequestOptions withOverrideSize(int width, int height) {
        Interceptable interceptable = $ic;
        InterceptResult invokeII = interceptable != null ? interceptable.invokeII(1048576, this, width, height) : null;
        return invokeII != null ? (GlideRequestOptions) invokeII.objValue : (GlideRequestOptions) super.override(width, height);
    }

    /**
     * Glide uses the one size as both width and height, so 120 acts like withOverrideSize(120,
     * 120).
     */
    public GlideRequestOptions withOverride(int size) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048641, this, size) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.override(size);
    }

    /**
     * The key is mixed into the cache key, so changing it makes earlier cached entries for the
     * same model miss; e.g. a version-number key forces a refetch once it is bumped.
     */
    public GlideRequestOptions withSignature(Key key) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048581, this, key) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.signature(key);
    }

    /**
     * Goes through the hook like the setters; Object.clone underneath keeps the runtime class, so
     * the cast holds, and Glide's auto-clone setters copy through this override.
     */
    @Override
    public GlideRequestOptions clone() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048590, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.clone();
    }

    /**
     * Stores value under option in the request's Options, which Glide also folds into the cache
     * key.
     */
    public <Y> GlideRequestOptions withOption(Option<Y> option, Y value) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLL = interceptable != null ? interceptable.invokeLL(1048582, this, option, value) : null;
        return invokeLL != null ? (GlideRequestOptions) invokeLL.objValue : (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class Glide decodes to, such as Bitmap or a drawable type.
     */
    public GlideRequestOptions withDecodeClass(Class<?> cls) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048637, this, cls) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.decode(cls);
    }

    public GlideRequestOptions withEncodeFormat(Bitmap.CompressFormat compressFormat) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048578, this, compressFormat) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.encodeFormat(compressFormat);
    }

    /**
     * Quality Glide passes to Bitmap compression when it encodes bitmaps for the disk cache.
     */
    public GlideRequestOptions withEncodeQuality(int quality) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048642, this, quality) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.encodeQuality(quality);
    }

    /**
     * Time in microseconds of the frame Glide extracts when the source is a video.
     */
    public GlideRequestOptions withFrame(long frameTimeMicros) {
        Interceptable interceptable = $ic;
        InterceptResult invokeJ = interceptable != null ? interceptable.invokeJ(1048605, this, frameTimeMicros) : null;
        return invokeJ != null ? (GlideRequestOptions) invokeJ.objValue : (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * PREFER_RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1000 by 1000
     * bitmap takes about 2 MB instead of 4 MB.
     */
    public GlideRequestOptions withFormat(DecodeFormat decodeFormat) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048580, this, decodeFormat) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * Keeps Glide from decoding to hardware bitmaps, whose pixels cannot be read back or drawn on
     * a software canvas.
     */
    public GlideRequestOptions withDisallowHardwareConfig() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048591, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Chooses how Glide scales the source down toward the requested size while decoding.
     */
    public GlideRequestOptions withDownsample(DownsampleStrategy downsampleStrategy) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048585, this, downsampleStrategy) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * The timeout, in milliseconds, is stored as a Glide option and takes effect only for loaders
     * that read that option.
     */
    public GlideRequestOptions withTimeout(int timeoutMs) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048643, this, timeoutMs) : null;
        return invokeI != null ? (GlideRequestOptions) invokeI.objValue : (GlideRequestOptions) super.timeout(timeoutMs);
    }

    /**
     * The optional forms add the transformation without requiring it, so a resource type that has
     * no matching transformation loads untransformed instead of failing.
     */
    public GlideRequestOptions withOptionalCenterCrop() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048592, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.optionalCenterCrop();
    }

    /**
     * Scales the image to fill the target and crops the overflow; the transformation is required,
     * unlike the optional form.
     */
    public GlideRequestOptions withCenterCrop() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048593, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.centerCrop();
    }

    /**
     * Scales the image to fit inside the target while keeping its aspect ratio, scaling up if the
     * image is smaller.
     */
    public GlideRequestOptions withOptionalFitCenter() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048594, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.optionalFitCenter();
    }

    public GlideRequestOptions withFitCenter() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048595, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.fitCenter();
    }

    public GlideRequestOptions withOptionalCenterInside() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048596, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.optionalCenterInside();
    }

    /**
     * Like fitCenter but never scales up; e.g. a 100 by 100 image in a 300 by 300 target stays 100
     * by 100.
     */
    public GlideRequestOptions withCenterInside() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048597, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.centerInside();
    }

    public GlideRequestOptions withOptionalCircleCrop() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048598, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.optionalCircleCrop();
    }

    /**
     * Center-crops the image to a square and masks it to a circle.
     */
    public GlideRequestOptions withCircleCrop() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048599, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Replaces the bitmap transformation set so far, so after a centerCrop call only this one
     * applies; withTransformations applies several in order.
     */
    public GlideRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048583, this, transformation) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final GlideRequestOptions withTransformations(Transformation<Bitmap>... transformationArr) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048588, this, transformationArr) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.transform(transformationArr);
    }

    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions withLegacyTransforms(Transformation<Bitmap>... transformationArr) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048609, this, transformationArr) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.transforms(transformationArr);
    }

    /**
     * Optional form of withTransformation: resource types it does not cover load untransformed
     * instead of failing.
     */
    public GlideRequestOptions withOptionalTransformation(Transformation<Bitmap> transformation) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048607, this, transformation) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.optionalTransform(transformation);
    }

    /**
     * Applies the transformation only to resources of class cls, without requiring it.
     */
    public <Y> GlideRequestOptions withOptionalTransformationForClass(Class<Y> cls, Transformation<Y> transformation) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLL = interceptable != null ? interceptable.invokeLL(1048587, this, cls, transformation) : null;
        return invokeLL != null ? (GlideRequestOptions) invokeLL.objValue : (GlideRequestOptions) super.optionalTransform(cls, transformation);
    }

    /**
     * Required counterpart of withOptionalTransformationForClass: a resource of class cls must
     * take this transformation.
     */
    public <Y> GlideRequestOptions withTransformationForClass(Class<Y> cls, Transformation<Y> transformation) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLL = interceptable != null ? interceptable.invokeLL(1048608, this, cls, transformation) : null;
        return invokeLL != null ? (GlideRequestOptions) invokeLL.objValue : (GlideRequestOptions) super.transform(cls, transformation);
    }

    /**
     * Clears every transformation set on this object so far.
     */
    public GlideRequestOptions withoutTransform() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048600, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.dontTransform();
    }

    /**
     * Makes Glide return static resources, so an animated GIF shows a single frame.
     */
    public GlideRequestOptions withoutAnimate() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048601, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Copies every option set on baseRequestOptions over this object's values and leaves options
     * the other did not set untouched.
     */
    public GlideRequestOptions withOptions(BaseRequestOptions<?> baseRequestOptions) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048586, this, baseRequestOptions) : null;
        return invokeL != null ? (GlideRequestOptions) invokeL.objValue : (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    /**
     * After the lock, Glide throws IllegalStateException on further changes unless auto-clone is
     * on.
     */
    public GlideRequestOptions withLock() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048602, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.lock();
    }

    /**
     * Locks the object and turns on auto-clone, so each later setter returns a fresh copy made
     * through clone() and leaves this object as it was.
     */
    public GlideRequestOptions withAutoClone() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048603, this) : null;
        return invokeV != null ? (GlideRequestOptions) invokeV.objValue : (GlideRequestOptions) super.autoClone();
    }
}
