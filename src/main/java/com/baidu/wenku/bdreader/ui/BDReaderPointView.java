/*
 * Sizes, places, colors and routes touches for a text-selection handle made of a small circle and
 * a thin vertical line, both inflated into this RelativeLayout. A caller first picks the handle's
 * role with setupUpPoint (mType 0) or setupDownPoint (mType 1); either call also stores the note
 * view that touches are reported to. setUI then turns dp inputs into pixel sizes and positions for
 * the view and both children. Each offset depends on mType and on the shared static
 * ReaderController2.isAnimating flag, so the same inputs give different geometry while a page
 * animates. On ACTION_DOWN the handle tells the note view which end is active.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.base.util.ReaderViewLayoutUtil;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.reader.R;

public class BDReaderPointView extends RelativeLayout {
    // When set, the interceptor may supply a method's result in place of its own body.
    public static Interceptable $ic = null;
    /**
     * DEFAULTPOINT, HEADPOINTVIEW and TAILPOINTVIEW equal the three values mType takes in this
     * class: -1 before setup, 0 after setupUpPoint and 1 after setupDownPoint.
     */
    public static final int DEFAULTPOINT = -1;
    public static final int HEADLAYOUTPOINT = 2;
    public static final int HEADPOINTVIEW = 0;
    public static final int TAILLAYOUTPOINT = 3;
    public static final int TAILPOINTVIEW = 1;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Receives setCurrentLayoutPoint on ACTION_DOWN. Only the two setup methods assign it, so it
     * is null until one of them runs.
     */
    public BDReaderNoteView mBdReaderEditNoteView;
    public ImageView mCircleView;
    public View mLineView;
    /**
     * Selects the branch in every offset helper and in onTouchEvent. With -1 the type-dependent
     * branches give 0 and touches are declined.
     */
    public int mType;

    /**
     * Each constructor sets mType to -1 before inflating the children, so the view ignores touches
     * until setupUpPoint or setupDownPoint runs.
     */
    public BDReaderPointView(Context context) {
        super(context);
        this.mType = -1;
        init(context);
    }

    public BDReaderPointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mType = -1;
        init(context);
    }

    public BDReaderPointView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mType = -1;
        init(context);
    }

    /**
     * Width is size plus a fixed 40 dp, so size 20 gives dipToPx(60). setUI truncates the float to
     * an int pixel count.
     */
    private float getViewWidthPx(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65542, this, size)) != null) {
            return invokeI.floatValue;
        }
        return ScreenUtils2.dipToPx(getContext(), size + 40);
    }

    /**
     * Height adds 40 dp and twice extraHeight: size 20 with extraHeight 5 gives 20 + 40 + 10 = 70
     * dp.
     */
    private float getViewHeightPx(int size, int extraHeight) {
        InterceptResult invokeII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeII = interceptable.invokeII(65539, this, size, extraHeight)) != null) {
            return invokeII.floatValue;
        }
        return ScreenUtils2.dipToPx(getContext(), size + 40 + (extraHeight * 2));
    }

    /**
     * The padding offset is added before conversion, so it is treated as a dp value. Negative
     * results clamp to 0, so the handle is never placed left of the parent's origin.
     */
    private int getViewXPosition(int x, int size) {
        InterceptResult invokeII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeII = interceptable.invokeII(65540, this, x, size)) != null) {
            return invokeII.intValue;
        }
        int dipToPx;
        // The animation check comes before the type check, so during animation even an unset
        // handle (mType -1) gets x + offset - 3 dp instead of 0.
        if (ReaderController2.isAnimating) {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), x + ReaderConsts.getPaddingOffset().x - 3);
        } else if (this.mType == 0) {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), x + ReaderConsts.getPaddingOffset().x - 20);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            // The tail handle centers on x. With size 20 it sits at x + offset - 10 dp, and
            // integer division makes size 21 subtract 10 as well.
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), x + ReaderConsts.getPaddingOffset().x - (size / 2));
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    /**
     * Unlike the X helper, this one tests the type first, so an unset handle always gets 0. The
     * animation flag only changes how much is subtracted: 12 or 20 dp for the head, 0 or 20 dp for
     * the tail.
     */
    private int getViewYPosition(int y, int size) {
        InterceptResult invokeII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeII = interceptable.invokeII(65541, this, y, size)) != null) {
            return invokeII.intValue;
        }
        int dipToPx;
        if (this.mType == 0) {
            dipToPx = ReaderController2.isAnimating ? (int) ScreenUtils2.dipToPx(getContext(), y + ReaderConsts.getPaddingOffset().y - 12) : (int) ScreenUtils2.dipToPx(getContext(), y + ReaderConsts.getPaddingOffset().y - 20);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            dipToPx = ReaderController2.isAnimating ? (int) ScreenUtils2.dipToPx(getContext(), y + ReaderConsts.getPaddingOffset().y) : (int) ScreenUtils2.dipToPx(getContext(), y + ReaderConsts.getPaddingOffset().y - 20);
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    /**
     * The circle is a fixed 12 dp wide, and the height helper below matches it.
     */
    private float getCircleWidthPx() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65549, this)) == null) ? ScreenUtils2.dipToPx(getContext(), 12.0f) : invokeV.floatValue;
    }

    private float getCircleHeightPx() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65548, this)) == null) ? ScreenUtils2.dipToPx(getContext(), 12.0f) : invokeV.floatValue;
    }

    private int getCircleOffsetX(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65543, this, size)) != null) {
            return invokeI.intValue;
        }
        int dipToPx;
        if (ReaderController2.isAnimating) {
            dipToPx = 0;
        } else if (this.mType == 0) {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), 13.0f);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            // For the tail with size 20: (10 - 6) + 1 = 5 dp. The circle then spans 5–17 dp and
            // centers on 11, the same as the 2 dp line at 10–12.
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), ((size / 2) - 6) + 1);
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    /**
     * Puts the circle at the line's far end. Outside animation the head's circle spans 10–22 dp
     * while its line starts at 20. The tail's circle starts at size + 18, two dp before its line
     * ends at size + 20.
     */
    private int getCircleOffsetY(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65544, this, size)) != null) {
            return invokeI.intValue;
        }
        int dipToPx;
        if (this.mType == 0) {
            dipToPx = ReaderController2.isAnimating ? 0 : (int) ScreenUtils2.dipToPx(getContext(), 10.0f);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            // During animation the tail line runs from 0 to size, so the circle starts exactly at
            // size.
            dipToPx = ReaderController2.isAnimating ? (int) ScreenUtils2.dipToPx(getContext(), size) : (int) ScreenUtils2.dipToPx(getContext(), ((size + 20) - 2));
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    private float getLineWidthPx() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65550, this)) == null) ? ScreenUtils2.dipToPx(getContext(), 2.0f) : invokeV.floatValue;
    }

    /**
     * The line is as tall as size in dp, so size sets the stem length while the circle stays
     * fixed.
     */
    private float getLineHeightPx(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeI = interceptable.invokeI(65545, this, size)) == null) ? ScreenUtils2.dipToPx(getContext(), size) : invokeI.floatValue;
    }

    private int getLineOffsetX(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65546, this, size)) != null) {
            return invokeI.intValue;
        }
        int dipToPx;
        if (ReaderController2.isAnimating) {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), 5.0f);
        } else if (this.mType == 0) {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), 18.0f);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            dipToPx = (int) ScreenUtils2.dipToPx(getContext(), size / 2);
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    /**
     * Each branch truncates to whole pixels before the value is widened back to float. For the
     * tail during animation the line starts at the view's top edge.
     */
    private float getLineOffsetY(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65547, this, size)) != null) {
            return invokeI.floatValue;
        }
        int dipToPx;
        if (this.mType == 0) {
            dipToPx = ReaderController2.isAnimating ? (int) ScreenUtils2.dipToPx(getContext(), 12.0f) : (int) ScreenUtils2.dipToPx(getContext(), 20.0f);
        } else if (this.mType != 1) {
            dipToPx = 0;
        } else {
            dipToPx = ReaderController2.isAnimating ? (int) ScreenUtils2.dipToPx(getContext(), 0.0f) : (int) ScreenUtils2.dipToPx(getContext(), 20.0f);
        }
        return dipToPx >= 0 ? dipToPx : 0;
    }

    /**
     * Inflates the circle-and-line layout into this view and caches both children. setUI,
     * getLineInfo and getLineHeight dereference these references, so every constructor calls this
     * method.
     */
    private void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65551, this, context) == null) {
            LayoutInflater.from(context).inflate(R.layout.bdreader_select_point_view, this);
            this.mLineView = findViewById(R.id.bdreader_select_point_line);
            this.mCircleView = (ImageView) findViewById(R.id.bdreader_select_point_circle);
        }
    }

    /**
     * Makes this the head handle. A later call to either setup method overwrites both the role and
     * the note view.
     */
    public void setupUpPoint(Context context, BDReaderNoteView bDReaderNoteView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048585, this, context, bDReaderNoteView) == null) {
            this.mType = 0;
            this.mBdReaderEditNoteView = bDReaderNoteView;
        }
    }

    /**
     * Tail counterpart of setupUpPoint; it sets mType to 1 so touches report point 1.
     */
    public void setupDownPoint(Context context, BDReaderNoteView bDReaderNoteView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048584, this, context, bDReaderNoteView) == null) {
            this.mType = 1;
            this.mBdReaderEditNoteView = bDReaderNoteView;
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        // Dispatches by role. With mType -1 the event is declined and never reaches the note view.
        switch (this.mType) {
            case 0:
                return onUpPointTouchEvent(motionEvent);
            case 1:
                return onDownPiontTouchEvent(motionEvent);
            default:
                return false;
        }
    }

    public boolean onDownPiontTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        // Only ACTION_DOWN while VISIBLE reports this handle as the active one. Returning
        // false leaves the rest of the gesture to other views.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) {
            this.mBdReaderEditNoteView.setCurrentLayoutPoint(1);
        }
        return false;
    }

    /**
     * Head counterpart of onDownPiontTouchEvent; it reports point 0. It needs
     * mBdReaderEditNoteView to be set, or an ACTION_DOWN while visible throws
     * NullPointerException.
     */
    public boolean onUpPointTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048582, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) {
            this.mBdReaderEditNoteView.setCurrentLayoutPoint(0);
        }
        return false;
    }

    /**
     * INVISIBLE and GONE both count as hidden; only VISIBLE returns true.
     */
    public boolean isShow() {
        boolean z = false;
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.booleanValue;
        }
        if (getVisibility() == View.VISIBLE) {
            z = true;
        }
        return z;
    }

    public void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // GONE, so the handle also stops taking layout space, not just drawing.
            setVisibility(View.GONE);
        }
    }

    /**
     * Arguments: x and y are the anchor in dp, size drives every offset, and extraHeight is the
     * extra height. Layout params are set before setX/setY, so the position applies to the
     * newly sized view. The view is made visible on every call.
     */
    public void setUI(int i, int x, int y, int size, int extraHeight, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048583, this, new Object[]{Integer.valueOf(i), Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(size), Integer.valueOf(extraHeight), Boolean.valueOf(z)}) == null) {
            setVisibility(View.VISIBLE);
            // The view's own size comes from the dp helpers in pixels. The X and Y positions that
            // follow are already clamped at 0 inside their helpers.
            setLayoutParams(new RelativeLayout.LayoutParams((int) getViewWidthPx(size), (int) getViewHeightPx(size, extraHeight)));
            ReaderViewLayoutUtil.setX(this, getViewXPosition(x, size));
            ReaderViewLayoutUtil.setY(this, getViewYPosition(y, size));
            // Night mode takes precedence over the theme background and always uses the black
            // drawable and color.
            if (ReaderFlags.isNightMode) {
                this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_black));
                this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_black));
            } else {
                // Background codes 1 to 3 select yellow, pink and green, and 4 reuses the
                // night-mode black pair. Any other value falls back to white.
                switch (ReaderThemeManager.getInstance().getBackgroundColor()) {
                    case 1:
                        this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_yellow));
                        this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_yellow));
                        break;
                    case 2:
                        this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_pink));
                        this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_pink));
                        break;
                    case 3:
                        this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_green));
                        this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_green));
                        break;
                    case 4:
                        this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_black));
                        this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_black));
                        break;
                    default:
                        this.mCircleView.setImageDrawable(getResources().getDrawable(R.drawable.shape_point_background_white));
                        this.mLineView.setBackgroundColor(getResources().getColor(R.color.select_point_color_white));
                        break;
                }
            }
            // The circle is a fixed 12 by 12 dp regardless of size. Only its offset follows size and
            // the type.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getCircleWidthPx(), (int) getCircleHeightPx());
            this.mCircleView.setLayoutParams(layoutParams);
            ReaderViewLayoutUtil.setX(this.mCircleView, getCircleOffsetX(size));
            ReaderViewLayoutUtil.setY(this.mCircleView, getCircleOffsetY(size));
            // The line is a fixed 2 dp wide and size dp tall, and its offset places its center on
            // the circle's center.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) getLineWidthPx(), (int) getLineHeightPx(size));
            this.mLineView.setLayoutParams(layoutParams2);
            ReaderViewLayoutUtil.setX(this.mLineView, getLineOffsetX(size));
            ReaderViewLayoutUtil.setY(this.mLineView, getLineOffsetY(size));
        }
    }

    /**
     * Returns a new two-element array holding the line's left and top in screen pixels, as filled
     * in by getLocationOnScreen.
     */
    public int[] getLineInfo() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (int[]) invokeV.objValue;
        }
        int[] iArr = new int[2];
        this.mLineView.getLocationOnScreen(iArr);
        return iArr;
    }

    /**
     * The value comes from the last layout pass. After setUI changes the line's params, it keeps
     * the old height until the view is laid out again.
     */
    public int getLineHeight() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.mLineView.getHeight() : invokeV.intValue;
    }
}
