/*
 * Holds one straight line segment to be drawn: its paint settings (path effect, color, stroke
 * width, style) and its start and stop coordinates, all set once by the constructor and read back
 * through getters. Every getter and isPaintEqual first offers the call to the static Interceptable
 * $ic, and uses the stored field only when $ic is null or returns a null result. isPaintEqual
 * tells callers whether two lines use the same paint settings, and it ignores the coordinates.
 */
package com.baidu.bdlayout.layout.entity;

import android.graphics.Paint;
import android.graphics.PathEffect;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKLineStruct extends WKMetaStruct {
    /**
     * Class-wide interceptor shared by every instance; while it stays null, each method runs only
     * its own body below.
     */
    public static Interceptable $ic;
    /**
     * Marked transient, so Java's default serialization leaves it out.
     */
    public transient FieldHolder $fh;
    public PathEffect paintPathEffect;
    public int paintColor;
    public float paintStrokeWidth;
    public Paint.Style paintStyle;
    
    /**
     * Endpoints of the segment; nothing here orders them, so start may lie right of or below stop.
     */
    public float startX;
    public float startY;
    public float stopX;
    public float stopY;

    public WKLineStruct(PathEffect pathEffect, int color, float width,
            Paint.Style style, float startX, float startY, float stopX, float stopY) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Arguments are boxed in parameter order, so the interceptor finds pathEffect at index
            // 0 and stopY at index 7; reordering the parameters means reordering these slots.
            Object[] args = new Object[8];
            context.initArgs = args;
            args[0] = pathEffect;
            args[1] = color;
            args[2] = width;
            args[3] = style;
            args[4] = startX;
            args[5] = startY;
            args[6] = stopX;
            args[7] = stopY;
            interceptable.invokeUnInit(65536, context);
            // a patched constructor body replaces the original one
            if ((context.flag & 1) != 0) {
                // The interceptor needs this instance to fill the fields, because the return skips
                // the assignments below.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Reached only when no interceptor is set or it left flag bit 1 clear; references are
        // stored with no null check, so a null path effect or style is accepted here but makes
        // isPaintEqual return false later.
        paintPathEffect = pathEffect;
        paintColor = color;
        paintStrokeWidth = width;
        paintStyle = style;
        
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
    }
    
    /**
     * As in every getter here, a non-null InterceptResult wins over the field; each method passes
     * its own id, so the ids must stay distinct.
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

    public float getStartX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return startX;
    }

    public float getStartY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return startY;
    }

    public float getStopX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return stopX;
    }

    public float getStopY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return stopY;
    }
    
    @Override
    public boolean isPaintEqual(WKMetaStruct struct){
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048584, this, struct);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Starts false, so a null argument (instanceof is false for null), another subclass, or a
        // null path effect or style on this struct all yield false.
        boolean equal = false;
        if(struct instanceof WKLineStruct && paintPathEffect != null && paintStyle != null){
            WKLineStruct lineStruct = (WKLineStruct)struct;
            // Only paint fields are compared, so lines (0,0)-(10,0) and (5,5)-(5,20) with the same
            // effect, color, width 2.0 and STROKE match. The other struct's values come through
            // its getters, so its interceptor applies too. Width uses float ==, so NaN never
            // matches.
            equal = (paintPathEffect.equals(lineStruct.getPaintPathEffect()) &&
                    paintColor == lineStruct.getPaintColor() &&
                    paintStrokeWidth == lineStruct.getPaintStrokeWidth() && 
                    paintStyle.equals(lineStruct.getPaintStyle()));
        }
        
        return equal;
    }
}
