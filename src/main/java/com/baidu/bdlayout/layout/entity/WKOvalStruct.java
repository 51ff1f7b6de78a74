/*
 * Holds one oval to be drawn: the same four paint settings as the other shape structs plus the
 * bounding RectF, all set once by the constructor. Getters and isPaintEqual ask the static
 * interceptor $ic first and use the stored field only when $ic is null or returns no result.
 * isPaintEqual compares paint settings only.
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

public class WKOvalStruct extends WKMetaStruct {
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

    public WKOvalStruct(PathEffect pathEffect, int color, float width,
            Paint.Style style, RectF rectF) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Five slots in parameter order: effect, color, width and style, then the rectangle at
            // index 4.
            Object[] args = new Object[5];
            context.initArgs = args;
            args[0] = pathEffect;
            args[1] = color;
            args[2] = width;
            args[3] = style;
            args[4] = rectF;
            interceptable.invokeUnInit(65536, context);
            // a patched constructor body replaces the original one
            if ((context.flag & 1) != 0) {
                // Hands this instance to the interceptor, which then sets the fields itself; the
                // return skips the assignments below.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        paintPathEffect = pathEffect;
        paintColor = color;
        paintStrokeWidth = width;
        paintStyle = style;

        // The RectF reference is kept, not copied, so later changes to the caller's rectangle move
        // this oval; a null rectangle is accepted without a check.
        this.rectF = rectF;
    }
    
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
     * Returns the stored reference, so a caller that edits the result changes this struct's
     * bounds.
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
    
    @Override
    public boolean isPaintEqual(WKMetaStruct struct){
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048581, this, struct);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // False unless the argument is a WKOvalStruct and this struct has a non-null path effect
        // and style, so a line or round-rect struct with the same paint never matches.
        boolean equal = false;
        if(struct instanceof WKOvalStruct && paintPathEffect != null && paintStyle != null){
            WKOvalStruct ovalStruct = (WKOvalStruct)struct;
            // Bounds are not compared, so ovals with the same paint but rectangles (0,0,10,10) and
            // (50,50,80,90) count as equal. Width is compared with float ==, so NaN widths never
            // match.
            equal = (paintPathEffect.equals(ovalStruct.getPaintPathEffect()) &&
                    paintColor == ovalStruct.getPaintColor() &&
                    paintStrokeWidth == ovalStruct.getPaintStrokeWidth() && 
                    paintStyle.equals(ovalStruct.getPaintStyle()));
        }
        
        return equal;
    }
}
