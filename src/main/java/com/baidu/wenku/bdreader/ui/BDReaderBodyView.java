/*
 * Draws one reader page from a cached list of layout primitives (text runs, lines, rounded
 * rectangles, gradients and ovals) that PageViewManager holds for the current screen index.
 * setPageInfo chooses the index and scale, and onDraw replays each primitive onto the canvas,
 * reusing one Paint per primitive kind across calls. After the first successful draw it asks the
 * enclosing BDReaderRootView, two parents up, to draw resources and resize to the scaled page
 * height, then sets mHasRefresh so later draws skip that step. If no page is cached yet, it can
 * instead draw a centred loading message in the visible part of the view; refresh re-triggers a
 * draw once data arrives.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKGradientStruct;
import com.baidu.bdlayout.layout.entity.WKLineStruct;
import com.baidu.bdlayout.layout.entity.WKMetaStruct;
import com.baidu.bdlayout.layout.entity.WKOvalStruct;
import com.baidu.bdlayout.layout.entity.WKRoundRectStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderGlobals;

import java.util.List;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class BDReaderBodyView extends View implements PageRefreshListener {
    public Paint mLoadingPaint;
    public Paint mTextPaint;
    public Paint mLinePaint;
    public Paint mRoundRectPaint;
    public Paint mOvalPaint;
    /**
     * Full device screen height in pixels, read once in init and used to find the visible part of
     * the view for the loading text.
     */
    public int mScreenHeight;
    /**
     * Stays true after the first draw with cached data, so the parent resize happens once per page
     * until setHasRefresh(false) re-arms it.
     */
    public boolean mHasRefresh = false;
    public int mScreenIndex;
    public boolean mShowLoading = false;
    /**
     * Zero means keep the Paint default color; any other value becomes the loading text color.
     */
    public int bgColor = 0;

    public BDReaderBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Views inflated through either attribute constructor keep mShowLoading false, so they never
     * draw the loading text.
     */
    public BDReaderBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderBodyView(Context context, boolean isShowLoading, int bgColor) {
        super(context);
        // Both fields are assigned before init runs, because init reads bgColor to color the
        // loading paint.
        mShowLoading = isShowLoading;
        this.bgColor = bgColor;
        init();
    }

    private void init() {
        mScreenHeight = ScreenUtils2.getScreenHeight(ReaderGlobals.mApplicationContext);
        mLoadingPaint = new Paint();
        // Fixed pixel size with centred alignment, so the x passed to drawText is the middle of
        // the text.
        mLoadingPaint.setTextSize(42.0f);
        mLoadingPaint.setAntiAlias(true);
        mLoadingPaint.setTextAlign(Paint.Align.CENTER);
        try {
            if (bgColor != 0) {
                mLoadingPaint.setColor(bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setFilterBitmap(true);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);

        mRoundRectPaint = new Paint();
        mRoundRectPaint.setAntiAlias(true);

        mOvalPaint = new Paint();
        mOvalPaint.setAntiAlias(true);
    }

    @Override
    public void setPageInfo(int screenIndex, float scaleFactor) {
        mScreenIndex = screenIndex;
        mScaleFactor = scaleFactor;
    }

    /**
     * Reusable buffer for getLocationOnScreen, so onDraw does not allocate an array on every
     * frame.
     */
    public int[] mLocation = new int[2];
    /**
     * Multiplies the cached page height before it is passed to the root view, e.g. height 1000 at
     * scale 1.5 gives 1500.
     */
    public float mScaleFactor = 1f;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        WKBitmapStruct struct = null;
        // A negative index skips the cache lookup and always falls through to the loading branch.
        if (mScreenIndex >= 0) {
            struct = PageViewManager.getInstance().getCachedBitmap(mScreenIndex);
        }

        if (struct != null) {
            // Each kind keeps its last-drawn primitive so its Paint is only reconfigured when
            // isPaintEqual reports a change; the first primitive of each kind in a draw always
            // sets the Paint.
            WKMetaStruct preTextStruct = null, preLineStruct = null, preRoundRectStruct = null, preOvalStruct = null;
            List<WKMetaStruct> structs = struct.getMetaDataList();
            for (WKMetaStruct metastruct : structs) {
                if (metastruct instanceof WKTextStruct) {
                    WKTextStruct textStruct = (WKTextStruct) metastruct;
                    // Empty or null text runs are skipped and do not become the previous text
                    // struct.
                    if (TextUtils.isEmpty(textStruct.getTextContent())) {
                        continue;
                    }
                    if (preTextStruct == null || !preTextStruct.isPaintEqual(metastruct)) {
                        mTextPaint.setColor(textStruct.getPaintColor());
                        mTextPaint.setUnderlineText(textStruct.isPaintUnderline());
                        mTextPaint.setTextSize(textStruct.getPaintSize());
                        // A negative horizontal skew gives the standard fake italic slant; zero
                        // resets it for non-italic runs.
                        mTextPaint.setTextSkewX(textStruct.isPaintItalic() ? -0.35f : 0.0f);
                        mTextPaint.setFakeBoldText(textStruct.isPaintBold());
                        mTextPaint.setTypeface(textStruct.getPaintTypeface());
                    }

                    int start = textStruct.getTextStart();
                    int end = textStruct.getTextEnd();
                    if (textStruct.isRotate()) {
                        // The rotation is wrapped in save and restore so it affects only this run
                        // and not later primitives.
                        canvas.save();
                        canvas.rotate(textStruct.getRotateDegrees(), textStruct.getRotatePx(), textStruct.getRotatePy());
                    }
                    try {
                        // A start or end of -1 marks a run that draws its whole string instead of
                        // the start to end range.
                        if (start != -1 && end != -1) {
                            canvas.drawText(textStruct.getTextContent(), textStruct.getTextStart(),
                                    textStruct.getTextEnd(), textStruct.getTextX(), textStruct.getTextY(), mTextPaint);
                        } else {
                            canvas.drawText(textStruct.getTextContent(), textStruct.getTextX(), textStruct.getTextY(),
                                    mTextPaint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (textStruct.isRotate()) {
                        canvas.restore();
                    }

                    preTextStruct = metastruct;

                } else if (metastruct instanceof WKLineStruct) {
                    WKLineStruct lineStruct = (WKLineStruct) metastruct;
                    if (preLineStruct == null || !preLineStruct.isPaintEqual(metastruct)) {
                        mLinePaint.setColor(lineStruct.getPaintColor());
                        // Null style, null path effect or a stroke width of -1 leave that Paint
                        // property as set by an earlier line, even one from a previous draw, since
                        // the Paint is a field.
                        if (lineStruct.getPaintStyle() != null) {
                            mLinePaint.setStyle(lineStruct.getPaintStyle());
                        }
                        if (lineStruct.getPaintStrokeWidth() != -1.0f) {
                            mLinePaint.setStrokeWidth(lineStruct.getPaintStrokeWidth());
                        }
                        if (lineStruct.getPaintPathEffect() != null) {
                            mLinePaint.setPathEffect(lineStruct.getPaintPathEffect());
                        }
                    }
                    canvas.drawLine(lineStruct.getStartX(), lineStruct.getStartY(), lineStruct.getStopX(),
                            lineStruct.getStopY(), mLinePaint);

                    preLineStruct = metastruct;

                } else if (metastruct instanceof WKRoundRectStruct) {
                    WKRoundRectStruct roundRectLineStruct = (WKRoundRectStruct) metastruct;
                    if (preRoundRectStruct == null || !preRoundRectStruct.isPaintEqual(metastruct)) {
                        mRoundRectPaint.setColor(roundRectLineStruct.getPaintColor());
                        if (roundRectLineStruct.getPaintStyle() != null) {
                            mRoundRectPaint.setStyle(roundRectLineStruct.getPaintStyle());
                        }
                        if (roundRectLineStruct.getPaintStrokeWidth() != -1.0f) {
                            mRoundRectPaint.setStrokeWidth(roundRectLineStruct.getPaintStrokeWidth());
                        }
                        if (roundRectLineStruct.getPaintPathEffect() != null) {
                            mRoundRectPaint.setPathEffect(roundRectLineStruct.getPaintPathEffect());
                        }
                    }
                    canvas.drawRoundRect(roundRectLineStruct.getRectF(), roundRectLineStruct.getRx(),
                            roundRectLineStruct.getRy(), mRoundRectPaint);

                    preRoundRectStruct = metastruct;
                } else if (metastruct instanceof WKGradientStruct) {
                    WKGradientStruct gradientStruct = (WKGradientStruct) metastruct;
                    // Gradients carry their own drawable and do not use or update any of the
                    // shared paints.
                    if (gradientStruct.getGradientDrawable() != null) {
                        gradientStruct.getGradientDrawable().draw(canvas);
                    }
                } else if (metastruct instanceof WKOvalStruct) {
                    WKOvalStruct ovalStruct = (WKOvalStruct) metastruct;
                    if (preOvalStruct == null || !preOvalStruct.isPaintEqual(metastruct)) {
                        mOvalPaint.setColor(ovalStruct.getPaintColor());
                        if (ovalStruct.getPaintStyle() != null) {
                            mOvalPaint.setStyle(ovalStruct.getPaintStyle());
                        }
                        if (ovalStruct.getPaintStrokeWidth() != -1.0f) {
                            mOvalPaint.setStrokeWidth(ovalStruct.getPaintStrokeWidth());
                        }
                        if (ovalStruct.getPaintPathEffect() != null) {
                            mOvalPaint.setPathEffect(ovalStruct.getPaintPathEffect());
                        }
                    }
                    canvas.drawOval(ovalStruct.getRectF(), mOvalPaint);

                    preOvalStruct = metastruct;
                }
            }

            // Only a view nested two levels inside a BDReaderRootView reports back; otherwise the
            // flag below is still set.
            if (getParent() != null && getParent().getParent() instanceof BDReaderRootView) {
                if (!mHasRefresh) {
                    ((BDReaderRootView) getParent().getParent()).drawResource();
                    ((BDReaderRootView) getParent().getParent()).refreshViewHeight((int) (struct.getHeight() * mScaleFactor));
                }
            }

            // Set even when no root view was found, so the resize is never attempted again until
            // re-armed.
            mHasRefresh = true;
            // After each successful draw, when a layout renderer exists, it is asked to preload
            // and then release this screen index, in that order.
            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.preloadPage(mScreenIndex);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.releasePage(mScreenIndex);
            }
        } else {

            LogUtils2.d("miaoping","BDReaderBodyView onDraw null mScreenIndex = " + mScreenIndex );

            String drawContent = "数据准备中...";
            int cx = getWidth();
            int cy = getHeight();

            // Example: with a screen height of 2000, the view must be taller than 1000 pixels.
            if (mShowLoading && cx > 0 && cy > mScreenHeight / 2) {// 只有宽度有效且高度超过半屏时才显示
                // Screen y of the view top decides which part of the view is visible.
                getLocationOnScreen(mLocation);
                int top = mLocation[1];
                int showTextCenterY;
                if (top >= 0 && top < mScreenHeight) {//顶部在屏幕内
                    // Top on screen, e.g. top 500 on a 2000 screen gives (2000 - 500) / 2 = 750,
                    // the middle of the on-screen space below the top, measured from the view top.
                    showTextCenterY = (mScreenHeight - top) / 2;
                } else if (top < 0 && cy > -top) {//顶部在屏幕外
                    if (cy + top >= mScreenHeight) {
                        // View covers the whole screen, e.g. top -1000 gives 1000 + 1000 = 2000,
                        // the screen middle in view coordinates.
                        showTextCenterY = mScreenHeight / 2 + (-top);
                    } else {
                        // Bottom lands on screen, e.g. cy 2500 and top -1000 give (2500 + 1000) /
                        // 2 = 1750, the middle of the visible band from view y 1000 to 2500.
                        showTextCenterY = (cy - top) / 2;
                    }
                } else {
                    // Covers a top at or below the screen bottom, and a view lying wholly above
                    // the screen.
                    showTextCenterY = cy / 2;
                }

                // Raises the text 200 pixels above the computed centre, e.g. 750 becomes 550.
                showTextCenterY -= 200;

                if (showTextCenterY < cy && showTextCenterY > 0) {//必须在视图内才显示
                    try {
                        canvas.drawText(drawContent, cx / 2, showTextCenterY, mLoadingPaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean refresh(int bgColor) {
        this.bgColor = bgColor;
        if (bgColor != 0) {
            try {
                mLoadingPaint.setColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Looks up the cache even for a negative index, unlike onDraw.
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(mScreenIndex);
        // Invalidates only when this view has not yet drawn real page data and that data is now
        // cached, so already drawn pages are not redrawn; it always returns true.
        if (!mHasRefresh && struct != null) {
            invalidate();
        }
        return true;
    }

    @Override
    public void setHasRefresh(boolean isRefresh) {
        // Passing false lets the next draw with cached data notify the root view again.
        mHasRefresh = isRefresh;
    }

}
