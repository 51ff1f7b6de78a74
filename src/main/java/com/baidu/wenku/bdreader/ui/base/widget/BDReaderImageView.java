/*
 * Shows an image embedded in a reader page, from a resource, a GIF loaded through ImageLoader2, or
 * a bitmap scaled on a worker thread. A matrix-scaled image can be centred on either axis at draw
 * time. The view also decides whether a single tap inside it is consumed, which depends on the
 * page-turn mode and the current screen. Its layout params act as the image size reported through
 * the recycle-provider methods.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.ui.ReaderGestureHandler;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.reader.R;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BDReaderImageView extends AppCompatImageView implements BDReaderTapListener, com.baidu.wenku.lwreader.ui.ImageViewRecycleProvider {

    public int mScreenIndex;
    private boolean mCenterHorizontal;
    private boolean mCenterVertical;
    // on-screen box of the image, used when a bitmap arrives without a size
    private Rect mScaleRect;

    public BDReaderImageView(Context context) {
        super(context);
        init();
    }

    public BDReaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // FIT_XY stretches the image to the view bounds until loadResid switches the scale type to
        // FIT_START.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setScreenIndex(int screenIndex) {
        this.mScreenIndex = screenIndex;
    }

    public int getScreenIndex() {
        return mScreenIndex;
    }

    public void loadResid(int rResid) {
        setImageResource(rResid);
        setScaleType(ScaleType.FIT_START);
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
        // A white background is set only under the black page theme; nothing resets it, so it
        // stays if the theme later changes.
        if (ReaderThemeResources.getThemePageBackground() == R.color.reader_page_background_black) {
            setBackgroundColor(getResources().getColor(R.color.reader_white));
        }
    }

    public void setShouldCenterHorizontal(boolean center) {
        this.mCenterHorizontal = center;
        invalidate();
    }

    public void setShouldCenterVertical(boolean center) {
        this.mCenterVertical = center;
        invalidate();
    }

    /**
     * An image scaled through the image matrix is drawn from the top-left; on a centred axis it is
     * moved to the middle of the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Centring applies only to MATRIX scaling with at least one axis flag set; every other
        // case draws normally.
        if (drawable == null || getScaleType() != ScaleType.MATRIX || (!mCenterHorizontal && !mCenterVertical)) {
            super.onDraw(canvas);
            return;
        }
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // The offset is the leftover space halved: a 300 px wide view showing a 100 px image at
        // scale 2 draws 200 px, giving dx = 50.
        float dx = mCenterHorizontal ? (getWidth() - drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]) / 2 : 0;
        float dy = mCenterVertical ? (getHeight() - drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]) / 2 : 0;
        // save and restore keep the centring translation from affecting anything drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.translate(dx, dy);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setGifUrl(String url) {
        ImageLoader2.getInstance().loadGif(getContext(), url, this);
    }

    public void setScaleRect(Rect rect) {
        this.mScaleRect = rect;
    }

    /**
     * Scales the bitmap to destWidth x destHeight on a worker thread and shows it on the UI
     * thread. A size below 1 is taken from the scale rect; without one the bitmap keeps its size.
     */
    public void loadBitmapAsync(final Bitmap src, int destWidth, int destHeight) {
        if (src == null || src.isRecycled()) {
            return;
        }
        // A non-positive target size falls back first to the scale rect's size, and with no rect
        // to the bitmap's own size on that axis.
        if ((destWidth < 1 || destHeight < 1) && mScaleRect != null) {
            destWidth = mScaleRect.width();
            destHeight = mScaleRect.height();
        }
        // Example: destWidth 0 with no scale rect and a 120x80 source keeps width 120.
        final int width = destWidth < 1 ? src.getWidth() : destWidth;
        final int height = destHeight < 1 ? src.getHeight() : destHeight;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // The recycle check above runs only before the task is queued, so src must stay
                // unrecycled until this call runs.
                final Bitmap bitmap = Bitmap.createScaledBitmap(src, width, height, true);
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setImageBitmap has to run on the UI thread, so the scaled result is
                        // posted back to it.
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public void setImageSize(int width, int height) {
        // Replaces any existing layout params with plain ViewGroup params, so parent-specific
        // fields such as margins are dropped.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setLayoutParams(params);
    }

    @Override
    public boolean onChildViewSingleTapUp(MotionEvent e) {
        if (!ReaderGestureHandler.isPointInView(e.getX(), e.getY(), this)) {
            return false;
        }
        boolean isHorizontal = false;
        // Paging counts as horizontal only when bookStatus exists and its effect is not VERTICAL;
        // a null bookStatus is treated as vertical.
        if ((ReaderController2.bookStatus != null) && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
            isHorizontal = true;
        }
        // In vertical mode any tap inside the view is consumed; in horizontal mode only taps on
        // the current screen are.
        if (ReaderController2.mScreenIndex == mScreenIndex || !isHorizontal) {
            return true;
        }
        return false;
    }

    // Set once the bitmap was scaled to the page size (thesis reader image loading)
    private boolean mPostProcess;

    /**
     * Display size given by setImageSize (or the parent's layout params); -1 while unset.
     */
    @Override
    public int getImageWidth() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A non-positive width, including MATCH_PARENT (-1) and WRAP_CONTENT (-2), is reported as
        // -1.
        return params != null && params.width > 0 ? params.width : -1;
    }

    @Override
    public int getImageHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null && params.height > 0 ? params.height : -1;
    }

    @Override
    public void setPostProcess(boolean postProcess) {
        this.mPostProcess = postProcess;
    }
}
