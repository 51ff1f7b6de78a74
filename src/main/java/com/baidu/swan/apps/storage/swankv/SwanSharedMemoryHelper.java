package com.baidu.swan.apps.storage.swankv;

import androidx.collection.ArrayMap;

import com.baidu.searchbox.process.ipc.utils.ProcessUtils;
import com.baidu.storage.swankv.AshmemFileDescriptor;
import com.baidu.storage.swankv.SwanKV;
import com.baidu.swan.apps.SwanAppLibConfig;

import java.util.Map;

/**
 * Helper for SwanSharedMemory
 */
public class SwanSharedMemoryHelper {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    // default ashmem 1 page size
    public static final int DEFAULT_SIZE = 4096;

    public static final Map<String, SwanSharedMemory> sObjectPool = new ArrayMap<>();

    public SwanSharedMemoryHelper() {
    }


    /**
     *  get SwanSharedMemory from Object Pool
     * @param name identify for shared memory
     * @param size ashmem size
     * @return the pooled shared memory, or null if no file descriptor could be obtained
     */
    public static SwanSharedMemory create(String name, int size){
        if (name == null) {
            name = "";
        }
        // Zero or negative sizes fall back to one 4096-byte page.
        if (size <= 0) {
            size = DEFAULT_SIZE;
        }

        // The pool lock is held from lookup to insert so concurrent callers with one name share a
        // single instance; getAshFd re-takes this lock reentrantly.
        synchronized (sObjectPool) {
            // An existing entry is returned as is, even when a different size is requested.
            if (sObjectPool.containsKey(name)) {
                return sObjectPool.get(name);
            }

            AshmemFileDescriptor ashmemFD = getAshFd(name, size);
            if (ashmemFD != null) {
                SwanSharedMemory sharedMemory = new SwanSharedMemory(ashmemFD);
                sObjectPool.put(name, sharedMemory);
                return sharedMemory;
            }
        }
        // Failures are not cached, so a later call with the same name tries again.
        return null;
    }

    /**
     * get AshmemFileDescriptor
     *
     * @param name identify for shared memory
     * @param size ashmem size
     */
    public static AshmemFileDescriptor getAshFd(String name, int size) {
        try {
            // Only the main process allocates ashmem; other processes ask it for the descriptor.
            if (!ProcessUtils.isMainProcess()) {
                // send msg to main process, get fd
                return GetMainFileDescriptorDelegation.getMainProcessFd(name, size);
            } else {
                // already in main process, get fd and update pool
                synchronized (sObjectPool) {
                    SwanSharedMemory sharedMemory = sObjectPool.get(name);
                    if (sharedMemory != null && sharedMemory.getAshmemFileDescriptor() != null) {
                        return sharedMemory.getAshmemFileDescriptor();
                    }
                    int fd = SwanKVImpl.getAshmemFD(name, size);
                    if (fd >= 0) {
                        AshmemFileDescriptor ashmemFileDescriptor = new AshmemFileDescriptor(name, fd, size);
                        // Other processes receive this and swap their SwanKV through updateAshFd.
                        SwanFileDescriptorDelegation.sendBroadcast(ashmemFileDescriptor);
                        return ashmemFileDescriptor;
                    }
                }
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    /**
     * update SwanKV fd in Object Pool when AshmemFileDescriptor changed
     *
     * @param ashmemFileDescriptor the new descriptor
     */
    public static void updateAshFd(AshmemFileDescriptor ashmemFileDescriptor) {
        synchronized (sObjectPool) {
            // The main process owns the descriptor, so only other processes rebind.
            if (ProcessUtils.isMainProcess()) {
                return;
            }

            SwanSharedMemory sharedMemory = sObjectPool.get(ashmemFileDescriptor.getName());
            if (sharedMemory != null && sharedMemory.getAshmemFileDescriptor() != null
                    && sharedMemory.getAshmemFileDescriptor().getFd() != ashmemFileDescriptor.getFd()) {
                // The replacement is installed before the old SwanKV is released.
                SwanKV oldSwanKV = sharedMemory.getSwanKV();
                sharedMemory.setSwanKV(new SwanKV(ashmemFileDescriptor));
                oldSwanKV.release();
            }
        }
    }
}
