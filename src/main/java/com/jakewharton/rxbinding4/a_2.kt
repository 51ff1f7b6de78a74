package com.jakewharton.rxbinding4

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * An Observable that emits an initial value upon subscription. Subclasses set up
 * listeners in [b], then the initial value from [aYZ] is sent.
 */
abstract class a_2<T> : Observable<T>() {
    public override fun subscribeActual(observer: Observer<in T>) {
        // The listener is attached before the initial value is read and sent, so a change between
        // the two is not missed.
        b(observer)
        observer.onNext(aYZ())
    }

    abstract fun aYZ(): T
    abstract fun b(observer: Observer<in T>)
}
