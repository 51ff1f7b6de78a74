/*
 * Holds an error as a numeric code, a type defaulting to ERROR_TYPE_DEFAULT, and an optional
 * message; toString shows the code in parentheses followed by the message.
 */
package com.baidu.speech.speakerrecognition.publicutility;

@SuppressWarnings("unused")
public class SpeechError {
    public int errorType = 1;

    public int errorCode;

    public String errorMsg;

    public static final int ERROR_TYPE_DEFAULT = 1;

    public static final int ERROR_TYPE_HTTP_STATUS = 200;

    public SpeechError(int errNumber) {
        errorCode = errNumber;
    }

    public SpeechError(int errNumber, int errType) {
        errorCode = errNumber;
        errorType = errType;
    }

    @Override
    public String toString() {
        return "(" + errorCode + ")" + errorMsg;
    }
}
