/*
 * Dispatches the drawing of one indicator item to a set of shape painters. A caller first stores
 * the item's index and centre with update, then calls one draw method for that item. The draw
 * method reads those stored fields and forwards them, with the canvas and the current animation
 * value, to the matching painter. Every painter is built over the same fill-style Paint and the
 * same IndicatorData, so each painter sets the paint colour it needs before drawing.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.ColorPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.CirclePainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.DropPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.FillPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.ScaleDownPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.ScalePainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.SlidePainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.StrokePainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.SwapPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.TextPainter;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape.WormPainter;

public class DrawManager {
    /**
     * Item centre and index from the latest update call. Every draw method reads these fields, so
     * update must be called for an item before any of its draw calls.
     */
    public int coordX;
    public int coordY;
    public ColorPainter colorPainter;
    public CirclePainter circlePainter;
    public DropPainter dropPainter;
    public FillPainter fillPainter;
    public int position;
    public ScaleDownPainter scaleDownPainter;
    public ScalePainter scalePainter;
    public SlidePainter slidePainter;
    public StrokePainter strokePainter;
    public SwapPainter swapPainter;
    public TextPainter textPainter;
    public WormPainter wormPainter;

    /**
     * Builds every painter once. All of them hold the same anti-aliased fill paint, so a colour
     * set by one painter stays on that paint until the next painter sets its own.
     */
    public DrawManager(IndicatorData data) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.strokePainter = new StrokePainter(paint, data);
        this.colorPainter = new ColorPainter(paint, data);
        this.scalePainter = new ScalePainter(paint, data);
        this.fillPainter = new FillPainter(paint, data);
        this.slidePainter = new SlidePainter(paint, data);
        this.swapPainter = new SwapPainter(paint, data);
        this.scaleDownPainter = new ScaleDownPainter(paint, data);
        this.circlePainter = new CirclePainter(paint, data);
        this.wormPainter = new WormPainter(paint, data);
        this.dropPainter = new DropPainter(paint, data);
        this.textPainter = new TextPainter(paint, data);
    }

    /**
     * Overwrites the stored item state without any checks, so the next draw call uses these values
     * exactly as given.
     */
    public void update(int position, int coordX, int coordY) {
        this.position = position;
        this.coordX = coordX;
        this.coordY = coordY;
    }

    /**
     * Draws through TextPainter's inherited drawStroke, which fills or outlines the item and then
     * calls TextPainter's own drawLabel, so the label can come from the label provider. isSelected
     * only decides whether the radius is scaled under SCALE or SCALE_DOWN.
     */
    public void drawText(Canvas canvas, boolean isSelected) {
        TextPainter textPainter = this.textPainter;
        // The painter fields are public and can be replaced, so each draw method skips drawing
        // when its painter is null.
        if (textPainter != null) {
            textPainter.drawStroke(canvas, this.position, isSelected, this.coordX, this.coordY);
        }
    }

    /**
     * ColorPainter draws nothing unless the value is a ColorAnimationValue, so a value from
     * another animation type leaves the item blank.
     */
    public void drawColor(Canvas canvas, AnimationValue value) {
        ColorPainter colorPainter = this.colorPainter;
        if (colorPainter != null) {
            colorPainter.drawColorItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }

    public void drawScale(Canvas canvas, AnimationValue value) {
        ScalePainter scalePainter = this.scalePainter;
        if (scalePainter != null) {
            scalePainter.drawScaleItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }

    public void drawFill(Canvas canvas, AnimationValue value) {
        FillPainter fillPainter = this.fillPainter;
        if (fillPainter != null) {
            fillPainter.drawFillItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }

    /**
     * The slide, scale-down and circle painters take no position, so the index stored by update is
     * not passed to them.
     */
    public void drawSlide(Canvas canvas, AnimationValue value) {
        SlidePainter slidePainter = this.slidePainter;
        if (slidePainter != null) {
            slidePainter.drawSlideItem(canvas, value, this.coordX, this.coordY);
        }
    }

    public void drawSwap(Canvas canvas, AnimationValue value) {
        SwapPainter swapPainter = this.swapPainter;
        if (swapPainter != null) {
            swapPainter.drawSwapItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }

    public void drawScaleDown(Canvas canvas, AnimationValue value) {
        ScaleDownPainter scaleDownPainter = this.scaleDownPainter;
        if (scaleDownPainter != null) {
            scaleDownPainter.drawScaleDownItem(canvas, value, this.coordX, this.coordY);
        }
    }

    /**
     * CirclePainter draws the unselected circle at the stored centre and places the selected bar
     * from the value's width and height, not from the stored coordinates.
     */
    public void drawCircle(Canvas canvas, AnimationValue value) {
        CirclePainter circlePainter = this.circlePainter;
        if (circlePainter != null) {
            circlePainter.drawCircleItem(canvas, value, this.coordX, this.coordY);
        }
    }

    public void drawWorm(Canvas canvas, AnimationValue value) {
        WormPainter wormPainter = this.wormPainter;
        if (wormPainter != null) {
            wormPainter.drawWormItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }

    public void drawDrop(Canvas canvas, AnimationValue value) {
        DropPainter dropPainter = this.dropPainter;
        if (dropPainter != null) {
            dropPainter.drawDropItem(canvas, value, this.position, this.coordX, this.coordY);
        }
    }
}
