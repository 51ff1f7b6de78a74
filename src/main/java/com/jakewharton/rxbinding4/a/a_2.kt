/*
 * Returns true on the main looper; otherwise it fails the observer with an IllegalStateException.
 */
package com.jakewharton.rxbinding4.a

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

fun c(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // onSubscribe must come before onError to satisfy the Observer contract.
        observer.onSubscribe(Disposable.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was "
                + Thread.currentThread().name))
        return false
    }

    return true
}
