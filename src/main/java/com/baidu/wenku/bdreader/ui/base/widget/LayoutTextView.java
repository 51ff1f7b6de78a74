/*
 * Renders plain text through a native layout engine and shows the result as a custom View. setText
 * turns the text into a JSON div of paragraph objects, setTextSizeAndfontname fills in the font
 * size, and layoutMeasure pages that JSON with the engine, whose reported rows, width and height
 * become the view's measured size and fourLineHeight. The engine lays content out at twice the
 * size, and onDraw halves the canvas scale to match. createLayoutEngine must run before
 * layoutMeasure or onDraw, which both use layoutEngine, and deleteLayoutEngine frees it. Each
 * non-constructor method first offers the call to the interceptor in $ic and skips its own body
 * when that returns a result.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;

public class LayoutTextView extends View {
    /**
     * Shared by all instances: starts at 1 and is raised once each time layoutMeasure parses an
     * engine result.
     */
    public static int layoutPassCount;
    /**
     * When null, every method runs its own body; otherwise a non-null result from it replaces the
     * body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Point drawOrigin;
    public String blockTemplate;
    /**
     * Starts empty in initView, is built by setText and gets its font size from
     * setTextSizeAndfontname before layoutMeasure passes it to the engine.
     */
    public String contentJson;
    /**
     * Set only by layoutMeasure from the parsed engine result; stays 0 until then.
     */
    public int fourLineHeight;
    /**
     * width and height are the pixel size reported by onMeasure, filled in by layoutMeasure and 0
     * before it.
     */
    public int height;
    public int horizontalPadding;
    public NativeLayoutEngine layoutEngine;
    public int maxChars;
    public Paint mPaint;
    public boolean nightModel;
    public String paragraphTemplate;
    public int verticalPadding;
    public int width;

    static {
        layoutPassCount = 1;
        // The class-init interceptor, when present, may hand back an interceptor to install in
        // $ic.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1031512654,
                    "Lcom/baidu/wenku/bdreader/ui/base/widget/LayoutTextView;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the flags asks for a second callback after the class setup.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1031512654,
                            "Lcom/baidu/wenku/bdreader/ui/base/widget/LayoutTextView;");
                }
            }
        }
    }

    public LayoutTextView(Context context) {
        super(context);
        this.blockTemplate = "{\"blockNum\":1,\"c\":[{{allpara}}],\"style\":[],\"t\":\"div\"}";
        this.paragraphTemplate = "{\"c\":\"{{content}}\",\"r\":[\"color:{{color}}\",\"margin-left:{{paddingleft}}\",\"margin-right:0\",\"margin-top:{{paddingtop}}\",\"margin-bottom:{{paddingbottom}}\",\"margin-right:{{paddingright}}\",\"line-height:132%\",\"text-align:justify\",\"ext_font-family_yahei\",\"indent:0em\",\"font-size:{{fontsize}}dip\"],\"t\":\"p\"}";
        this.maxChars = 2000;
        this.horizontalPadding = 10;
        this.verticalPadding = 10;
        initView(context);
    }

    public LayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.blockTemplate = "{\"blockNum\":1,\"c\":[{{allpara}}],\"style\":[],\"t\":\"div\"}";
        this.paragraphTemplate = "{\"c\":\"{{content}}\",\"r\":[\"color:{{color}}\",\"margin-left:{{paddingleft}}\",\"margin-right:0\",\"margin-top:{{paddingtop}}\",\"margin-bottom:{{paddingbottom}}\",\"margin-right:{{paddingright}}\",\"line-height:132%\",\"text-align:justify\",\"ext_font-family_yahei\",\"indent:0em\",\"font-size:{{fontsize}}dip\"],\"t\":\"p\"}";
        this.maxChars = 2000;
        this.horizontalPadding = 10;
        this.verticalPadding = 10;
        initView(context);
    }

    public LayoutTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.blockTemplate = "{\"blockNum\":1,\"c\":[{{allpara}}],\"style\":[],\"t\":\"div\"}";
        this.paragraphTemplate = "{\"c\":\"{{content}}\",\"r\":[\"color:{{color}}\",\"margin-left:{{paddingleft}}\",\"margin-right:0\",\"margin-top:{{paddingtop}}\",\"margin-bottom:{{paddingbottom}}\",\"margin-right:{{paddingright}}\",\"line-height:132%\",\"text-align:justify\",\"ext_font-family_yahei\",\"indent:0em\",\"font-size:{{fontsize}}dip\"],\"t\":\"p\"}";
        this.maxChars = 2000;
        this.horizontalPadding = 10;
        this.verticalPadding = 10;
        initView(context);
    }

    private void initView(Context context) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(65541, this, context) == null)) {
            return;
        }
        // Without setWillNotDraw(false) a plain View skips onDraw, so the engine would never
        // paint.
        setWillNotCacheDrawing(false);
        setWillNotDraw(false);
        this.contentJson = "";
        this.mPaint = new Paint();
        this.drawOrigin = new Point(0, 0);
        // As an ARGB int, -1 is opaque white.
        this.mPaint.setColor(-1);
    }

    public void createLayoutEngine() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Reads the static ReaderController2 book state and the theme's background, decor and
            // typeface files, so those must be ready first; a vertical page transition passes 1,
            // any other passes 0.
            this.layoutEngine = NativeLayoutEngine.create(buildLayoutStyle(), LayoutManager.readContent(getContext(), ReaderThemeManager.getInstance().getBackgroundPath()), LayoutManager.readContent(getContext(), ReaderThemeManager.getInstance().getDecorPath()), "", true, 1, 1, ReaderController2.bookStatus.mFileType, 1, false, 2, ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL ? 1 : 0, ReaderThemeManager.getInstance().getTypefacePath(), ReaderController2.mWkBook.mPrivacyProtection, null);
        }
    }

    public void deleteLayoutEngine() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // Uses the engine built by createLayoutEngine, so it must come after it.
            this.layoutEngine.free();
        }
    }

    public void setNightModel(boolean night) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048582, this, night) == null) {
            // Only setText reads this, so it must be set before setText to affect the text color.
            this.nightModel = night;
        }
    }

    public void setText(CharSequence content) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, content) == null) {
            String color;
            String singleParagraph;
            if (this.nightModel) {
                color = "1a100a";
            } else {
                color = "2e2e2e";
            }
            this.contentJson = "";
            // Each line becomes one paragraph; for example "a\nb" gives two, and String.split
            // drops trailing empty strings, so "a\n" gives one.
            String[] items = content.toString().split("\n");
            for (int i = 0; i < items.length; i++) {
                // Fills the color and all four margins with 10, leaving {{content}} and
                // {{fontsize}} for later steps.
                singleParagraph = "{\"c\":\"{{content}}\",\"r\":[\"color:{{color}}\",\"margin-left:{{paddingleft}}\",\"margin-right:0\",\"margin-top:{{paddingtop}}\",\"margin-bottom:{{paddingbottom}}\",\"margin-right:{{paddingright}}\",\"line-height:132%\",\"text-align:justify\",\"ext_font-family_yahei\",\"indent:0em\",\"font-size:{{fontsize}}dip\"],\"t\":\"p\"}".replace("{{color}}", color).replace("{{paddingleft}}", Integer.toString(10)).replace("{{paddingright}}", Integer.toString(10)).replace("{{paddingtop}}", Integer.toString(10)).replace("{{paddingbottom}}", Integer.toString(10));
                // Backslash is escaped first so the backslashes added for quotes and carriage
                // returns are not doubled again; this keeps each line a valid JSON string.
                singleParagraph = singleParagraph.replace("{{content}}", items[i].replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r"));
                // paragraphs are comma-separated, the last one gets no comma
                if (items.length - 1 != i) {
                    singleParagraph = singleParagraph + ",";
                }
                this.contentJson += singleParagraph;
            }
            // Wraps the comma-joined paragraphs in the block div; {{fontsize}} is still a
            // placeholder here.
            this.contentJson = "{\"blockNum\":1,\"c\":[{{allpara}}],\"style\":[],\"t\":\"div\"}".replace("{{allpara}}", this.contentJson);
        }
    }

    public void setTextSizeAndfontname(int fontsize, String fontname) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048584, this, fontsize, fontname) == null) {
            // The size is doubled to match the double-size layout, which onDraw scales by half;
            // for example 16 becomes 32 in every paragraph.
            int size = fontsize * 2;
            this.contentJson = this.contentJson.replace("{{fontsize}}", Integer.toString(size));
        }
    }

    public void layoutMeasure(int screenWidth, int screenHeight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048579, this, screenWidth, screenHeight) == null) {
            // The engine works in dip, so the pixel width is converted first, and the layout width
            // is that value doubled.
            int width = ScreenUtils2.px2dipForInt(getContext(), screenWidth);
            ScreenUtils2.px2dipForInt(getContext(), screenHeight);
            // content is laid out at double size and scaled down when drawn
            this.layoutEngine.resize(width * 2, 2000);
            this.layoutEngine.startPagingWithFileIndex(0, this.contentJson, 0, false, 0, 0);
            // Expected as rows&width&height; if it is empty, or a number fails to parse, width,
            // height and fourLineHeight keep their old values.
            String s = this.layoutEngine.getAnnotationDrawParam();
            if (!TextUtils.isEmpty(s)) {
                // the engine returns '&'-separated values
                String[] res = s.split("&");
                try {
                    int rows = Integer.parseInt(res[0]);
                    // Adds 10 dip to each reported size before converting to pixels.
                    int displayWidth = Integer.parseInt(res[1]) + 10;
                    int displayHeight = Integer.parseInt(res[2]) + 10;
                    layoutPassCount++;
                    this.width = ScreenUtils2.dip2pxforInt(getContext(), displayWidth);
                    // Halves the double-size result, rounding up, then caps it at the screen
                    // width; at a density of 3, a reported width of 700 gives 710 dip, 2130 px,
                    // then 1065 px.
                    this.width = (this.width + 1) / 2;
                    this.width = this.width > screenWidth ? screenWidth : this.width;
                    this.height = ScreenUtils2.dip2pxforInt(getContext(), displayHeight);
                    this.height = (this.height + 1) / 2;
                    // With more than four rows, the value is 14/3 of the average row height,
                    // capped at the screen height; for example a height of 1365 px over 6 rows
                    // gives 1365*14/18 = 1061.
                    if (rows > 4) {
                        this.fourLineHeight = (this.height * 14) / (rows * 3);
                        this.fourLineHeight = this.fourLineHeight > screenHeight ? screenHeight : this.fourLineHeight;
                        return;
                    }
                    // Four rows or fewer leave the full screen height.
                    this.fourLineHeight = screenHeight;
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Returns the value from the last parsed layoutMeasure, or 0 if none has parsed yet.
     */
    public int GetFourLineHeight() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return this.fourLineHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048581, this, widthMeasureSpec, heightMeasureSpec) == null) {
            // The measure specs are ignored; the size always comes from layoutMeasure.
            setMeasuredDimension(this.width, this.height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048580, this, canvas) == null)) {
            return;
        }
        // Undoes the doubled layout size so the page appears at its measured pixel size.
        canvas.scale(0.5f, 0.5f);
        this.layoutEngine.drawPage(canvas, this.drawOrigin);
    }

    private WKLayoutStyle buildLayoutStyle() {
        int fixedWidth;
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable == null ? null : interceptable.invokeV(65540, this);
        if (invokeV != null) {
            return (WKLayoutStyle) invokeV.objValue;
        }
        // Builds the style from the current theme with the screen width in dip and a fixed height
        // of 50000.
        ReadTheme theme = ReaderThemeManager.getInstance().getStyle(true);
        int textWidth = ScreenUtils2.getScreenWidthDip(getContext());
        int fixedHeight = 50000;
        int pageCount = -1;
        // The page count is the book's file count, or -1 when the book or its file list is null.
        if (!(ReaderController2.mWkBook == null || ReaderController2.mWkBook.mFiles == null)) {
            pageCount = ReaderController2.mWkBook.mFiles.length;
        }
        String direction = "vertical";
        // STACK and NORMAL transitions give "horizontal"; every other state, VERTICAL included,
        // keeps "vertical", and the width is the screen width in each case.
        if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            direction = "vertical";
            fixedWidth = textWidth;
        } else if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.STACK || ReaderController2.bookStatus.mPageTransState == TransformerEffect.NORMAL) {
            direction = "horizontal";
            fixedWidth = textWidth;
        } else {
            fixedWidth = textWidth;
        }
        WKLayoutStyle style = new WKLayoutStyle(fixedWidth, fixedHeight, theme.getLineSpacing(), theme.getParagraphSpacing(), theme.getLetterSpacing(), theme.getFontFamily(), theme.getFontSize(), theme.getTextColor(), pageCount, false, direction, true, ReaderController2.bookStatus.mFileType, textWidth, fixedHeight, 0, 0, ScreenUtils2.getDensity(getContext()), 0, 0, 0, 0, "");
        return style;
    }
}
