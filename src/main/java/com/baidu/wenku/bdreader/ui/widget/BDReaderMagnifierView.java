/*
 * Shows a magnified lens over the reader. buildBitmapCache snapshots the Activity's decor view,
 * start and change store the touch point and request a redraw, and end hides the view. Each onDraw
 * repaints a screen-sized offscreen bitmap from that snapshot and lets the notation listener
 * redraw the area around the touch. It then overlays the two selection point views and draws the
 * result scaled 1.3x, clipped to a rounded 2*size by size rectangle placed above the touch.
 * Nothing is drawn until buildBitmapCache has produced a snapshot, so it has to run before start.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;

/**
 * 放大镜
 */
public class BDReaderMagnifierView extends RelativeLayout {
    /**
     * Lens height in pixels, 60dp converted at construction; the lens is twice this wide.
     */
    public int size;
    public float touchX;
    public float touchY;
    public Paint paint;
    /**
     * Draws into magnifiedBitmap: onDraw rebinds it on every pass, and drawPointCaches paints the
     * handles through it.
     */
    public Canvas cacheCanvas;
    public Bitmap magnifiedBitmap;
    public View decorView;
    public IBDReaderNotationListener notationListener;
    /**
     * Snapshot kept by buildBitmapCache; while it is null, onDraw skips all lens drawing.
     */
    public Bitmap decorCache;
    public Path mPath = new Path();
    public RectF mRect;
    public Matrix matrix;
    public Bitmap upPointBitmap;
    public Bitmap downPointBitmap;
    /**
     * Page scale ratio (pageScaleY / pageScaleX) in effect when upPointBitmap was captured; a
     * different ratio forces a recapture.
     */
    public float upPointScale;
    public float downPointScale;

    /**
     * With size 120px (60dp at density 2), the lens is 240 by 120 pixels.
     */
    public int getWidthPX() {
        return (int) (((float) size) * 2.0f);
    }

    public int getHeightPX() {
        return (int) (((float) size) * 1.0f);
    }

    public BDReaderMagnifierView(Context context) {
        super(context);
        init(context);
    }

