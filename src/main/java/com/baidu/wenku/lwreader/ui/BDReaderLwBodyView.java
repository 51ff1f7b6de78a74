/*
 * Custom view that paints one cached layout page, chosen by mScreenIndex, from the list of text,
 * line, rounded-rectangle, gradient and oval records that PageViewManager caches for it. Callers
 * set the index and scale through setPageInfo; refresh or the normal view cycle then triggers
 * onDraw. The first content draw while hasRefresh is false asks the enclosing BDReaderLwRootView
 * to draw its resources and resize to the scaled page height, then sets hasRefresh. When no cached
 * page exists and loading was requested, a placeholder message is drawn near the middle of the
 * visible part of the view instead.
 */
package com.baidu.wenku.lwreader.ui;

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
import com.baidu.wenku.bdreader.ui.PageRefreshListener;

public class BDReaderLwBodyView extends View implements PageRefreshListener {
    /**
     * True once content for the current page has been drawn; it gates the root view update in
     * onDraw and the redraw in refresh, and setHasRefresh can reset it.
     */
    public boolean hasRefresh = false;
    public boolean showLoading = false;
    /**
     * Zero means no color; only non-zero values are applied to the loading paint.
     */
    public int bgColor = 0;
    /**
     * Reused buffer for getLocationOnScreen so onDraw allocates nothing per frame.
     */
    public int[] screenLocation = new int[2];
    public int mScreenHeight;
    /**
     * A negative index makes onDraw skip the cache lookup and go straight to the loading path.
     */
    public int mScreenIndex;
    /**
     * Multiplies the cached page height when the root view is resized.
     */
    public float mScaleFactor = 1.0f;
    public Paint loadingPaint;
    public Paint linePaint;
    public Paint ovalPaint;
    public Paint roundRectPaint;
    public Paint textPaint;

    public BDReaderLwBodyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public BDReaderLwBodyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    /**
     * Sets showLoading and bgColor before init so init can apply the color to the loading paint.
     */
    public BDReaderLwBodyView(Context context, boolean z, int i) {
        super(context);
        this.showLoading = z;
        this.bgColor = i;
        init();
    }

