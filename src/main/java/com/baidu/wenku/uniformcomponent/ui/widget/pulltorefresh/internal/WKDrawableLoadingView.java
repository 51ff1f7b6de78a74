/*
 * Loading indicator that plays a 20-frame drawable loop in one ImageView through a FrameAnimator.
 * init inflates the layout, fixes the image width at 30 dp, shows the resting frame, binds the
 * frame list and registers itself as the animator's FrameCallback. start loops the frames every 46
 * ms. After each complete pass, callBack checks requestParams; if it is set, callBack clears it
 * and calls RefreshCallback.onRefresh once. Detaching from the window stops the animation and also
 * releases the timer.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义drawable下拉刷新View
 */
public class WKDrawableLoadingView extends LinearLayout implements FrameAnimator.FrameCallback {

    public ImageView loadingImage;
    public FrameAnimator animator;
    /**
     * Set by callers to ask for onRefresh at the end of the next complete pass; callBack consumes
     * it.
     */
    public boolean requestParams = false; // 是否刷新标记

    public final static int WHITE = 1;
    public final static int RED = 2;
    public final static int BLUE = 3;

    /**
     * Holds one of WHITE, RED or BLUE; it starts as WHITE.
     */
    public int colorIndex = 1;

    public WKDrawableLoadingView(Context context) {
        super(context);
        init(context);
    }

    public WKDrawableLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WKDrawableLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.wk_darwable_load_view, this, true);

        loadingImage = (ImageView) findViewById(R.id.bottom_view);
        // The layout must hold an ImageView with id bottom_view whose parent is a LinearLayout, or
        // these casts fail.
        LinearLayout.LayoutParams loadImageLp = (LinearLayout.LayoutParams) loadingImage.getLayoutParams();
        loadImageLp.width = DeviceInfoUtils.dp2px(context, 30.0f);
        loadingImage.setLayoutParams(loadImageLp);

        animator = new FrameAnimator();

        loadingImage.setImageResource(getRes(colorIndex));

        animator.bindFrames(loadingImage, getResList(colorIndex));

        animator.setCallback(this);

    }

    public void start() {
        if (animator != null) {
            // Repeats until stopped, so callBack runs after every 20 frames. With the animator's
            // extra reset tick, a pass takes 21 ticks, about 966 ms.
            animator.startFrames(true, 46);
        }
    }

    public void stopLoading() {
        if (animator != null) {
            animator.stop();
        }
        // Restores the resting image, because the animator's stop clears only the background.
        if (loadingImage != null) {
            loadingImage.setImageResource(getRes(colorIndex));
        }
    }

    /**
     * Shows the resting frame and rebinds a fresh frame list. A running animation picks up the new
     * list on its next tick.
     */
    public void setWhiteLoadingBg() {
        colorIndex = WHITE;

        loadingImage.setImageResource(getRes(WHITE));
        animator.bindFrames(loadingImage, getResList(colorIndex));
    }

    public void setRedLoadingBg() {
        colorIndex = RED;

        loadingImage.setImageResource(getRes(RED));
        animator.bindFrames(loadingImage, getResList(colorIndex));
    }

    public void setBlueLoadingBg() {
        colorIndex = BLUE;

        loadingImage.setImageResource(getRes(BLUE));
        animator.bindFrames(loadingImage, getResList(colorIndex));
    }

    public void setRequestParams(boolean param) {
        this.requestParams = param;
    }

    public boolean getRequestParams() {
        return requestParams;
    }

    /**
     * Scales the image on both axes; any exception is printed and ignored.
     */
    public void setScale(float scale) {
        if (loadingImage != null) {
            try {
                loadingImage.setScaleX(scale);
                loadingImage.setScaleY(scale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RefreshCallback mCallBack;

    public void setSmoothCallBack(RefreshCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void callBack() {
        if (getRequestParams()) {
            setRequestParams(false);
            mCallBack.onRefresh();
        }
    }

    public interface RefreshCallback {
        public void onRefresh();
    }

    public int getRes(int colorIndex) {
        return R.drawable.wk_ptrefrush3;
    }

    /**
     * Builds a new list on each call. The order starts at wk_ptrefrush4 and ends at wk_ptrefrush3,
     * the same drawable getRes shows at rest, so each pass ends on the resting image.
     */
    public List<Integer> getResList(int colorIndex) {
        List<Integer> drawableList = new ArrayList<Integer>();

        drawableList.add(R.drawable.wk_ptrefrush4);
        drawableList.add(R.drawable.wk_ptrefrush5);
        drawableList.add(R.drawable.wk_ptrefrush6);
        drawableList.add(R.drawable.wk_ptrefrush7);
        drawableList.add(R.drawable.wk_ptrefrush8);
        drawableList.add(R.drawable.wk_ptrefrush9);
        drawableList.add(R.drawable.wk_ptrefrush10);
        drawableList.add(R.drawable.wk_ptrefrush11);
        drawableList.add(R.drawable.wk_ptrefrush12);
        drawableList.add(R.drawable.wk_ptrefrush13);
        drawableList.add(R.drawable.wk_ptrefrush14);
        drawableList.add(R.drawable.wk_ptrefrush15);
        drawableList.add(R.drawable.wk_ptrefrush16);
        drawableList.add(R.drawable.wk_ptrefrush17);
        drawableList.add(R.drawable.wk_ptrefrush18);
        drawableList.add(R.drawable.wk_ptrefrush19);
        drawableList.add(R.drawable.wk_ptrefrush20);
        drawableList.add(R.drawable.wk_ptrefrush1);
        drawableList.add(R.drawable.wk_ptrefrush2);
        drawableList.add(R.drawable.wk_ptrefrush3);
        return drawableList;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImgColor {

    }

    @Override
    public void onDetachedFromWindow() {
        // Stops playback, then cancels the timer thread and drops the callback, so the animator no
        // longer calls into this view.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.stop();
            animator.release();
        }
    }
}
