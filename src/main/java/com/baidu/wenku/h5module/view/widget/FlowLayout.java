/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would cross
 * the right padding, with gaps set by the two spacing fields. onMeasure walks the non-GONE
 * children to work out the height needed for the resolved width. onLayout repeats the same walk
 * over the measured sizes to place each child, so both passes must keep the same wrap rule to
 * agree. The setters only store the spacing, which takes effect on the next measure and layout
 * pass. Each constructor and method first offers the call to the static interceptor $ic.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FlowLayout extends ViewGroup {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int mHorizontalSpacing;
    public int mVerticalSpacing;

    /**
     * Java requires this() or super() first, so interceptInit runs inside the argument list before
     * the private constructor calls super.
     */
    public FlowLayout(Context context) {
        this(interceptInit(65536, new Object[]{context}), context);
    }

    private FlowLayout(InitContext newInitContext, Context context) {
        // When the interceptor took over, the super constructor gets its arguments from callArgs
        // instead of the ones passed in.
        super(newInitContext != null ? (Context) newInitContext.callArgs[0] : context);
        if (newInitContext != null) {
            newInitContext.thisArg = this;
            $ic.invokeInitBody(65536, newInitContext);
        }
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(interceptInit(65537, new Object[]{context, attributeSet}), context, attributeSet);
    }

    private FlowLayout(InitContext newInitContext, Context context, AttributeSet attributeSet) {
        super(newInitContext != null ? (Context) newInitContext.callArgs[0] : context,
                newInitContext != null ? (AttributeSet) newInitContext.callArgs[1] : attributeSet);
        if (newInitContext != null) {
            newInitContext.thisArg = this;
            $ic.invokeInitBody(65537, newInitContext);
        }
    }

    /**
     * Runs the interceptor's pre-construction hook before the super constructor.
     * Returns the init context only when the interceptor takes over construction.
     */
    private static InitContext interceptInit(int methodId, Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(methodId, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                return newInitContext;
            }
        }
        return null;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, horizontalSpacing) == null) {
            this.mHorizontalSpacing = horizontalSpacing;
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, verticalSpacing) == null) {
            this.mVerticalSpacing = verticalSpacing;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nextX;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048577, this, widthMeasureSpec, heightMeasureSpec) == null) {
            // resolveSize(0, spec) gives the spec size only for EXACTLY; for AT_MOST and
            // UNSPECIFIED it gives 0, and then any child with width or right padding takes the
            // wrap branch.
            int resolveSize = resolveSize(0, widthMeasureSpec);
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int childCount = getChildCount();
            int x = paddingLeft;
            int y = paddingTop;
            int rowHeight = 0;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                // Gone children take no space, but INVISIBLE ones still do.
                if (childAt.getVisibility() != View.GONE) {
                    measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                    int measuredWidth = childAt.getMeasuredWidth();
                    int measuredHeight = childAt.getMeasuredHeight();
                    int max = Math.max(measuredHeight, rowHeight);
                    // Wraps once the child would go past the right padding edge. Example: width 300,
                    // padding 10, x 200, child 90 gives 200+90+10 = 300, which is not more than 300,
                    // so it stays in the row.
                    if (x + measuredWidth + paddingRight > resolveSize) {
                        // On a wrap y moves down by mVerticalSpacing plus the larger of the row
                        // height so far and this child's height; e.g. row 40, child 50, spacing 8
                        // gives y += 58, and the new row's height restarts at 50.
                        nextX = paddingLeft + measuredWidth + this.mHorizontalSpacing;
                        y += this.mVerticalSpacing + max;
                        max = measuredHeight;
                    } else {
                        nextX = x + measuredWidth + this.mHorizontalSpacing;
                    }
                    x = nextX;
                    rowHeight = max;
                }
            }
            // rowHeight is added to y only on a wrap, so the last row is added here; e.g.
            // paddingTop 10, one row of 40 and paddingBottom 10 give 60, which is then resolved
            // against the height spec.
            setMeasuredDimension(resolveSize, resolveSize(y + rowHeight + paddingBottom, heightMeasureSpec));
        }
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}) == null) {
            // Wraps against the laid-out width right - left rather than the measured width, so the
            // placement matches onMeasure only when the two widths agree.
            int width = right - left;
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int childCount = getChildCount();
            int x = paddingLeft;
            int y = paddingTop;
            int rowHeight = 0;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt.getVisibility() != View.GONE) {
                    int measuredWidth = childAt.getMeasuredWidth();
                    int measuredHeight = childAt.getMeasuredHeight();
                    rowHeight = Math.max(measuredHeight, rowHeight);
                    if (x + measuredWidth + paddingRight > width) {
                        childLeft = paddingLeft;
                        y += this.mVerticalSpacing + rowHeight;
                        rowHeight = measuredHeight;
                    } else {
                        childLeft = x;
                    }
                    // Children are placed at their measured size; nothing is resized here.
                    childAt.layout(childLeft, y, childLeft + measuredWidth, y + measuredHeight);
                    // x marks where the next child would start, one horizontal gap past this
                    // child's right edge.
                    x = childLeft + measuredWidth + this.mHorizontalSpacing;
                }
            }
        }
    }
}
