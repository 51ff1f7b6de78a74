/*
 * Draws a sign-in streak strip in one of two forms: a centered row of seven day boxes with icons
 * and "N天" labels, or a 7-to-15 or 15-to-30 day window shown as a progress line with small dots
 * and boxes only at the current and final day. setSignData stores the data and may fetch gift
 * images asynchronously into the gift pack before asking for a redraw. Each onDraw copies the day
 * counts from that data, rebuilds the cells list through layoutCells (skipped while the gift
 * animation runs) and paints it in drawProgress, using the top and baseline that onSizeChanged
 * computed. startAnim shakes the gift icon that layoutCells flagged, and onTouchEvent turns a tap
 * on that cell into a listener call that stops the shaking.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class SignDaysView extends View {
    public static Interceptable $ic;
    /**
     * Last day numbers of the three layouts; layoutCells and drawProgress compare the summed day
     * count against them to choose the seven-box row (7) or the windows ending at 15 and 30.
     */
    public static final int END_FIFTEEN = 15;
    public static final int END_SEVEN = 7;
    public static final int END_THIRTY = 30;
    public transient /* synthetic */ FieldHolder $fh;
    public SignInModel.DataEntity signData;
    public Paint paint;
    public float rotateAngle;
    public boolean pressed;
    public OnGiftClickListener giftClickListener;
    public ArrayList<DayCell> cells;
    public Paint textPaint;
    public float cellWidth;
    public float cellHeight;
    /**
     * Y of the top edge of every box, set in onSizeChanged so boxes and labels together sit
     * vertically centered.
     */
    public float top;
    public float textBaseline;
    /**
     * Holds a different anchor in each layout: the first box's left edge in the seven-day row, the
     * X of the window's first day in the wide line layout, and the line's start or first box
     * center in the squeezed layout.
     */
    public float leftMargin;
    public float sidePadding;
    /**
     * Defaults to 4dp and is reset at the start of each layoutCells call, because the squeezed
     * layout overwrites it with the spacing between dots.
     */
    public float cellGap; // 单元格间距
    public float contentHeight;
    /**
     * The track runs from lineStartX to lineEndX and the part up to progressEndX is drawn green;
     * lineY, lineCenterY and progressY are only ever assigned together with the same value.
     */
    public float lineStartX;
    public float lineY;
    public float progressEndX;
    public float progressY;
    public float lineEndX;
    public float lineCenterY;
    public float density;
    /**
     * First and last day of the current window; both start at 0, and while they are equal
     * layoutCells stops with an empty list.
     */
    public int startIndex;
    public int endIndex;
    /**
     * True from startAnim until a gift tap or detaching; while true onDraw reuses the existing
     * cells instead of laying them out again.
     */
    public boolean isRunning;
    public int width;
    public int height;
    /**
     * Both counts are copied from signData on every draw, so setting new data only needs a redraw.
     */
    public int continuousDays = 0; //用了连续签到天数
    public int expectDays = 0; //距离下一个礼包天数
    /**
     * The initializer runs while density is still 0f, so it yields 0; init assigns the 13dp value
     * that is actually used.
     */
    public float textSpacing = 13 * density; //文本与签到单元格的间距
    /**
     * Set only by the seven-day layout, when the latest signed day is day 3 or 6 and a gift pack
     * with status 1 exists; startAnim and onTouchEvent both depend on it.
     */
    public boolean hasGift = false;
    public DayCell giftCell = null;
    /**
     * Created lazily by startAnim and dropped in onDetachedFromWindow.
     */
    public ValueAnimator animator = null;
    public Context mContext;

    public SignDaysView(Context context) {
        this(context, null);
    }

    public SignDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     */

    private void init(Context context) {
        // All sizes are dp scaled by density; at density 2 a box is 72 by 90 px, the gap 8 px, the
        // text spacing 26 px and the label text 20 px.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = context.getResources().getDisplayMetrics().density;
        cellWidth = density * 36; // 单元格宽度
        cellHeight = density * 45; // 单元格高度
        cellGap = density * 4; // 单元格间距
        textSpacing = density * 13;
        sidePadding = density * 30; // 整体留边距离

        textPaint.setTextSize(density * 10);
        Rect bounds = new Rect();
        // Measuring one label glyph gives the text height h, so contentHeight covers box, spacing
        // and one label line: 90 + h + 26 px at density 2.
        textPaint.getTextBounds("天", 0, 1, bounds);
        contentHeight = cellHeight + bounds.height() + textSpacing;

        // Shared by every drawing step in drawProgress, which sets color, style and stroke before
        // each use.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached for layoutCells. At density 2 with height 300 and contentHeight 140, top is 80
        // and textBaseline 80 + 90 + 26 = 196.
        width = getWidth();
        height = getHeight();
        top = (height - contentHeight) / 2;
        textBaseline = top + cellHeight + textSpacing;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setSignData has supplied non-null data.
        if (signData != null) {
            continuousDays = signData.mContinuousSigninDays;
            expectDays = signData.mExpectSigninDays;

            // While the gift shakes every animation frame posts a redraw; skipping layout keeps
            // the same cells and giftCell rather than rebuilding them and decoding icons each
            // frame.
            if (!hasGift || !isRunning) {
                layoutCells();
            }
            drawProgress(canvas);
        }
    }

    /**
     * 签到View布局
     */
    private void layoutCells() {
        // A fresh list and cleared gift state on each layout, so no cell or gift flag carries over
        // from earlier data.
        cells = new ArrayList<>();
        hasGift = false;
        giftCell = null;
        cellGap = density * 4; // 单元格间距
        // Signed days plus days still needed give the window's end day, except that 30 signed days
        // stay 30 whatever expectDays is. Example: 4 + 3 = 7 selects the seven-box row, 10 + 5 =
        // 15 the window from day 7 to 15.
        int days = continuousDays;
        if (END_THIRTY != continuousDays) {
            days = continuousDays + expectDays;
        }
        if (days == END_SEVEN) {
            for (int i = 0; i < END_SEVEN; i++) {
                DayCell cell = new DayCell();
                // Centers seven boxes and six gaps: width 720 at density 2 gives (720 - 504 - 48)
                // / 2 = 84, so box i starts at 84 + 80·i.
                leftMargin = (width - cellWidth * END_SEVEN - cellGap * (END_SEVEN - 1)) / 2;
                cell.cellLeft = leftMargin + (cellWidth + cellGap) * i;
                layoutCell(cell);
                // Index i is day i + 1, so boxes before continuousDays are the signed ones.
                if (i < continuousDays) {
                    cell.signed = true;
                    cell.iconRes = R.drawable.ic_sign_on;
                } else {
                    cell.signed = false;
                    cell.iconRes = R.drawable.ic_sign_off;
                }
                // Unsigned days 3 and 6 show a gift icon and unsigned day 7 a ticket icon; signed
                // boxes keep the signed icon.
                if (i == 2 || i == 5) {
                    if (!cell.signed) {
                        cell.iconRes = R.drawable.ic_sign_gift;
                    }
                }
                if (i == 6 && !cell.signed) {
                    cell.iconRes = R.drawable.ic_sign_download_ticket;
                }
                Bitmap loadLocalBitmap = null;
                // Only the box of the latest signed day can become the shaking gift cell, and only
                // when it is day 3 or 6 with giftPackStatus 1 and a pack present. Its picture is
                // the fetched day-3 or day-6 bitmap, which stays null until that load finishes and
                // then falls back to the resource below.
                if (i == continuousDays - 1) {
                    if (i == 2 || i == 5) {
                        if (cell.signed) {
                            if (signData.giftBean != null) {
                                if (signData.giftBean.giftPackStatus == 1) {
                                    if (signData.giftBean.giftPack != null) {
                                        hasGift = true;
                                        cell.hasGift = true;
                                        giftCell = cell;
                                        if (i == 2) {
                                            loadLocalBitmap = signData.giftBean.giftPack.bUrl3;
                                        } else {
                                            loadLocalBitmap = signData.giftBean.giftPack.bUrl6;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Unsigned days 3 and 6 show the fetched gift image once setSignData has stored it
                // in the pack.
                if (i == 2 && !cell.signed) {
                    if (signData.giftBean != null && signData.giftBean.giftPack != null &&
                            signData.giftBean.giftPack.bUrl3 != null) {
                        loadLocalBitmap = signData.giftBean.giftPack.bUrl3;
                    }
                }
                if (i == 5 && !cell.signed) {
                    if (signData.giftBean != null && signData.giftBean.giftPack != null &&
                            signData.giftBean.giftPack.bUrl6 != null) {
                        loadLocalBitmap = signData.giftBean.giftPack.bUrl6;
                    }
                }
                // Any box without a fetched image decodes its iconRes, so a slow or failed load
                // still shows an icon.
                if (loadLocalBitmap == null) {
                    loadLocalBitmap = BitmapFactory.decodeResource(mContext.getResources(), cell.iconRes);
                }
                setCellIcon(cell, loadLocalBitmap);
                setCellLabel(cell, (i + 1) + "天");
                cells.add(cell);
            }
        } else {
            // A sum of 15 covers days 7 through 15 and 30 covers days 15 through 30; any other sum
            // leaves both indexes unchanged.
            if (days == END_FIFTEEN) {
                startIndex = END_SEVEN;
                endIndex = END_FIFTEEN;
            } else if (days == END_THIRTY) {
                startIndex = END_FIFTEEN;
                endIndex = END_THIRTY;
            }

            if (startIndex == endIndex) {
                return;
            }

            // The span the line layout needs is n steps of box width plus gap between first and
            // last day, plus a whole box when the first day carries a box, or half a box
            // otherwise. At density 2 for window 7 to 15: 8·80 = 640, so 712 when continuousDays
            // is 7, else 676.
            float maxWidth = 0;
            if (continuousDays == startIndex) {
                maxWidth = cellWidth + ((endIndex - startIndex) * (cellWidth + cellGap));
            } else {
                maxWidth = cellWidth / 2 + ((endIndex - startIndex) * (cellWidth + cellGap));
            }
            // The wide layout is used when that span plus the 30dp padding fits the width;
            // otherwise the squeezed branch packs dots closer.
            if (maxWidth + sidePadding < width) {
                // Centering the 640 px span in a 1080 px view gives 220; when the first day is a
                // dot, the current day's half box shifts it to 202.
                if (continuousDays == startIndex) {
                    leftMargin = (width -
                            ((endIndex - startIndex) * (cellWidth + cellGap))) / 2;
                } else {
                    leftMargin = (width -
                            ((endIndex - startIndex) * (cellWidth + cellGap))
                            - cellWidth / 2) / 2;
                }
                lineStartX = leftMargin;
                // progressEndX lands on the current day's step, e.g. 202 + 3·80 = 442 for day 10
                // in window 7 to 15.
                progressEndX = leftMargin + ((continuousDays - startIndex)
                        * (cellWidth + cellGap));
                lineEndX = width - leftMargin;
                lineCenterY = lineY = progressY = top + cellHeight / 2;
                for (int i = startIndex; i <= endIndex; i++) {
                    DayCell cell = new DayCell();
                    // Days before the current one become green dots at their step positions; later
                    // days except the last become grey dots.
                    if (i < continuousDays) {
                        cell.signed = true;
                        cell.dotColor = Color.parseColor("#1cb584");
                        cell.dotX = leftMargin + (i - startIndex) * (cellWidth + cellGap);
                        cell.dotY = top + cellHeight / 2;
                    } else if (i > continuousDays && i != endIndex) {
                        cell.signed = false;
                        cell.dotColor = Color.parseColor("#d1d1d1");
                        cell.dotX = leftMargin + (i - startIndex) * (cellWidth + cellGap);
                        cell.dotY = top + cellHeight / 2;
                    } else if (i == continuousDays || i == endIndex) {
                        // The last day's box counts as signed only when it is also the current
                        // day.
                        if (continuousDays != endIndex) {
                            if (i == continuousDays) {
                                cell.signed = true;
                            } else {
                                cell.signed = false;
                            }
                        } else {
                            cell.signed = true;
                        }
                        cell.cellLeft = leftMargin + (i - startIndex) *
                                (cellWidth + cellGap) - cellWidth / 2;
                        layoutCell(cell);
                        if (i == continuousDays) {
                            cell.iconRes = R.drawable.ic_sign_on;
                        } else {
                            cell.iconRes = R.drawable.ic_sign_download_ticket;
                        }
                        setCellIcon(cell,
                                BitmapFactory.decodeResource(mContext.getResources(),
                                        cell.iconRes));
                        // Here the loop index is the day number itself, so no + 1 as in the
                        // seven-day row.
                        setCellLabel(cell, i + "天");
                    }
                    cells.add(cell);
                }
            } else {
                // In the squeezed layout cellGap becomes the distance between neighbouring dots,
                // solved per case from the width minus the boxes present, the 30dp padding and,
                // for the day before the last, an extra 4dp.
                if (continuousDays == startIndex) {
                    // Squeezed mode: the row does not fit, so the gap is recomputed from the width
                    // and overwrites the cellGap field until the next layout resets it. With
                    // n = endIndex - startIndex (8 or 15, never zero
                    // here), density 2 and width 720: (720 - 2*72 - 60) / (8 - 1) ≈ 73.7 px. The
                    // -0.5 and -1.5 terms account for a box sitting half a step from a dot.
                    cellGap = (width - cellWidth * 2 - density * 30) / ((endIndex - startIndex) - 1);
                } else if (continuousDays == endIndex - 1) {
                    cellGap = (width - cellWidth * 2 - density * 30 - density * 4)
                            / ((endIndex - startIndex) - 1 - 0.5f);
                } else if (continuousDays == endIndex) {
                    // When the current day is the last day only one box exists, so one box width
                    // is subtracted and n - 0.5 gaps share the rest.
                    cellGap = (width - cellWidth - density * 30) / ((endIndex - startIndex) - 0.5f);
                } else {
                    // Example at density 2, width 720, window 7 to 15, day 10: (720 - 144 - 60) /
                    // 6.5 ≈ 79.4 px.
                    cellGap = (width - cellWidth * 2 - density * 30) / ((endIndex - startIndex) - 1 - 0.5f);
                }
                // leftMargin centers the same quantities, e.g. (720 - 144 - 79.4·6.5) / 2 = 30 for
                // day 10, half of the padding.
                if (continuousDays == startIndex) {
                    leftMargin = (width - cellWidth - cellGap * ((endIndex - startIndex) - 1)) / 2;
                } else if (continuousDays == endIndex - 1) {
                    leftMargin = (width - cellWidth * 2 - cellGap * ((endIndex - startIndex) - 1.5f)
                            - density * 4) / 2;
                } else if (continuousDays == endIndex) {
                    leftMargin = (width - cellWidth - cellGap * ((endIndex - startIndex) - 0.5f)) / 2;
                } else {
                    leftMargin = (width - cellWidth * 2 - cellGap * ((endIndex - startIndex) - 1.5f)) / 2;
                }
                // When the current day is the first day, leftMargin is the center of the first
                // box, the end box mirrors it, and no green segment is drawn because progressEndX
                // equals lineStartX.
                if (continuousDays == startIndex) {
                    progressEndX = lineStartX = leftMargin;
                    lineEndX = width - leftMargin;
                    lineCenterY = lineY = progressY = top + cellHeight / 2;
                    for (int i = startIndex; i <= endIndex; i++) {
                        DayCell cell = new DayCell();
                        if (i == continuousDays || i == endIndex) {
                            if (i == continuousDays) {
                                cell.signed = true;
                                cell.iconRes = R.drawable.ic_sign_on;
                                cell.cellLeft = leftMargin - cellWidth / 2;
                            } else {
                                cell.signed = false;
                                cell.iconRes = R.drawable.ic_sign_download_ticket;
                                cell.cellLeft = width - leftMargin - cellWidth / 2;
                            }
                            layoutCell(cell);
                            setCellIcon(cell,
                                    BitmapFactory.decodeResource(mContext.getResources(),
                                            cell.iconRes));
                            setCellLabel(cell, i + "天");
                        } else {
                            cell.signed = false;
                            cell.dotColor = Color.parseColor("#d1d1d1");
                            // Dots begin half a gap past the first box's right edge: at width 720
                            // (gap ≈ 73.7, leftMargin 66) the first dot is near 138.9 and day 14's
                            // near 581.1, half a gap before the end box edge at 618.
                            cell.dotX = leftMargin + cellWidth / 2 + cellGap / 2
                                    + (i - startIndex - 1) * cellGap;
                            cell.dotY = top + cellHeight / 2;
                        }
                        cells.add(cell);
                    }
                } else {
                    // Here leftMargin is where the line and the first green dot start, and
                    // progressEndX is the current box's center, e.g. 30 + 2·79.4 + 39.7 + 36 ≈
                    // 264.5 for day 10.
                    lineStartX = leftMargin;
                    progressEndX = leftMargin + (cellGap * (continuousDays - 1 - startIndex))
                            + cellGap / 2 + cellWidth / 2;
                    progressY = lineY = lineCenterY = top + cellHeight / 2;
                    // The track ends at the center of the end box, whose left edge is width -
                    // leftMargin - cellWidth (618 in the example).
                    lineEndX = width - leftMargin - cellWidth / 2;
                    for (int i = startIndex; i <= endIndex; i++) {
                        DayCell cell = new DayCell();
                        if (i == continuousDays || i == endIndex) {
                            // When the current day is also the last, a single signed box sits at
                            // the right end.
                            if (i == continuousDays && i == endIndex) {
                                cell.signed = true;
                                cell.iconRes = R.drawable.ic_sign_on;
                                cell.cellLeft = width - leftMargin - cellWidth;
                            } else if (i == continuousDays) {
                                cell.signed = true;
                                cell.iconRes = R.drawable.ic_sign_on;
                                // The current box starts half a gap after the previous day's green
                                // dot: 30 + 2·79.4 + 39.7 ≈ 228.5.
                                cell.cellLeft = leftMargin + (i - startIndex - 1) * cellGap + cellGap / 2;
                            } else {
                                cell.signed = false;
                                cell.iconRes = R.drawable.ic_sign_download_ticket;
                                cell.cellLeft = width - leftMargin - cellWidth;
                            }
                            layoutCell(cell);
                            setCellIcon(cell,
                                    BitmapFactory.decodeResource(mContext.getResources(),
                                            cell.iconRes));
                            setCellLabel(cell, i + "天");
                        } else {
                            if (i < continuousDays) {
                                cell.dotColor = Color.parseColor("#1cb584");
                                // Green dots sit one gap apart from leftMargin: about 30, 109.4
                                // and 188.8 for days 7 to 9.
                                cell.dotX = leftMargin + (i - startIndex) * cellGap;
                            } else {
                                cell.dotColor = Color.parseColor("#d1d1d1");
                                // Grey dots resume half a gap after the current box's right edge
                                // and continue one gap apart: 30 + 158.8 + 79.4 + 72 ≈ 340.2 for
                                // day 11.
                                cell.dotX = leftMargin + (continuousDays - 1 -
                                        startIndex) * cellGap + cellGap + cellWidth +
                                        (i - continuousDays - 1) * cellGap;
                            }
                            cell.dotY = top + cellHeight / 2;
                        }
                        cells.add(cell);
                    }
                }
            }
        }
    }

    /**
     * 绘制签到View
     *
     * @param canvas Canvas
     */
    private void drawProgress(Canvas canvas) {
        // Repeats the sum from layoutCells so drawing takes the same branch the cells were built
        // for.
        int days = continuousDays;
        if (END_THIRTY != continuousDays) {
            days = continuousDays + expectDays;
        }
        if (days == END_SEVEN) {
            for (int i = 0; i < cells.size(); i++) {
                DayCell cell = cells.get(i);
                // Stroke settings are set again for each box because the label step below switches
                // the paint to fill.
                paint.setStrokeWidth(density * 0.5f);
                paint.setColor(Color.parseColor("#e8e8e8"));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(cell.cellLeft, cell.cellTop, cell.cellRight, cell.cellBottom, paint);
                // The shaking gift icon is rotated by rotateAngle about its own center; save and
                // restore keep that transform off the following cells.
                if (cell.hasGift && hasGift && isRunning) {
                    canvas.save();
                    canvas.translate(cell.iconX + cell.icon.getWidth() / 2,
                            cell.iconY + cell.icon.getHeight() / 2);
                    canvas.rotate(rotateAngle);
                    canvas.drawBitmap(cell.icon, -(cell.icon.getWidth() / 2),
                            -(cell.icon.getHeight() / 2), null);
                    canvas.restore();
                } else {
                    canvas.drawBitmap(cell.icon, cell.iconX, cell.iconY, null);
                }
                if (cell.signed) {
                    paint.setColor(Color.parseColor("#1cb584"));
                } else {
                    paint.setColor(Color.parseColor("#999999"));
                }
                paint.setTextSize(density * 10);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(cell.label, cell.labelX, cell.labelY, paint);
            }
        } else {
            // Line layouts draw a green segment up to progressEndX and a grey one from there to
            // lineEndX before any cell.
            paint.setStrokeWidth(density * 1.0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#1cb584"));
            canvas.drawLine(lineStartX, lineCenterY, progressEndX, progressY, paint);
            paint.setColor(Color.parseColor("#d1d1d1"));
            canvas.drawLine(progressEndX, progressY, lineEndX, lineCenterY, paint);

            for (int i = 0; i < cells.size(); i++) {
                DayCell cell = cells.get(i);
                // A box is first filled white so the line passing under it is hidden, then given
                // its border, icon and label.
                if (cell.dotColor == 0) {
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(cell.cellLeft, cell.cellTop, cell.cellRight, cell.cellBottom,
                            paint);
                    paint.setStrokeWidth(density * 0.5f);
                    paint.setColor(Color.parseColor("#e8e8e8"));
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(cell.cellLeft, cell.cellTop, cell.cellRight, cell.cellBottom,
                            paint);
                    canvas.drawBitmap(cell.icon, cell.iconX, cell.iconY, null);
                    if (cell.signed) {
                        paint.setColor(Color.parseColor("#1cb584"));
                    } else {
                        paint.setColor(Color.parseColor("#999999"));
                    }
                    paint.setTextSize(density * 10);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(cell.label, cell.labelX, cell.labelY, paint);
                } else {
                    paint.setColor(cell.dotColor);
                    paint.setStyle(Paint.Style.FILL);
                    // Dots are filled circles of radius 2dp in their stored color.
                    canvas.drawCircle(cell.dotX, cell.dotY, 2 * density, paint);
                }
            }
        }
    }

    /**
     * 单元格布局
     *
     * @param cell 单元格对象
     */
    private void layoutCell(DayCell cell) {
        // cellLeft must already be set; setCellIcon reads cellTop, so this call has to come before
        // it.
        cell.cellTop = top;
        cell.cellRight = cell.cellLeft + cellWidth;
        cell.cellBottom = cell.cellTop + cellHeight;
    }

    /**
     * 设置单元格图标
     *
     * @param cell 单元格对象
     * @param icon 图标
     */
    private void setCellIcon(DayCell cell, Bitmap icon) {
        cell.icon = icon;
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        // Centers the bitmap at its own pixel size; a fetched gift image is not scaled to the box.
        cell.iconX = cell.cellLeft + (cellWidth / 2) - (iconWidth / 2);
        cell.iconY = cell.cellTop + (cellHeight / 2) - (iconHeight / 2);
    }

    /**
     * 设置单元格数字
     *
     * @param cell  单元格对象
     * @param label 数字
     */
    private void setCellLabel(DayCell cell, String label) {
        textPaint.setTextSize(density * 10);
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();

        cell.label = label;
        // drawText takes a baseline, so the label's baseline sits half its measured height below
        // textBaseline, and its measured width is centered under the box.
        cell.labelX = cell.cellLeft + (cellWidth / 2) - (textWidth / 2);
        cell.labelY = textBaseline + (textHeight / 2);
    }

    /**
     * Stores the data at once, so any draw before a fetch completes lays out with resource icons.
     * Each path ends in a redraw, immediately when there is no gift pack or no day-3 URL; the
     * callbacks write fetched bitmaps into the captured pack object that layoutCells reads.
     */
    public void setSignData(SignInModel.DataEntity signData) {
        this.signData = signData;
        if (signData != null && this.signData.giftBean != null && this.signData.giftBean.giftPack != null) {
            final SignInModel.DataEntity.GiftBean.GiftPack giftPack = this.signData.giftBean.giftPack;
            if (!TextUtils.isEmpty(giftPack.iconUrl3)) {
                // The day-6 image is requested only after the day-3 image has loaded. A redraw
                // follows the second result, a failure or a missing day-6 URL, and layoutCells then reads bUrl3 and
                // bUrl6. postInvalidate is used because it may be called off the UI thread.
                GlideImageLoader.getInstance().loadThumbnailIntoTarget(getContext(), giftPack.iconUrl3, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        SignDaysView.this.postInvalidate();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        giftPack.bUrl3 = resource;
                        if (!TextUtils.isEmpty(giftPack.iconUrl6)) {
                            GlideImageLoader.getInstance().loadThumbnailIntoTarget(getContext(), giftPack.iconUrl6, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    SignDaysView.this.postInvalidate();
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    giftPack.bUrl6 = resource;
                                    SignDaysView.this.postInvalidate();
                                }
                            });
                        } else {
                            SignDaysView.this.postInvalidate();
                        }
                    }
                });
            } else {
                postInvalidate();
            }
        } else {
            postInvalidate();
        }
    }

    /**
     * Does nothing until a layout has found a gift. The icon swings between -10 and 10 degrees,
     * 100 ms per direction, reversing forever, and each update stores the angle and posts a
     * redraw. The animator is built once and reused, and a call while it runs only sets isRunning
     * again.
     */
    public void startAnim() {
        if (!hasGift) {
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(-10.0f, 10.0f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setDuration(100);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    rotateAngle = v;
                    postInvalidate();
                }
            });
        }
        if (!animator.isRunning())
            animator.start();
        isRunning = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending and dropping the animator stops redraw requests for a detached view; a later
        // startAnim builds a new one.
        if (animator != null && animator.isRunning()) {
            animator.end();
            isRunning = false;
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // pressed is cleared at the start of every gesture so an earlier press cannot trigger a
        // click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = false;
        }
        // Touches are handled here only while the gift cell exists and shakes; otherwise default
        // View handling applies.
        if (hasGift && isRunning && giftCell != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX();
                float touchY = event.getY();
                if (touchX >= giftCell.cellLeft && touchX <= giftCell.cellRight
                        && touchY >= giftCell.cellTop && touchY <= giftCell.cellBottom) {
                    pressed = true;
                }
                // DOWN is consumed even outside the cell so that the view receives the matching
                // UP.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The UP position is not checked; a press that began inside the cell is enough.
                // Without a listener nothing happens and shaking continues; after a click
                // isRunning is false, so the next draw lays the cells out again.
                if (pressed) {
                    if (giftClickListener != null) {
                        giftClickListener.onGiftClick();
                        if (animator != null && animator.isRunning()) {
                            animator.end();
                            isRunning = false;
                        }
                    }
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setGiftClickListener(OnGiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    /**
     * Called when a press that began on the shaking gift cell is released.
     */
    public interface OnGiftClickListener {
        void onGiftClick();
    }

    /**
     * One entry of cells: either a box with bounds, icon and label, or a dot with color and
     * center; a dotColor left at its default 0 marks a box.
     */
    class DayCell {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public float cellLeft;
        public float cellTop;
        public float cellRight;
        public float cellBottom;
        public float iconX;
        public float iconY;
        public float labelX;
        public float labelY;
        public boolean signed;
        /**
         * Marks the seven-day box whose icon drawProgress rotates while the animation runs.
         */
        public boolean hasGift;
        public int dotColor;
        public float dotX;
        public float dotY;
        public int iconRes;
        public Bitmap icon;
        public String label;

        public DayCell() {
            signed = false;
        }
    }
}
