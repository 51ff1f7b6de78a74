/*
 * Static logging helper that writes to Android's log and, once setLogFile has given a path,
 * appends timestamped lines to two alternating files. The one-argument methods prefix the tag with
 * the caller's file and line, then delegate to the two-argument methods, which filter by logLevel
 * before writing.
 */
package com.baidu.speech.speakerrecognition.publicutility;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeechLogger {
    private static String tag = "SpeakerRecognizer";
    /**
     * The minimum level is printed on Android's scale, where 2 is verbose and 6 is error; the
     * default 6 lets only logE through unless the tag is loggable.
     */
    private static int logLevel = 6;
    private static String logFile = null;
    private static boolean useSecondLogFile = false;
    private static int logFileMaxSizeInMegabyte = 2;
    public SpeechLogger() { }
    public static void setLogLevel(int level) { logLevel = level; }
    public static int getLogLevel() { return logLevel; }
    public static void setLogTag(String logTag) { tag = logTag; }
    public static void setLogFile(String file) { logFile = file; }
    public static void setLogFileMaxSizeInMegabyte(int megaBytes) { logFileMaxSizeInMegabyte = megaBytes; }
    public static void logV(String log) { logV(tag + "|" + getCallerLocation(), log); }
    public static void logD(String log) { logD(tag + "|" + getCallerLocation(), log); }
    public static void logI(String log) { logI(tag + "|" + getCallerLocation(), log); }
    public static void logW(String log) { logW(tag + "|" + getCallerLocation(), log); }
    public static void logE(String log) { logE(tag + "|" + getCallerLocation(), log); }
    public static void logV(String tag, String log) {
        // A message passes when logLevel is at most its level, or when the class tag is loggable
        // at DEBUG; the check uses the static tag, not the tag argument.
        if (logLevel > 2 && !Log.isLoggable(SpeechLogger.tag, Log.DEBUG)) { return; }
        Log.v(tag, log);
        writeToLogFile(tag + "\t" + log);
    }
    public static void logD(String tag, String log) {
        if (logLevel > 3 && !Log.isLoggable(SpeechLogger.tag, Log.DEBUG)) { return; }
        Log.d(tag, log);
        writeToLogFile(tag + "\t" + log);
    }
    public static void logI(String tag, String log) {
        if (logLevel > 4 && !Log.isLoggable(SpeechLogger.tag, Log.DEBUG)) { return; }
        Log.i(tag, log);
        writeToLogFile(tag + "\t" + log);
    }
    public static void logW(String tag, String log) {
        if (logLevel > 5 && !Log.isLoggable(SpeechLogger.tag, Log.DEBUG)) { return; }
        Log.w(tag, log);
        writeToLogFile(tag + "\t" + log);
    }
    public static void logE(String tag, String log) {
        if (logLevel > 6 && !Log.isLoggable(SpeechLogger.tag, Log.DEBUG)) { return; }
        Log.e(tag, log);
        writeToLogFile(tag + "\t" + log);
    }
    private static void writeToLogFile(String log) {
        if (logFile == null) { return; }
        // Writes go to logFile or logFile_1, chosen by useSecondLogFile.
        String spilledFile = logFile + ((useSecondLogFile) ? "_1" : "");
        File logFileObj = new File(spilledFile);
        // When the active file reaches the limit (2 MB is 2097152 bytes), the code switches to the
        // other file and empties it, so total disk use stays near twice the limit.
        if (logFileObj.length() >= logFileMaxSizeInMegabyte * 1024 * 1024) {
            useSecondLogFile = !useSecondLogFile;
            try {
                PrintWriter pw = new PrintWriter(logFile + ((useSecondLogFile) ? "_1" : ""));
                pw.print("");
                pw.close();
            } catch (FileNotFoundException e) { } // just ignore
        }
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(logFile + ((!useSecondLogFile) ? "" : "_1"), true));
            try {
                writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\t" + log + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // just ignore
        }
    }
    private static String getCallerLocation() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames for the stack query, this method and the one-argument log
        // method, so it names the code that called logV, logD and the rest; calling it from any
        // other depth reports the wrong frame.
        return elements[4].getFileName() + ":" + elements[4].getLineNumber();
    }
}
