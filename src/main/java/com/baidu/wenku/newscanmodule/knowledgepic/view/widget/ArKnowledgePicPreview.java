/*
 * Draws labels for recognized entities onto a copy of a photo shown in a zoomable PhotoView, and
 * maps taps back into image coordinates. drawImage stores the orientation, the entity list and the
 * original image size. getDrawBitmap later scales and letterboxes a bitmap to the view's aspect,
 * gets the fit-center scale and margins from computeScale, and draws a rounded box with text for
 * each named entity through drawLabel. The margins offsetX/offsetY and the extra horizontal offset
 * are used both when drawing and in the tap listener, so a tap arrives in the same frame as the
 * stored leftPicPos..bottomPicPos values. recordDrawKnowledge then reports whether the last
 * getDrawBitmap drew any label.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.TextSizeCalculator;
import com.baidu.wenku.newscanmodule.knowledgepic.listener.ArKnowledgeItemClickListener;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Ar识别图层
 **/
public class ArKnowledgePicPreview extends PhotoView {

    /**
     * 是否画有高亮结果
     */
    public boolean isDrawEnabled = true;
    /**
     * drawImage列表
     */
    public List<ArEntBean> entBeans;
    /**
     * Original image size passed to drawImage; computeScale fits this size into the drawing
     * canvas.
     */
    public int width, height;
    /**
     * -1 turns the filter off; otherwise getDrawBitmap skips any label whose scaled top is less
     * than this value.
     */
    public int minHeight = -1;
    /**
     * Extra horizontal shift added to every drawn x coordinate and subtracted from the tap x.
     */
    public double offset = 0;
    /**
     * Letterbox margins written by computeScale during getDrawBitmap; they stay 0 until it first
     * runs.
     */
    public int offsetX, offsetY;
    public boolean drawRequested = false;
    /**
     * Corner radius of the label backgrounds; init replaces this default with 6dp converted to
     * pixels.
     */
    public int radius = 7;
    public boolean drawSkipped = true;
    public ArKnowledgeItemClickListener itemClickListener;
    public int direct = 0; //0 0度 1 90 2 180 3 270
    /**
     * Number of labels drawn by the last getDrawBitmap call; recordDrawKnowledge reads it.
     */
    public int drawnCount = 0;
    public ArEntBean selectedEntBean = null;

    public void setItemClickListener(ArKnowledgeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public ArKnowledgePicPreview(Context context) {
        super(context);
        init(context);
    }

    public ArKnowledgePicPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArKnowledgePicPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取高亮绘制好的图片
     */
    public Bitmap getDrawBitmap(Bitmap bitmap) {
        // Reset before the null check, so a null or recycled bitmap leaves recordDrawKnowledge
        // reporting failure.
        drawnCount = 0;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The copy is resized to the view's aspect ratio; computeScale fits the image into this
        // bitmap's canvas, not into the view itself.
        Bitmap bitmapCopy = scaleBitmap(bitmap, getWidth(), getHeight());
        Canvas canvas = new Canvas(bitmapCopy);
        // Any exception while drawing is printed and the copy is returned with the labels drawn so
        // far; this includes entBeans being null when drawImage never stored a list.
        try {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // 画布缩放比例
            double scale = computeScale(canvas, width, height);
            Paint paint = new Paint();
            // 绘制图片
            canvas.drawBitmap(bitmapCopy, 0, 0, paint);

            Paint textPaint = new Paint();
            textPaint.setTypeface(FontManager.getInstance().getNormalTypeface());
            textPaint.setColor(Color.WHITE);

            // 循环标出每个实体在canvas中的位置
            for (int i = 0; i < entBeans.size(); i++) {
                // Null entries and entries with empty names are skipped and not counted.
                ArEntBean bin = entBeans.get(i);
                if (bin != null) {
                    String entName = bin.name;
                    if (!TextUtils.isEmpty(entName)) {
                        // 以图片为参照系计算框的位置
                        float left = (float) (bin.leftPos * scale);
                        float top = (float) (bin.topPos * scale);
                        float right = (float) scale * bin.rightPos;
                        float bottom = bin.bottomPos * (float) scale;
                        // The scaled positions are stored on the bean without the margins or
                        // offset, which is the same frame the tap listener reports coordinates in.
                        bin.leftPicPos = left;
                        bin.rightPicPos = right;
                        bin.topPicPos = top;
                        bin.bottomPicPos = bottom;
                        paint.setColor(Color.parseColor("#ee1cb584"));

                        // The font size comes from the unscaled box size and is then multiplied by
                        // the same scale as the box.
                        float size = (float) (TextSizeCalculator.calculateFontSize(direct, entName, (int) Math.abs(bin.rightPos - bin.leftPos), (int) Math.abs(bin.bottomPos - bin.topPos)) * scale);
                        textPaint.setTextSize(size);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        // The check uses the scaled top before offsetY is added, so minHeight is
                        // measured in that same frame.
                        if (minHeight > -1) {
                            if (top >= minHeight) {
                                drawLabel(direct, bin, canvas, entName, size, left, right, top, bottom, paint, textPaint);
                                drawnCount++;
                            }
                        } else {
                            drawLabel(direct, bin, canvas, entName, size, left, right, top, bottom, paint, textPaint);
                            drawnCount++;
                        }
                    }
                }

            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmapCopy;
    }

    /**
     * 记录知识点绘图结果
     */
    public void recordDrawKnowledge(CodedCallback callback) {
        // Call this after getDrawBitmap, which resets and fills drawnCount; both branches pass
        // code 0 and null data.
        if (drawnCount > 0) {
            if (callback != null) {
                callback.onSuccess(0, null);
            }
        } else {
            if (callback != null) {
                callback.onFailure(0, null);
            }
        }
    }

    public void init(Context context) {

        super.setClickable(true);
        super.setLongClickable(true);
        super.setFocusable(true);
        setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (itemClickListener != null) {
                    // PhotoView reports the tap as fractions of the displayed drawable.
                    // Multiplying by the view size and removing offset and the margins gives a
                    // point comparable to leftPicPos etc.; e.g. x=0.5 on a 1080-wide view with
                    // zero offsets gives 540.
                    itemClickListener.onItemClick((float) (x * getWidth() - offset - offsetX), (y * getHeight() - offsetY));
                }
            }
        });
        // Replaces the field default of 7 px with 6dp converted for the device density.
        radius = DeviceInfoUtils.dp2px(context, 6.0F);
    }

