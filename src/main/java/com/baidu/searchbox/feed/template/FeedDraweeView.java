/*
 * Extends Fresco's SimpleDraweeView for feed images. It picks a placeholder by template flag, can
 * draw a border decoration over the image, and loads URLs through Fresco with a listener that
 * reports the outcome. The flag set by setTemplateFlag is a key into the shared static templates
 * table, and setPlaceHolderWithSelfFlag applies that key's entry, so each as-method sets the flag
 * first and the placeholder second. Each loadImage variant builds an image request and a new
 * controller with one of three listeners; the listeners hold the view weakly, read its current
 * flag when the load ends, and record the outcome in the channel's FeedTraceSession. Border
 * decorators come from XML attributes or applyDecorate, get their bounds in onMeasure, and are
 * drawn after the image in onDraw.
 */
package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.android.util.media.DrawableCache;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.trace.FeedTraceManager;
import com.baidu.searchbox.feed.trace.FeedTraceManager.FeedTraceSession;
import com.baidu.searchbox.feed.util.DecoratePainter;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.ui.drawable.WrapperDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

/**
 * All state sits in three public mutable fields: templateFlag, decorator and considerPadding. The
 * setters and load methods return this, so placeholder, decoration and load calls can be chained
 * in one expression.
 */
public class FeedDraweeView extends SimpleDraweeView {
    /**
     * The User-Agent that feed image requests send. Fresco's requests take no headers of their own,
     * so it goes with the image pipeline's network fetcher, set where Fresco starts.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    /**
     * Flag values are keys into templates, where each value from 0 to 15 has an entry. The
     * listeners also test the flag: a failed load hides an ICON view, and a final image clears a
     * WEATHER view's background.
     */
    public static final int TEMPLATE_FLAG_ICON = 0;

    public static final int TEMPLATE_FLAG_NEWS = 1;

    /**
     * GOODS shares ICON's empty placeholder. The normal and result listeners hide only ICON views,
     * so a GOODS view stays visible after a failed load (see asIconButVisible).
     */
    public static final int TEMPLATE_FLAG_GOODS = 2;

    public static final int TEMPLATE_FLAG_WEATHER = 3;

    public static final int TEMPLATE_FLAG_TAB_VIDEO = 4;
    public static final int TEMPLATE_FLAG_SOUND = 5;

    public static final int TEMPLATE_FLAG_CIRCLE = 6;

    // 7 - 15:other templates
    public static final int TEMPLATE_FLAG_TAB_VIDEO_AUTHOR = 7;
    public static final int TEMPLATE_FLAG_TAB_MINI_VIDEO = 8;
    public static final int TEMPLATE_FLAG_TAB_VIDEO_ALBUM = 9;
    public static final int TEMPLATE_FLAG_FOCUS_ICON = 10;
    public static final int TEMPLATE_FLAG_AIAPPS_ICON = 11;
    public static final int TEMPLATE_FLAG_AIAPPS_TIPS_ICON = 12;
    public static final int TEMPLATE_FLAG_CIRCLE_TEMPLATE = 13;
    public static final int TEMPLATE_FLAG_VIDEO_PLAY = 14;
    /**
     * Has a table entry but no as-method of its own; apply it with
     * setTemplateFlag(TEMPLATE_FLAG_SQUARE_ICON).setPlaceHolderWithSelfFlag().
     */
    public static final int TEMPLATE_FLAG_SQUARE_ICON = 15;

    /**
     * Sets one kind of placeholder on a view. setPlaceHolderWithSelfFlag calls it with the view
     * whose flag selected the entry.
     */
    interface TemplateEntry {
        void apply(FeedDraweeView view);
    }

    /**
     * loadImageWithResult passes true once a final image with ImageInfo is set and false when the
     * load fails. It makes no call for a release mid-load, a final image without info, or an empty
     * URL.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Marks int parameters that take a TEMPLATE_FLAG_ value. With SOURCE retention the compiler
     * drops it, so nothing checks the value at run time.
     */
    @Documented
    @Inherited
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface TemplateFlagAnno {
    }

