package com.baidu.wenku.uniformcomponent.configuration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfigState {
    public static String currentType = "";
    public static String currentValue = "";
    public static String currentTag = "";
    public static String currentSource = "";
    public static String currentExtra = "";
    public static String backupType = "";
    public static String backupValue = "";
    public static String savedType = "";
    public static String savedValue = "";
    public static int stateFlag;
    /**
     * Fixed once at class initialisation and never refreshed; the pattern gives 14 digits: four
     * for the year, then two each for month, day, hour, minute and second.
     */
    public static String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    public static String docTag;
    public static String pageTag;
    public static String sourceTag;
    public static String fromTag;
    public static String entryTag;
    /**
     * Experiment id, skin id and the two channels that every statistics record carries. Nothing
     * in the app fills the test id or the channels, so they stay empty; the skin id is set by the
     * skin switch.
     */
    public static String testId = "";
    public static String skinId = "";
    public static String svChannel = "";
    public static String naChannel = "";

    // Copies the current type and value into the backup slot.
    public static void restoreBackup() {
        backupType = currentType;
        backupValue = currentValue;
    }

    /**
     * Writes to the saved slot, which is separate from the backup slot; clearBackup leaves it
     * untouched.
     */
    public static void saveBackup() {
        savedType = currentType;
        savedValue = currentValue;
    }

    public static void clearBackup() {
        backupType = "";
        backupValue = "";
    }

    public static void setState(String type, String value) {
        currentType = type;
        currentValue = value;
        // Exact, case-sensitive match; a null type skips the reset rather than throwing.
        if ("doc".equals(type)) {
            docTag = "";
        }
    }

    public static void onEvent(String event) {

    }

}
