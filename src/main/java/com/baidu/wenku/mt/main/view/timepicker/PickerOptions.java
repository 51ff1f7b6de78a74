package com.baidu.wenku.mt.main.view.timepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * The options of a date picker, read by TimePickerView and its BasePickerView. TimePickerBuilder
 * sets them and builds the view.
 */
public class PickerOptions {

    /**
     * Fills a custom layout once it is inflated.
     */
    public interface CustomLayoutListener {
        void onCustomLayout(View view);
    }

    /**
     * Hears the date each time a wheel settles.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public Context context;
    public CustomLayoutListener customLayout;
    public int customLayoutRes;
    public OnTimeSelectListener timeSelectListener;
    // shown units: year, month, day, hours, minutes, seconds
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public Calendar selectedDate;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    // where the picker shows; null: the activity's content view
    public ViewGroup decorView;
    public int gravity = Gravity.BOTTOM;
    // outside taps close the picker
    public boolean cancelable = true;
    // the back key closes the picker
    public boolean isCancelable = true;
    public int backgroundColor = 0xFFFFFFFF;
    public int textGravity = Gravity.CENTER;
    // sp
    public int textSize = 18;
    public int itemsVisibleCount = 7;
    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int yOffsetYear;
    public int yOffsetMonth;
    public int yOffsetDay;
    public int textPadding;
    public boolean alphaGradient;
    public boolean cyclic;
    public int dividerColor = 0xFFD5D5D5;
    public WheelTime.DividerType dividerType = WheelTime.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean isCenterLabel = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
