// Stand-in for the maker's shared-memory key-value library (com.baidu.storage.swankv): the native
// store is absent; a store is bound to a region and released when a new region replaces it.
package com.baidu.storage.swankv;

public class SwanKV {
    private AshmemFileDescriptor mDescriptor;

    public SwanKV(AshmemFileDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    public void release() {
        mDescriptor = null;
    }
}
