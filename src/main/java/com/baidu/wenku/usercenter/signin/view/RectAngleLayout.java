/*
 * A LinearLayout that clips itself and its children to a rounded rectangle with the same radius at
 * every corner. onLayout sizes the clip rectangle to the view, and setCorner replaces the radius
 * and redraws. In draw, a white rounded rectangle goes into an offscreen layer, then the children
 * are drawn into a second layer whose paint uses SRC_IN. When that layer is composited, only the
 * pixels that cover the rounded shape are kept.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * 带圆角的线性布局（目前仅支持上下左右相同角度圆角）
 */
public class RectAngleLayout extends LinearLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context mContext;
    // 圆角
    public float rect_adius = 5;
    // 用于裁剪
    public RectF roundRect = new RectF();
    // 遮罩画笔
    public Paint maskPaint = new Paint();
    // 前景画笔
    public Paint zonePaint = new Paint();

    public RectAngleLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public RectAngleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        if ($ic != null && $ic.invokeV(65538, this) != null) {
            return;
        }
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the source pixels only where the destination already has alpha, and that
        // destination is the rounded rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        // Only the alpha of this paint matters, because SRC_IN takes its colour from the children.
        // An opaque colour therefore makes the mask fully solid.
        zonePaint.setColor(0xFFFFFFFF);
        final float density = getResources().getDisplayMetrics().density;
        // Turns the default 5 dp into pixels, so density 3 gives 15 px. setCorner stores its value
        // as raw pixels, without this scaling.
        rect_adius *= density;
    }

    /**
     * 设置圆角
     */
    public void setCorner(float corner) {
        if ($ic != null && $ic.invokeF(1048578, this, corner) != null) {
            return;
        }
        this.rect_adius = corner;
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if ($ic != null && $ic.invokeCommon(1048577, this, new Object[]{Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}) != null) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // The rectangle is in local coordinates from (0,0). Until the first layout it is empty, so
        // both layers have no area.
        roundRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if ($ic != null && $ic.invokeL(1048576, this, canvas) != null) {
            return;
        }
        //画前景
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        //画子视图
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        // Children are drawn into the masked layer. When restore pops it, maskPaint's SRC_IN trims
        // the corners against the rectangle below.
        super.draw(canvas);
        //释放画布
        canvas.restore();
    }

}
