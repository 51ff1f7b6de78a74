/*
 * Loads a URL into an ImageView with Glide, choosing among circle crop, rounded corners, a direct
 * load, or a bitmap load that shrinks oversized results. Circle takes precedence over radius, and
 * useDirect only matters when neither applies. An empty URL skips Glide and shows a fallback
 * drawable instead.
 */
package com.baidu.kc.mvvm.binding.viewadapter.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class ImageBindingAdapter {
    public static void loadImage(ImageView imageView, String url, Drawable placeholderDrawable, Drawable errorDrawable, float radius, int cornerFlags, boolean isCircle, boolean useDirect) {
        //url为空，则显示占位图
        Context context = imageView.getContext();
        // Skips the load entirely when the hosting activity is finishing or destroyed, so no
        // request is started for a view that is going away.
        if (context instanceof Activity) {
            Activity activityContext = (Activity) context;
            if (activityContext.isFinishing() || activityContext.isDestroyed()) {
                return;
            }
        }
        // For an empty or null URL the error drawable wins over the placeholder; if both are null
        // the view keeps what it showed before.
        if (TextUtils.isEmpty(url)) {
            if (errorDrawable != null)
                imageView.setImageDrawable(errorDrawable);
            else if (placeholderDrawable != null)
                imageView.setImageDrawable(placeholderDrawable);
            return;
        }
        // From here on a missing error drawable falls back to the placeholder, so a failure looks
        // the same as loading.
        if (errorDrawable == null)
            errorDrawable = placeholderDrawable;
        //圆形
        if (isCircle) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .error(errorDrawable)
                    .placeholder(placeholderDrawable)
                    .transform(new ImageTransforms.CircleCropTransformation(imageView.getContext()))
                    .into(new ScaledBitmapImageViewTarget(imageView));
        } else {
            // The radius is truncated to whole pixels, e.g. 8.7 becomes 8; any nonzero value takes
            // this branch, even one that truncates to 0.
            if (radius != 0) {
                //圆角
                ImageTransforms.RoundedCornersTransformation cornersTransformation = new ImageTransforms.RoundedCornersTransformation((int) radius);
                cornersTransformation.setCornerFlags(cornerFlags);
                // The placeholder is also loaded as a thumbnail with the same crop and corners,
                // and cross-fade is enabled, so the rounded placeholder fades into the rounded
                // image.
                Glide.with(imageView.getContext())
                        .load(url)
                        .error(errorDrawable)
                        .placeholder(placeholderDrawable)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                        .transform(new CenterCrop(), cornersTransformation)
                        .thumbnail(Glide.with(imageView.getContext()).load(placeholderDrawable).transform(new CenterCrop(), cornersTransformation))
                        .into(new ScaledDrawableImageViewTarget(imageView));
            } else {
                //普通
                if (useDirect) {
                    // Loads straight into the view, without the size-limiting target used in the
                    // other branches.
                    Glide.with(imageView.getContext())
                            .load(url)
                            .placeholder(placeholderDrawable)
                            .error(errorDrawable)
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(placeholderDrawable)
                            .error(errorDrawable)
                            .into(new ScaledBitmapImageViewTarget(imageView));
                }
            }
        }
    }

    public static void setImageRes(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
