// Stand-in for the maker's Titan hotfix patch manager (com.baidu.titan.sdk.pm): there is no patch
// engine, so every install is reported as failed.
package com.baidu.titan.sdk.pm;

import android.net.Uri;
import android.os.Bundle;

public class PatchManager {
    /** Result code for a patch that could not be installed. */
    public static final int INSTALL_FAILED = -1;

    private static final PatchManager INSTANCE = new PatchManager();

    public interface PatchInstallObserver {
        void onPatchInstalled(int result, Bundle resultExtra);
    }

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void installPatch(Uri patchUri, Bundle extra, PatchInstallObserver observer) {
        if (observer != null) {
            observer.onPatchInstalled(INSTALL_FAILED, new Bundle());
        }
    }
}
