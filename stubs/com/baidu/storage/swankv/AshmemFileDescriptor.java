// Stand-in for the maker's shared-memory key-value library (com.baidu.storage.swankv): names one
// shared-memory region by name, descriptor number and size.
package com.baidu.storage.swankv;

public class AshmemFileDescriptor {
    private final String mName;
    private final int mFd;
    private final int mSize;

    public AshmemFileDescriptor(String name, int fd, int size) {
        mName = name;
        mFd = fd;
        mSize = size;
    }

    public String getName() {
        return mName;
    }

    public int getFd() {
        return mFd;
    }

    public int getSize() {
        return mSize;
    }
}
