package com.baidu.wenku.mt.main.view.timepicker;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import service.passport.view.WheelView;

/**
 * The year, month and day wheels of TimePickerView, drawn by the passport WheelView. It keeps the
 * chosen date inside the range: a month or day that leaves the range snaps to its edge, and the
 * month and day wheels list only the values the range allows (e.g. from the start date's month in
 * its year). Hours, minutes and seconds are not shown and read as 0.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    /**
     * Hears every change of the chosen date made on a wheel.
     */
    public interface ISelectTimeCallback {
        void onTimeSelectChanged();
    }

    /**
     * How the dividers are drawn: across the whole wheel (the only kind the passport wheel draws).
     */
    public enum DividerType {
        FILL
    }

    private final LinearLayout view;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final float textSizePx;
    private ISelectTimeCallback callback;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private Calendar startDate;
    private Calendar endDate;
    private int year;
    // 0-based, as Calendar.MONTH
    private int month;
    private int day = 1;

    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                view.getResources().getDisplayMetrics());
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
        yearWheel = addWheel(type[0]);
        monthWheel = addWheel(type[1]);
        dayWheel = addWheel(type[2]);
        yearWheel.setOnSelectListener(new WheelListener(0));
        monthWheel.setOnSelectListener(new WheelListener(1));
        dayWheel.setOnSelectListener(new WheelListener(2));
        setLineSpacingMultiplier(1.6f);
    }

    private WheelView addWheel(boolean shown) {
        WheelView wheel = new WheelView(view.getContext());
        wheel.normalTextSize = textSizePx;
        wheel.selectedTextSize = textSizePx;
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private class WheelListener implements WheelView.OnSelectListener {
        private final int unit;

        WheelListener(int unit) {
            this.unit = unit;
        }

        @Override
        public void onSelecting(int id, String text) {
        }

        @Override
        public void onSelected(int id, String text) {
            if (unit == 0) {
                year = minYear() + id;
            } else if (unit == 1) {
                month = minMonth() + id;
            } else {
                day = minDay() + id;
            }
            updateWheels();
            if (callback != null) {
                callback.onTimeSelectChanged();
            }
        }
    }

    public void setOnItemSelectedListener(ISelectTimeCallback callback) {
        this.callback = callback;
    }

    public void setItemsVisible(int count) {
        for (WheelView wheel : wheels()) {
            wheel.itemNumber = count;
        }
        updateWheels();
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Either bound may be null: the year range then stays as it is on that side.
     */
    public void setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
        }
    }

    /**
     * month is 0-based. A date outside the range is moved to its nearest edge.
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateWheels();
    }

    public void setTextXOffset(int year, int month, int day) {
        yearWheel.setTranslationX(year);
        monthWheel.setTranslationX(month);
        dayWheel.setTranslationX(day);
    }

    public void setTextYOffset(int year, int month, int day) {
        yearWheel.setTranslationY(year);
        monthWheel.setTranslationY(month);
        dayWheel.setTranslationY(day);
    }

    public void setTextPadding(int padding) {
        for (WheelView wheel : wheels()) {
            wheel.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Fades the rows off the centre to half their colour.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : wheels()) {
            wheel.normalTextColor = alphaGradient ? (wheel.normalTextColor & 0x00FFFFFF) | 0x80000000
                    : wheel.normalTextColor | 0xFF000000;
        }
    }

    /**
     * The passport wheel does not wrap around, so its rows always stop at the first and last value.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels()) {
            wheel.lineColor = color;
            wheel.linePaint = null;
        }
    }

    public void setDividerType(DividerType type) {
    }

    /**
     * Row height: the text size times the multiplier.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels()) {
            wheel.unitHeight = (int) (textSizePx * multiplier);
        }
        updateWheels();
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels()) {
            wheel.normalTextColor = color;
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels()) {
            wheel.selectedColor = color;
        }
    }

    /**
     * The wheels show no unit labels, so there is no label to place.
     */
    public void isCenterLabel(boolean centerLabel) {
    }

    /**
     * The chosen date as dateFormat reads it, e.g. "2024-3-9 0:0:0".
     */
    public String getTime() {
        return String.format(Locale.US, "%d-%d-%d 0:0:0", year, month + 1, day);
    }

    private WheelView[] wheels() {
        return new WheelView[]{yearWheel, monthWheel, dayWheel};
    }

    private int minYear() {
        return Math.min(startYear, endYear);
    }

    private int minMonth() {
        return startDate != null && year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) : 0;
    }

    private int maxMonth() {
        return endDate != null && year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) : 11;
    }

    private int minDay() {
        return startDate != null && year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH)
                ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int maxDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return endDate != null && year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH)
                ? Math.min(last, endDate.get(Calendar.DAY_OF_MONTH)) : last;
    }

    /**
     * Clamps year, month and day into the range, one after the other, and shows each wheel's values
     * with the chosen one in the centre.
     */
    private void updateWheels() {
        year = Math.max(minYear(), Math.min(Math.max(startYear, endYear), year));
        month = Math.max(minMonth(), Math.min(maxMonth(), month));
        day = Math.max(minDay(), Math.min(maxDay(), day));
        show(yearWheel, minYear(), Math.max(startYear, endYear), year);
        show(monthWheel, minMonth() + 1, maxMonth() + 1, month + 1);
        show(dayWheel, minDay(), maxDay(), day);
    }

    private static void show(WheelView wheel, int from, int to, int value) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        wheel.viewHeight = wheel.unitHeight * wheel.itemNumber;
        // the wheel sizes itself only once it has a width; until then this keeps its rows' height
        wheel.setMinimumHeight(wheel.unitHeight * wheel.itemNumber);
        wheel.refreshData(values);
        wheel.setDefault(value - from);
    }
}
