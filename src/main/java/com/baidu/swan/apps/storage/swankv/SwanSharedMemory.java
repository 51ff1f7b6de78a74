package com.baidu.swan.apps.storage.swankv;

import com.baidu.storage.swankv.AshmemFileDescriptor;
import com.baidu.storage.swankv.SwanKV;

/**
 * 一块按名字共享的匿名内存，以及建在它上面的 SwanKV
 */
public class SwanSharedMemory {

    private final AshmemFileDescriptor mAshmemFileDescriptor;
    private SwanKV mSwanKV;

    public SwanSharedMemory(AshmemFileDescriptor ashmemFileDescriptor) {
        mAshmemFileDescriptor = ashmemFileDescriptor;
        mSwanKV = new SwanKV(ashmemFileDescriptor);
    }

    public AshmemFileDescriptor getAshmemFileDescriptor() {
        return mAshmemFileDescriptor;
    }

    public SwanKV getSwanKV() {
        return mSwanKV;
    }

    public void setSwanKV(SwanKV swanKV) {
        mSwanKV = swanKV;
    }
}
