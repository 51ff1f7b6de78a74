/*
 * Draws a vertical picker of text rows, each unitHeight tall, that the user drags or flings until
 * one row rests in the band between two lines at the view's center. Each WheelItem keeps a fixed
 * top y plus a temporary offset. Touch moves change only the offset. On release, settleAt folds
 * the offset into y, then startSettleAnimation slides every row pixel by pixel until the chosen
 * row's top meets the center slot. The fling and settle threads change row positions under the
 * view's lock and post message 1 so the redraw happens on the UI thread.
 */
package service.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import service.passport.R;

/**
 * With the defaults, unitHeight 50 and itemNumber 7 make the view 350 pixels tall, with a center
 * slot from 150 to 200. Selection tests, the two lines and every settle target are measured
 * against that slot.
 */
public class WheelView extends View {
    /**
     * onSelecting can fire many times in one drag, and for two rows at once. onSelected can fire
     * when settleAt picks a row and again when the settle animation ends.
     */
    public interface OnSelectListener {
        void onSelecting(int id, String text);

        void onSelected(int id, String text);
    }

    /**
     * Reads the view's geometry and colors directly, so its tests follow viewHeight, unitHeight
     * and lineHeight. Its drawn top is y plus offset.
     */
    class WheelItem {
        public int id = 0;
        public String text = "";
        public int x = 0;
        public int y = 0;
        /**
         * Shift from the current drag or fling; setOffset replaces it rather than adding to it.
         */
        public int offset = 0;
        public TextPaint textPaint;
        public Rect textBounds;

        public void drawText(Canvas canvas, int width) {
            if (textPaint == null) {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
            }
            if (textBounds == null) {
                textBounds = new Rect();
            }
            if (isSelected()) {
                textPaint.setColor(selectedColor);
                float distance = getDistanceFromCenter();
                distance = distance > 0 ? distance : distance * -1.0f;
                // Grows the text towards selectedTextSize as the item nears the center
                float factory = 1.0f - distance / unitHeight;
                // Every selected row lies less than unitHeight from the slot, so factory stays
                // between 0 and 1. Example: sizes 14 and 22 with a row 25 pixels off in a 50-pixel
                // row give a factor of 0.5 and a size of 18.
                float textSize = normalTextSize + (selectedTextSize - normalTextSize) * factory;
                textPaint.setTextSize(textSize);
            } else {
                textPaint.setColor(normalTextColor);
                textPaint.setTextSize(normalTextSize);
            }
            // The ellipsized string is used only for drawing, so text keeps the full value.
            String shown = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END).toString();
            // Bounds are measured before the visibility test because isVisible reads
            // textBounds.height().
            textPaint.getTextBounds(shown, 0, shown.length(), textBounds);

            if (!isVisible()) {
                return;
            }
            // Centers the text across the width and puts the baseline half the text height below
            // the row's middle, so the glyphs sit centered in the row.
            canvas.drawText(shown, x + viewWidth / 2 - textBounds.width() / 2, y + offset + unitHeight / 2 + textBounds.height() / 2, textPaint);
        }

        public boolean isVisible() {
            if (y + offset > viewHeight) {
                return false;
            }
            if (y + offset + unitHeight / 2 + textBounds.height() / 2 < 0) {
                return false;
            }
            return true;
        }

        public void setOffset(int value) {
            offset = value;
        }

        /**
         * Makes the move permanent and drops any pending offset. To keep the on-screen position, a
         * caller passes the current offset, as settleAt does.
         */
        public void moveBy(int value) {
            offset = 0;
            y += value;
        }

        /**
         * True when the row's top or bottom edge lies between the two lines, or when the row
         * covers the whole band. Two neighbouring rows can match at once.
         */
        public boolean isSelected() {
            if (y + offset >= (float) viewHeight / 2 - unitHeight / 2 + (float) lineHeight
                    && y + offset <= (float) viewHeight / 2 + unitHeight / 2 - (float) lineHeight) {
                return true;
            }
            if (y + offset + unitHeight >= (float) viewHeight / 2 - unitHeight / 2 + (float) lineHeight
                    && y + offset + unitHeight <= (float) viewHeight / 2 + unitHeight / 2 - (float) lineHeight) {
                return true;
            }
            if (y + offset <= (float) viewHeight / 2 - unitHeight / 2 + (float) lineHeight
                    && y + offset + unitHeight >= (float) viewHeight / 2 + unitHeight / 2 - (float) lineHeight) {
                return true;
            }
            return false;
        }