    /**
     * Built once when the class loads and shared by every instance. Replacing an entry changes the
     * placeholder for every view that later applies that flag.
     */
    public static SparseArray<TemplateEntry> templates = buildTemplates();

    /**
     * Defaults to NEWS, so setPlaceHolderWithSelfFlag without an earlier setTemplateFlag applies
     * the news placeholder. The listeners read this field when a load finishes, not when it
     * starts, so changing it mid-load changes how the result is handled.
     */
    public int templateFlag = TEMPLATE_FLAG_NEWS;

    /**
     * Null means no border. Bounds are set only in onMeasure, so a decorator assigned after the
     * last measure pass is not sized for this view until the next one.
     */
    public DecoratePainter decorator;

    /**
     * When true, the decorator's bounds are inset by the view's padding. It is read only in
     * onMeasure.
     */
    public boolean considerPadding;

    /**
     * Without attributes no border decorator is created; call applyDecorate to add one.
     */
    public FeedDraweeView(Context context) {
        super(context);
    }

    public FeedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public FeedDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    public FeedDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public FeedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Reads two styleables: the border switch and corner radii from FeedDraweeView, and
     * roundAsCircle from Fresco's GenericDraweeHierarchy. Nothing is applied unless applyBorder is
     * true. Then a circle wins over radii, and any nonzero corner wins over a plain rectangle.
     * Example: applyBorder true, roundAsCircle false, topLeftBorderRadius 8px and the rest 0 gives
     * roundRectBorder(8, 0, 0, 0).
     */
    private void initAttributes(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.FeedDraweeView, defStyleAttr, defStyleRes);
        final boolean applyBorder = array.getBoolean(R.styleable.FeedDraweeView_applyBorder, false);
        // getDimension returns pixels as a float and the cast truncates. So 7.5px becomes 7, and a
        // radius under 1px becomes 0, which the test below treats as no radius.
        final int topLeftRadius = (int) array.getDimension(R.styleable.FeedDraweeView_topLeftBorderRadius, 0);
        final int topRightRadius = (int) array.getDimension(R.styleable.FeedDraweeView_topRightBorderRadius, 0);
        final int bottomLeftRadius = (int) array.getDimension(R.styleable.FeedDraweeView_bottomLeftBorderRadius, 0);
        final int bottomRightRadius = (int) array.getDimension(R.styleable.FeedDraweeView_bottomRightBorderRadius, 0);
        TypedArray hierarchyArray = mContext.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy, defStyleAttr, defStyleRes);
        final boolean roundAsCircle = hierarchyArray.getBoolean(R.styleable.GenericDraweeHierarchy_roundAsCircle, false);
        hierarchyArray.recycle();

        if (applyBorder) {
            if (roundAsCircle) {
                applyDecorate(DecoratePainter.Factory.circleBorder());
            } else if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
                applyDecorate(DecoratePainter.Factory.roundRectBorder(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius));
            } else {
                applyDecorate(DecoratePainter.Factory.rectBorder());
            }
        }

        array.recycle();
    }

    /**
     * Only stores the setting. It takes effect the next time onMeasure sets the decorator's
     * bounds, and nothing here requests that pass.
     */
    public void setPaintBorderConsiderPadding(boolean enabled) {
        this.considerPadding = enabled;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth and getMeasuredHeight hold this
        // pass's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (decorator != null) {
            if (considerPadding) {
                int left = getPaddingLeft();
                int top = getPaddingTop();
                // Clamped to 0 so that padding larger than the view cannot give a negative edge.
                // Example: width 100 with padding 10 left and right gives bounds 10..90; width 5
                // with right padding 10 gives right 0.
                int right = Math.max(getMeasuredWidth() - getPaddingRight(), 0);
                int bottom = Math.max(getMeasuredHeight() - getPaddingBottom(), 0);
                decorator.setBounds(left, top, right, bottom);
            } else {
                decorator.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The decorator is drawn after super.onDraw, so the border lies on top of the image or
        // placeholder.
        super.onDraw(canvas);
        if (decorator != null) {
            decorator.draw(canvas);
        }
    }

    /**
     * Replaces any earlier decorator, or removes it when given null. The new one has no bounds for
     * this view until the next onMeasure, and nothing here invalidates the view.
     */
    public final FeedDraweeView applyDecorate(DecoratePainter decorator) {
        this.decorator = decorator;
        return this;
    }

    /**
     * Only stores the flag. The placeholder changes when setPlaceHolderWithSelfFlag is called, and
     * the listeners of a load already under way see the new value.
     */
    public final FeedDraweeView setTemplateFlag(@TemplateFlagAnno int templateFlag) {
        this.templateFlag = templateFlag;
        return this;
    }

    /**
     * Static accessor the nested listeners use to read a view's current flag at callback time.
     */
    public static int getTemplateFlag(FeedDraweeView view) {
        return view.templateFlag;
    }

    public final FeedDraweeView setPlaceHolderWithFitXY(Drawable drawable) {
        applyPlaceholder(drawable, ScalingUtils.ScaleType.FIT_XY);
        return this;
    }

    public final FeedDraweeView setPlaceHolderWithCenterCrop(Drawable drawable) {
        applyPlaceholder(drawable, ScalingUtils.ScaleType.CENTER_CROP);
        return this;
    }

    /**
     * A null drawable is ignored and the current placeholder stays. EmptyEntry clears the
     * placeholder through the hierarchy instead.
     */
    private void applyPlaceholder(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        if (drawable != null) {
            getHierarchy().setPlaceholderImage(drawable, scaleType);
        }
    }

    /**
     * Static bridge that lets the static entry classes reach the private applyPlaceholder, null
     * check included.
     */
    public static void applyPlaceholderTo(FeedDraweeView view, Drawable drawable, ScalingUtils.ScaleType scaleType) {
        view.applyPlaceholder(drawable, scaleType);
    }

    /**
     * Precondition: templateFlag must be 0 to 15, the keys buildTemplates fills. SparseArray.get
     * returns null for any other value, and apply would then throw a NullPointerException.
     */
    public FeedDraweeView setPlaceHolderWithSelfFlag() {
        templates.get(templateFlag).apply(this);
        return this;
    }

    /**
     * The view must sit in a RelativeLayout, since the listener casts its layout params to
     * RelativeLayout.LayoutParams and resizes layout around the image. This listener uses no trace
     * session, though requestInfo still drives the memory-cache record in loadImageInternal.
     */
    public FeedDraweeView loadImageWithFixedHeight(String url, int fixedHeight, RelativeLayout layout, FeedItem requestInfo) {
        BaseControllerListener<ImageInfo> listener = new FixedHeightControllerListener(this, fixedHeight, layout);
        loadImageInternal(url, listener, null, requestInfo);
        return this;
    }

    /**
     * resizeOptions goes onto the image request so the pipeline can resize the decoded image. A
     * null value leaves the request unchanged.
     */
    public FeedDraweeView loadImageWithSize(String url, FeedItem requestInfo, ResizeOptions resizeOptions) {
        BaseControllerListener<ImageInfo> listener = new NormalControllerListener(this, requestInfo);
        loadImageInternal(url, listener, resizeOptions, requestInfo);
        return this;
    }

    /**
     * The listener dereferences callback, so it must be non-null once the load reaches onFailure
     * or onFinalImageSet.
     */
    public FeedDraweeView loadImageWithResult(String url, FeedItem requestInfo, ResultCallback callback) {
        BaseControllerListener<ImageInfo> listener = new ResultControllerListener(this, requestInfo, callback);
        loadImageInternal(url, listener, null, requestInfo);
        return this;
    }

    public FeedDraweeView loadImage(String url, FeedItem requestInfo) {
        BaseControllerListener<ImageInfo> listener = new NormalControllerListener(this, requestInfo);
        loadImageInternal(url, listener, null, requestInfo);
        return this;
    }

    /**
     * Each call builds a fresh listener and controller, so a later call replaces the earlier one
     * on the same view.
     */
    private void loadImageInternal(String url, BaseControllerListener<ImageInfo> listener, ResizeOptions resizeOptions, FeedItem requestInfo) {
        // An empty or null URL is handed to setImageURI, and the method returns before any
        // controller is built. So the listener passed in never runs, and a ResultCallback gets no
        // result.
        if (TextUtils.isEmpty(url)) {
            setImageURI(url);
            return;
        }
        Uri imageUri = Uri.parse(url);
        // When requestInfo is non-null, its channelInfo is dereferenced and must not be null. This
        // record uses an empty id and happens only when the image is already in the bitmap memory
        // cache; the listener records again with the controller id.
        if (requestInfo != null && !TextUtils.isEmpty(requestInfo.channelInfo.channelId)
                && Fresco.getImagePipeline().isInBitmapMemoryCache(imageUri)) {
            final FeedTraceSession session = FeedTraceManager.getSession(requestInfo.channelInfo.channelId);
            if (session != null) {
                session.record(requestInfo, "");
                session.commit();
            }
        }
        // Both request paths below are issued alike and tagged "feed_list" (Fresco carries the tag
        // as the caller context). Fresco's image requests take no headers of their own, so the
        // User-Agent (USER_AGENT) goes with the pipeline's network fetcher, not with the request.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setControllerListener(listener)
                .setCallerContext("feed_list");

        // The parsed URI is used as is; resizeOptions is the only option added to the request.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        if (resizeOptions != null) {
            imageRequestBuilder.setResizeOptions(resizeOptions);
        }
        controllerBuilder.setImageRequest(imageRequestBuilder.build());

        // setOldController above lets Fresco reuse the view's current controller where it can.
        // setController hands the new one to the view, and Fresco then reports the request's
        // stages to the listener.
        setController(controllerBuilder.build());
    }

    /**
     * Fixes the view's height, makes its width follow the image's aspect ratio, and fits the
     * enclosing RelativeLayout to it. View and layout are held weakly, so the listener keeps
     * neither alive and skips either one once it is collected.
     */
    private static final class FixedHeightControllerListener extends BaseControllerListener<ImageInfo> {

        public int fixedHeight;
        public WeakReference<FeedDraweeView> viewRef;
        public WeakReference<RelativeLayout> layoutRef;

        public FixedHeightControllerListener(FeedDraweeView view, int fixedHeight, RelativeLayout layout) {
            this.fixedHeight = fixedHeight;
            layoutRef = new WeakReference<>(layout);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // On failure the whole layout is hidden, not only the image view.
            RelativeLayout layout = layoutRef.get();
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // Without ImageInfo there is no size to scale by, so the view and layout keep their
            // current size and visibility.
            if (imageInfo == null) {
                return;
            }

            FeedDraweeView view = viewRef.get();
            if (view != null) {
                ViewGroup.LayoutParams viewGroupLayoutParams = view.getLayoutParams();
                // Throws ClassCastException unless the view's parent gives it
                // RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroupLayoutParams;
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();

                layoutParams.height = fixedHeight;
                // Keeps the image's aspect ratio at fixedHeight, truncated to int. Example:
                // fixedHeight 60 and a 300x200 image give 60 * 300 / 200.0 = 90.
                layoutParams.width = (int) (fixedHeight * width / (float) height);
                view.setLayoutParams(layoutParams);
                RelativeLayout layout = layoutRef.get();
                if (layout != null) {
                    ViewGroup.LayoutParams layoutParams1 = layout.getLayoutParams();
                    layout.setVisibility(View.VISIBLE);
                    // The container is made visible again, which undoes an earlier failure. Its
                    // width becomes the view's width plus the view's horizontal margins. Example:
                    // width 90 with margins 8 and 8 gives 106.
                    layoutParams1.width = layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin;
                    layout.setLayoutParams(layoutParams1);
                }
            }
        }
    }

    /**
     * Tracks one load for stats. onSubmit looks up the channel's trace session, and the end of the
     * load (failure or final image) records the item with the controller id and commits.
     * mIsLoading is true only between submit and that end, so onRelease can tell when a load was
     * cut off mid-flight.
     */
    private static final class NormalControllerListener extends BaseControllerListener<ImageInfo> {

        public WeakReference<FeedDraweeView> viewRef;
        public FeedItem requestInfo;
        public boolean mIsLoading;
        /**
         * Set only in onSubmit, and only when requestInfo has a non-empty channel id and the
         * manager returns a session. Otherwise it stays null, and no recording happens.
         */
        public FeedTraceSession statsRecorder;

        public NormalControllerListener(FeedDraweeView view, FeedItem requestInfo) {
            viewRef = new WeakReference<>(view);
            this.requestInfo = requestInfo;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            // requestInfo.channelInfo is dereferenced whenever requestInfo is non-null.
            if (requestInfo != null && !TextUtils.isEmpty(requestInfo.channelInfo.channelId)) {
                statsRecorder = FeedTraceManager.getSession(requestInfo.channelInfo.channelId);
            }
            mIsLoading = true;
            super.onSubmit(id, callerContext);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            FeedDraweeView view = viewRef.get();
            // The flag is read when the failure arrives, and only an ICON view is hidden, so GOODS
            // views stay visible.
            if (view != null && FeedDraweeView.getTemplateFlag(view) == TEMPLATE_FLAG_ICON) {
                view.setVisibility(View.GONE);
            }
            if (statsRecorder != null) {
                statsRecorder.record(requestInfo, id);
                statsRecorder.commit();
            }
            mIsLoading = false;
            super.onFailure(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            FeedDraweeView view = viewRef.get();
            // Only a WEATHER view has its background cleared once the final image is set.
            if (view != null && FeedDraweeView.getTemplateFlag(view) == TEMPLATE_FLAG_WEATHER) {
                FeedUtils.setBackground(view, null);
            }
            if (statsRecorder != null) {
                statsRecorder.record(requestInfo, id);
                statsRecorder.commit();
            }
            mIsLoading = false;
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
            // A release while still loading means the request ended with neither success nor
            // failure. The session entry is marked cancelled only if the session contains this
            // item, and unlike the other handlers nothing is committed here.
            if (statsRecorder != null && statsRecorder.contains(requestInfo) && mIsLoading) {
                statsRecorder.setCancelled(true);
            }
            mIsLoading = false;
        }
    }

    /**
     * Same stats tracking as NormalControllerListener, plus a ResultCallback. Unlike that
     * listener, it does not clear a WEATHER view's background.
     */
    private static final class ResultControllerListener extends BaseControllerListener<ImageInfo> {

        public WeakReference<FeedDraweeView> viewRef;
        public FeedItem requestInfo;
        public boolean mIsLoading;
        public FeedTraceSession statsRecorder;
        public ResultCallback callback;

        public ResultControllerListener(FeedDraweeView view, FeedItem requestInfo, ResultCallback callback) {
            viewRef = new WeakReference<>(view);
            this.requestInfo = requestInfo;
            this.callback = callback;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (requestInfo != null && !TextUtils.isEmpty(requestInfo.channelInfo.channelId)) {
                statsRecorder = FeedTraceManager.getSession(requestInfo.channelInfo.channelId);
            }
            mIsLoading = true;
            super.onSubmit(id, callerContext);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            FeedDraweeView view = viewRef.get();
            if (view != null && FeedDraweeView.getTemplateFlag(view) == TEMPLATE_FLAG_ICON) {
                view.setVisibility(View.GONE);
            }
            if (statsRecorder != null) {
                statsRecorder.record(requestInfo, id);
                statsRecorder.commit();
            }
            mIsLoading = false;
            // Reported before super.onFailure; callback must be non-null.
            callback.onResult(false);
            super.onFailure(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // The record and commit happen even when imageInfo is null; only the callback is
            // skipped then.
            if (statsRecorder != null) {
                statsRecorder.record(requestInfo, id);
                statsRecorder.commit();
            }
            mIsLoading = false;
            if (imageInfo == null) {
                return;
            }

            callback.onResult(true);
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
            // No callback is made on release, so a load released mid-flight reports neither true
            // nor false.
            if (statsRecorder != null && statsRecorder.contains(requestInfo) && mIsLoading) {
                statsRecorder.setCancelled(true);
            }
            mIsLoading = false;
        }
    }

    /**
     * 封装模板化的加载过程, 初始化模板, 成对出现
     * setTemplateFlag(xxx).setPlaceHolderWithSelfFlag();
     */
    public final FeedDraweeView asNews() {
        // NEWS uses the shared entry that tries DrawableCache before the resources.
        return setTemplateFlag(TEMPLATE_FLAG_NEWS)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asIcon() {
        // ICON clears the placeholder, and the normal and result listeners hide the view when a
        // load fails.
        return setTemplateFlag(TEMPLATE_FLAG_ICON)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asIconButVisible() {
        // Uses GOODS, which has the same empty placeholder as ICON but is not hidden on failure.
        return setTemplateFlag(TEMPLATE_FLAG_GOODS)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asWeather() {
        // Same placeholder entry as NEWS. After a final image from loadImage or loadImageWithSize,
        // the view's background is cleared.
        return setTemplateFlag(TEMPLATE_FLAG_WEATHER)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asTabVideo() {
        return setTemplateFlag(TEMPLATE_FLAG_TAB_VIDEO)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asSound() {
        return setTemplateFlag(TEMPLATE_FLAG_SOUND)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asCircle() {
        return setTemplateFlag(TEMPLATE_FLAG_CIRCLE)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asTabVideoAuthor() {
        return setTemplateFlag(TEMPLATE_FLAG_TAB_VIDEO_AUTHOR)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asTabMiniVideo() {
        return setTemplateFlag(TEMPLATE_FLAG_TAB_MINI_VIDEO)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asTabVideoAlbum() {
        return setTemplateFlag(TEMPLATE_FLAG_TAB_VIDEO_ALBUM)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asFocusIcon() {
        return setTemplateFlag(TEMPLATE_FLAG_FOCUS_ICON)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asAiAppsIcon() {
        return setTemplateFlag(TEMPLATE_FLAG_AIAPPS_ICON)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asAiAppsTipsIcon() {
        return setTemplateFlag(TEMPLATE_FLAG_AIAPPS_TIPS_ICON)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asCircleTemplate() {
        return setTemplateFlag(TEMPLATE_FLAG_CIRCLE_TEMPLATE)
                .setPlaceHolderWithSelfFlag();
    }

    public final FeedDraweeView asVideoPlay() {
        // VIDEO_PLAY uses the NEWS drawable resource, but reads it from resources only, wraps it
        // in WrapperDrawable and centers it without scaling.
        return setTemplateFlag(TEMPLATE_FLAG_VIDEO_PLAY)
                .setPlaceHolderWithSelfFlag();
    }

    /**
     * Clears the placeholder by passing null straight to the hierarchy, which applyPlaceholder
     * would ignore.
     */
    private final static class EmptyEntry implements TemplateEntry {

        private EmptyEntry() {
        }

        @Override
        public void apply(FeedDraweeView view) {
            view.getHierarchy().setPlaceholderImage(null);
        }
    }

    /**
     * Sets a drawable from resources with a fixed scale type, looking it up through the view's
     * Resources on every apply; nothing is cached here.
     */
    private final static class ResourceEntry implements TemplateEntry {

        public int resId;
        public ScalingUtils.ScaleType scaleType;

        public ResourceEntry(int resId, ScalingUtils.ScaleType scaleType) {
            this.resId = resId;
            this.scaleType = scaleType;
        }

        @Override
        public void apply(FeedDraweeView view) {
            Drawable drawable = view.getResources().getDrawable(resId);
            applyPlaceholderTo(view, drawable, scaleType);
        }
    }

    /**
     * fromMedia tries DrawableCache before the resources, and wrapDrawable wraps the result in
     * WrapperDrawable before it becomes the placeholder.
     */
    private final static class DrawableEntryWithOptions implements TemplateEntry {

        public int resId;
        public boolean fromMedia;
        public boolean wrapDrawable;
        public ScalingUtils.ScaleType scaleType;

        public DrawableEntryWithOptions(int resId, boolean
                fromMedia, boolean wrapDrawable, ScalingUtils.ScaleType scaleType) {
            this.resId = resId;
            this.fromMedia = fromMedia;
            this.wrapDrawable = wrapDrawable;
            this.scaleType = scaleType;
        }

        @Override
        public void apply(FeedDraweeView view) {
            Resources resources = view.getResources();
            // A cache miss (null) falls back to Resources; with fromMedia false the cache is
            // skipped.
            Drawable drawable = fromMedia ? DrawableCache.getDrawable(resId) : null;
            if (drawable == null) {
                drawable = resources.getDrawable(resId);
            }
            // If both sources give nothing, the placeholder is left as it was.
            if (drawable != null) {
                if (wrapDrawable) {
                    drawable = new WrapperDrawable(drawable);
                }
                applyPlaceholderTo(view, drawable, scaleType);
            }
        }
    }

    /**
     * Maps every flag from 0 to 15 to an entry. SparseArray.append also accepts keys out of order,
     * so the order below does not matter. NEWS, WEATHER and TAB_VIDEO_ALBUM share one
     * DrawableEntryWithOptions instance, while GOODS and ICON each get a separate EmptyEntry with
     * the same effect.
     */
    public static SparseArray<TemplateEntry> buildTemplates() {
        SparseArray<TemplateEntry> templates = new SparseArray<>();
        templates.append(TEMPLATE_FLAG_GOODS, new EmptyEntry());
        templates.append(TEMPLATE_FLAG_ICON, new EmptyEntry());
        templates.append(TEMPLATE_FLAG_SOUND, new ResourceEntry(R.drawable.feed_sound_cover_holder, ScalingUtils.ScaleType.FIT_XY));
        templates.append(TEMPLATE_FLAG_TAB_VIDEO, new ResourceEntry(R.drawable.feed_tab_video_img_default_icon, ScalingUtils.ScaleType.FIT_XY));
        templates.append(TEMPLATE_FLAG_TAB_MINI_VIDEO, new ResourceEntry(R.drawable.feed_mini_video_img_default_icon, ScalingUtils.ScaleType.FIT_XY));
        templates.append(TEMPLATE_FLAG_CIRCLE, new ResourceEntry(R.drawable.feed_img_default_icon_cu_new, ScalingUtils.ScaleType.CENTER_INSIDE));
        templates.append(TEMPLATE_FLAG_TAB_VIDEO_AUTHOR, new ResourceEntry(R.drawable.menu_login_portrait, ScalingUtils.ScaleType.CENTER_CROP));
        templates.append(TEMPLATE_FLAG_FOCUS_ICON, new ResourceEntry(R.drawable.feed_default_focus_icon, ScalingUtils.ScaleType.FIT_START));
        templates.append(TEMPLATE_FLAG_AIAPPS_ICON, new ResourceEntry(R.drawable.feed_img_default_aiapps_logo, ScalingUtils.ScaleType.CENTER_CROP));
        templates.append(TEMPLATE_FLAG_AIAPPS_TIPS_ICON, new ResourceEntry(R.drawable.feed_img_default_aiapps_tips, ScalingUtils.ScaleType.CENTER_CROP));
        templates.append(TEMPLATE_FLAG_CIRCLE_TEMPLATE, new ResourceEntry(R.drawable.feed_template_circle_holder, ScalingUtils.ScaleType.FIT_XY));
        // Same resource as the shared icon entry, but read from Resources only, wrapped in
        // WrapperDrawable and drawn CENTER.
        templates.append(TEMPLATE_FLAG_VIDEO_PLAY, new DrawableEntryWithOptions(R.drawable.feed_img_default_icon_cu, false, true, ScalingUtils.ScaleType.CENTER));
        templates.append(TEMPLATE_FLAG_SQUARE_ICON, new ResourceEntry(R.drawable.feed_square_icon_holder, ScalingUtils.ScaleType.CENTER_INSIDE));
        // One instance shared by three flags, so changing its fields changes all three
        // placeholders.
        DrawableEntryWithOptions icon = new DrawableEntryWithOptions(R.drawable.feed_img_default_icon_cu, true, false, ScalingUtils.ScaleType.FIT_XY);
        templates.append(TEMPLATE_FLAG_NEWS, icon);
        templates.append(TEMPLATE_FLAG_WEATHER, icon);
        templates.append(TEMPLATE_FLAG_TAB_VIDEO_ALBUM, icon);
        return templates;
    }

}
