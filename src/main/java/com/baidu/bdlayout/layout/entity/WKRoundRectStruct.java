/*
 * Holds one rounded rectangle to be drawn: its paint settings, the bounding RectF and the corner
 * radii rx and ry, all set once by the constructor and read through getters. Each method first
 * asks the static interceptor $ic, and uses the stored field only when $ic is null or gives a null
 * result. isPaintEqual reports whether another round-rect uses the same paint settings, and it
 * ignores bounds and radii.
 */
package com.baidu.bdlayout.layout.entity;

import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKRoundRectStruct extends WKMetaStruct {
    /**
     * Shared by all instances; while null, every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PathEffect paintPathEffect;
    public int paintColor;
    public float paintStrokeWidth;
    public Paint.Style paintStyle;
    
    public RectF rectF;
    /**
     * Corner radii along x and y, stored as passed; no range is enforced here.
     */
    public float rx;
    public float ry;

    public WKRoundRectStruct(PathEffect pathEffect, int color, float width,
            Paint.Style style, RectF rectF, float rx, float ry) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Seven slots in parameter order, ending with rx at index 5 and ry at index 6.
            Object[] args = new Object[7];
            context.initArgs = args;
            args[0] = pathEffect;
            args[1] = color;
            args[2] = width;
            args[3] = style;
            args[4] = rectF;
            args[5] = rx;
            args[6] = ry;
            interceptable.invokeUnInit(65536, context);
            // a patched constructor body replaces the original one
            if ((context.flag & 1) != 0) {
                // Hands this instance to the interceptor, which then fills the fields; the return
                // skips the assignments below.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        paintPathEffect = pathEffect;
        paintColor = color;
        paintStrokeWidth = width;
        paintStyle = style;
        
        // The RectF reference is shared with the caller rather than copied, so edits to either
        // side change both.
        this.rectF = rectF;
        this.rx = rx;
        this.ry = ry;
    }
    
    /**
     * As in each getter here, a non-null InterceptResult takes the place of the field value.
     */
    public PathEffect getPaintPathEffect() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (PathEffect) result.objValue;
            }
        }
        return paintPathEffect;
    }

    public int getPaintColor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return paintColor;
    }

    public float getPaintStrokeWidth() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return paintStrokeWidth;
    }

    public Paint.Style getPaintStyle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (Paint.Style) result.objValue;
            }
        }
        return paintStyle;
    }

    /**
     * Returns the stored reference, so changing the result changes this struct's bounds.
     */
    public RectF getRectF() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return (RectF) result.objValue;
            }
        }
        return rectF;
    }

    public float getRx() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return rx;
    }

    public float getRy() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return ry;
    }
    
    @Override
    public boolean isPaintEqual(WKMetaStruct struct){
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048583, this, struct);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Stays false for a null argument, any other subclass, or a null path effect or style on
        // this struct, even when the other struct has the same nulls.
        boolean equal = false;
        if(struct instanceof WKRoundRectStruct && paintPathEffect != null && paintStyle != null){
            WKRoundRectStruct rectStruct = (WKRoundRectStruct)struct;
            // Rectangles and radii are not compared, so round-rects with radii 4,4 and 12,8 but
            // the same effect, color, width and style count as equal. The other struct's values
            // are read through its getters, and width uses float ==, so 0.0 matches -0.0.
            equal = (paintPathEffect.equals(rectStruct.getPaintPathEffect()) &&
                    paintColor == rectStruct.getPaintColor() &&
                    paintStrokeWidth == rectStruct.getPaintStrokeWidth() && 
                    paintStyle.equals(rectStruct.getPaintStyle()));
        }
        
        return equal;
    }
}