        /**
         * Pixels the row's top must move to reach the slot top; a positive value means the row
         * sits above the slot. Example: in a 350-pixel view, row 0 at y 0 gives 150 and row 3 at y
         * 150 gives 0.
         */
        public float getDistanceFromCenter() {
            return (float) viewHeight / 2 - unitHeight / 2 - (y + offset);
        }
    }

    /**
     * Set on touch down and cleared when a release settles without a fling.
     */
    public boolean scrolling = false;
    public ArrayList<WheelItem> items = new ArrayList<WheelItem>();
    public ArrayList<String> data = new ArrayList<String>();

    /**
     * Not updated during moves, so each move's offset is the total drag since the press.
     */
    public int lastTouchY;
    public long touchDownTime = 0;
    /**
     * A release within flingTimeout milliseconds of the press, after moving more than
     * flingDistance pixels, starts a fling.
     */
    public long flingTimeout = 200;
    public int flingDistance = 100;

    public int lineColor = 0xff000000;
    public float lineHeight = 2.0f;

    public float normalTextSize = 14.0f;
    public float selectedTextSize = 22.0f;

    public int unitHeight = 50;
    public int itemNumber = 7;

    public int normalTextColor = 0xff000000;
    public int selectedColor = 0xffff0000;
    public float maskHeight = 48.0f;

    public float viewWidth,
            viewHeight;
    public boolean enable = true;
    /**
     * When true, a release that leaves no row in the band pulls the list back to its first or last
     * row.
     */
    public boolean noEmpty = true;
    /**
     * Created on the first drawLines and then kept, so later changes to lineColor or lineHeight
     * are not applied.
     */
    public Paint linePaint;

    public boolean dataUpdating = false;
    public OnSelectListener listener;
    // Worker threads post message 1 here to redraw on the UI thread
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                invalidate();
            }
        }
    };

    /**
     * Uses the field defaults; viewHeight is set here because init is not called.
     */
    public WheelView(Context context) {
        super(context);
        viewHeight = unitHeight * itemNumber;
        initData();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initData();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initData();
    }

    /**
     * Attributes that are not set keep the field defaults. viewHeight is then recomputed because
     * unitHeight or itemNumber may have changed.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        unitHeight = (int) ta.getDimension(R.styleable.WheelView_unitHeight, unitHeight);
        itemNumber = ta.getInt(R.styleable.WheelView_itemNumber, itemNumber);

        normalTextSize = ta.getDimension(R.styleable.WheelView_normalTextSize, normalTextSize);
        selectedTextSize = ta.getDimension(R.styleable.WheelView_selectedTextSize, selectedTextSize);

        normalTextColor = ta.getColor(R.styleable.WheelView_normalTextColor, normalTextColor);
        selectedColor = ta.getColor(R.styleable.WheelView_selectedTextColor, selectedColor);

        lineColor = ta.getColor(R.styleable.WheelView_lineColor, lineColor);
        lineHeight = ta.getDimension(R.styleable.WheelView_lineHeight, lineHeight);

        maskHeight = ta.getDimension(R.styleable.WheelView_maskHeight, maskHeight);
        noEmpty = ta.getBoolean(R.styleable.WheelView_noEmpty, true);
        enable = ta.getBoolean(R.styleable.WheelView_isEnable, true);
        ta.recycle();
        viewHeight = unitHeight * itemNumber;
    }

    /**
     * Builds a fresh row for each string at y equal to unitHeight times its index, so any scroll
     * position is lost and row 0 starts at the top. drawItems checks dataUpdating while this runs.
     */
    private synchronized void initData() {
        dataUpdating = true;
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            WheelItem item = new WheelItem();
            item.id = i;
            item.text = data.get(i);
            item.x = 0;
            item.y = unitHeight * i;
            items.add(item);
        }
        dataUpdating = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width just measured: getWidth() stays 0 until the first layout, which left the
        // items centred on the left edge when no second measure came.
        viewWidth = getMeasuredWidth();
        if (viewWidth != 0) {
            setMeasuredDimension(getMeasuredWidth(), itemNumber * unitHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawItems(canvas);
        drawMasks(canvas);
    }

    private void drawLines(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineHeight);
        }
        // The upper line sits lineHeight below the slot top and the lower one lineHeight above the
        // slot bottom, the same limits that isSelected uses.
        canvas.drawLine(0, (float) viewHeight / 2 - unitHeight / 2 + lineHeight, viewWidth, (float) viewHeight / 2 - unitHeight / 2 + lineHeight, linePaint);
        canvas.drawLine(0, (float) viewHeight / 2 + unitHeight / 2 - lineHeight, viewWidth, (float) viewHeight / 2 + unitHeight / 2 - lineHeight, linePaint);
    }

    /**
     * Holds the view's lock, so the animation threads cannot move rows mid-draw. The measured
     * width limits each row's ellipsizing.
     */
    private void drawItems(Canvas canvas) {
        synchronized (this) {
            if (dataUpdating) {
                return;
            }
            try {
                for (WheelItem item : items) {
                    item.drawText(canvas, getMeasuredWidth());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Covers a maskHeight strip at the top and at the bottom, over the rows and lines. Both
     * gradient ends share one color, so each strip is uniform.
     */
    private void drawMasks(Canvas canvas) {
        LinearGradient linearGradientTop = new LinearGradient(0.0f, 0.0f, 0.0f, maskHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(linearGradientTop);
        canvas.drawRect(0, 0, viewWidth, maskHeight, paint);

        LinearGradient linearGradientBottom = new LinearGradient(0.0f, viewHeight - maskHeight, 0.0f, viewHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint paint2 = new Paint();
        paint2.setShader(linearGradientBottom);
        canvas.drawRect(0, viewHeight - maskHeight, viewWidth, viewHeight, paint2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel still consumes every touch but ignores it.
        if(!enable) {
            return true;
        }
        int currentTouchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolling = true;
                lastTouchY = (int) event.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(currentTouchY - lastTouchY);
                notifySelecting();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a 150-pixel swipe released 120 ms after the press flings; the same
                // swipe released after 300 ms settles in place.
                int distance = Math.abs(currentTouchY - lastTouchY);

                // A short, fast swipe starts a fling instead of settling in place
                if (System.currentTimeMillis() - touchDownTime < flingTimeout && distance > flingDistance) {
                    startFling(currentTouchY - lastTouchY);
                } else {
                    // settleAt gets the drag so it can make the offset permanent before aligning.
                    // snapToSelection then recovers a list pulled past an end.
                    settleAt(currentTouchY - lastTouchY);
                    snapToSelection();
                    scrolling = false;
                }
                break;
        }

        return true;
    }

    /**
     * Sets offsets 0, 10, 20 and up to just under five rows, one step every 5 ms, in the swipe's
     * direction. It then settles from the last offset shown.
     */
    private void startFling(final int distance) {
        synchronized (this) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    int i = 0;
                    for (i = 0; i < unitHeight * 5; i += 10) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setItemOffset(distance > 0 ? i : i * -1);
                    }
                    // With unitHeight 50, the loop exits at i 250 after last applying 240. Both
                    // branches therefore give the offset actually on screen, 240 or -240.
                    if (distance > 0) {
                        i -= 10;
                    } else {
                        i = i * -1 + 10;
                    }
                    // The settle and the snap run on the UI thread, so the listener is told there.
                    final int settled = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            settleAt(settled);
                            snapToSelection();
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Acts only when noEmpty is true and no row is in the band, meaning the list was pulled past
     * an end. It then brings the first or last row to the center. Does nothing when there are
     * no items.
     */
    private void snapToSelection() {
        if (!noEmpty || items.isEmpty()) {
            return;
        }
        for (WheelItem item : items) {
            if (item.isSelected()) {
                return;
            }
        }
        // Example: if row 0's top sits 40 pixels below the slot, its distance is -40 and every row
        // moves up 40. Otherwise the last row, which lies above the slot, is brought down.
        int distance = (int) items.get(0).getDistanceFromCenter();
        if (distance < 0) {
            applyDefaultOffset(distance);
        } else {
            distance = (int) items.get(items.size() - 1).getDistanceFromCenter();
            applyDefaultOffset(distance);
        }

        for (WheelItem item : items) {
            if (item.isSelected()) {
                if (listener != null) {
                    listener.onSelected(item.id, item.text);
                }
                break;
            }
        }
    }

    /**
     * Called on the UI thread from touch moves, so it can invalidate directly.
     */
    private synchronized void scrollBy(int distance) {
        for (WheelItem item : items) {
            item.setOffset(distance);
        }
        invalidate();
    }

    /**
     * Called from the fling thread, so the redraw goes through message 1 instead of invalidate.
     */
    private synchronized void setItemOffset(int distance) {
        for (WheelItem item : items) {
            item.setOffset(distance);
        }
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * For a downward drag it searches from the top, otherwise from the bottom, so the upper or
     * lower of two matching rows wins. The row's distance is read before moveBy, which leaves y
     * plus offset unchanged, so the distance stays valid. With no match, group stays 0.
     */
    private synchronized void settleAt(int distance) {
        int group = 0;
        if (distance > 0) {
            for (int id = 0; id < items.size(); id++) {
                if (items.get(id).isSelected()) {
                    group = (int) items.get(id).getDistanceFromCenter();
                    if (listener != null) {
                        listener.onSelected(items.get(id).id,
                                items.get(id).text);
                    }
                    break;
                }
            }
        } else {
            for (int id = items.size() - 1; id >= 0; id--) {
                if (items.get(id).isSelected()) {
                    group = (int) items.get(id).getDistanceFromCenter();
                    if (listener != null) {
                        listener.onSelected(items.get(id).id,
                                items.get(id).text);
                    }
                    break;
                }
            }
        }
        for (WheelItem item : items) {
            item.moveBy(distance + 0);
        }
        startSettleAnimation(group);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Moves one pixel per step and then makes a final step, so the total always equals target.
     * Example: target -7 gives six steps while value counts 6 to 1, then a last step of 1; a
     * target of 0 ends with a move of 0.
     */
    private void startSettleAnimation(final int target) {
        synchronized (this) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    int value = target > 0 ? target : target * -1;
                    int direction = target > 0 ? 1 : -1;
                    // Moves one pixel per step towards the center line
                    while (--value > 0) {
                        synchronized (WheelView.this) {
                            for (WheelItem item : items) {
                                item.moveBy(1 * direction);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (WheelView.this) {
                        for (WheelItem item : items) {
                            item.moveBy((value + 1) * direction);
                        }
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The listener is checked again inside the posted task because
                    // setOnSelectListener may change it before the task runs.
                    synchronized (WheelView.this) {
                        for (WheelItem item : items) {
                            if (item.isSelected()) {
                                if (listener != null) {
                                    final int selectedId = item.id;
                                    final String selectedText = item.text;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onSelected(selectedId, selectedText);
                                            }
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * Moves every row permanently and redraws through the handler, so it works from any thread. It
     * does not notify the listener.
     */
    private synchronized void applyDefaultOffset(final int target) {
        for (WheelItem item : items) {
            item.moveBy(target);
        }
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Reports every row in the band, which can be two while the wheel is between rows.
     */
    private void notifySelecting() {
        if (listener == null) {
            return;
        }
        for (WheelItem item : items) {
            if (item.isSelected()) {
                listener.onSelecting(item.id, item.text);
            }
        }
    }

    /**
     * Keeps the given list object and rebuilds the rows from it; later changes to that list do not
     * show until setData runs again. It requests no redraw; refreshData adds one.
     */
    public void setData(ArrayList<String> values) {
        this.data = values;
        initData();
    }

    public void refreshData(ArrayList<String> values) {
        setData(values);
        invalidate();
    }

    /**
     * Returns the first row in the band in list order, or -1 when no row is in the band or there
     * are no rows.
     */
    public int getSelected() {
        for (WheelItem item : items) {
            if (item.isSelected()) {
                return item.id;
            }
        }
        return -1;
    }

    public String getSelectedText() {
        for (WheelItem item : items) {
            if (item.isSelected()) {
                return item.text;
            }
        }
        return "";
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enalbe) {
        this.enable = enalbe;
    }

    /**
     * Moves all rows so that row id's top meets the slot. Example: in an unscrolled 350-pixel
     * view, id 0 has distance 150, so every row moves down 150. Ids past the last row are ignored,
     * and no listener is told.
     */
    public void setDefault(int id) {
        if (id > items.size() - 1) {
            return;
        }
        int offset = (int) items.get(id).getDistanceFromCenter();
        applyDefaultOffset(offset);
    }

    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int index) {
        return items == null ? "" : items.get(index).text;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
