/*
 * Value object handed to phone-state listeners; a field the producing broadcast does not set stays
 * 0.
 */
package com.baidu.wenku.bdreader.ui.manager;

public class PhoneStateModel {
    /**
     * Battery percentage from 0 to 100, -1 while charging, or 0 when level or scale was unusable.
     */
    public float batteryValue;
    /**
     * Current millis on a time update; 0 otherwise.
     */
    public long timeValue;

    public PhoneStateModel() {
    }

    public PhoneStateModel(float batteryValue, long timeValue) {
        this.batteryValue = batteryValue;
        this.timeValue = timeValue;
    }

    public float getBatteryValue() {
        return batteryValue;
    }

    public long getTimeValue() {
        return timeValue;
    }

    @Override
    public String toString() {
        return "PhoneStateModel{" +
                "batteryValue=" + batteryValue +
                ", timeValue=" + timeValue +
                '}';
    }

}
