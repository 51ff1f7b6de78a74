/*
 * Builds a date-picker dialog from a PickerOptions object and keeps that object as its live
 * configuration. Construction inflates the layout, creates the WheelTime that drives the wheels,
 * applies the year and date ranges, clamps the preselected date into range and then shows it.
 * Later calls such as setDate and setCyclic write into the same options before updating the
 * wheels. The chosen value is read back from WheelTime as a string and parsed into a Date, for the
 * selection listener or for getTimeStamp.
 */
package com.baidu.wenku.mt.main.view.timepicker.contrarywind.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.view.timepicker.PickerOptions;
import com.baidu.wenku.mt.main.view.timepicker.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    /**
     * Created once during construction; every later public method assumes it is non-null.
     */
    public WheelTime wheelTime;

    public TimePickerView(PickerOptions builder) {
        super(builder.context);
        // Must be set before initView, since everything initView calls reads its settings from
        // builder.
        this.builder = builder;
        initView(builder.context);
    }

    /**
     * Initialize the view
     */
    private void initView(Context context) {
        initDialog();
        initViews();
        setupListeners();

        // With no custom-layout callback the bundled layout is used; otherwise customLayoutRes is
        // inflated into the same container and the view is handed to the callback, so a custom
        // layout still needs a LinearLayout with id timepicker for the lookup below.
        if (builder.customLayout == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        } else {
            builder.customLayout.onCustomLayout(LayoutInflater.from(context).inflate(builder.customLayoutRes, contentContainer));
        }
        LinearLayout wheelLayout = (LinearLayout) findViewById(R.id.timepicker);
        wheelLayout.setBackgroundColor(builder.backgroundColor);
        initWheelTime(wheelLayout);
    }

    private void initWheelTime(LinearLayout timepickerView) {

        wheelTime = new WheelTime(timepickerView, builder.type, builder.textGravity, builder.textSize);

        // Hooked up only when a listener exists, because notifyTimeSelected calls the listener
        // without a null check.
        if (builder.timeSelectListener != null) {
            wheelTime.setOnItemSelectedListener(() -> notifyTimeSelected());
        }
        wheelTime.setItemsVisible(builder.itemsVisibleCount);
        // Sets the start and end dates
        if (builder.startYear != 0 && builder.endYear != 0 && builder.startYear <= builder.endYear) {
            // Year bounds are applied only when both are non-zero and in order, such as 2000 to
            // 2030; a reversed pair such as 2030 to 2000 is skipped without an error.
            setYearRange();
        }

        // Both bounds: start may not be later than end. Only a start: its year must be 1900 or
        // later. Only an end: its year must be 2100 or earlier. Every accepted case, including no
        // bounds, goes through setDateRange.
        if (builder.startDate != null && builder.endDate != null) {
            if (builder.startDate.getTimeInMillis() > builder.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                setDateRange();
            }
        } else if (builder.startDate != null) {
            if (builder.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                setDateRange();
            }
        } else if (builder.endDate != null) {
            if (builder.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                setDateRange();
            }
        } else {
            setDateRange();
        }

        // Runs after the range step because clampSelectedDate may have replaced
        // builder.selectedDate, and the wheels must show that value.
        updateWheelDate();
    /* Set the x, y axis offset */
        wheelTime.setTextXOffset(builder.xOffsetYear, builder.xOffsetMonth, builder.xOffsetDay);
        wheelTime.setTextYOffset(builder.yOffsetYear, builder.yOffsetMonth, builder.yOffsetDay);
        wheelTime.setTextPadding(builder.textPadding);
        wheelTime.setAlphaGradient(builder.alphaGradient);
        setCancelable(builder.cancelable);
        // Set the Cycle Scroll
        wheelTime.setCyclic(builder.cyclic);
        // Set the divider color
        wheelTime.setDividerColor(builder.dividerColor);
        // Sets the appearance of the dividers
        wheelTime.setDividerType(builder.dividerType);
        // Sets the line spacing between lines
        wheelTime.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        wheelTime.setTextColorOut(builder.textColorOut);
        wheelTime.setTextColorCenter(builder.textColorCenter);
        wheelTime.isCenterLabel(builder.isCenterLabel);
    }

    private void notifyTimeSelected() {
        // A parse failure is only printed, and the listener is not called for that selection.
        try {
            // Convert string to date
            Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
            builder.timeSelectListener.onTimeSelect(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * set the date
     *
     * @param date default selected date
     */
    public void setDate(Calendar date) {
        builder.selectedDate = date;
        updateWheelDate();
    }

    /**
     * Set the start and end Year
     */
    private void setYearRange() {
        wheelTime.setStartYear(builder.startYear);
        wheelTime.setEndYear(builder.endYear);
    }

    /**
     * Set the start and end dates
     */
    private void setDateRange() {
        wheelTime.setRangeDate(builder.startDate, builder.endDate);
        clampSelectedDate();
    }

    /**
     * Verify that the selected date conforms to the set date scope
     */
    private void clampSelectedDate() {
        // With bounds 2020-01-01 to 2020-12-31, a null or 2019-05-01 selection becomes the start
        // date, while 2020-06-15 is kept. With a single bound the selection is always replaced by
        // it, and then shares that Calendar object.
        if (builder.startDate != null && builder.endDate != null) {
            if (builder.selectedDate == null ||
                    builder.selectedDate.getTimeInMillis() < builder.startDate.getTimeInMillis()
                    || builder.selectedDate.getTimeInMillis() > builder.endDate.getTimeInMillis()) {
                builder.selectedDate = builder.startDate;
            }
        } else if (builder.startDate != null) {
            builder.selectedDate = builder.startDate;
        } else if (builder.endDate != null) {
            builder.selectedDate = builder.endDate;
        }
    }

    private void updateWheelDate() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        if (builder.selectedDate == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = builder.selectedDate.get(Calendar.YEAR);
            month = builder.selectedDate.get(Calendar.MONTH);
            day = builder.selectedDate.get(Calendar.DAY_OF_MONTH);
            hours = builder.selectedDate.get(Calendar.HOUR_OF_DAY);
            minute = builder.selectedDate.get(Calendar.MINUTE);
            seconds = builder.selectedDate.get(Calendar.SECOND);
        }

        wheelTime.setSelectedDate(year, month, day);
    }

    /**
     * Get the timestamp
     */
    public long getTimeStamp() {

        // The yyyy-MM-dd pattern reads only the leading date of the wheel string, giving local
        // midnight of that day; on a parse failure the current time from new Date() is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = format.parse(wheelTime.getTime()); // Convert string to date
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public void setCyclic(boolean cyclic) {
        // Stored in the options too, so the saved setting matches the wheels.
        builder.cyclic = cyclic;
        wheelTime.setCyclic(cyclic);
    }

    /**
     * Hides the picker and puts the wheels back on the start of the range (today when there is
     * none).
     */
    public void reset() {
        dismiss();
        setDate(builder.startDate);
    }

    @Override
    public boolean isCancelable() {
        return builder.isCancelable;
    }


}