    public BDReaderMagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderMagnifierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        size = (int) ScreenUtils2.dipToPx(getContext(), 60.0f);
        initView(context);
        setupDrawing(context);
    }

    private void initView(Context context) {
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        // The drawing cache is enabled so buildBitmapCache can read it.
        decorView = ((Activity) context).getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        // Screen-sized so the snapshot and handle positions can be drawn at screen coordinates
        // without an offset.
        magnifiedBitmap = Bitmap.createBitmap(ScreenUtils2.getScreenWidth(context), ScreenUtils2.getScreenHeight(context), Bitmap.Config.ARGB_8888);
    }


    private void setupDrawing(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        cacheCanvas = new Canvas();
        matrix = new Matrix();
        mRect = new RectF(0.0f, 0.0f, (float) getWidthPX(), (float) getHeightPX());
        // The path stays at the origin; onDraw translates the canvas to the lens corner before
        // clipping with it.
        mPath.addRoundRect(mRect, 6.0f, 6.0f, Path.Direction.CW);
        matrix.setScale(1.3f, 1.3f);
        if (ScreenUtils2.newClipboardApi) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void buildBitmapCache() {
        try {
            notationListener = BookReaderManager.getInstance().getNotationListener();
            if (decorView != null) {
                // Destroying first makes the next build capture the current screen instead of
                // returning the old cache.
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();
                Bitmap cache = decorView.getDrawingCache();
                // If no cache is produced, the previous snapshot stays in decorCache.
                if (cache != null) {
                    decorCache = Bitmap.createBitmap(cache);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; decorCache keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 依据当前坐标，更新放大镜显示区图像及其他UI
     * @param x
     * @param y
     */
    public void start(float x, float y) {
        touchX = x;
        touchY = y;
        // Only start makes the view visible; a change call after end leaves it hidden.
        setVisibility(View.VISIBLE);
        bringToFront();
        invalidate();
    }

    /**
     * 依据当前坐标，更新放大镜显示区图像及其他UI
     * @param x
     * @param y
     */
    public void change(float x, float y) {
        touchX = x;
        touchY = y;
        bringToFront();
        invalidate();
    }

    /**
     * 隐藏放大镜
     */
    public void end() {
        // Snapshots and point bitmaps are kept, so a later start reuses them without rebuilding.
        setVisibility(View.GONE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (!(decorCache == null || magnifiedBitmap == null)) {
                // Clearing to transparent removes the previous pass's handles and listener drawing
                // before the snapshot is laid down again.
                magnifiedBitmap.eraseColor(0);
                cacheCanvas.setBitmap(magnifiedBitmap);
                cacheCanvas.drawBitmap(decorCache, 0.0f, 0.0f, paint);
                // Screen area of lens size centred on the touch; for example, size 120 and touch
                // (500, 800) give (380, 740, 620, 860).
                Rect locRect = new Rect((int) (touchX - (((float) size) * 1.0f)), (int) (touchY - (((float) size) * 0.5f)), (int) (((float) size) * 1.0f + touchX), (int) (((float) size) * 0.5f + touchY));
                notationListener.refreshManifierCache(cacheCanvas, locRect, paint);

                // Handles are drawn after the listener so they sit on top of its drawing.
                drawPointCaches();

                if (!(decorCache == null || decorCache.isRecycled())) {
                    // With size 120, 20dp = 40px and touch (500, 800), the lens corner is (380,
                    // 640), so its bottom edge sits 40px above the touch.
                    float topMargin = (float) getYPX();
                    float leftMargin = (float) getXPX();
                    canvas.translate(leftMargin, topMargin);
                    // The net shift is (-0.3*touchX, topMargin + size/2 - 1.3*touchY). After the 1.3x
                    // matrix, the touch point lands at (touchX, topMargin + size/2), which is
                    // the lens centre. When getYPX clamps to 0, the content follows the lens.
                    canvas.clipPath(mPath);
                    // shift so the touch point stays under the 1.3x scaled bitmap
                    canvas.translate(-leftMargin + touchX * -0.29999995f,
                            touchY * -1.29999995f + ((float) size) * 0.5f);
                    // The matrix scales by 1.3 about the bitmap origin; with the translations
                    // above, only the region near the touch falls inside the clip.
                    canvas.drawBitmap(magnifiedBitmap, matrix, paint);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and super.onDraw still runs.
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    private void drawPointCaches() {
        // This ratio serves only to detect a zoom change that makes the cached handle bitmaps
        // outdated.
        float scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;
        View upView = notationListener.getUpPointView();
        if (upView != null && upView.getVisibility() == View.VISIBLE) {
            // Recaptures when there is no bitmap yet, it was recycled, or the page scale ratio
            // changed since the last capture.
            if (this.upPointBitmap == null || this.upPointBitmap.isRecycled() || scale != this.upPointScale) {
                upView.setDrawingCacheEnabled(true);
                upView.destroyDrawingCache();
                upView.buildDrawingCache();
                Bitmap tempBitmap = upView.getDrawingCache();
                this.upPointBitmap = Bitmap.createBitmap(tempBitmap);
                this.upPointScale = scale;
            }
            // The handle is drawn at the view's own x and y within its parent.
            float xPoint = upView.getX();
            float yPoint = upView.getY();
            cacheCanvas.drawBitmap(this.upPointBitmap, xPoint, yPoint, paint);
        }
        View downView = notationListener.getDownPointView();
        if (downView != null && downView.getVisibility() == View.VISIBLE) {
            // Same recapture rule as for the up point, tracked with downPointScale.
            if (this.downPointBitmap == null || this.downPointBitmap.isRecycled() || scale != this.downPointScale) {
                downView.setDrawingCacheEnabled(true);
                downView.destroyDrawingCache();
                downView.buildDrawingCache();
                Bitmap tempBitmap = downView.getDrawingCache();
                this.downPointBitmap = Bitmap.createBitmap(tempBitmap);
                this.downPointScale = scale;
            }
            float xPoint = downView.getX();
            float yPoint = downView.getY();
            cacheCanvas.drawBitmap(this.downPointBitmap, xPoint, yPoint, paint);
        }

    }

    public int getXPX() {
        // Centres the lens horizontally on the touch; not clamped, so it goes negative when touchX
        // is less than size.
        return (int) (touchX - (getWidthPX() / 2));
    }

    public int getYPX() {
        // Puts the lens bottom 20dp above the touch; near the top it clamps to 0, and the lens may
        // then cover the touch.
        int yPX = (int) ((touchY - ((float) getHeightPX())) - ScreenUtils2.dipToPx(getContext(), 20.0f));
        if (yPX < 0) {
            return 0;
        }
        return yPX;
    }
}
