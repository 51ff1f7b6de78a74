/*
 * Lazily creates one shared SailorSoDownloadImpl using double-checked locking, and the volatile
 * field publishes the fully built instance to other threads.
 */
package com.baidu.student.bdhost.impl.so;

/**
 * 这用于创建SailorSoDownloadImpl的单例
 */
public class SailorSoDownloadImpl_Factory {

    public static volatile SailorSoDownloadImpl instance = null;

    private SailorSoDownloadImpl_Factory() {
    }

    public static SailorSoDownloadImpl get() {
        if (instance == null) {
            synchronized (SailorSoDownloadImpl_Factory.class) {
                // The null check is repeated under the lock so that two threads that both saw null
                // still create only one instance.
                if (instance == null) {
                    instance = new SailorSoDownloadImpl();
                }
            }
        }
        return instance;
    }
}
