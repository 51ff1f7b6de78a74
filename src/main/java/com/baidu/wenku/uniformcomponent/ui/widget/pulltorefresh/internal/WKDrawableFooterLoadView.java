/*
 * Shows a looping frame animation in a vertical LinearLayout, inflated from a layout holding one
 * ImageView that a FrameAnimator steps through a list of 22 drawables. The animation starts when
 * the view is attached or made visible. It stops when the view is hidden, putting the image back
 * on the first frame, and detaching also releases the animator. The animator calls back into
 * callBack, which treats the requestParams flag as a one-shot signal: when the flag is set, it is
 * cleared and the SmoothCallBack is told once. The color setters record a color index and rebind
 * the frames, but the drawables picked do not depend on that index.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WKDrawableFooterLoadView extends LinearLayout implements FrameAnimator.FrameCallback {
    public static final int WHITE = 4;
    public static final int RED = 6;
    public static final int BLUE = 8;
    public ImageView loadingImage;
    public FrameAnimator drawableLoader;
    public SmoothCallBack smoothCallBack;

    /**
     * Holds WHITE, RED or BLUE; the annotation has source retention and lists no values, so
     * nothing checks which int is stored.
     */
    @ImgColor
    public int colorIndex;

    public WKDrawableFooterLoadView(Context context) {
        super(context);
        this.requestParams = false;
        // Each constructor picks WHITE before init so the first still image and frame list are
        // chosen with a defined index.
        colorIndex = WHITE;
        init(context);
    }

    public WKDrawableFooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.requestParams = false;
        colorIndex = WHITE;
        init(context);
    }

    public WKDrawableFooterLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.requestParams = false;
        colorIndex = WHITE;
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true makes the layout's children children of this view;
        // bottom_view must exist there or the calls on loadingImage below fail.
        LayoutInflater.from(context).inflate(R.layout.wk_darwable_load_view, this, true);
        loadingImage = (ImageView) findViewById(R.id.bottom_view);
        drawableLoader = new FrameAnimator();
        // The first frame is shown as a still image before any animation runs; stopLoading
        // restores this same image.
        loadingImage.setImageResource(getRes(colorIndex));
        drawableLoader.bindFrames(loadingImage, getResList(colorIndex));
        // Registering this view is what routes the animator's callbacks into callBack.
        drawableLoader.setCallback(this);
    }

    public void start() {
        if (null != drawableLoader) {
            drawableLoader.startFrames(true, 46);
        }
    }

    public void stopLoading() {
        if (drawableLoader != null) {
            drawableLoader.stop();
        }

        if (loadingImage != null) {
            loadingImage.setImageResource(getRes(colorIndex));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any state other than VISIBLE (INVISIBLE or GONE) stops and resets the image, while
        // VISIBLE calls start again even if the animation is already running.
        if (visibility != View.VISIBLE) {
            stopLoading();
        } else {
            start();
        }
    }

    public void setWhiteLoadingBg() {
        colorIndex = WHITE;
        loadingImage.setImageResource(getRes(WHITE));
        // The frames are rebound after the index changes, so the list always comes from getResList
        // with the new colorIndex.
        drawableLoader.bindFrames(loadingImage, getResList(colorIndex));
    }

    public void setRedLoadingBg() {
        colorIndex = RED;
        loadingImage.setImageResource(getRes(RED));
        drawableLoader.bindFrames(loadingImage, getResList(colorIndex));
    }

    public void setBlueLoadingBg() {
        colorIndex = BLUE;
        loadingImage.setImageResource(getRes(BLUE));
        drawableLoader.bindFrames(loadingImage, getResList(colorIndex));
    }

    /**
     * One-shot flag read in callBack: while true, the next animator callback notifies
     * smoothCallBack and clears it.
     */
    public boolean requestParams;

    public void setRequestParams(boolean params) {
        this.requestParams = params;
    }

    public boolean getRequestParams() {
        return requestParams;
    }

    /**
     * Only the image is scaled, not this layout, so the measured size stays the same; a scale of
     * 0.5 draws the image at half size around its pivot.
     */
    public void setScale(float scale) {
        if (loadingImage != null) {
            loadingImage.setScaleX(scale);
            loadingImage.setScaleY(scale);
        }
    }

    public void setSmoothCallBack(SmoothCallBack smoothCallBack) {
        this.smoothCallBack = smoothCallBack;
    }

    @Override
    public void callBack() {
        // The flag is cleared before notifying, so later callbacks do nothing until it is set
        // again; smoothCallBack has to be set whenever the flag can be true, since it is called
        // without a null check.
        if (getRequestParams()) {
            setRequestParams(false);
            smoothCallBack.onSmoothFinished();
        }
    }

    public int getRes(int colorIndex) {
        // Returns the first frame whatever index is passed.
        return R.drawable.wk_food_ptrefrush1;
    }

    public List<Integer> getResList(int colorIndex) {
        // A new list is built on each call, and its order is the playback order, frame 1 through
        // frame 22.
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.wk_food_ptrefrush1);
        list.add(R.drawable.wk_food_ptrefrush2);
        list.add(R.drawable.wk_food_ptrefrush3);
        list.add(R.drawable.wk_food_ptrefrush4);
        list.add(R.drawable.wk_food_ptrefrush5);
        list.add(R.drawable.wk_food_ptrefrush6);
        list.add(R.drawable.wk_food_ptrefrush7);
        list.add(R.drawable.wk_food_ptrefrush8);
        list.add(R.drawable.wk_food_ptrefrush9);
        list.add(R.drawable.wk_food_ptrefrush10);
        list.add(R.drawable.wk_food_ptrefrush11);
        list.add(R.drawable.wk_food_ptrefrush12);
        list.add(R.drawable.wk_food_ptrefrush13);
        list.add(R.drawable.wk_food_ptrefrush14);
        list.add(R.drawable.wk_food_ptrefrush15);
        list.add(R.drawable.wk_food_ptrefrush16);
        list.add(R.drawable.wk_food_ptrefrush17);
        list.add(R.drawable.wk_food_ptrefrush18);
        list.add(R.drawable.wk_food_ptrefrush19);
        list.add(R.drawable.wk_food_ptrefrush20);
        list.add(R.drawable.wk_food_ptrefrush21);
        list.add(R.drawable.wk_food_ptrefrush22);
        return list;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is stopped and released but kept, so a later attach calls start on this
        // same object.
        if (drawableLoader != null) {
            drawableLoader.stop();
            drawableLoader.release();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start runs here regardless of the current visibility.
        start();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImgColor {
    }

    /**
     * Told at most once each time requestParams is set to true.
     */
    public interface SmoothCallBack {
        void onSmoothFinished();
    }
}
