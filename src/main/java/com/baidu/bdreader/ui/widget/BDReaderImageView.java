/*
 * A RelativeLayout holding one ImageView that shows a loading placeholder until loadResid supplies
 * a picture. Every constructor builds the image through setupImageView, and only the
 * three-argument constructor can add a drop shadow. Callers position and size the view with the
 * margin and align setters, or replace its params with setImageSize. As a tap listener, it runs
 * the runnable set by setUpRunnable when a single tap lands inside it and its recorded screen
 * index matches the reader's static current index.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.ui.widget.readerviewpager.BDReaderViewPagerHelper;
import com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager;
import com.baidu.bdreader.ui.widget.shadow.ShadowBackground;
import com.baidu.bdreader.ui.widget.shadow.ShadowProperty;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;

import com.baidu.wenku.readermodule.R;

public class BDReaderImageView extends RelativeLayout implements BDReaderTapListener {

    public ImageView imageView = null;
    public Runnable tapRunnable = null;
    /**
     * The screen this view belongs to, compared against ReaderController2.mScreenIndex on each
     * tap.
     */
    public int mScreenIndex;

    /**
     * Margin in pixels applied by setMarginStyle.
     */
    public int marginSize = 40;
    public int CANCELLENGTH = 60;

    public BDReaderImageView(Context context) {
        super(context);
        setupImageView(context, false, false);
    }

    public BDReaderImageView(Context context, boolean isAD, boolean haveShadow) {
        super(context);
        setupImageView(context, isAD, haveShadow);
    }

    public BDReaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setUpRunnable(Runnable runnable) {
        this.tapRunnable = runnable;
    }

    /**
     * Only the screen index is kept; it gates taps in onChildViewSingleTapUp.
     */
    public void setBDReaderViewPager(SlideFlipViewPager viewPager, int screenIndex) {
        mScreenIndex = screenIndex;
    }

    public ImageView getImageView() {
        return imageView;
    }

    private void init(Context context) {
        setupImageView(context, false, false);
    }

    private void setupImageView(Context context, boolean isAD, boolean haveShadow) {
        RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Starts with wrap-content params so the align setters below always find params to edit.
        setLayoutParams(mainParam);

        imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageviewParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Placeholder shown until loadResid; CENTER_INSIDE keeps it from being scaled up.
        imageView.setImageResource(R.drawable.bdreader_pic_loading);
        if (haveShadow) {
            // Shadow offset 5 right and 10 down with radius 20, drawn behind the image view.
            ShadowProperty sp = new ShadowProperty()
                    .setShadowColor(Color.parseColor("#14000000"))
                    .setShadowDx(5)
                    .setShadowDy(10)
                    .setShadowRadius(20);
            ShadowBackground.create(sp, imageView);
        }
        this.addView(imageView);
    }

    public void loadResid(int resid) {
        if (null != imageView) {
            imageView.setImageResource(resid);
            // FIT_CENTER scales the loaded picture to the view's box while keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void setAlignLeftPosition(int offsetX, int offsetY) {
        // Sets the left and top offsets. Any rules added earlier stay on the same params object.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.setMargins(offsetX, offsetY, 0, 0);
        setLayoutParams(params);
    }

    public void setAlignRightPosition(int offsetX, int offsetY) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.setMargins(0, offsetY, offsetX, 0);
        // Anchors the view to the parent's top-right corner, so offsetX becomes the distance from
        // the right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setLayoutParams(params);
    }

    public void setImageSize(int width, int height) {
        // Replaces the params entirely, dropping margins and rules set by the align methods, so
        // call this before them.
        LayoutParams params = new LayoutParams(width, height);
        setLayoutParams(params);
    }

    @Override
    public boolean onChildViewSingleTapUp(MotionEvent event) {
        // Returns true only when all three checks pass and the runnable has run.
        if (tapRunnable == null) return false;
        if (!BDReaderViewPagerHelper.isPointInView(event.getX(), event.getY(), this)) {
            return false;
        }
        // A tap inside the bounds is still ignored unless this view's screen index equals the
        // static reader index.
        if (ReaderController2.mScreenIndex != mScreenIndex) {
            return false;
        }
        tapRunnable.run();
        return true;
    }

    public void setMarginStyle(int margin) {
        // Only the last decimal digit counts; for example, 23 maps to 3, a right margin. The
        // digits give 1 all sides, 2 left, 3 right, 4 top, 5 bottom, 6 left and top, 7 right and
        // bottom, 8 left and right, and 9 top and bottom. Any other digit, including 0 and
        // negative remainders, clears all margins.
        switch (margin % 10) {
            case 1:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(marginSize, marginSize, marginSize, marginSize);
                break;
            case 2:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(marginSize, 0, 0, 0);
                break;
            case 3:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, 0, marginSize, 0);
                break;
            case 4:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, marginSize, 0, 0);
                break;
            case 5:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, 0, 0, marginSize);
                break;
            case 6:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(marginSize, marginSize, 0, 0);
                break;
            case 7:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, 0, marginSize, marginSize);
                break;
            case 8:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(marginSize, 0, marginSize, 0);
                break;
            case 9:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, marginSize, 0, marginSize);
                break;
            default:
                (((LayoutParams) imageView.getLayoutParams())).setMargins(0, 0, 0, 0);
                break;
        }
        // Setting the same params object again requests a new layout, so the changed margins take
        // effect.
        imageView.setLayoutParams(imageView.getLayoutParams());
    }
}
