/*
 * Bundles what drawing code needs: a Canvas to draw on, the offset to draw at and a
 * WKBitmapStruct, all set by the constructor and read through getters. The offset comes in two
 * forms. getLeftOffset and getTopOffset return mOffset's raw coordinates, while the Px variants
 * pass them through ScreenUtils2.dipToPx, treating the stored values as dip. A non-null static
 * interceptor $ic can supply any getter's result or take over construction.
 */
package com.baidu.bdlayout.layout.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKGContext {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public WKBitmapStruct mBitmapStruct;
    public Canvas mCanvas;
    /**
     * Every offset getter dereferences this, so it must be non-null before any of them is called.
     */
    public Point mOffset;

    public Canvas getCanvas() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return this.mCanvas;
        }
        return (Canvas) invokeV.objValue;
    }

    public Point getOffset() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) {
            return this.mOffset;
        }
        return (Point) invokeV.objValue;
    }

    public WKBitmapStruct getBitmapStruct() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.mBitmapStruct;
        }
        return (WKBitmapStruct) invokeV.objValue;
    }

    /**
     * Returns the stored coordinate with no unit conversion; use getLeftOffsetPx when pixels are
     * needed.
     */
    public int getLeftOffset() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) {
            return this.mOffset.x;
        }
        return invokeV.intValue;
    }

    public int getTopOffset() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) {
            return this.mOffset.y;
        }
        return invokeV.intValue;
    }

    /**
     * The int cast drops any fractional part of what dipToPx returns for mOffset.x.
     */
    public int getLeftOffsetPx(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, context)) == null) {
            return (int) ScreenUtils2.dipToPx(context, this.mOffset.x);
        }
        return invokeL.intValue;
    }

    /**
     * Same conversion as getLeftOffsetPx, applied to the y coordinate.
     */
    public int getTopOffsetPx(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(1048582, this, context)) == null) {
            return (int) ScreenUtils2.dipToPx(context, this.mOffset.y);
        }
        return invokeL.intValue;
    }

    /**
     * Stores the given references without copying them, so later changes a caller makes to the
     * Point show through getOffset and the offset getters.
     */
    public WKGContext(Canvas canvas, Point offset, WKBitmapStruct bitmapStruct) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {canvas, offset, bitmapStruct};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mCanvas = canvas;
        this.mOffset = offset;
        this.mBitmapStruct = bitmapStruct;
    }
}
