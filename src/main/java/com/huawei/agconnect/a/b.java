/*
 * Holds a stream that a subclass supplies through fe: the first aYO call opens it and later calls
 * reuse it, and close passes it to closeQuietly.
 */
package com.huawei.agconnect.a;

import android.content.Context;

import java.io.InputStream;

@Deprecated
public abstract class b {

    public InputStream fLk;

    public Context mContext;

    public abstract InputStream fe(Context context);

    // Opens the stream lazily on first access
    public InputStream aYO() {
        if (this.fLk == null) {
            this.fLk = fe(this.mContext);
        }
        return this.fLk;
    }

    public final void close() {
        com.huawei.agconnect.a.a.b.closeQuietly(this.fLk);
    }
}
