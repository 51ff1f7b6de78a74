/*
 * An ImageView that passes every load request to the GlideImageLoader singleton, giving itself as
 * the destination, except the two bitmap overloads, which give a caller-supplied target. The show
 * variants differ only in which loader method they call and which arguments they forward. The view
 * keeps no loading state of its own, only an arbitrary object in obj.
 */
package com.baidu.wenku.imageloadservicecomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class WKImageView extends ImageView {

    /**
     * Separate from View's own tag: only setTAG and getTAG read or write this field, so
     * View.setTag leaves it unchanged.
     */
    public Object obj = null;
    /**
     * 加载图片地址
     *
     * @param url
     */
    public void show(String url) {
        // Passes 0 as the resource id, where showWithCoverId forwards the caller's id in that
        // position.
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(getContext(), url, 0, this);
    }

    /**
     * 特殊处理gif图片加载
     *
     * @param url
     */
    public void showAsGif(String url) {
        GlideImageLoader.getInstance().loadGif(getContext(), url, this);
    }

    /**
     * 不使用cache的图片加载
     *
     * @param url
     */
    public void showNoCache(String url) {
        GlideImageLoader.getInstance().loadDrawableImage(getContext(), url, 0, this);
    }

    /**
     * 加载图片地址，未加载时显示指定的默认图片
     *
     * @param url
     * @param col_id
     */
    public void showWithCoverId(String url, int col_id) {
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(getContext(), url, col_id, this);
    }

    /**
     * 使用Activity容器加载图片
     *
     * @param act
     * @param url
     */
    public void showFast(Activity act, String url) {
        // The given Activity, not getContext(), is the context handed to the loader.
        GlideImageLoader.getInstance().loadImageInActivity(act, url, this);
    }

    /**
     * 处理tag标示
     *
     * @param tag
     */
    public void setTAG(Object tag) {
        obj = tag;
    }

    /**
     * 获取tag标示
     *
     * @return tag标示
     */
    public Object getTAG() {
        return obj;
    }

    /**
     * 以bitmap方式加载图片到target，未加载时显示默认图片
     *
     * @param url
     * @param default_holder
     * @param target
     */
    public void show(String url, int default_holder, BitmapImageViewTarget target) {
        // The placeholder id is turned into a Drawable here, before the loader is called, so an id
        // that does not exist throws Resources.NotFoundException from this call. Only target is
        // passed, so this view is not the destination unless target wraps it.
        GlideImageLoader.getInstance().loadBitmapWithPlaceholder(getContext(), url, getContext().getResources().getDrawable(default_holder), target);
    }

    /**
     * 以bitmap方式加载图片到target
     *
     * @param url
     * @param target
     */
    public void show(String url, BitmapImageViewTarget target) {
        GlideImageLoader.getInstance().loadBitmapIntoTargetWithDefault(getContext(), url, target);
    }

    public void showWithRotate(String url, int rotate) {
        // The rotate value is forwarded unchanged, with 0 in the resource id position.
        GlideImageLoader.getInstance().loadPlaceholderImage(getContext(), url, 0, this, rotate);
    }

    public void showWithColorRotate(String url, int rotate, float alpha){
        GlideImageLoader.getInstance().loadImageWithScale(getContext(),url,0,this,rotate,alpha);
    }

    public WKImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKImageView(Context context) {
        super(context);
    }
}
