// Stand-in for the maker's image-crop library (com.baidu.common.cropimage): an ImageView that
// shows a picture with a crop frame the user drags, and crops and saves the framed part.
package com.baidu.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.common.cropimage.callback.BitmapCallback;
import com.baidu.common.cropimage.callback.SuccessCallback;
import com.baidu.common.cropimage.callback.UriCallback;
import com.baidu.common.cropimage.util.ImageUtils;

import java.io.FileOutputStream;

public class CropImageView extends ImageView {

    /** Frame changes, in view coordinates; callers of both library versions are served. */
    public interface CropListener {
        default void onConfirmStateChanged(boolean canSure) {
        }

        default void onRectChanged(RectF frame, RectF imageRect, int position) {
        }

        default void onCropStateChanged(boolean canSure) {
        }

        default void onCropRectChanged(RectF frame, RectF imageRect, int position) {
        }

        default void onImageViewTouch(int position) {
        }

        /** A locked frame does not move; the first touch unlocks it. */
        default boolean isLocked(int position) {
            return false;
        }

        default void onUnlock(int position) {
        }

        /** True keeps the frame where it is. */
        default boolean shouldInterceptCrop(int position) {
            return false;
        }

        default void onCropStart(int position) {
        }

        default void onCropEnd(int position) {
        }

        default void onCropEdited(int what) {
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private RectF frame;
    private CropListener listener;
    private int position;
    private boolean locked;
    private boolean drawFrame = true;
    private boolean showGuide;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    public void setCropListener(CropListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /** Decodes the picture at the file uri and frames all of it. */
    public void startLoad(Uri uri, SuccessCallback callback) {
        Bitmap loaded = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (loaded == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        bitmap = loaded;
        setImageBitmap(loaded);
        frame = null;
        notifyFrame();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    /** Sets the frame; null keeps the whole picture framed. */
    public void setRectF(RectF rectF) {
        frame = rectF == null ? null : new RectF(rectF);
        notifyFrame();
        invalidate();
    }

    public RectF getFrameRect() {
        return new RectF(frame != null ? frame : imageRect());
    }

    public void refreshFrameData() {
        notifyFrame();
        invalidate();
    }

    public void setLockMode(boolean lock, boolean redraw) {
        locked = lock;
        if (redraw) {
            invalidate();
        }
    }

    public void setLockModeEnabled(boolean lock) {
        setLockMode(lock, true);
    }

    public void setOverrideDraw(boolean draw) {
        drawFrame = draw;
        invalidate();
    }

    public void showCropGuide(boolean show) {
        showGuide = show;
        invalidate();
    }

    /** Crops the framed part of the picture, hands it over, then saves it as JPEG at saveUri. */
    public void startCrop(Uri saveUri, BitmapCallback bitmapCallback, UriCallback uriCallback) {
        Bitmap cropped = crop();
        if (cropped == null) {
            if (bitmapCallback != null) {
                bitmapCallback.onError();
            }
            if (uriCallback != null) {
                uriCallback.onError();
            }
            return;
        }
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(cropped);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(saveUri.getPath());
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            if (uriCallback != null) {
                uriCallback.onError();
            }
            return;
        } finally {
            ImageUtils.closeQuietly(out);
        }
        if (uriCallback != null) {
            uriCallback.onUriLoaded(saveUri);
        }
    }

    private Bitmap crop() {
        RectF image = imageRect();
        if (bitmap == null || bitmap.isRecycled() || image.width() <= 0 || image.height() <= 0) {
            return null;
        }
        RectF cut = getFrameRect();
        if (!cut.intersect(image)) {
            return null;
        }
        float scale = bitmap.getWidth() / image.width();
        int left = Math.max(0, Math.round((cut.left - image.left) * scale));
        int top = Math.max(0, Math.round((cut.top - image.top) * scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(cut.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cut.height() * scale));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Where the picture is drawn inside the view. */
    private RectF imageRect() {
        RectF rect = new RectF();
        if (getDrawable() == null) {
            return rect;
        }
        rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void notifyFrame() {
        if (listener == null) {
            return;
        }
        RectF current = getFrameRect();
        RectF image = imageRect();
        boolean canSure = current.width() > 0 && current.height() > 0;
        listener.onRectChanged(current, image, position);
        listener.onCropRectChanged(current, image, position);
        listener.onConfirmStateChanged(canSure);
        listener.onCropStateChanged(canSure);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawFrame || bitmap == null) {
            return;
        }
        RectF current = getFrameRect();
        canvas.drawRect(current, framePaint);
        if (showGuide) {
            float w = current.width() / 3;
            float h = current.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(current.left + w * i, current.top, current.left + w * i, current.bottom, framePaint);
                canvas.drawLine(current.left, current.top + h * i, current.right, current.top + h * i, framePaint);
            }
        }
    }

    /**
     * A drag moves the frame inside the picture; the listener hears of it when the finger lifts.
     * A touch on a locked frame only unlocks it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                if (listener != null) {
                    listener.onImageViewTouch(position);
                }
                if (locked || (listener != null && listener.isLocked(position))) {
                    locked = false;
                    if (listener != null) {
                        listener.onUnlock(position);
                    }
                    return true;
                }
                if (listener != null && listener.shouldInterceptCrop(position)) {
                    return true;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onCropStart(position);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                RectF image = imageRect();
                RectF moved = getFrameRect();
                float dx = Math.max(image.left - moved.left, Math.min(image.right - moved.right, event.getX() - lastX));
                float dy = Math.max(image.top - moved.top, Math.min(image.bottom - moved.bottom, event.getY() - lastY));
                moved.offset(dx, dy);
                frame = moved;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    notifyFrame();
                    if (listener != null) {
                        listener.onCropEnd(position);
                        listener.onCropEdited(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
