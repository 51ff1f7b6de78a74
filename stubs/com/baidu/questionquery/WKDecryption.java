// Stand-in for the reply decryption library of the question search (its algorithm and key are not
// in the project and it can't be had). The content server replacement encrypts nothing, so this
// hands the reply on unchanged: the characters it is given, as they came.
package com.baidu.questionquery;

import android.content.Context;

public class WKDecryption {
    private static final WKDecryption INSTANCE = new WKDecryption();

    public static WKDecryption getInstance() {
        return INSTANCE;
    }

    public String decrypt(Context context, int[] data, String key) {
        StringBuilder plain = new StringBuilder(data.length);
        for (int c : data) {
            plain.append((char) c);
        }
        return plain.toString();
    }
}
