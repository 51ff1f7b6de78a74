/*
 * Text view that collapses long text to a limited number of lines and toggles between collapsed
 * and full text when tapped, drawing an expand or collapse arrow in its bottom-right corner.
 * onMeasure decides whether the text is long enough to be expandable and applies the line limit,
 * onDraw paints the arrow for the current state, and onClick flips the state. Setting new text
 * always returns it to the collapsed state.
 */
package com.baidu.wenku.book.bookdetail.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class ExpandTextView extends WKTextView implements View.OnClickListener {

    /**
     * Line limit in the collapsed state; default 8, overridden by the maxCollapsedLines attribute.
     */
    private int maxCollapsedLines = 8;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    private boolean collapsed = true;
    /**
     * Recomputed on every measure: true only when the full text needs more lines than
     * maxCollapsedLines; clicks and arrows are ignored otherwise.
     */
    private boolean expandable = true;
    private boolean paddingApplied = false;
    private Context mContext;
    /**
     * Zero unless onMeasure finds the collapsed text fills the view exactly, then 10dp; it only
     * lifts the collapsed-state arrow.
     */
    private int arrowMarginBottom;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandTextView, defStyleAttr, 0);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandTextView_maxCollapsedLines, 8);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandTextView_collapseDrawable);
        typedArray.recycle();
        // Falls back to bundled arrows when the XML attributes are absent.
        if (expandDrawable == null) {
            expandDrawable = getDrawable(getContext(), R.drawable.ic_book_detail_extand_arrow);
        }
        if (collapseDrawable == null) {
            collapseDrawable = getDrawable(getContext(), R.drawable.ic_book_detail_collapse_arrow);
        }

        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Requires layout params, which exist once the view is in a parent; without them this
        // throws NullPointerException.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Lifts any previous limit so the first measure reports the real line count, e.g. 12 for
        // text wrapping to twelve lines.
        setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lineCount = getLineCount();
        // With maxCollapsedLines 8, text of 5 lines stays fully shown with no arrow, while text of
        // 12 lines becomes expandable.
        if (lineCount <= maxCollapsedLines) {
            expandable = false;
            return;
        } else
            expandable = true;
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
        }
        if (!paddingApplied) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            paddingApplied = true;
        }
        // Measures again so the height reflects the collapsed limit rather than the full text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // No spare space below the collapsed lines: lift the arrow
        int singleLineHeight = getLineHeight() * maxCollapsedLines;
        if (getMeasuredHeight() == singleLineHeight) {
            arrowMarginBottom = DeviceInfoUtils.dp2px(mContext, 10.0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (expandable) {
            if (collapsed) {
                // Translates to the corner just inside the padding so the drawable can be drawn at
                // the origin with its intrinsic size; drawing after super places it over the text.
                canvas.translate(getWidth() - getTotalPaddingRight() - expandDrawable.getIntrinsicWidth(),
                        getHeight() - getTotalPaddingBottom() - expandDrawable.getIntrinsicHeight() - arrowMarginBottom);
                expandDrawable.setBounds(0, 0, expandDrawable.getIntrinsicWidth(), expandDrawable.getIntrinsicHeight());
                expandDrawable.draw(canvas);
            } else {
                canvas.translate(getWidth() - getTotalPaddingRight() - collapseDrawable.getIntrinsicWidth(),
                        getHeight() - getTotalPaddingBottom() - collapseDrawable.getIntrinsicHeight());
                collapseDrawable.setBounds(0, 0, collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight());
                collapseDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // New text always starts collapsed; the next measure then applies the limit.
        setCollapsed(true);
        super.setText(text, type);
    }

    public void setCollapsed(boolean shouldCollapse) {
        collapsed = shouldCollapse;
    }

    @Override
    public void onClick(View v) {
        if (!expandable) {
            return;
        }

        // The new line limit changes the text height, prompting a fresh layout in which onMeasure
        // recomputes expandability.
        collapsed = !collapsed;
        // Obtain a bitmap consisting of the drawables's pixels
        Bitmap bitmap = Bitmap.createBitmap(
                collapseDrawable.getIntrinsicWidth(),
                collapseDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        collapseDrawable.setBounds(0, 0, collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight());
        collapseDrawable.draw(canvas);

        if (collapsed) {
            setMaxLines(4);
        } else {
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private Drawable getDrawable(Context context, int id) {
        final Resources resources = context.getResources();
        // The theme-aware overload exists only from API 21, so older devices use the deprecated
        // one.
        if (isAtLeastLollipop()) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    private boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