    /**
     * 设置是否绘制高亮结果
     */
    public void setIsDraw(boolean isDraw) {
        this.isDrawEnabled = isDraw;
    }


    /**
     * 设置最小高度 过滤
     **/
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * 绘制图层
     */
    public void drawImage(int direct, List<ArEntBean> entBeans, int width, int height) {
        // Only records the parameters; the drawing happens in getDrawBitmap. If drawing is
        // disabled or the list is null or empty, the previously stored direct, list and size stay
        // as they were.
        drawRequested = true;
        if (isDrawEnabled && true && entBeans != null && entBeans.size() > 0) {
            drawSkipped = false;
            this.direct = direct;
            this.entBeans = entBeans;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 绘制标签背景和文字，背景框会随着文字量自适应扩大。
     */
    private void drawLabel(int direct, ArEntBean bin, Canvas canvas, String entName, float size, float left, float right, float top, float bottom, Paint paint, Paint textPaint) {
        // textPxHeight is the line height from ascent to descent; it is the unit used for padding
        // and for the text-length estimate.
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float textPxHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);
        // Orientations 0 and 2 lay the text out horizontally; 1 and 3 run it vertically along a
        // path. Any other value draws nothing.
        if (direct == 0 || direct == 2) {
            //文字中心点
            float centerX = (float) ((left + right) / 2.0);
            float centerY = (float) ((top + bottom) / 2.0);
            //画布上的长方形
            float rectLeft, rectRight, rectTop, rectBottom;
            // Normalizes the corners so left<=right and top<=bottom, even when the entity corners
            // arrive swapped.
            if (left > right) {
                rectLeft = right;
                rectRight = left;
            } else {
                rectLeft = left;
                rectRight = right;
            }
            if (top > bottom) {
                rectTop = bottom;
                rectBottom = top;
            } else {
                rectTop = top;
                rectBottom = bottom;
            }
            //扩大长方形
            if (centerX - (entName.length() / 2 + 0.3) * textPxHeight / 2.0 < rectLeft) {
                // Half the text width is estimated as (len/2 + 0.3) line heights divided by 2,
                // where len/2 is integer division. For example, a 5-character name at textPxHeight
                // 40 gives 2.3*40/2 = 46 px on each side of centerX; the box grows only if this
                // goes past the entity box.
                rectLeft = (float) (centerX - (entName.length() / 2 + 0.3) * textPxHeight / 2.0);
            }
            if ((entName.length() / 2 + 0.3) * textPxHeight / 2.0 + centerX > rectRight) {
                rectRight = (float) (centerX + (entName.length() / 2 + 0.3) * textPxHeight / 2.0);
            }
            if (centerY - 1.5 * textPxHeight / 2.0 < rectTop) {
                // The vertical half extent is 0.75 of a line height, so the box is at least 1.5
                // lines tall, e.g. 30 px on each side for textPxHeight 40.
                rectTop = (float) (centerY - 1.5 * textPxHeight / 2.0);
            }
            if (centerY + 1.5 * textPxHeight / 2.0 > rectBottom) {
                rectBottom = (float) (centerY + 1.5 * textPxHeight / 2.0);
            }

            //画背景
            RectF rect = new RectF((int) (rectLeft + offsetX + offset), (int) (rectTop + offsetY), (int) (rectRight + offsetX + offset), (int) (rectBottom + offsetY));
            // The background corners are truncated to int after adding offsetX and offset
            // horizontally and offsetY vertically.
            canvas.drawRoundRect(rect, radius, radius, paint);
            //画文字
            int textCenterX = (int) (centerX + offsetX + offset);
            // The baseline is placed so that the glyph box (metrics top to bottom) is centered on
            // centerY; Paint.Align.CENTER, set in getDrawBitmap, centers the text on textCenterX.
            int textCenterY = (int) (centerY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom) + offsetY;
            canvas.drawText(entName, textCenterX, textCenterY, textPaint);
        } else if (direct == 1 || direct == 3) {
            //文字中心点
            float centerX = (float) ((left + right) / 2.0);
            float centerY = (float) ((top + bottom) / 2.0);
            //画布上的长方形
            float rectLeft, rectRight, rectTop, rectBottom;
            if (left > right) {
                rectLeft = right;
                rectRight = left;
            } else {
                rectLeft = left;
                rectRight = right;
            }
            if (top > bottom) {
                rectTop = bottom;
                rectBottom = top;
            } else {
                rectTop = top;
                rectBottom = bottom;
            }
            //扩大长方形
            if (centerX - 1.5 * textPxHeight / 2.0 < rectLeft) {
                // In the vertical orientations the axes swap: the 1.5-line extent applies
                // horizontally and the text-length estimate applies vertically.
                rectLeft = (float) (centerX - 1.5 * textPxHeight / 2.0);
            }
            if (1.5 * textPxHeight / 2.0 + centerX > rectRight) {
                rectRight = (float) (centerX + 1.5 * textPxHeight / 2.0);
            }
            if (centerY - (entName.length() / 2 + 0.3) * textPxHeight / 2.0 < rectTop) {
                rectTop = (float) (centerY - (entName.length() / 2 + 0.3) * textPxHeight / 2.0);
            }
            if (centerY + (entName.length() / 2 + 0.3) * textPxHeight / 2.0 > rectBottom) {
                rectBottom = (float) (centerY + (entName.length() / 2 + 0.3) * textPxHeight / 2.0);
            }

            //画背景
            RectF rect = new RectF((int) (rectLeft + offsetX + offset), (int) (rectTop + offsetY), (int) (rectRight + offsetX + offset), (int) (rectBottom + offsetY));
            canvas.drawRoundRect(rect, radius, radius, paint);
            //画文字
            Path path = new Path();
            // direct 1 runs the path from bottom to top and direct 3 from top to bottom, so the
            // text reads in opposite directions; the path x is shifted by half the metrics height
            // so the glyphs straddle centerX.
            if (direct == 1) {
                float textRealHalfWidth = (fontMetrics.bottom - fontMetrics.top) / 2;
                float textLinePageX = (int) (centerX + textRealHalfWidth - fontMetrics.bottom + offset);
                path.moveTo(textLinePageX, rectBottom + offsetY);
                path.lineTo(textLinePageX, rectTop + offsetY);
            } else {
                float textRealHalfWidth = (fontMetrics.bottom - fontMetrics.top) / 2;
                float textLinePageX = (int) (centerX - textRealHalfWidth + fontMetrics.bottom + offset);
                path.moveTo(textLinePageX, rectTop + offsetY);
                path.lineTo(textLinePageX, rectBottom + offsetY);
            }
            canvas.drawTextOnPath(entName, path, 0, 0, textPaint);
        }
    }


    /**
     * 根据之前图片展现位置坐标计算出缩放比例
     */
    private double computeScale(final Canvas canvas, final int originalWidth, final int originalHeight) {
        // Fit-center: the smaller ratio becomes the scale and the other axis gets equal margins.
        // For example, a 1080x1920 canvas and a 720x960 image give ratios 1.5 and 2.0, so scale is
        // 1.5, offsetX is 0, the scaled height is 1440 and offsetY is (1920-1440)/2 = 240.
        double scale = 1;
        double scaleWidth;
        double scaleHeight;
        double con_width = canvas.getWidth();
        double con_height = canvas.getHeight();
        // 图像的原始高度
        double p_height = originalHeight;
        // 图像的原始宽度
        double p_width = originalWidth;

        // 求出宽高的缩放比例
        scaleWidth = con_width / p_width;
        scaleHeight = con_height / p_height;
        //ImageView适应了ScaleType.FIT_CENTER
        if (scaleWidth > scaleHeight) {
            //contentView 可显示内容高度等于预览view高度
            scale = scaleHeight;
            double scaledPicWidth = p_width * scaleHeight;
            // Writing offsetX/offsetY here is a side effect that drawLabel and the tap listener
            // depend on.
            offsetX = (int) ((con_width - scaledPicWidth) / 2.0);
            offsetY = 0;
        } else {
            scale = scaleWidth;
            offsetX = 0;
            //contentView 可显示内容宽度等于预览view宽度
            double scaledPicHeight = p_height * scaleWidth;
            offsetY = (int) ((con_height - scaledPicHeight) / 2.0);
        }
        return scale;
    }


    /**
     * 使用缩放变换(Matrix.postScale)将原始Bitmap缩放到指定大小,并据此来适应PhotoView
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (null == bitmap) {
            return null;
        }
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // A single uniform factor from BitmapUtils.computeScale keeps the aspect ratio; letterbox
        // then pads the result to the target aspect.
        float scale = BitmapUtils.computeScale(bmpWidth, bmpHeight, dstWidth, dstHeight);
        matrix.postScale(scale, scale);
        Bitmap anyScaledImg = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        // If letterboxing throws, the scaled but unpadded bitmap is returned instead.
        try {
            return letterbox(anyScaledImg, dstWidth, dstHeight);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return anyScaledImg;
    }

    /**
     * 将图片保持比例放入指定大小的bitmap中
     */
    private Bitmap letterbox(Bitmap src, int dstWidth, int dstHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Bitmap dst;
        Paint paint2;
        // Wider than the target: the width is kept, the height grows to the target aspect, and the
        // image is centered vertically between black bands. For example, 1000x500 into 1080x1920
        // gives a 1000x1777 bitmap with offsetY (1777.8-500)/2 = 638.
        if ((srcWidth * 1.0 / srcHeight) > (dstWidth * 1.0 / dstHeight)) {
            Bitmap srcCopy = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, null, false);
            dst = Bitmap.createBitmap(srcWidth, (int) (dstHeight * 1.0 * srcWidth / dstWidth), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            int offsetY = (int) ((dstHeight * srcWidth * 1.0 / dstWidth - srcHeight) / 2.0);
            // 上下空白位置填黑
            paint2 = new Paint();
            paint2.setColor(Color.parseColor("#000000"));
            canvas.drawRect(0, 0, srcWidth, offsetY, paint2);
            canvas.drawBitmap(srcCopy, 0, offsetY, null);
            paint2.setColor(Color.parseColor("#000000"));
            canvas.drawRect(0, offsetY + srcHeight, srcWidth, offsetY + srcHeight + offsetY, paint2);
            return dst;
        } else if ((srcWidth * 1.0 / srcHeight) < (dstWidth * 1.0 / dstHeight)) {
            Bitmap srcCopy = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, null, false);
            dst = Bitmap.createBitmap((int) (dstWidth * 1.0 * srcHeight / dstHeight), srcHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(dst);
            int offsetX = (int) ((dstWidth * srcHeight * 1.0 / dstHeight - srcWidth) / 2.0);
            // 左右空白位置填黑
            paint2 = new Paint();
            paint2.setColor(Color.parseColor("#000000"));
            canvas.drawRect(0, 0, offsetX, srcHeight, paint2);
            canvas.drawBitmap(srcCopy, offsetX, 0, null);
            paint2.setColor(Color.parseColor("#000000"));
            canvas.drawRect(offsetX + srcWidth, 0, offsetX + srcWidth + offsetX, srcHeight, paint2);
            return dst;
        } else {
            // Same aspect: a plain copy of the same size with no padding.
            dst = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            canvas.drawBitmap(src, 0, 0, null);
            return dst;
        }
    }

}
