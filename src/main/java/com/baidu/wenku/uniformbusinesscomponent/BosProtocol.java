/*
 * Declares an upload dialog that reports its outcome to a listener as finish or error.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import androidx.fragment.app.DialogFragment;

public interface BosProtocol {

    interface  UploadListener{

        void finish(String key, String url);

        void error(int status, String msg);
    }

    DialogFragment showUploadDialog(String type, UploadListener listener);
}
