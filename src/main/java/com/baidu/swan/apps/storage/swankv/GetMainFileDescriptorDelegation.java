package com.baidu.swan.apps.storage.swankv;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.storage.swankv.AshmemFileDescriptor;

import java.io.IOException;

/**
 * 子进程向主进程取共享内存的 fd
 */
public class GetMainFileDescriptorDelegation extends ProviderDelegation {

    private static final String KEY_NAME = "name";
    private static final String KEY_SIZE = "size";
    private static final String KEY_FD = "fd";

    public static AshmemFileDescriptor getMainProcessFd(String name, int size) {
        Bundle params = new Bundle();
        params.putString(KEY_NAME, name);
        params.putInt(KEY_SIZE, size);
        DelegateResult result = DelegateUtils.callOnMainProcess(AppRuntime.getAppContext(),
                GetMainFileDescriptorDelegation.class, params);
        if (!result.isOk()) {
            return null;
        }
        ParcelFileDescriptor pfd = result.mResult.getParcelable(KEY_FD);
        int fd = pfd != null ? pfd.detachFd() : -1;
        return fd >= 0 ? new AshmemFileDescriptor(name, fd, result.mResult.getInt(KEY_SIZE, size)) : null;
    }

    @Override
    public Bundle execCall(Bundle params) {
        Bundle result = new Bundle();
        AshmemFileDescriptor fd = SwanSharedMemoryHelper.getAshFd(params.getString(KEY_NAME),
                params.getInt(KEY_SIZE));
        if (fd != null) {
            try {
                result.putParcelable(KEY_FD, ParcelFileDescriptor.fromFd(fd.getFd()));
                result.putInt(KEY_SIZE, fd.getSize());
            } catch (IOException e) {
                return result;
            }
        }
        return result;
    }
}
