/*
 * Lazily builds a single shared SwanAppZidManagerImpl. It checks the volatile field once without a
 * lock and again inside the class lock, so concurrent first calls create only one instance.
 */
package com.baidu.student.bdhost.impl.zid;

/**
 * 这用于创建SwanAppZidManagerImpl的单例
 */
public class SwanAppZidManagerImpl_Factory {
    public static volatile SwanAppZidManagerImpl instance = null;

    private SwanAppZidManagerImpl_Factory() {
    }

    public static SwanAppZidManagerImpl get() {
        if (instance == null) {
            synchronized (SwanAppZidManagerImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppZidManagerImpl();
                }
            }
        }
        return instance;
    }
}
