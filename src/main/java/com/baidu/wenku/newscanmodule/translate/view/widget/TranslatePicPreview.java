/*
 * Renders translated text over a photo inside a zoomable PhotoView. The caller first passes the
 * text areas, and the size of the image they were measured on, through drawImage. It can also set
 * margins and offsets. It then calls getDrawBitmap with the photo, which scales and pads the photo
 * to the view's aspect ratio, darkens it, and fits each area's translation into its mapped box,
 * either horizontally or rotated according to direct. computeScale writes mOffsetX and mOffsetY,
 * which both the text drawing and the tap listener installed by init use to shift between image
 * and view coordinates. Each method first offers the call to the static $ic hook, and a non-null
 * result from it replaces the method's own work.
 */
package com.baidu.wenku.newscanmodule.translate.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.common.fonts.FontManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.TranslateAreaBean;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.knowledgepic.listener.ArKnowledgeItemClickListener;
import com.baidu.wenku.newscanmodule.translate.layout.TranslateService;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class TranslatePicPreview extends PhotoView {
    /**
     * When non-null, every method passes its call here first; a non-null result is returned, or
     * treated as handled, and the method body is skipped.
     */
    public static Interceptable $ic;
    /**
     * Byte budget for setImageBitmap: a bitmap whose getByteCount exceeds it is scaled down by the
     * ratio of the two.
     */
    private static final float MAX_CANVAS_SIZE_EXP = 1.048576E8f;
    /**
     * Factor applied to the text size on each shrink step in drawTranslatedText: 20 px becomes 16,
     * then 12.8.
     */
    public static final double TEXT_SIZE_DECREMENT_FIT_BOX = 0.8d;
    public transient FieldHolder $fh;
    /**
     * When false, drawImage stores nothing, so a later getDrawBitmap uses whatever areas were
     * stored before.
     */
    public boolean isDraw;
    /**
     * Text boxes in the coordinate space of width x height; getDrawBitmap writes the mapped canvas
     * positions back into each bean.
     */
    public List<TranslateAreaBean> mAreas;
    public int bottomMargin;
    /**
     * Height of the latest render canvas; with bottomMargin it sets the lower limit for drawn
     * areas.
     */
    public int mCanvasHeight;
    /**
     * Layout direction: 0 and 2 draw horizontally, 1 rotates the text by -90 degrees, and any
     * other value rotates it by 90.
     */
    public int direct;
    public ArEntBean mEntBean;
    public float mHeightQuarter;
    public float mHeightThreeQuarter;
    public boolean mImageDrawn;
    public ArKnowledgeItemClickListener mItemClickListener;
    public int maxHeight;
    /**
     * Subtracted only from the x of a photo tap, on top of mOffsetX.
     */
    public double mOffset;
    /**
     * Centering offsets from the last computeScale call; they are added when drawing text and
     * subtracted from tap positions.
     */
    public int mOffsetX;
    public int mOffsetY;
    public int radius;
    /**
     * Bands at the top and bottom of the canvas, in canvas pixels. Horizontal areas reaching into
     * them are skipped, and vertical areas are clipped to them.
     */
    public int topMargin;
    /**
     * Number of areas handed to drawTranslatedText in the latest getDrawBitmap; reset to 0 when
     * that method starts.
     */
    public int mTranslatedCount;
    public boolean mTranslationPending;
    public float mWidthQuarter;
    public float mWidthThreeQuarter;
    /**
     * Size of the image the area coordinates refer to, set by drawImage; computeScale maps it onto
     * the canvas.
     */
    public int height;
    public int width;

    /**
     * All three constructors set the same defaults and then call init, which replaces radius with
     * 2 dp.
     */
    public TranslatePicPreview(Context context) {
        super(context);
        this.isDraw = true;
        this.maxHeight = -1;
        this.mOffset = 0.0d;
        this.mImageDrawn = false;
        this.radius = 4;
        this.mTranslationPending = true;
        this.direct = 0;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.mCanvasHeight = 0;
        this.mEntBean = null;
        this.mTranslatedCount = 0;
        init(context);
    }

    public TranslatePicPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isDraw = true;
        this.maxHeight = -1;
        this.mOffset = 0.0d;
        this.mImageDrawn = false;
        this.radius = 4;
        this.mTranslationPending = true;
        this.direct = 0;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.mCanvasHeight = 0;
        this.mEntBean = null;
        this.mTranslatedCount = 0;
        init(context);
    }

    public TranslatePicPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isDraw = true;
        this.maxHeight = -1;
        this.mOffset = 0.0d;
        this.mImageDrawn = false;
        this.radius = 4;
        this.mTranslationPending = true;
        this.direct = 0;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.mCanvasHeight = 0;
        this.mEntBean = null;
        this.mTranslatedCount = 0;
        init(context);
    }

    public void setItemClickListener(ArKnowledgeItemClickListener itemClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, itemClickListener) == null) {
            this.mItemClickListener = itemClickListener;
        }
    }

    /**
     * Returns a new bitmap with the translations painted on it. Returns null when the input is
     * null or recycled, or when the view has not been laid out yet (zero width or height).
     * drawImage must have stored areas first.
     */
    public Bitmap getDrawBitmap(Bitmap bitmap) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, bitmap)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        // Reset before the guard, so a null result also makes isNoTranslate report true.
        this.mTranslatedCount = 0;
        if (bitmap != null && !bitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            // The photo is scaled and padded to the view's aspect ratio, so the canvas size can
            // differ from the view size but keeps the view's proportions.
            Bitmap bitmapT = scaleBitmap(bitmap, getWidth(), getHeight());
            Canvas canvas = new Canvas(bitmapT);
            try {
                // Recorded for the margin checks below and for the clipping in drawTranslatedText.
                this.mCanvasHeight = canvas.getHeight();
                // Anti-aliasing and bitmap filtering are turned on for all drawing
                // on this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // Example: a 1080x1920 canvas with areas measured on a 1000x1000 image gives scale
                // 1.08 and a vertical offset of 420.
                double dScale = computeScale(canvas, this.width, this.height);
                Paint p = new Paint();
                canvas.drawBitmap(bitmapT, 0.0f, 0.0f, p);
                RectF r1 = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
                Paint p2 = new Paint();
                // A translucent dark layer dims the whole photo so the white text stands out.
                p2.setColor(Color.parseColor("#88000000"));
                canvas.drawRoundRect(r1, 0.0f, 0.0f, p2);
                // One TextPaint serves all areas. Its size is set again for each area because
                // drawTranslatedText may have shrunk it for the previous one.
                TextPaint tp = new TextPaint();
                tp.setTypeface(FontManager.getInstance().getNormalTypeface());
                tp.setColor(Color.WHITE);
                for (int i = 0; i < this.mAreas.size(); i++) {
                    TranslateAreaBean area = this.mAreas.get(i);
                    if (area != null) {
                        // Areas without translated text are neither mapped nor counted.
                        if (!TextUtils.isEmpty(area.dstText)) {
                            // Positions are stored without the centering offset;
                            // drawTranslatedText adds mOffsetX and mOffsetY when it draws.
                            area.leftPicPos = (float) (area.left * dScale);
                            area.rightPicPos = area.right * (float) dScale;
                            area.topPicPos = (float) (area.top * dScale);
                            area.bottomPicPos = (float) dScale * area.bottom;
                            // TranslateService gives the font size in source units, and it is
                            // scaled the same way as the box.
                            float f = (float) (dScale * TranslateService.getInstance().calcFontSize(this.direct, area));
                            tp.setTextSize(f);
                            if (this.direct == 0) {
                                // Horizontal areas are drawn only if they lie strictly between the
                                // top and bottom margins; a box that touches a margin band is left
                                // out.
                                if (area.topPicPos > this.topMargin && area.bottomPicPos < this.mCanvasHeight - this.bottomMargin) {
                                    drawTranslatedText(area, tp, canvas);
                                    this.mTranslatedCount++;
                                }
                            } else if (this.direct == 2) {
                                if (area.topPicPos > this.topMargin && area.bottomPicPos < this.mCanvasHeight - this.bottomMargin) {
                                    drawTranslatedText(area, tp, canvas);
                                    this.mTranslatedCount++;
                                }
                            } else {
                                // Vertical directions are always drawn; drawTranslatedText clips
                                // their length to the margins instead.
                                drawTranslatedText(area, tp, canvas);
                                this.mTranslatedCount++;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // A failure stops the loop, but the bitmap drawn so far is still returned.
                e.printStackTrace();
            }
            return bitmapT;
        }
        return null;
    }

    public boolean isNoTranslate() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // True when the latest getDrawBitmap drew no area, and also before any render has run.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) ? this.mTranslatedCount <= 0 : invokeV.booleanValue;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, bm) == null) {
            if (bm != null) {
                // Example: a 10000x5000 ARGB_8888 bitmap holds 2e8 bytes, so rate is about 1.907
                // and the copy is 5242x2621, about 5.5e7 bytes. Dividing each side by rate cuts
                // the byte count by rate squared, so the copy lands well below the budget.
                float rate = (bm.getByteCount() + 0.0f) / MAX_CANVAS_SIZE_EXP;
                if (rate > 1.0f) {
                    super.setImageBitmap(Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() / rate), (int) (bm.getHeight() / rate), true));
                    return;
                } else {
                    super.setImageBitmap(bm);
                    return;
                }
            }
            // A null bitmap clears the view.
            super.setImageBitmap(null);
        }
    }

    public void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, context) == null) {
            super.setClickable(true);
            super.setLongClickable(true);
            super.setFocusable(true);
            // PhotoView reports a tap as a fraction of the displayed image. It is turned into view
            // pixels and shifted back by the offsets, so the listener gets a position relative to
            // the drawn image area. Example: x 0.5 on a 1080-wide view, with mOffset 0 and
            // mOffsetX 40, gives 500.
            setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    if (TranslatePicPreview.this.mItemClickListener != null) {
                        TranslatePicPreview.this.mItemClickListener.onItemClick((float) (((x * TranslatePicPreview.this.getWidth()) - TranslatePicPreview.this.mOffset) - TranslatePicPreview.this.mOffsetX), (y * TranslatePicPreview.this.getHeight()) - TranslatePicPreview.this.mOffsetY);
                    }
                }
            });
            // Overrides the default of 4 set in the constructors.
            this.radius = DeviceInfoUtils.dp2px(context, 2.0f);
        }
    }

    public void setIsDraw(boolean bool) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048581, this, bool) == null) {
            this.isDraw = bool;
        }
    }

    public void setMaxHeight(int width, int maxHeight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048584, this, width, maxHeight) == null) {
            this.maxHeight = maxHeight;
            // Integer division runs before the float conversion, so width 1081 gives 270 and 810.
            this.mWidthQuarter = width / 4;
            this.mWidthThreeQuarter = (width * 3) / 4;
            this.mHeightQuarter = maxHeight / 4;
            this.mHeightThreeQuarter = (maxHeight * 3) / 4;
        }
    }

    public void setMargin(int topMargin, int bottomMargin) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048583, this, topMargin, bottomMargin) == null) {
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    public void setOffset(double offset) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048585, this, new Object[]{Double.valueOf(offset)}) == null) {
            this.mOffset = offset;
        }
    }

    /**
     * Stores the areas and their source size for the next getDrawBitmap and draws nothing itself.
     * sw and sh must describe the image on which the area coordinates were measured.
     */
    public void drawImage(int direct, List<TranslateAreaBean> areas, int sw, int sh) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(direct), areas, Integer.valueOf(sw), Integer.valueOf(sh)}) == null) {
            // Set even when the areas are empty or drawing is off.
            this.mImageDrawn = true;
            // A null or empty list leaves the earlier areas, direction and size in place.
            if (this.isDraw && 1 != 0 && areas != null && areas.size() > 0) {
                this.mTranslationPending = false;
                this.direct = direct;
                this.mAreas = areas;
                this.width = sw;
                this.height = sh;
            }
        }
    }

    // Shrinks the text until it fits in two lines, then draws it centred in the area (rotated for vertical directions).
    private void drawTranslatedText(TranslateAreaBean area, TextPaint tp, Canvas c) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65541, this, area, tp, c) == null) {
            // Any throwable inside is swallowed, and getDrawBitmap still counts the area as drawn.
            try {
                Paint.FontMetricsInt fm = tp.getFontMetricsInt();
                // Line height is measured at the size set on entry, before any shrinking, and is
                // used only for the centering offset.
                float fmHeight = Math.abs(fm.descent - fm.ascent);
                if (this.direct == 0) {
                    // Horizontal text wraps to the box width.
                    int layoutWidth = (int) Math.abs(area.rightPicPos - area.leftPicPos);
                    StaticLayout layout = new StaticLayout(area.dstText, tp, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    // Each pass multiplies the size by 0.8. It stops at two lines, or when the
                    // next size would fall below 1.6 px, so very long text can still take more
                    // lines. Example: 20 px needs three lines, and 16 px fits in two.
                    while (layout.getLineCount() > 2) {
                        float scaledSize = (float) (tp.getTextSize() * TEXT_SIZE_DECREMENT_FIT_BOX);
                        if (1.6d > scaledSize) {
                            break;
                        }
                        tp.setTextSize(scaledSize);
                        layout = new StaticLayout(area.dstText, tp, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    }
                    float mvY = 0.0f;
                    float boxHeight = Math.abs(area.topPicPos - area.bottomPicPos);
                    // Centres one line height in the box: a 40 px tall box with 24 px lines gets
                    // mvY 8. A box shorter than a line is drawn from its top.
                    if (boxHeight > fmHeight) {
                        mvY = (float) ((boxHeight - fmHeight) * 0.5d);
                    }
                    c.translate(area.leftPicPos + this.mOffsetX, area.topPicPos + mvY + this.mOffsetY);
                    layout.draw(c);
                    // The translation is undone so the next area starts from the canvas origin.
                    c.translate(0.0f - (area.leftPicPos + this.mOffsetX), 0.0f - (area.topPicPos + mvY + this.mOffsetY));
                    return;
                }
                // Direction 2 follows exactly the same steps as direction 0.
                if (this.direct == 2) {
                    int layoutWidth2 = (int) Math.abs(area.rightPicPos - area.leftPicPos);
                    StaticLayout layout2 = new StaticLayout(area.dstText, tp, layoutWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    while (layout2.getLineCount() > 2) {
                        float scaledSize2 = (float) (tp.getTextSize() * TEXT_SIZE_DECREMENT_FIT_BOX);
                        if (1.6d > scaledSize2) {
                            break;
                        }
                        tp.setTextSize(scaledSize2);
                        layout2 = new StaticLayout(area.dstText, tp, layoutWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    }
                    float boxHeight2 = Math.abs(area.topPicPos - area.bottomPicPos);
                    float mvY2 = 0.0f;
                    if (boxHeight2 > fmHeight) {
                        mvY2 = (float) ((boxHeight2 - fmHeight) * 0.5d);
                    }
                    c.translate(area.leftPicPos + this.mOffsetX, area.topPicPos + mvY2 + this.mOffsetY);
                    layout2.draw(c);
                    c.translate(0.0f - (area.leftPicPos + this.mOffsetX), 0.0f - (area.topPicPos + mvY2 + this.mOffsetY));
                    return;
                }
                if (this.direct == 1) {
                    // Only the part of the box between the margin bands is used as the text
                    // length.
                    float top = Math.max(area.topPicPos, this.topMargin);
                    float bottom2 = Math.min(area.bottomPicPos, this.mCanvasHeight - this.bottomMargin);
                    int adjustHeight = (int) Math.abs(top - bottom2);
                    StaticLayout layout3 = new StaticLayout(area.dstText, tp, adjustHeight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    while (layout3.getLineCount() > 2) {
                        float scaledSize3 = (float) (tp.getTextSize() * TEXT_SIZE_DECREMENT_FIT_BOX);
                        if (1.6d > scaledSize3) {
                            break;
                        }
                        tp.setTextSize(scaledSize3);
                        layout3 = new StaticLayout(area.dstText, tp, adjustHeight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    }
                    float mvX = 0.0f;
                    float boxWidth = Math.abs(area.leftPicPos - area.rightPicPos);
                    if (boxWidth > fmHeight) {
                        mvX = (float) ((boxWidth - fmHeight) * 0.5d);
                    }
                    // The origin moves to the clipped bottom edge, and rotating by -90 degrees
                    // makes the text run upward. Further lines stack to the right, starting mvX in
                    // from the left edge.
                    c.translate(area.leftPicPos + mvX + this.mOffsetX, bottom2 + this.mOffsetY);
                    c.rotate(-90.0f);
                    layout3.draw(c);
                    // The rotation and translation are undone in reverse order.
                    c.rotate(90.0f);
                    c.translate(0.0f - (area.leftPicPos + mvX + this.mOffsetX), 0.0f - (bottom2 + this.mOffsetY));
                    return;
                }
                // Any direction other than 0, 1 or 2 lands here, as the mirror image of direction
                // 1.
                float top2 = Math.max(area.topPicPos, this.topMargin);
                float bottom3 = Math.min(area.bottomPicPos, this.mCanvasHeight - this.bottomMargin);
                int adjustHeight2 = (int) Math.abs(top2 - bottom3);
                StaticLayout layout4 = new StaticLayout(area.dstText, tp, adjustHeight2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                while (layout4.getLineCount() > 2) {
                    float scaledSize4 = (float) (tp.getTextSize() * TEXT_SIZE_DECREMENT_FIT_BOX);
                    if (1.6d > scaledSize4) {
                        break;
                    }
                    tp.setTextSize(scaledSize4);
                    layout4 = new StaticLayout(area.dstText, tp, adjustHeight2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                }
                float mvX2 = 0.0f;
                float boxWidth2 = Math.abs(area.leftPicPos - area.rightPicPos);
                if (boxWidth2 > fmHeight) {
                    mvX2 = (float) ((boxWidth2 - fmHeight) * 0.5d);
                }
                // The origin moves to the clipped top, at the right edge minus mvX. A 90 degree
                // rotation makes the text run downward, with further lines stacking to the left.
                c.translate(area.rightPicPos - mvX2 + this.mOffsetX, top2 + this.mOffsetY);
                c.rotate(90.0f);
                layout4.draw(c);
                c.rotate(-90.0f);
                c.translate(0.0f - (area.rightPicPos - mvX2 + this.mOffsetX), 0.0f - (top2 + this.mOffsetY));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns the factor that fits an sw x sh image inside the canvas without cropping, which is
     * the smaller of the two axis ratios. It also sets the offsets that centre the image along the
     * other axis.
     */
    private double computeScale(Canvas c, int sw, int sh) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLII = interceptable.invokeLII(65539, this, c, sw, sh)) != null) {
            return invokeLII.doubleValue;
        }
        double cw = c.getWidth();
        double ch = c.getHeight();
        double dHeightScale = sw;
        double scale = cw / dHeightScale;
        double dHeightScale2 = ch / sh;
        // Both mOffsetX and mOffsetY are written per call. The axis that is not centred gets 0.
        if (scale > dHeightScale2) {
            scale = dHeightScale2;
            // Here the height ratio is the smaller one, so the image is centred horizontally.
            // Example: a 1920x1080 canvas with a 1000x1000 source gives scale 1.08 and mOffsetX
            // 420.
            this.mOffsetX = (int) ((cw - (dHeightScale * dHeightScale2)) / 2.0d);
            this.mOffsetY = 0;
        } else {
            this.mOffsetX = 0;
            this.mOffsetY = (int) ((ch - (sh * scale)) / 2.0d);
        }
        return scale;
    }

    /**
     * Scales by the factor from BitmapUtils.computeScale for the target size, then pads to the
     * target aspect ratio. A null bitmap gives null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int sw, int sh) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLII = interceptable.invokeLII(65545, this, bitmap, sw, sh)) != null) {
            return (Bitmap) invokeLII.objValue;
        }
        if (bitmap == null) {
            return null;
        }
        int prevTransHeight = bitmap.getHeight();
        int prevTransWidth = bitmap.getWidth();
        float dScale = BitmapUtils.computeScale(prevTransWidth, prevTransHeight, sw, sh);
        Matrix m = new Matrix();
        m.postScale(dScale, dScale);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, prevTransWidth, prevTransHeight, m, false);
        try {
            // If padding throws, the scaled but unpadded bitmap is returned, so the canvas then
            // keeps the photo's own proportions.
            return padBitmap(bitmap2, sw, sh);
        } catch (Throwable e) {
            e.printStackTrace();
            return bitmap2;
        }
    }

    // Pads the bitmap with black bars so that it takes the aspect ratio of sw x sh.
    private Bitmap padBitmap(Bitmap bitmap, int sw, int sh) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLII = interceptable.invokeLII(65546, this, bitmap, sw, sh)) != null) {
            return (Bitmap) invokeLII.objValue;
        }
        int transWidth = bitmap.getWidth();
        int transHeight = bitmap.getHeight();
        double dBitmapRatio = (transWidth * 1.0d) / transHeight;
        double dImageRatio = (sw * 1.0d) / sh;
        // The photo is wider than the target, so its width is kept and bars are added above and
        // below. Example: 1000x500 for a 1080x1920 target gives a 1000x1777 bitmap with the photo
        // at y 638.
        if (dBitmapRatio > dImageRatio) {
            Bitmap originalImage = Bitmap.createBitmap(bitmap, 0, 0, transWidth, transHeight, (Matrix) null, false);
            Bitmap cutImage = Bitmap.createBitmap(transWidth, (int) ((((sh * 1.0d) * transWidth) * 1.0d) / sw), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cutImage);
            int top = (int) (((((sh * transWidth) * 1.0d) / sw) - transHeight) / 2.0d);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#000000"));
            float f = top;
            canvas.drawRect(0.0f, 0.0f, transWidth, f, paint);
            canvas.drawBitmap(originalImage, 0.0f, f, null);
            paint.setColor(Color.parseColor("#000000"));
            // The bottom bar takes the top bar's height and starts right under the photo.
            canvas.drawRect(0.0f, top + transHeight, transWidth, top * 2 + transHeight, paint);
            return cutImage;
        }
        // The photo is narrower than the target, so its height is kept and bars are added left and
        // right, mirroring the branch above.
        if (dBitmapRatio < dImageRatio) {
            Bitmap originalImage2 = Bitmap.createBitmap(bitmap, 0, 0, transWidth, transHeight, (Matrix) null, false);
            Bitmap cutImage2 = Bitmap.createBitmap((int) ((((sw * 1.0d) * transHeight) * 1.0d) / sh), transHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(cutImage2);
            int left = (int) (((((sw * transHeight) * 1.0d) / sh) - transWidth) / 2.0d);
            Paint paint2 = new Paint();
            paint2.setColor(Color.parseColor("#000000"));
            float f3 = left;
            canvas2.drawRect(0.0f, 0.0f, f3, transHeight, paint2);
            canvas2.drawBitmap(originalImage2, f3, 0.0f, null);
            paint2.setColor(Color.parseColor("#000000"));
            int f4 = transWidth + left;
            canvas2.drawRect(f4, 0.0f, f4 + left, transHeight, paint2);
            return cutImage2;
        }
        // Equal ratios still produce a new ARGB_8888 copy. As in the other branches, the result is
        // a mutable bitmap that getDrawBitmap can wrap in a Canvas.
        Bitmap bitmapNew = Bitmap.createBitmap(transWidth, transHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(bitmapNew);
        canvas3.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return bitmapNew;
    }
}
