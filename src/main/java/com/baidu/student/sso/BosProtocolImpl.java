/*
 * Returns a new upload dialog fragment for the image path and listener; the upload starts only
 * once the caller shows it.
 */
package com.baidu.student.sso;

import androidx.fragment.app.DialogFragment;

import com.baidu.student.sso.ui.OssUploadDialog;
import com.baidu.wenku.uniformbusinesscomponent.BosProtocol;

public class BosProtocolImpl implements BosProtocol {
  @Override
  public DialogFragment showUploadDialog(String imagePath, UploadListener listener) {
    return OssUploadDialog.newInstance(imagePath, listener);
  }
}
