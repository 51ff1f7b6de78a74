// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate.provider):
// a piece of work that a caller runs in the main process, from a bundle to a bundle.
package com.baidu.searchbox.process.ipc.delegate.provider;

import android.os.Bundle;

public abstract class ProviderDelegation {
    public abstract Bundle execCall(Bundle params);
}
