// Stand-in for the reply decryption library of the question search (its algorithm and key are not
// in the project and it can't be had): it decrypts nothing and refuses every call, so a question
// detail load ends on its error path.
package com.baidu.questionquery;

import android.content.Context;

public class WKDecryption {
    private static final WKDecryption INSTANCE = new WKDecryption();

    public static WKDecryption getInstance() {
        return INSTANCE;
    }

    public String decrypt(Context context, int[] data, String key) {
        throw new UnsupportedOperationException("reply decryption is not available");
    }
}
