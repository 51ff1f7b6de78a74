package com.baidu.wenku.mt.main.view.timepicker;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.wenku.mt.main.view.timepicker.contrarywind.view.TimePickerView;

import java.util.Calendar;

/**
 * Chained setters over PickerOptions; build() makes the picker.
 */
public class TimePickerBuilder extends PickerOptions {

    public TimePickerBuilder(Context context) {
        super(context);
    }

    /**
     * Used only together with a customLayout listener; without one the picker takes its own
     * layout.
     */
    public TimePickerBuilder setLayoutRes(int res) {
        customLayoutRes = res;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day) {
        labelYear = year;
        labelMonth = month;
        labelDay = day;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        textSize = size;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        selectedDate = date;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup view) {
        decorView = view;
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
