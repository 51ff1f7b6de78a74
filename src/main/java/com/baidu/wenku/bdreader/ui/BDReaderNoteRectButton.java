/*
 * Coloured rectangle laid over a page region for a note or selection. setUI converts a rectangle
 * to pixels with ScreenUtils2 and pads it differently per type. It then sizes this view and its
 * single child notationView through applyRectLayout and picks a background from night mode, the
 * theme index or fixed hex values. bindData records a tag and always takes the default underline
 * path. The pixel rectangle is stored in rect and returned; in the padded types, the rectangle
 * passed in is changed in place.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.reader.R;

import component.toolkit.utils.App;

public class BDReaderNoteRectButton extends RelativeLayout {

    public Rect rect;
    public int notationTag;
    public View notationView;

    public BDReaderNoteRectButton(Context context) {
        super(context);
        init();
    }

    public BDReaderNoteRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderNoteRectButton(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This child is the strip that applyRectLayout sizes and offsets inside this view.
        notationView = new View(getContext());
        addView(notationView);
    }

    public Rect getRect() {
        return rect;
    }

    public int getNotationTag() {
        return notationTag;
    }

    /**
     * 色块显示
     */
    public void bindData(int notationTag, Rect rect, int notifacationH) {
        // Only the tag is stored here; rect is set by setUI with type 0, which takes the default
        // branch.
        this.notationTag = notationTag;
        setUI(0, rect, notifacationH);
    }

    /**
     * 划线设置
     */
    public Rect setUI(int type, Rect rect, int notifacationH) {
        // Type 1 converts the rectangle without padding and ignores notifacationH, so the child
        // fills the view with no extra band.
        if (type == 1) {
            this.rect = ScreenUtils2.dip2px(getContext().getApplicationContext(), rect,
                    ReaderConsts.getPaddingOffset());

            applyRectLayout(this.rect, 0, false);
            if (ReaderFlags.isNightMode) {
                setBackgroundColor(getResources().getColor(R.color.select_color_black));
            } else {
                switch (ReaderThemeManager.getInstance().getBackgroundColor()) {
                    case 1: //黄色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_yellow));
                        break;
                    case 2://粉色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_pink));
                        break;
                    case 3: //绿色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_green));
                        break;
                    case 4:
                        setBackgroundColor(getResources().getColor(R.color.select_color_black));
                        break;
                    default:
                        setBackgroundColor(getResources().getColor(R.color.select_color_white));
                        break;

                }
            }

        } else if (type == 4) {
            // Type 4 pads through getRectPx and uses fixed colours, with the child filling the
            // whole rectangle.
            this.rect = getRectPx(rect);
            applyRectLayout(this.rect, 0, false);
            if (ReaderFlags.isNightMode) {
                // Color.parseColor reads #AARRGGBB, so the 66 prefix is the alpha byte shared by
                // the night and day colours.
                setBackgroundColor(Color.parseColor("#66" + "238b6a"));
            } else {
                setBackgroundColor(Color.parseColor("#66" + "1cb584"));
            }
        } else {
            // Any other type, including 0 from bindData, widens the caller's rectangle before
            // conversion, by 1 on top and bottom and 6 on left and right; e.g. (10,20,110,40)
            // becomes (4,19,116,41).
            rect.top -= 1;
            rect.left -= 6;
            rect.right += 6;
            rect.bottom += 1;
            this.rect = ScreenUtils2.dip2px(getContext().getApplicationContext(), rect,
                    ReaderConsts.getPaddingOffset());
            // Only this branch passes notifacationH and the underline flag, so only it gets the
            // vertical band and the narrowed strip.
            applyRectLayout(this.rect, notifacationH, true);
            if (ReaderFlags.isNightMode) {
                setBackgroundColor(getResources().getColor(R.color.select_color_black));
            } else {
                switch (ReaderThemeManager.getInstance().getBackgroundColor()) {
                    case 1: //黄色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_yellow));
                        break;
                    case 2://粉色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_pink));
                        break;
                    case 3: //绿色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_green));
                        break;
                    case 4: //黑色背景
                        setBackgroundColor(getResources().getColor(R.color.select_color_black));
                        break;
                    default:
                        setBackgroundColor(getResources().getColor(R.color.select_color_white));
                        break;

                }
            }
        }
        // Returns the same Rect object held in rect, so a caller that changes it also changes the
        // button's record.
        return this.rect;
    }

    /**
     * Pads the given rectangle in place, by 2 on left, right and bottom and not on top. It
     * converts using the application context, so it can be called without a view.
     */
    public static Rect getRectPx(Rect rect) {
        rect.top += 0;
        rect.left -= 2;
        rect.right += 2;
        rect.bottom += 2;
        return ScreenUtils2.dip2px(App.getInstance().app, rect,
                ReaderConsts.getPaddingOffset());
    }

    /**
     * layout处理 id notifacationH不为0，表示画横线
     */
    private void applyRectLayout(Rect rect, int notifacationH, boolean isUnderLine) {
        // bgSize is notifacationH converted from dips to pixels; the view grows by bgSize above
        // and below the rectangle, and the child sits bgSize down. With bgSize 0 and no underline,
        // view and child both equal the rectangle.
        int lineH = 0;
        /** 横线图片的大小 */
        int bgSize = (int) ScreenUtils2.dipToPx(getContext(), notifacationH);
        int rectViewW = rect.width();
        int rectViewH = rect.height() + bgSize * 2;
        int notifactionUnderLineW = rect.width();
        int notifactionUnderLineH = rect.height();
        int notifactionUnderLineMarginTop = bgSize;
        // For underlines the child is the font height plus 2 dp tall and centred. A 50 px rect
        // gives lineH (50-30)/2 = 10, placing the child 10 px below bgSize; rects shorter than 30
        // px clamp lineH to 0.
        if (isUnderLine) {
            notifactionUnderLineH = getFontSizePX()
                    + ScreenUtils2.dip2pxforInt(getContext(), 2.0F);
            lineH = (rect.height() - getFontSizePX()) / 2;
            if (lineH <= 0) {
                lineH = 0;
            }
            notifactionUnderLineMarginTop += lineH;
        }
        // Layout
        LayoutParams lp = new LayoutParams(rectViewW, rectViewH);
        // Margins place the view at the rectangle's left and bgSize above its top within the
        // parent.
        lp.setMargins(rect.left, rect.top - bgSize, 0, 0);
        setLayoutParams(lp);

        // 笔记划线View的设置
        lp = new LayoutParams(notifactionUnderLineW, notifactionUnderLineH);
        lp.setMargins(0, notifactionUnderLineMarginTop, 0, 0);
        notationView.setLayoutParams(lp);
    }

    /**
     * 正文字体大小
     */
    private int getFontSizePX() {
        // The fixed 30 is what applyRectLayout uses as the text height in pixels.
        return 30;
    }
}
