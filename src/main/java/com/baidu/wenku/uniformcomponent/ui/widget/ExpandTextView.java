/*
 * Draws a plain string line by line on a canvas, shows only the first few lines while collapsed,
 * and expands or collapses the text on click with an animated height change. updateText stores the
 * text and requests layout. onMeasure then runs layoutText once per text and width: it builds a
 * StaticLayout, copies each line into a TextLine, sums the collapsed and expanded heights, and
 * fits an ellipsis, a label and an optional icon after the last visible line. onDraw paints
 * displayLines entries of that list. onClick changes displayLines and animates viewHeight through
 * setViewHeight, whose layout requests reuse the stored height. Each non-constructor method runs
 * its own body only when $ic is null or its invoke call returns null.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandTextView extends View implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Length of the expand and collapse height animation in milliseconds, 300 unless the styled
     * attribute sets it.
     */
    public int animDuration;
    /**
     * Sum of the first maxLines line heights plus top and bottom padding, recomputed by
     * layoutText.
     */
    public int collapsedHeight;
    /**
     * Number of lines onDraw paints: maxLines while collapsed, lines.size() while expanded;
     * onClick switches between the two.
     */
    public int displayLines;
    public int drawableHeight;
    public int drawableWidth;
    public float ellipsisWidth;
    /**
     * X position where the ellipsis starts, right after truncatedText, with left padding included;
     * the label is drawn at ellipsisX + ellipsisWidth.
     */
    public float ellipsisX;
    /**
     * Height of all lines plus vertical padding, plus one extra lastLineHeight when hasDrawable,
     * so the expanded state has a row for the collapse label and icon.
     */
    public int expandedHeight;
    public Drawable expandDrawable;
    public float expandLabelWidth;
    /**
     * True only after a layout where the text has more lines than maxLines and both expandDrawable
     * and shrinkDrawable are set.
     */
    public boolean hasDrawable;
    /**
     * True when the last visible line had to be shortened, so onDraw paints the ellipsis.
     */
    public boolean isTruncated;
    public float lastLineHeight;
    public TextPaint labelPaint;
    /**
     * One TextLine per StaticLayout line of the current text, replaced as a whole at the end of
     * each layoutText.
     */
    public List<TextLine> lines;
    /**
     * Collapsed line count in use; after a layout it is never above the text's line count.
     */
    public int maxLines;
    private int maxLinesLimit = -1;
    /**
     * Set by updateText and cleared by onMeasure, so layoutText runs only once per new text unless
     * the width changes.
     */
    public boolean needsLayout;
    public StaticLayout staticLayout;
    public String text;
    public TextPaint textPaint;
    public Drawable shrinkDrawable;
    /**
     * Text painted on the last visible line while collapsed: the full line when the tail fits,
     * otherwise the longest prefix that leaves room for it.
     */
    public String truncatedText;
    public String ellipsis = "...";
    public String expandLabel = "展开";
    public String expandLabelColor = "#666666";
    public int textSize;
    public int textColor;
    /**
     * Height reported by onMeasure after layout, and the int property the ObjectAnimator in
     * animateHeight drives through getViewHeight and setViewHeight.
     */
    public int viewHeight;

    /**
     * Delegates to the two-argument constructor, and through it to the three-argument one, where
     * the attributes are read and the paints are built.
     */
    public ExpandTextView(Context context) {
        this(context, null);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    public ExpandTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    /**
     * Creates the line list and sets needsLayout before any attribute is read, so the first
     * measure pass always lays out the text.
     */
    public ExpandTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.needsLayout = true;
        this.lines = new ArrayList<>();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet, Integer.valueOf(i)};
            interceptable.invokeUnInit(65538, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandTextView);
        // -1 means no limit. layoutText lowers maxLines to the line count of each text, and
        // maxLinesLimit keeps the configured value for later layouts.
        this.maxLines = obtainStyledAttributes.getInt(R.styleable.ExpandTextView_maxLines, -1);
        this.maxLinesLimit = this.maxLines;
        this.animDuration = obtainStyledAttributes.getInt(R.styleable.ExpandTextView_animDuration, 300);
        // The default of 14 for getDimensionPixelSize is in raw pixels, not scaled pixels.
        this.textSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ExpandTextView_textSize, 14);
        this.textColor = obtainStyledAttributes.getColor(R.styleable.ExpandTextView_textColor, Color.BLACK);
        // Icon width and height default to 14 pixels each; drawabletoZoomBitmap scales the icons
        // to these sizes.
        this.drawableWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ExpandTextView_drawableWidth, 14);
        this.drawableHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ExpandTextView_drawableHeight, 14);
        this.expandDrawable = obtainStyledAttributes.getDrawable(R.styleable.ExpandTextView_expandDrawable);
        this.shrinkDrawable = obtainStyledAttributes.getDrawable(R.styleable.ExpandTextView_shrinkDrawable);
        obtainStyledAttributes.recycle();
        // The label paint below uses the same size as the text, so label and text line up on one
        // baseline.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = textPaint;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextSize(this.textSize);
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = labelPaint;
        labelPaint.density = context.getResources().getDisplayMetrics().density;
        // The label colour is parsed once here from expandLabelColor, so later changes to that
        // field do not reach labelPaint.
        this.labelPaint.setColor(Color.parseColor(this.expandLabelColor));
        this.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.labelPaint.setTextSize(this.textSize);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the height from the text layout, running layoutText only when the text, its
        // width or needsLayout call for it.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048580, this, widthMeasureSpec, heightMeasureSpec) == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // Text is laid out only once per updateText. Later passes reuse viewHeight, so the
            // animator can drive the height without re-running layout. A width change re-runs
            // layout.
            if ((!this.needsLayout && this.staticLayout != null && this.staticLayout.getWidth() == (size - getPaddingLeft()) - getPaddingRight()) || TextUtils.isEmpty(this.text)) {
                // With empty text or an unchanged layout, the stored viewHeight is reported as is;
                // before any layout that height is 0.
                setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.viewHeight, View.MeasureSpec.EXACTLY));
                return;
            }
            // The heights are reset here because layoutText adds to them with +=; without the
            // reset, each new layout would stack on the old sums.
            this.needsLayout = false;
            this.expandedHeight = 0;
            this.collapsedHeight = 0;
            layoutText(this.text, size);
            setMeasuredDimension(widthMeasureSpec, this.viewHeight);
        }
    }

    /**
     * Null or empty text is ignored and the previous text stays shown. Otherwise the heights are
     * cleared and needsLayout is set, so the next onMeasure is forced into layoutText.
     */
    public void updateText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, text) == null) {
            if (!TextUtils.isEmpty(text)) {
                this.text = text;
                this.needsLayout = true;
                this.expandedHeight = 0;
                this.collapsedHeight = 0;
                requestLayout();
            }
        }
    }

    /**
     * Splits the text into lines for the given view width and fills every value onDraw and onClick
     * read: lines, both heights, maxLines, displayLines, the truncation values and the clickable
     * state. It runs inside synchronized(this).
     */
    private void layoutText(String content, int viewWidth) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(65539, this, content, viewWidth) == null) {
            synchronized (this) {
                boolean bothDrawables = false;
                // The layout width excludes horizontal padding; line spacing is 1.2 times the font
                // height plus 0.2 pixels, with font padding included.
                this.staticLayout = new StaticLayout(content, this.textPaint, (viewWidth - getPaddingLeft()) - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.2f, true);
                int lineCount = this.staticLayout.getLineCount();
                // Example: with a limit of 3, a 5-line text gives maxLines 3 and a 2-line text
                // gives 2; with a limit of -1, a 5-line text gives 5.
                this.maxLines = this.maxLinesLimit;
                if (this.maxLines == -1 || this.maxLines > lineCount) {
                    this.maxLines = lineCount;
                }
                ArrayList<TextLine> arrayList = new ArrayList<>();
                int totalHeight = 0;
                for (int line = 0; line < lineCount; line++) {
                    int lineStart = this.staticLayout.getLineStart(line);
                    int lineEnd = this.staticLayout.getLineEnd(line);
                    TextLine textLine = new TextLine();
                    textLine.setStartIndex(lineStart);
                    // The end index is stored inclusive, one less than StaticLayout's exclusive
                    // line end.
                    textLine.setEndIndex(lineEnd - 1);
                    textLine.setText(content.substring(lineStart, lineEnd));
                    textLine.setTopOffset(this.staticLayout.getLineTop(line));
                    textLine.setBottomOffset(this.staticLayout.getLineBottom(line));
                    // The baseline already includes the top padding, so onDraw can pass it to
                    // drawText unchanged.
                    textLine.setBaseline(this.staticLayout.getLineBaseline(line) + getPaddingTop());
                    textLine.setWidth(this.staticLayout.getLineWidth(line));
                    textLine.setHeight(textLine.getBottomOffset() - textLine.getTopOffset());
                    arrayList.add(textLine);
                    if (line < this.maxLines) {
                        this.collapsedHeight += textLine.getHeight();
                    }
                    totalHeight += textLine.getHeight();
                    // After the loop this holds the height of the last line of the whole text,
                    // used for the extra expanded row.
                    this.lastLineHeight = textLine.getHeight();
                }
                this.collapsedHeight += getPaddingTop() + getPaddingBottom();
                this.expandedHeight += getPaddingTop() + getPaddingBottom();
                this.ellipsisWidth = this.textPaint.measureText(this.ellipsis);
                this.expandLabelWidth = this.labelPaint.measureText(this.expandLabel);
                // The text overflows the collapsed line count, so the tail of ellipsis, label and
                // optional icon has to fit after line maxLines - 1.
                if (this.maxLines < lineCount) {
                    if (!(this.expandDrawable == null || this.shrinkDrawable == null)) {
                        bothDrawables = true;
                    }
                    this.hasDrawable = bothDrawables;
                    float width = arrayList.get(this.maxLines - 1).getWidth();
                    float availableWidth = (viewWidth - getPaddingLeft()) - getPaddingRight();
                    // Example: an ellipsis of 12, an icon of 14 (counted only when hasDrawable)
                    // and a label of 28 give a tail width of 54.
                    float tailWidth = this.ellipsisWidth + (this.hasDrawable ? this.drawableWidth : 0) + this.expandLabelWidth;
                    String text = arrayList.get(this.maxLines - 1).getText();
                    // Example: an available width of 300 and a last line of 270 leave 30, which is
                    // less than 54, so the line is shortened.
                    if (availableWidth - width < tailWidth) {
                        this.isTruncated = true;
                        // Shorten the last visible line until the ellipsis and the label fit behind it
                        this.truncatedText = "";
                        this.ellipsisX = getPaddingLeft();
                        // Drops one character at a time from the end. With 300 available, a
                        // 240-pixel prefix leaves 60 ≥ 54, so ellipsisX becomes 240 plus left
                        // padding. If no prefix fits, truncatedText stays empty and ellipsisX
                        // stays at the left padding.
                        int length = text.length() - 1;
                        while (true) {
                            if (length <= 0) {
                                break;
                            }
                            String substring = text.substring(0, length);
                            float measureText = this.textPaint.measureText(substring);
                            if (availableWidth - measureText >= tailWidth) {
                                this.ellipsisX = measureText + getPaddingLeft();
                                this.truncatedText = substring;
                                break;
                            }
                            length--;
                        }
                    } else {
                        // The whole line fits with the tail behind it. The ellipsis position is
                        // still set, so the label starts right after the line, but isTruncated
                        // stays false and no ellipsis is painted.
                        this.truncatedText = text;
                        this.ellipsisX = width + getPaddingLeft();
                        this.isTruncated = false;
                    }
                } else {
                    this.hasDrawable = false;
                    this.isTruncated = false;
                }
                // The extra lastLineHeight is added only when hasDrawable, matching the row onDraw
                // uses below the last line for the collapse label and icon.
                this.expandedHeight += totalHeight + ((this.expandDrawable == null || !this.hasDrawable) ? 0.0f : this.lastLineHeight);
                // The view starts collapsed whenever the text overflows, and shows every line when
                // it does not.
                this.viewHeight = this.maxLines == lineCount ? this.expandedHeight : this.collapsedHeight;
                this.displayLines = this.maxLines;
                this.lines = arrayList;
                // The view is clickable only when expanding would make it taller. A text that fits
                // in maxLines has viewHeight equal to expandedHeight, so clicks stay off.
                if (this.viewHeight < this.expandedHeight) {
                    setClickable(true);
                    setOnClickListener(this);
                } else {
                    setClickable(false);
                }
            }
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, canvas) == null) {
            super.onDraw(canvas);
            if (this.lines.size() != 0) {
                for (int i = 0; i < this.displayLines; i++) {
                    TextLine textLine = this.lines.get(i);
                    if (i < this.displayLines - 1) {
                        canvas.drawText(textLine.getText(), (float) getPaddingLeft(), textLine.getBaseline(), this.textPaint);
                    } else if (this.displayLines == this.maxLines && this.maxLines < this.lines.size()) {
                        if (this.isTruncated) {
                            canvas.drawText(this.ellipsis, this.ellipsisX, textLine.getBaseline(), this.textPaint);
                        }
                        canvas.drawText(this.truncatedText, (float) getPaddingLeft(), textLine.getBaseline(), this.textPaint);
                        if (this.hasDrawable) {
                            canvas.drawText(this.expandLabel, this.ellipsisX + this.ellipsisWidth, textLine.getBaseline(), this.labelPaint);
                            // The icon is right-aligned inside the right padding. Example: a
                            // height of 200, drawableHeight 14 and bottom padding 10 put its top
                            // at 200 - 25.2 - 10 = 164.8.
                            float width = (float) ((getWidth() - this.drawableWidth) - getPaddingRight());
                            float height = getHeight() - this.drawableHeight * 1.8f - getPaddingBottom();
                            canvas.drawBitmap(drawabletoZoomBitmap(this.shrinkDrawable, this.drawableWidth, this.drawableHeight), width, height, null);
                        }
                    } else if (this.displayLines == this.lines.size()) {
                        canvas.drawText(textLine.getText(), (float) getPaddingLeft(), textLine.getBaseline(), this.textPaint);
                        if (this.hasDrawable) {
                            float width2 = (float) ((getWidth() - this.drawableWidth) - getPaddingRight());
                            float height2 = getHeight() - this.drawableHeight * 1.7f - getPaddingBottom();
                            // The collapse label sits one lastLineHeight below the last baseline,
                            // in the extra row counted into expandedHeight. It ends 1.1 label
                            // widths left of the icon's x.
                            canvas.drawText("收起", width2 - (this.expandLabelWidth * 1.1f), textLine.getBaseline() + this.lastLineHeight, this.labelPaint);
                            canvas.drawBitmap(drawabletoZoomBitmap(this.expandDrawable, this.drawableWidth, this.drawableHeight), width2, height2, null);
                        }
                    }
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048578, this, view) == null) && this.maxLines != this.lines.size()) {
            if (this.displayLines == this.maxLines) {
                // displayLines changes before the animation starts, so the new set of lines is
                // painted through the whole height change.
                this.displayLines = this.lines.size();
                animateHeight(this.collapsedHeight, this.expandedHeight);
            } else if (this.displayLines == this.lines.size()) {
                this.displayLines = this.maxLines;
                animateHeight(this.expandedHeight, this.collapsedHeight);
            }
        }
    }

    /**
     * ObjectAnimator reaches viewHeight through its getter and setter names. Each frame calls
     * setViewHeight, which requests layout, and onMeasure takes its short path and reports the
     * animated height.
     */
    private void animateHeight(int fromHeight, int toHeight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(65540, this, fromHeight, toHeight) == null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "viewHeight", fromHeight, toHeight);
            animator.setDuration((long) this.animDuration);
            animator.start();
        }
    }

    public int getViewHeight() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.viewHeight : invokeV.intValue;
    }

    /**
     * Called on every animation frame; requestLayout makes onMeasure pick up the new height.
     */
    public void setViewHeight(int height) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048582, this, height) == null) {
            this.viewHeight = height;
            requestLayout();
        }
    }

    public String getText() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.text : (String) invokeV.objValue;
    }

    /**
     * Stores the text only. Unlike updateText, it neither sets needsLayout nor requests layout.
     */
    public void setText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, text) == null) {
            this.text = text;
        }
    }

    /**
     * Draws the drawable at its intrinsic size, then scales it with filtering to width × height.
     * Example: a 48×48 drawable scaled to 14×14 uses a factor of 14/48 ≈ 0.29 on each axis. A new
     * bitmap is made on each call.
     */
    public static Bitmap drawabletoZoomBitmap(Drawable drawable, int width, int height) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLII = interceptable.invokeLII(65542, null, drawable, width, height)) != null) {
            return (Bitmap) invokeLII.objValue;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap drawabletoBitmap = drawabletoBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / intrinsicWidth, (float) height / intrinsicHeight);
        return Bitmap.createBitmap(drawabletoBitmap, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);
    }

    public static Bitmap drawabletoBitmap(Drawable drawable) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, null, drawable)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        // getOpacity returns -1 for PixelFormat.OPAQUE, so opaque drawables get RGB_565 and all
        // others keep alpha with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(createBitmap);
        // Sets the bounds on the passed drawable itself, replacing any bounds it had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return createBitmap;
    }
}
