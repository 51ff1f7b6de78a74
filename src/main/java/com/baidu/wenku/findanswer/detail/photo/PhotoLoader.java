/*
 * Loads a page image into a PhotoView through Glide, sized to the screen scaled by memory level
 * and capped at 2000 px wide. The target it builds shows a cover icon while loading and a failure
 * icon on error. It records success (1) or failure (0) in a view tag.
 */
package com.baidu.wenku.findanswer.detail.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.MemoryTrimMonitor;
import com.baidu.wenku.imageloadservicecomponent.ScaledBitmapImageViewTarget;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class PhotoLoader {
    /**
     * Cached target size shared by every load, computed on first use; 0 means not yet computed.
     */
    public static int h;
    public static int w;

    public static BitmapImageViewTarget createTarget(final PhotoView view, final Paint paint) {
        return new ScaledBitmapImageViewTarget(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                view.setImageResource(R.drawable.answer_detail_cover_icon);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                view.setTag(R.id.find_answer_glide_tag, 0);
                view.setImageResource(R.drawable.ic_loading_fail);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                view.setTag(R.id.find_answer_glide_tag, 1);
            }
        };
    }

    public static void loadImage(Context context, final PhotoView view, AnswerDetailEntity.Item item, final Paint paint) {
        if (w == 0) {
            w = MemoryTrimMonitor.scaleByMemoryLevel(DeviceInfoUtils.getScreenWidth(context));
        }
        if (h == 0) {
            h = MemoryTrimMonitor.scaleByMemoryLevel(DeviceInfoUtils.getScreenHeight(context));
        }
        int width = w;
        int height = h;
        // Cap the width at 2000 and keep the aspect ratio.
        if (width > 2000) {
            // The ratio is computed in float before truncating, e.g. 2400x3600 becomes 2000x3000.
            height = (int) ((float) height / width * 2000);
            width = 2000;
        }
        // A null item or an empty image starts no load, leaving the view as it was.
        if (item != null && !TextUtils.isEmpty(item.image)) {
            // Type 0 (LOCAL) opens image as a file path; any other type passes the string
            // unchanged to the string-based loader.
            if (item.type == 0) {
                File file = new File(item.image);
                GlideImageLoader.getInstance().loadFileBitmapIntoTargetSized(context, file, createTarget(view, paint), width, height, false);
                return;
            }
            GlideImageLoader.getInstance().loadBitmapIntoTargetSized(context, item.image, createTarget(view, paint), width, height, false);
        }
    }
}
