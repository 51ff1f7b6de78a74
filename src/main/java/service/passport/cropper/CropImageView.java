package service.passport.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 头像裁剪视图：按 EXIF 方向转正后显示图片，其上画出给定比例的裁剪框，拖动可移动裁剪框
 */
public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    /** 裁剪框，图片坐标 */
    private final Rect mCropRect = new Rect();
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private final Paint mFramePaint = new Paint();
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        if (bitmap != null && exif != null) {
            int degrees = 0;
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return;
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropRect();
    }

    /**
     * 返回裁剪框内的图片，没有图片时为 null
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mBitmap.isRecycled() || mCropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
    }

    /** 裁剪框取图片正中能放下的最大框（固定比例时按比例） */
    private void resetCropRect() {
        if (mBitmap == null) {
            mCropRect.setEmpty();
            invalidate();
            return;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (mFixAspectRatio) {
            if ((long) width * mAspectRatioY > (long) height * mAspectRatioX) {
                width = height * mAspectRatioX / mAspectRatioY;
            } else {
                height = width * mAspectRatioY / mAspectRatioX;
            }
        }
        int left = (mBitmap.getWidth() - width) / 2;
        int top = (mBitmap.getHeight() - height) / 2;
        mCropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] delta = {event.getX() - mLastX, event.getY() - mLastY};
                mLastX = event.getX();
                mLastY = event.getY();
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                inverse.mapVectors(delta);
                int dx = Math.max(-mCropRect.left, Math.min(Math.round(delta[0]), mBitmap.getWidth() - mCropRect.right));
                int dy = Math.max(-mCropRect.top, Math.min(Math.round(delta[1]), mBitmap.getHeight() - mCropRect.bottom));
                mCropRect.offset(dx, dy);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) {
            return;
        }
        RectF frame = new RectF(mCropRect);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, mFramePaint);
    }
}
