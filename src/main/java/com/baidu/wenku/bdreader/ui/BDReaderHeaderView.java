/*
 * Reader page header that shows a title, a clock and a battery gauge. On construction it inflates
 * its layout, caches the three child views and starts a PhoneStateManager. That manager sends
 * time-tick and battery-changed actions to an anonymous listener, which writes the time as HH:mm
 * or stores the battery level and redraws the gauge. The level is kept in a field so
 * refreshBackground can redraw the gauge with matching drawables after a theme or night-mode
 * change. Updates continue until removePhoneListener is called.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.manager.PhoneStateManager;
import com.baidu.wenku.bdreader.ui.manager.PhoneStateModel;
import com.baidu.wenku.reader.R;

/**
 * 阅读器页眉部分入口
 */
public class BDReaderHeaderView extends FrameLayout {

    /* 电量 */
    public float batteryLevel;

    /* 标题 */
    public YueduText titleTextView;

    /* 时间 */
    public YueduText timeTextView;

    /* 电池 */
    public ProgressBar batteryProgressBar;

    /* 电池时间 */
    public PhoneStateManager phoneStateManager;

    /**
     * All three constructors call init, so the header starts listening for phone state as soon as
     * it is created, whether built in code or inflated from XML.
     */
    public BDReaderHeaderView(Context context) {
        super(context);
        init();
    }

    public BDReaderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderHeaderView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to the header, so
     * findViewById on the returned view searches this header.
     */
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.bdreader_header_view, this);
        titleTextView = (YueduText) view
                .findViewById(R.id.bdreader_title_textview);
        timeTextView = (YueduText) view
                .findViewById(R.id.bdreader_time_textview);
        batteryProgressBar = (ProgressBar) view
                .findViewById(R.id.bdreader_battery_progressbar);

        phoneStateManager = new PhoneStateManager(getContext());
        // Only these two actions are handled by the listener below; any other action falls through
        // both branches and is ignored.
        phoneStateManager.addAction(Intent.ACTION_TIME_TICK);
        phoneStateManager.addAction(Intent.ACTION_BATTERY_CHANGED);
        phoneStateManager
                .addListener(new PhoneStateManager.OnPhoneStateChangedListener() {

                    @Override
                    public void onPhoneStateChanged(String action,
                                                    PhoneStateModel phoneStateModel) {
                        if (action.equals(Intent.ACTION_TIME_TICK)) {
                            // The clock text changes only on a tick action, so it keeps whatever
                            // the layout set until the first tick arrives (ticks come once a
                            // minute).
                            setTimeText(StringUtils2.formatDate("HH:mm", phoneStateModel.getTimeValue()));
                        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                            // The level is cached before drawing so refreshBackground can reuse
                            // the latest value; before any battery action it is the float default
                            // 0.
                            batteryLevel = phoneStateModel.getBatteryValue();
                            setBatteryProgress(batteryLevel);
                        }
                    }
                });
        phoneStateManager.startListening();
    }

    /**
     * Stops the manager and drops the reference; after this no time or battery updates reach the
     * header, and because of the null check a second call does nothing.
     */
    public void removePhoneListener() {
        if (null != phoneStateManager) {
            phoneStateManager.stopListening();
            phoneStateManager = null;
        }
    }

    public void refreshBackground() {
        // While ReaderController2.isAnimating is set, a fixed reader background colour is used
        // instead of the theme's page background.
        if (ReaderController2.isAnimating)
            setBackgroundColor(getResources().getColor(
                    R.color.reader_xreader_background));
        else
            setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));

        // Redraws the gauge with the cached level so its drawables switch to the current theme or
        // night mode along with the background.
        setBatteryProgress(batteryLevel);
    }

    /**
     * 从选择字体恢复到系统默认、
     */
    public void resetTypeface() {
        titleTextView.setNormalText();
        timeTextView.setNormalText();
    }

    /**
     * Title and clock get the same colour; the battery gauge is coloured only by its theme
     * drawables.
     */
    public void setTextColor(int startColor) {
        titleTextView.setTextColor(startColor);
        timeTextView.setTextColor(startColor);
    }

    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    private void setTimeText(CharSequence time) {
        timeTextView.setText(time);
    }

    /**
     * Picks three drawables, first by night mode and otherwise by the theme background index, with
     * unknown indices falling back to the white set. It then applies them by the sign of the
     * level.
     */
    private void setBatteryProgress(float batteryProgress) {
        int batteryChargeBackgroundId = 0;
        int batteryBackgroundId = 0;
        Drawable battertDrawable = null;
        if (ReaderFlags.isNightMode) {
            batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_night;
            batteryBackgroundId = R.drawable.bdreader_battery_night;
            battertDrawable = getResources().getDrawable(
                    R.drawable.bdreader_battery_drawable_night);
        } else {
            switch (ReaderThemeManager.getInstance().getBackgroundColor()) {
                case 1:// 黄色
                    batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_yellow;
                    batteryBackgroundId = R.drawable.bdreader_battery_yellow;
                    battertDrawable = getResources().getDrawable(
                            R.drawable.bdreader_battery_drawable_yellow);
                    break;
                case 2:// 粉色
                    batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_pink;
                    batteryBackgroundId = R.drawable.bdreader_battery_pink;
                    battertDrawable = getResources().getDrawable(
                            R.drawable.bdreader_battery_drawable_pink);
                    break;
                case 3:// 绿色
                    batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_green;
                    batteryBackgroundId = R.drawable.bdreader_battery_green;
                    battertDrawable = getResources().getDrawable(
                            R.drawable.bdreader_battery_drawable_green);
                    break;
                case 4: // 黑色
                    batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_black;
                    batteryBackgroundId = R.drawable.bdreader_battery_black;
                    battertDrawable = getResources().getDrawable(
                            R.drawable.bdreader_battery_drawable_black);
                    break;
                default:
                    batteryChargeBackgroundId = R.drawable.bdreader_battery_charge_white;
                    batteryBackgroundId = R.drawable.bdreader_battery_white;
                    battertDrawable = getResources().getDrawable(
                            R.drawable.bdreader_battery_drawable_white);
            }
        }

        // A negative level shows the charge background and removes the fill drawable, so no level
        // is drawn; zero or above shows the normal background with a fill.
        if (batteryProgress < 0) {
            batteryProgressBar
                    .setBackgroundResource(batteryChargeBackgroundId);
            batteryProgressBar.setProgressDrawable(null);
        } else {
            batteryProgressBar.setBackgroundResource(batteryBackgroundId);
            batteryProgressBar.setProgressDrawable(battertDrawable);
            // The float is truncated, e.g. 57.9 becomes 57; the bar's maximum comes from the
            // layout.
            batteryProgressBar.setProgress((int) batteryProgress);
        }
    }
}
