package com.baidu.swan.apps.storage.swankv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;

/**
 * 为 SwanKV 创建匿名共享内存
 */
public class SwanKVImpl {

    private SwanKVImpl() {
    }

    /**
     * 创建一块名为 name、大小为 size 的匿名共享内存
     *
     * @return 共享内存的 fd，创建失败返回 -1
     */
    public static int getAshmemFD(String name, int size) {
        Parcel parcel = Parcel.obtain();
        try {
            SharedMemory memory = SharedMemory.create(name, size);
            // fd 只能经 Parcel 取出：写入后读回一个自己持有的 fd，再关闭原来的那块
            memory.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ParcelFileDescriptor pfd = parcel.readFileDescriptor();
            memory.close();
            return pfd == null ? -1 : pfd.detachFd();
        } catch (Exception e) {
            return -1;
        } finally {
            parcel.recycle();
        }
    }
}