    private void init() {
        // Screen height is read once here and drives the loading-text placement and its size
        // check.
        this.mScreenHeight = ScreenUtils2.getScreenHeight(ReaderGlobals.mApplicationContext);
        this.loadingPaint = new Paint();
        this.loadingPaint.setTextSize(42.0f);
        this.loadingPaint.setAntiAlias(true);
        // Centered alignment makes the x given to drawText the horizontal center, so width / 2
        // centers the loading text.
        this.loadingPaint.setTextAlign(Paint.Align.CENTER);
        try {
            if (this.bgColor != 0) {
                this.loadingPaint.setColor(this.bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setDither(true);
        this.textPaint.setFilterBitmap(true);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.roundRectPaint = new Paint();
        this.roundRectPaint.setAntiAlias(true);
        this.ovalPaint = new Paint();
        this.ovalPaint.setAntiAlias(true);
    }

    @Override // com.baidu.wenku.bdreader.ui.PageRefreshListener
    public boolean refresh(int i) {
        this.bgColor = i;
        if (i != 0) {
            try {
                this.loadingPaint.setColor(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WKBitmapStruct wKBitmapStruct = PageViewManager.getInstance().getCachedBitmap(this.mScreenIndex);
        if (!this.hasRefresh && wKBitmapStruct != null) {
            invalidate();
        }
        return true;
    }

    @Override // com.baidu.wenku.bdreader.ui.PageRefreshListener
    public void setPageInfo(int i, float f) {
        this.mScreenIndex = i;
        this.mScaleFactor = f;
    }

    @Override // com.baidu.wenku.bdreader.ui.PageRefreshListener
    public void setHasRefresh(boolean z) {
        this.hasRefresh = z;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WKBitmapStruct wKBitmapStruct = null;
        if (this.mScreenIndex >= 0) {
            wKBitmapStruct = PageViewManager.getInstance().getCachedBitmap(this.mScreenIndex);
        }
        if (wKBitmapStruct != null) {
            // Last drawn struct of each kind; the paint is only reconfigured when its style changes
            WKMetaStruct lastText = null;
            WKMetaStruct lastLine = null;
            WKMetaStruct lastRoundRect = null;
            WKMetaStruct lastOval = null;
            for (WKMetaStruct next : wKBitmapStruct.getMetaDataList()) {
                if (next instanceof WKTextStruct) {
                    WKTextStruct wKTextStruct2 = (WKTextStruct) next;
                    // Empty text records are skipped and do not update lastText, so the next text
                    // record is compared with the last one actually drawn.
                    if (TextUtils.isEmpty(wKTextStruct2.getTextContent())) {
                        continue;
                    }
                    if (lastText == null || !lastText.isPaintEqual(next)) {
                        this.textPaint.setColor(wKTextStruct2.getPaintColor());
                        this.textPaint.setUnderlineText(wKTextStruct2.isPaintUnderline());
                        this.textPaint.setTextSize(wKTextStruct2.getPaintSize());
                        // Italic is produced by a horizontal skew of -0.35; non-italic resets it
                        // to 0 because the paint is shared across records.
                        this.textPaint.setTextSkewX(wKTextStruct2.isPaintItalic() ? -0.35f : 0.0f);
                        this.textPaint.setFakeBoldText(wKTextStruct2.isPaintBold());
                        this.textPaint.setTypeface(wKTextStruct2.getPaintTypeface());
                    }
                    int textStart = wKTextStruct2.getTextStart();
                    int textEnd = wKTextStruct2.getTextEnd();
                    if (wKTextStruct2.isRotate()) {
                        // The save here and the matching restore after drawing keep the rotation
                        // from affecting later records.
                        canvas.save();
                        canvas.rotate(wKTextStruct2.getRotateDegrees(), wKTextStruct2.getRotatePx(), wKTextStruct2.getRotatePy());
                    }
                    // A -1 bound means the whole string is drawn; otherwise only start up to, not
                    // including, end, e.g. start 2 and end 5 draw characters 2 to 4.
                    if (textStart == -1 || textEnd == -1) {
                        try {
                            canvas.drawText(wKTextStruct2.getTextContent(), wKTextStruct2.getTextX(), wKTextStruct2.getTextY(), this.textPaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            canvas.drawText(wKTextStruct2.getTextContent(), wKTextStruct2.getTextStart(), wKTextStruct2.getTextEnd(), wKTextStruct2.getTextX(), wKTextStruct2.getTextY(), this.textPaint);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (wKTextStruct2.isRotate()) {
                        canvas.restore();
                    }
                    lastText = next;
                } else if (next instanceof WKLineStruct) {
                    WKLineStruct wKLineStruct2 = (WKLineStruct) next;
                    if (lastLine == null || !lastLine.isPaintEqual(next)) {
                        this.linePaint.setColor(wKLineStruct2.getPaintColor());
                        if (wKLineStruct2.getPaintStyle() != null) {
                            this.linePaint.setStyle(wKLineStruct2.getPaintStyle());
                        }
                        // A stroke width of -1 counts as unset, so the paint keeps its previous
                        // width; a null style or path effect likewise keeps the earlier value.
                        if (wKLineStruct2.getPaintStrokeWidth() != -1.0f) {
                            this.linePaint.setStrokeWidth(wKLineStruct2.getPaintStrokeWidth());
                        }
                        if (wKLineStruct2.getPaintPathEffect() != null) {
                            this.linePaint.setPathEffect(wKLineStruct2.getPaintPathEffect());
                        }
                    }
                    canvas.drawLine(wKLineStruct2.getStartX(), wKLineStruct2.getStartY(), wKLineStruct2.getStopX(), wKLineStruct2.getStopY(), this.linePaint);
                    lastLine = next;
                } else if (next instanceof WKRoundRectStruct) {
                    WKRoundRectStruct wKRoundRectStruct2 = (WKRoundRectStruct) next;
                    if (lastRoundRect == null || !lastRoundRect.isPaintEqual(next)) {
                        this.roundRectPaint.setColor(wKRoundRectStruct2.getPaintColor());
                        if (wKRoundRectStruct2.getPaintStyle() != null) {
                            this.roundRectPaint.setStyle(wKRoundRectStruct2.getPaintStyle());
                        }
                        if (wKRoundRectStruct2.getPaintStrokeWidth() != -1.0f) {
                            this.roundRectPaint.setStrokeWidth(wKRoundRectStruct2.getPaintStrokeWidth());
                        }
                        if (wKRoundRectStruct2.getPaintPathEffect() != null) {
                            this.roundRectPaint.setPathEffect(wKRoundRectStruct2.getPaintPathEffect());
                        }
                    }
                    canvas.drawRoundRect(wKRoundRectStruct2.getRectF(), wKRoundRectStruct2.getRx(), wKRoundRectStruct2.getRy(), this.roundRectPaint);
                    lastRoundRect = next;
                } else if (next instanceof WKGradientStruct) {
                    WKGradientStruct wKGradientStruct = (WKGradientStruct) next;
                    // Gradients carry their own drawable and paint, so no paint caching applies to
                    // them.
                    if (wKGradientStruct.getGradientDrawable() != null) {
                        wKGradientStruct.getGradientDrawable().draw(canvas);
                    }
                } else if (next instanceof WKOvalStruct) {
                    WKOvalStruct wKOvalStruct2 = (WKOvalStruct) next;
                    if (lastOval == null || !lastOval.isPaintEqual(next)) {
                        this.ovalPaint.setColor(wKOvalStruct2.getPaintColor());
                        if (wKOvalStruct2.getPaintStyle() != null) {
                            this.ovalPaint.setStyle(wKOvalStruct2.getPaintStyle());
                        }
                        if (wKOvalStruct2.getPaintStrokeWidth() != -1.0f) {
                            this.ovalPaint.setStrokeWidth(wKOvalStruct2.getPaintStrokeWidth());
                        }
                        if (wKOvalStruct2.getPaintPathEffect() != null) {
                            this.ovalPaint.setPathEffect(wKOvalStruct2.getPaintPathEffect());
                        }
                    }
                    canvas.drawOval(wKOvalStruct2.getRectF(), this.ovalPaint);
                    lastOval = next;
                }
            }
            // Runs only while hasRefresh is false and the grandparent is the root view; the new
            // height is the page height times the scale, truncated, e.g. 1000 at scale 1.5 gives
            // 1500.
            if (getParent() != null && (getParent().getParent() instanceof BDReaderLwRootView) && !this.hasRefresh) {
                ((BDReaderLwRootView) getParent().getParent()).drawResource();
                ((BDReaderLwRootView) getParent().getParent()).refreshViewHeight((int) (wKBitmapStruct.getHeight() * this.mScaleFactor));
            }
            // Set even when the grandparent is not a root view, so a later draw will not retry the
            // root update.
            this.hasRefresh = true;
            // Unlike the root update, the core input listener is told of the page on every draw
            // that has content.
            if (LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onPageChanged(this.mScreenIndex);
                LayoutFacade.getInstance().getCoreListeners().inputListener.onPageLoaded();
            }
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The placeholder needs showLoading, a laid-out width and a height above half the screen.
        if (this.showLoading && width > 0 && height > this.mScreenHeight / 2) {
            getLocationOnScreen(this.screenLocation);
            // Center the loading text within the part of the view visible on screen
            int i = this.screenLocation[1];
            // View top on screen: e.g. screen 2000 and top 400 give (2000 - 400) / 2 = 800. With
            // the top above the screen, e.g. -300: height 3000 gives 300 + 1000 = 1300, height
            // 1500 gives (1500 + 300) / 2 = 900; other cases use height / 2.
            if (i >= 0 && i < this.mScreenHeight) {
                i = (this.mScreenHeight - i) / 2;
            } else if (i < 0 && height > (-i)) {
                int i2 = 0 - i;
                if (height + i >= this.mScreenHeight) {
                    i = i2 + (this.mScreenHeight / 2);
                } else {
                    i = (height - i) / 2;
                }
            } else {
                i = height / 2;
            }
            // The baseline sits 200 px above the computed middle and is drawn only if it stays
            // inside the view, e.g. 800 becomes 600.
            int i3 = i - 200;
            if (i3 < height && i3 > 0) {
                try {
                    canvas.drawText("数据准备中...", width / 2, i3, this.loadingPaint);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
