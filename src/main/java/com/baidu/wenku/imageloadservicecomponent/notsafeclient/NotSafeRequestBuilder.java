/*
 * Extends Glide's RequestBuilder so that each option setter, error, thumbnail and listener setter,
 * load overload and clone can be taken over at run time by the Titan interceptor held in the
 * static $ic. Each overridden Glide method forwards to a matching with, load or lock-style method
 * that returns this subtype. That method first offers the call to $ic under a fixed method id,
 * passing this builder and its arguments, and returns the interceptor's object if it supplies one.
 * Otherwise it runs the Glide superclass method and casts the result back. The two constructors
 * use interceptInit in the same way, and when $ic is null every call goes straight to Glide
 * unchanged.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource type a finished request hands to its target, such as Drawable,
 * Bitmap or File. The casts in the with methods need every builder Glide returns to be of this
 * class, and clone() keeps that true.
 */
public class NotSafeRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Static, so one interceptor is shared by all instances and all methods. A null value means no
     * interception anywhere, and each method reads it again on every call.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Appends to the listeners already set, unlike listener() further down, which replaces them.
     * Both reach Glide through their own intercepted with method.
     */
    @Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return withAddedListener(requestListener);
    }

    /**
     * Glide's autoClone locks this builder and makes later option calls work on a copy. The copy
     * is made through clone() at the end of this class, so it can also be intercepted.
     */
    @Override
    public RequestBuilder<TranscodeType> autoClone() {
        return withAutoClone();
    }

    @Override
    public RequestBuilder<TranscodeType> centerCrop() {
        return withCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> centerInside() {
        return withCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> circleCrop() {
        return withCircleCrop();
    }

    /**
     * Sets the class Glide decodes into before it transcodes to TranscodeType, for example Bitmap
     * before it becomes a Drawable.
     */
    @Override
    public RequestBuilder<TranscodeType> decode(Class<?> cls) {
        return withDecodeType(cls);
    }

    /**
     * Keeps decoded bitmaps out of the hardware config so their pixels stay readable from code.
     */
    @Override
    public RequestBuilder<TranscodeType> disallowHardwareConfig() {
        return withoutHardwareConfig();
    }

    @Override
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Renamed because this class declares its own names for each option. withoutAnimation carries
     * its own method id for the interceptor.
     */
    @Override
    public RequestBuilder<TranscodeType> dontAnimate() {
        return withoutAnimation();
    }

    @Override
    public RequestBuilder<TranscodeType> dontTransform() {
        return withoutTransform();
    }

    @Override
    public RequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return withDownsample(downsampleStrategy);
    }

    @Override
    public RequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        return withEncodeFormat(compressFormat);
    }

    /**
     * Glide accepts quality only in the range 0 to 100. A value of 90 keeps more detail than 50
     * when bitmaps are re-encoded.
     */
    @Override
    public RequestBuilder<TranscodeType> encodeQuality(int quality) {
        return withEncodeQuality(quality);
    }

    /**
     * The four error overloads are told apart by argument type: a full fallback request, a model
     * to load on failure, a resource id, or a ready drawable. Each reaches a different with method
     * and method id.
     */
    @Override
    public RequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        return withErrorBuilder(requestBuilder);
    }

    @Override
    public RequestBuilder<TranscodeType> error(Object model) {
        return withErrorObject(model);
    }

    @Override
    public RequestBuilder<TranscodeType> error(int resourceId) {
        return withErrorId(resourceId);
    }

    @Override
    public RequestBuilder<TranscodeType> error(Drawable drawable) {
        return withError(drawable);
    }

    /**
     * A fallback is shown when the model itself is null, while a placeholder is shown during
     * loading. These are separate settings in Glide.
     */
    @Override
    public RequestBuilder<TranscodeType> fallback(int resourceId) {
        return withFallbackId(resourceId);
    }

    @Override
    public RequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return withFallback(drawable);
    }

    @Override
    public RequestBuilder<TranscodeType> fitCenter() {
        return withFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return withFormat(decodeFormat);
    }

    /**
     * The frame time is in microseconds, so 2000000 asks a video decoder for the frame near the
     * two-second mark.
     */
    @Override
    public RequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        return withFrame(frameTimeMicros);
    }

    /**
     * Glide's download-only paths call this to get a File-typed request. Routing it to
     * asDownloadOnly makes those requests this class too, so they stay open to interception.
     */
    @Override
    public RequestBuilder<File> getDownloadOnlyRequest() {
        return asDownloadOnly();
    }

    @Override
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return withListener(requestListener);
    }

    /**
     * Deprecated in Glide as well. loadFromUrl keeps the URL overload separate from load(Object),
     * so the interceptor sees it under a different id.
     */
    @Override
    @Deprecated
    public RequestBuilder<TranscodeType> load(URL url) {
        return loadFromUrl(url);
    }

    /**
     * Once locked, Glide refuses further option changes on this builder unless auto-clone is on.
     */
    @Override
    public RequestBuilder<TranscodeType> lock() {
        return locked();
    }

    /**
     * With true, a miss in the memory and disk caches fails the load instead of fetching the
     * source.
     */
    @Override
    public RequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply a transformation only where one is registered for the decoded
     * resource class. The plain variants centerCrop, centerInside and circleCrop above also make
     * that transformation required.
     */
    @Override
    public RequestBuilder<TranscodeType> optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return withOptionalTransform(transformation);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        return withOptionalTransformOf(cls, transformation);
    }

    /**
     * Glide treats override(size) as a square, so override(300) targets 300 by 300, the same as
     * override(300, 300). Each form still has its own with method and id.
     */
    @Override
    public RequestBuilder<TranscodeType> override(int size) {
        return withOverride(size);
    }

    @Override
    public RequestBuilder<TranscodeType> override(int width, int height) {
        return withOverrideSize(width, height);
    }

    /**
     * The resource-id and drawable placeholders are separate overloads because the interceptor
     * receives an int in one case and an object in the other.
     */
    @Override
    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        return withPlaceholderId(resourceId);
    }

    @Override
    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public RequestBuilder<TranscodeType> priority(Priority priority) {
        return withPriority(priority);
    }

    /**
     * Y ties the option to its value type, so a Boolean option cannot be given a String value at
     * compile time.
     */
    @Override
    public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return withOption(option, value);
    }

    /**
     * Adds a part to the cache key, so changing the key makes the earlier cached entry miss.
     */
    @Override
    public RequestBuilder<TranscodeType> signature(Key key) {
        return withSignature(key);
    }

    /**
     * Glide rejects multipliers below 0 or above 1. For example, 0.5 on a 400 by 300 target loads
     * at 200 by 150.
     */
    @Override
    public RequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    /**
     * With true, the in-memory cache is neither read nor filled for this request. The disk cache
     * is still governed by diskCacheStrategy.
     */
    @Override
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @Override
    public RequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return withTheme(theme);
    }

    /**
     * Adds a thumbnail request sized by the multiplier, so 0.25 on a 400 by 400 target loads a 100
     * by 100 preview first.
     */
    @Override
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return withThumbnail(sizeMultiplier);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return withThumbnailBuilder(requestBuilder);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> list) {
        return withThumbnailList(list);
    }

    /**
     * The varargs annotation is only allowed on final, static or private methods, which is why
     * this override is final.
     */
    @Override
    @SafeVarargs
    public final RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... requestBuilderArr) {
        return withThumbnailBuilders(requestBuilderArr);
    }

    /**
     * The timeout is given in milliseconds.
     */
    @Override
    public RequestBuilder<TranscodeType> timeout(int timeoutMs) {
        return withTimeout(timeoutMs);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> transform(Class<Y> cls, Transformation<Y> transformation) {
        return withTransformOf(cls, transformation);
    }

    /**
     * The array is passed as one object to the interceptor, and Glide combines the transformations
     * into one that runs them in order.
     */
    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformationArr) {
        return withTransforms(transformationArr);
    }

    /**
     * Deprecated form of transform with several transformations, kept on its own with method and
     * method id.
     */
    @Override
    @Deprecated
    public RequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformationArr) {
        return withLegacyTransforms(transformationArr);
    }

    /**
     * The transition runs when the resource reaches its target, for example a cross-fade.
     */
    @Override
    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return withTransition(transitionOptions);
    }

    /**
     * Forwards the flag that decides whether Glide's animation executor runs this request's source
     * work.
     */
    @Override
    public RequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return withAnimationPool(flag);
    }

    @Override
    public RequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Java allows no statement before this(...), so the interception step runs inside the argument
     * list. Its result then decides, in the private constructor, where the superclass arguments
     * come from.
     */
    public NotSafeRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        this(interceptInit(65536, glide, requestManager, cls, context), glide, requestManager, cls, context);
    }

    @SuppressWarnings("unchecked")
    private NotSafeRequestBuilder(InitContext initContext, Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        // When the interceptor took over, entries 0 to 3 of callArgs replace glide,
        // requestManager, cls and context in that order. Otherwise the caller's values go to Glide
        // unchanged.
        super(initContext != null ? (Glide) initContext.callArgs[0] : glide,
                initContext != null ? (RequestManager) initContext.callArgs[1] : requestManager,
                initContext != null ? (Class<TranscodeType>) initContext.callArgs[2] : cls,
                initContext != null ? (Context) initContext.callArgs[3] : context);
        // thisArg is set only after super() has run, so the interceptor's body works on a built
        // object. The id 65536 must match the one passed to interceptInit for this constructor.
        if (initContext != null) {
            initContext.thisArg = this;
            $ic.invokeInitBody(65536, initContext);
        }
    }

    /**
     * Builds a builder for a different resource class from an existing builder. asDownloadOnly
     * uses this to switch to File.
     */
    public NotSafeRequestBuilder(Class<TranscodeType> cls, RequestBuilder<?> requestBuilder) {
        this(interceptInit(65537, cls, requestBuilder), cls, requestBuilder);
    }

    @SuppressWarnings("unchecked")
    private NotSafeRequestBuilder(InitContext initContext, Class<TranscodeType> cls, RequestBuilder<?> requestBuilder) {
        // Same scheme as the first constructor, but with two arguments: entry 0 replaces the
        // resource class and entry 1 replaces the source builder.
        super(initContext != null ? (Class<TranscodeType>) initContext.callArgs[0] : cls,
                initContext != null ? (RequestBuilder<?>) initContext.callArgs[1] : requestBuilder);
        if (initContext != null) {
            initContext.thisArg = this;
            // Uses id 65537 so the interceptor can tell this constructor from the four-argument
            // one.
            $ic.invokeInitBody(65537, initContext);
        }
    }

    // Lets the Titan runtime intercept a constructor; returns the context only when it takes over the constructor body.
    private static InitContext interceptInit(int methodId, Object... args) {
        // Reading the static into a local keeps the null check and the later call on the same
        // interceptor even if $ic changes in between.
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return null;
        }
        InitContext newInitContext = TitanRuntime.newInitContext();
        newInitContext.initArgs = args;
        // The interceptor sees the constructor arguments through initArgs and signals in flag
        // whether it will run the body.
        interceptable.invokeUnInit(methodId, newInitContext);
        // Only bit 1 matters, so a flag of 3 returns the context and a flag of 2 returns null,
        // which lets the normal constructor run.
        return (newInitContext.flag & 1) != 0 ? newInitContext : null;
    }

    /**
     * Not an override itself, but getDownloadOnlyRequest forwards here. invokeV passes only this
     * builder, because the method takes no arguments.
     */
    public NotSafeRequestBuilder<File> asDownloadOnly() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
            return (NotSafeRequestBuilder) invokeV.objValue;
        }
        // Builds a new File-typed builder from this one, then applies Glide's download-only
        // options to that copy, so this builder keeps its own options.
        return new NotSafeRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    public NotSafeRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        InterceptResult invokeF;
        Interceptable interceptable = $ic;
        // invokeF carries the float, and a null $ic short-circuits the check so no interceptor
        // call is made. The cast assumes Glide returns this builder or its clone, and both have
        // this class because clone() keeps the runtime type.
        return (interceptable == null || (invokeF = interceptable.invokeF(1048585, this, sizeMultiplier)) == null) ? (NotSafeRequestBuilder) super.sizeMultiplier(sizeMultiplier) : (NotSafeRequestBuilder) invokeF.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withUnlimitedSourceGeneratorsPool(boolean flag) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        // invokeZ is the boolean form. A null InterceptResult means the interceptor declined, and
        // Glide's own setter runs.
        return (interceptable == null || (invokeZ = interceptable.invokeZ(1048623, this, flag)) == null) ? (NotSafeRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag) : (NotSafeRequestBuilder) invokeZ.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withAnimationPool(boolean flag) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeZ = interceptable.invokeZ(1048624, this, flag)) == null) ? (NotSafeRequestBuilder) super.useAnimationPool(flag) : (NotSafeRequestBuilder) invokeZ.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOnlyRetrieveFromCache(boolean flag) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        // The same flag reaches Glide unchanged whenever the interceptor returns null.
        return (interceptable == null || (invokeZ = interceptable.invokeZ(1048625, this, flag)) == null) ? (NotSafeRequestBuilder) super.onlyRetrieveFromCache(flag) : (NotSafeRequestBuilder) invokeZ.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The strategy is passed as an object through invokeL. A non-null result is returned as it
        // is, and Glide's setter is then skipped.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048615, this, diskCacheStrategy)) == null) ? (NotSafeRequestBuilder) super.diskCacheStrategy(diskCacheStrategy) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withPriority(Priority priority) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Priority orders this request against others Glide is running. It does not change the
        // decoded output.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048610, this, priority)) == null) ? (NotSafeRequestBuilder) super.priority(priority) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withPlaceholder(Drawable drawable) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048653, this, drawable)) == null) ? (NotSafeRequestBuilder) super.placeholder(drawable) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withPlaceholderId(int resourceId) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // The int overload passes the resource id through invokeI rather than boxing it into an
        // object.
        return (interceptable == null || (invokeI = interceptable.invokeI(1048657, this, resourceId)) == null) ? (NotSafeRequestBuilder) super.placeholder(resourceId) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withFallback(Drawable drawable) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048655, this, drawable)) == null) ? (NotSafeRequestBuilder) super.fallback(drawable) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withFallbackId(int resourceId) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // Uses the int path, like withPlaceholderId, but with its own method id so the interceptor
        // can tell a fallback from a placeholder.
        return (interceptable == null || (invokeI = interceptable.invokeI(1048658, this, resourceId)) == null) ? (NotSafeRequestBuilder) super.fallback(resourceId) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withError(Drawable drawable) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048662, this, drawable)) == null) ? (NotSafeRequestBuilder) super.error(drawable) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withErrorId(int resourceId) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeI = interceptable.invokeI(1048659, this, resourceId)) == null) ? (NotSafeRequestBuilder) super.error(resourceId) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withTheme(Resources.Theme theme) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The theme is used when Glide loads resource-id drawables for this request.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048608, this, theme)) == null) ? (NotSafeRequestBuilder) super.theme(theme) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withSkipMemoryCache(boolean skip) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        // Each boolean setter uses a different id, even though the call shape matches
        // withOnlyRetrieveFromCache.
        return (interceptable == null || (invokeZ = interceptable.invokeZ(1048626, this, skip)) == null) ? (NotSafeRequestBuilder) super.skipMemoryCache(skip) : (NotSafeRequestBuilder) invokeZ.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        InterceptResult invokeII;
        Interceptable interceptable = $ic;
        // invokeII carries both dimensions separately, so width 200 and height 100 reach Glide's
        // override(200, 100) when the interceptor declines.
        return (interceptable == null || (invokeII = interceptable.invokeII(1048580, this, width, height)) == null) ? (NotSafeRequestBuilder) super.override(width, height) : (NotSafeRequestBuilder) invokeII.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOverride(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // A single size goes through invokeI, which differs from the two-int path above even
        // though Glide treats the result as a square.
        return (interceptable == null || (invokeI = interceptable.invokeI(1048660, this, size)) == null) ? (NotSafeRequestBuilder) super.override(size) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withSignature(Key key) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048613, this, key)) == null) ? (NotSafeRequestBuilder) super.signature(key) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public <Y> NotSafeRequestBuilder<TranscodeType> withOption(Option<Y> option, Y value) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // invokeLL carries two objects. The value is passed as is, so a null value goes to Glide's
        // set unchanged.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048614, this, option, value)) == null) ? (NotSafeRequestBuilder) super.set(option, value) : (NotSafeRequestBuilder) invokeLL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withDecodeType(Class<?> cls) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The class is passed as an object, and Glide's decode returns a builder of the same
        // TranscodeType.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048663, this, cls)) == null) ? (NotSafeRequestBuilder) super.decode(cls) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withEncodeFormat(Bitmap.CompressFormat compressFormat) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048609, this, compressFormat)) == null) ? (NotSafeRequestBuilder) super.encodeFormat(compressFormat) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withEncodeQuality(int quality) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // A quality outside 0 to 100 fails in Glide's setter only when the interceptor does not
        // handle the call.
        return (interceptable == null || (invokeI = interceptable.invokeI(1048661, this, quality)) == null) ? (NotSafeRequestBuilder) super.encodeQuality(quality) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withFrame(long frameTimeMicros) {
        InterceptResult invokeJ;
        Interceptable interceptable = $ic;
        // invokeJ carries the long microsecond value without narrowing it to an int.
        return (interceptable == null || (invokeJ = interceptable.invokeJ(1048605, this, frameTimeMicros)) == null) ? (NotSafeRequestBuilder) super.frame(frameTimeMicros) : (NotSafeRequestBuilder) invokeJ.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withFormat(DecodeFormat decodeFormat) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The format is passed as an object through invokeL, with its own method id.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048612, this, decodeFormat)) == null) ? (NotSafeRequestBuilder) super.format(decodeFormat) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withoutHardwareConfig() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A no-argument setter, so invokeV receives only this builder.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) ? (NotSafeRequestBuilder) super.disallowHardwareConfig() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withDownsample(DownsampleStrategy downsampleStrategy) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The downsample strategy decides how the source is scaled toward the target size while
        // decoding.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048616, this, downsampleStrategy)) == null) ? (NotSafeRequestBuilder) super.downsample(downsampleStrategy) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withTimeout(int timeoutMs) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // A timeout in milliseconds passes through invokeI, with its own method id.
        return (interceptable == null || (invokeI = interceptable.invokeI(1048656, this, timeoutMs)) == null) ? (NotSafeRequestBuilder) super.timeout(timeoutMs) : (NotSafeRequestBuilder) invokeI.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOptionalCenterCrop() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Each crop or fit setter, optional or not, has its own id, so the interceptor can replace
        // one without touching its pair.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048594, this)) == null) ? (NotSafeRequestBuilder) super.optionalCenterCrop() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withCenterCrop() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Non-optional counterpart of withOptionalCenterCrop.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048595, this)) == null) ? (NotSafeRequestBuilder) super.centerCrop() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOptionalFitCenter() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048596, this)) == null) ? (NotSafeRequestBuilder) super.optionalFitCenter() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withFitCenter() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Non-optional counterpart of withOptionalFitCenter.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048597, this)) == null) ? (NotSafeRequestBuilder) super.fitCenter() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOptionalCenterInside() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048598, this)) == null) ? (NotSafeRequestBuilder) super.optionalCenterInside() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withCenterInside() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Non-optional counterpart of withOptionalCenterInside.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048599, this)) == null) ? (NotSafeRequestBuilder) super.centerInside() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOptionalCircleCrop() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048600, this)) == null) ? (NotSafeRequestBuilder) super.optionalCircleCrop() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withCircleCrop() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Non-optional counterpart of withOptionalCircleCrop.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048601, this)) == null) ? (NotSafeRequestBuilder) super.circleCrop() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withTransform(Transformation<Bitmap> transformation) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Takes a single Bitmap transformation. The array form below has a separate method id.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048619, this, transformation)) == null) ? (NotSafeRequestBuilder) super.transform(transformation) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withTransforms(Transformation<Bitmap>... transformationArr) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The array is handed over as one object. An empty array reaches Glide as given when the
        // interceptor declines.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048622, this, transformationArr)) == null) ? (NotSafeRequestBuilder) super.transform(transformationArr) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Deprecated
    public NotSafeRequestBuilder<TranscodeType> withLegacyTransforms(Transformation<Bitmap>... transformationArr) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Kept for the deprecated transforms override, and routed under an id different from
        // withTransforms.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048635, this, transformationArr)) == null) ? (NotSafeRequestBuilder) super.transforms(transformationArr) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withOptionalTransform(Transformation<Bitmap> transformation) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048633, this, transformation)) == null) ? (NotSafeRequestBuilder) super.optionalTransform(transformation) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public <Y> NotSafeRequestBuilder<TranscodeType> withOptionalTransformOf(Class<Y> cls, Transformation<Y> transformation) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Class-keyed form: the transformation is used only for resources of class Y and is not
        // required for other resource classes.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048620, this, cls, transformation)) == null) ? (NotSafeRequestBuilder) super.optionalTransform(cls, transformation) : (NotSafeRequestBuilder) invokeLL.objValue;
    }

    public <Y> NotSafeRequestBuilder<TranscodeType> withTransformOf(Class<Y> cls, Transformation<Y> transformation) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Required counterpart of withOptionalTransformOf, with its own id.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048634, this, cls, transformation)) == null) ? (NotSafeRequestBuilder) super.transform(cls, transformation) : (NotSafeRequestBuilder) invokeLL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withoutTransform() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Glide's dontTransform clears the transformations set earlier on this builder.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048602, this)) == null) ? (NotSafeRequestBuilder) super.dontTransform() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withoutAnimation() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) ? (NotSafeRequestBuilder) super.dontAnimate() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> locked() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns the builder Glide locked, or the interceptor's object.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) ? (NotSafeRequestBuilder) super.lock() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withAutoClone() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Glide refuses autoClone on a builder that is already locked without auto-clone. Calling
        // it before lock avoids that.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? (NotSafeRequestBuilder) super.autoClone() : (NotSafeRequestBuilder) invokeV.objValue;
    }

    /**
     * Overrides Glide's apply with a narrower return type. asDownloadOnly depends on it returning
     * this class for the File builder.
     */
    public NotSafeRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048617, this, baseRequestOptions)) == null) ? (NotSafeRequestBuilder) super.apply(baseRequestOptions) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048582, this, transitionOptions)) == null) ? (NotSafeRequestBuilder) super.transition(transitionOptions) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> requestListener) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Glide's listener replaces any earlier listeners. Passing null clears them when the
        // interceptor declines.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048583, this, requestListener)) == null) ? (NotSafeRequestBuilder) super.listener(requestListener) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withAddedListener(RequestListener<TranscodeType> requestListener) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048618, this, requestListener)) == null) ? (NotSafeRequestBuilder) super.addListener(requestListener) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withErrorBuilder(RequestBuilder<TranscodeType> requestBuilder) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The error builder runs only if this request fails, and its result is shown instead.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048581, this, requestBuilder)) == null) ? (NotSafeRequestBuilder) super.error(requestBuilder) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withErrorObject(Object model) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Glide builds the error request from this builder's settings with the given model.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048577, this, model)) == null) ? (NotSafeRequestBuilder) super.error(model) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withThumbnailBuilder(RequestBuilder<TranscodeType> requestBuilder) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The thumbnail builder starts alongside the main request, and its result is shown until
        // the main one finishes.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048611, this, requestBuilder)) == null) ? (NotSafeRequestBuilder) super.thumbnail(requestBuilder) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @SafeVarargs
    public final NotSafeRequestBuilder<TranscodeType> withThumbnailBuilders(RequestBuilder<TranscodeType>... requestBuilderArr) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Final for the same varargs reason as the thumbnail override above.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048584, this, requestBuilderArr)) == null) ? (NotSafeRequestBuilder) super.thumbnail(requestBuilderArr) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withThumbnailList(List<RequestBuilder<TranscodeType>> list) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The list form, given its own id apart from the array form.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048606, this, list)) == null) ? (NotSafeRequestBuilder) super.thumbnail(list) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    public NotSafeRequestBuilder<TranscodeType> withThumbnail(float sizeMultiplier) {
        InterceptResult invokeF;
        Interceptable interceptable = $ic;
        // The float thumbnail path with its own id, which differs from withSizeMultiplier even
        // though both use invokeF.
        return (interceptable == null || (invokeF = interceptable.invokeF(1048587, this, sizeMultiplier)) == null) ? (NotSafeRequestBuilder) super.thumbnail(sizeMultiplier) : (NotSafeRequestBuilder) invokeF.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(Object model) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Every load overload below follows this pattern and returns this subtype directly, so no
        // with method is needed. The model is stored by Glide for the request started later with
        // into or submit.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048578, this, model)) == null) ? (NotSafeRequestBuilder) super.load(model) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The bitmap overload has its own id, separate from load(Object).
        return (interceptable == null || (invokeL = interceptable.invokeL(1048665, this, bitmap)) == null) ? (NotSafeRequestBuilder) super.load(bitmap) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(Drawable drawable) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The drawable overload has its own id, separate from load(Object).
        return (interceptable == null || (invokeL = interceptable.invokeL(1048666, this, drawable)) == null) ? (NotSafeRequestBuilder) super.load(drawable) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(String string) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // A string model such as a URL or a file path goes through this id.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048667, this, string)) == null) ? (NotSafeRequestBuilder) super.load(string) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(Uri uri) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The URI overload has its own id.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048715, this, uri)) == null) ? (NotSafeRequestBuilder) super.load(uri) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(File file) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The file overload has its own id.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, file)) == null) ? (NotSafeRequestBuilder) super.load(file) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(Integer resourceId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // A boxed Integer is taken as a resource id, not as an Object model, because Java picks
        // this more specific overload.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048664, this, resourceId)) == null) ? (NotSafeRequestBuilder) super.load(resourceId) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Deprecated
    public NotSafeRequestBuilder<TranscodeType> loadFromUrl(URL url) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The URL reaches Glide's deprecated load(URL) unchanged when the interceptor declines.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048621, this, url)) == null) ? (NotSafeRequestBuilder) super.load(url) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> load(byte[] model) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The byte array is passed as one object, and Glide decodes it as image data.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, model)) == null) ? (NotSafeRequestBuilder) super.load(model) : (NotSafeRequestBuilder) invokeL.objValue;
    }

    @Override // com.bumptech.glide.RequestBuilder
    public NotSafeRequestBuilder<TranscodeType> clone() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Glide's clone copies this builder, and the copy keeps this class. Auto-clone relies on
        // that, because each option call then clones before changing anything.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? (NotSafeRequestBuilder) super.clone() : (NotSafeRequestBuilder) invokeV.objValue;
    }
}
