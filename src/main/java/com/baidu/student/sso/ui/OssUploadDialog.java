/*
 * Shows a dialog that cannot be cancelled, uploads one local image to BOS once its view exists,
 * and reports the outcome to a listener. The factory puts the path in the arguments and the
 * listener in a field; onViewCreated reads the path back and starts the work. A background task
 * hashes the file, requests a token that returns session credentials plus a bucket and key, and
 * sends the file through BosUploader. Each outcome reaches the listener on the UI thread, and the
 * dialog then dismisses itself.
 */
package com.baidu.student.sso.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.baidu.student.bosstorage.R;
import com.baidu.student.sso.BosUploader;
import com.baidu.student.sso.net.BosTokenReqAction;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BosProtocol;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import component.toolkit.utils.encrypt.MD5;

import java.io.File;

public class OssUploadDialog extends DialogFragment {
  /**
   * Arguments key for the image path, written by newInstance and read in onViewCreated.
   */
  public static final String KEY_IMAGE_PATH = "key_image_path";

  public BosProtocol.UploadListener uploadListener;
  public String imagePath;

  /**
   * These static accessors let the anonymous callbacks in startUpload read this instance's path
   * and listener.
   */
  public static String getImagePath(OssUploadDialog dialog) {
    return dialog.imagePath;
  }

  public static BosProtocol.UploadListener getUploadListener(OssUploadDialog dialog) {
    return dialog.uploadListener;
  }

  public static OssUploadDialog newInstance(String imagePath, BosProtocol.UploadListener listener) {
    OssUploadDialog dialog = new OssUploadDialog();

    Bundle bundle = new Bundle();
    bundle.putString(KEY_IMAGE_PATH, imagePath);
    // Only the path goes into the arguments, which the framework restores if it recreates the
    // fragment. The listener exists only in this field, so every callback site checks it for null.
    dialog.setUploadListener(listener);
    dialog.setArguments(bundle);

    return dialog;
  }

  private void setUploadListener(BosProtocol.UploadListener listener) {
    uploadListener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back presses and outside touches cannot close the dialog, so it stays open until an upload
    // outcome calls dismissAllowingStateLoss.
    Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ossupload_fragment_dialog, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments, imagePath stays null. new File(null) then throws inside startUpload, and
    // the catch reports it as error 0.
    if (getArguments() != null) {
      imagePath = getArguments().getString(KEY_IMAGE_PATH);
    }
    startUpload();
  }

  /**
   * Requests an upload token for the image in the background and uploads it to BOS,
   * reporting the result to the listener on the UI thread.
   */
  private void startUpload() {
    // Listener codes are -1 for a missing file, -2 for an unusable token response, -3 for a failed
    // upload and 0 for an exception in this runnable; any other code is the request's own failure
    // code. Each path ends by dismissing the dialog.
    TaskExecutor2.executeTask(new Runnable() {
      @Override
      public void run() {
        try {
          File file = new File(imagePath);
          if (file.exists()) {
            // Takes the text after the last dot, so /sdcard/a.jpg gives jpg. With no dot,
            // lastIndexOf returns -1, so the whole path is used.
            String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            String md5 = MD5.getFileMD5String(file);
            BosTokenReqAction action = new BosTokenReqAction(extension, md5);
            // The request runs synchronously on this worker thread; its results reach the listener
            // only through runTaskOnUiThread.
            HttpRequestManager.getInstance().getSync(action.buildRequestUrl(), action.buildFullParamsMap(), new CodedCallback() {
              @Override
              public void onSuccess(int code, String rawData) {
                BosTokenReqAction.Response response = JSON.parseObject(rawData, BosTokenReqAction.Response.class);
                // A body that parses to null or has no status is reported as -2.
                if (response != null && response.getStatus() != null) {
                  // Only status code 0 with data present yields credentials; any other code is
                  // also reported as -2.
                  if (response.getStatus().getCode() == 0 && response.getData() != null) {
                    // A new client is built for each upload, from the session credentials in the
                    // token response.
                    BosUploader uploader = new BosUploader(
                            response.getData().getAk(),
                            response.getData().getSk(),
                            response.getData().getStsEndpoint(),
                            response.getData().getSessionkey()
                    );
                    // Uploads the stored image path under the bucket and key chosen by the server;
                    // finish reports that key back.
                    if (uploader.uploadFile(response.getData().getBucket(), response.getData().getKey(), getImagePath(OssUploadDialog.this))) {
                      TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          if (getUploadListener(OssUploadDialog.this) != null) {
                            getUploadListener(OssUploadDialog.this).finish(getImagePath(OssUploadDialog.this), response.getData().getKey());
                          }
                        }
                      });
                    } else {
                      TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          if (getUploadListener(OssUploadDialog.this) != null) {
                            getUploadListener(OssUploadDialog.this).error(-3, "上传失败，请重试");
                          }
                        }
                      });
                    }

                    // This call covers both upload outcomes. Unlike the other branches, it runs
                    // right after posting rather than inside the posted runnable.
                    dismissAllowingStateLoss();
                  } else {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        if (getUploadListener(OssUploadDialog.this) != null) {
                          getUploadListener(OssUploadDialog.this).error(-2, "服务器错误");
                        }
                        dismissAllowingStateLoss();
                      }
                    });
                  }
                } else {
                  TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      if (getUploadListener(OssUploadDialog.this) != null) {
                        getUploadListener(OssUploadDialog.this).error(-2, "服务器错误");
                      }
                      dismissAllowingStateLoss();
                    }
                  });
                }
              }

              @Override
              public void onFailure(int code, String rawData) {
                // The failure code and raw body go to the listener unchanged.
                super.onFailure(code, rawData);
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    if (getUploadListener(OssUploadDialog.this) != null) {
                      getUploadListener(OssUploadDialog.this).error(code, rawData);
                    }
                    dismissAllowingStateLoss();
                  }
                });
              }
            });
          } else {
            // When no file exists at the path, -1 is reported without contacting the server.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (getUploadListener(OssUploadDialog.this) != null) {
                  getUploadListener(OssUploadDialog.this).error(-1, "文件不存在");
                }
                dismissAllowingStateLoss();
              }
            });
          }

        } catch (Exception e) {
          // Catches any exception thrown in this runnable, such as one from a null path, and
          // reports it as 0.
          e.printStackTrace();
          TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (getUploadListener(OssUploadDialog.this) != null) {
                getUploadListener(OssUploadDialog.this).error(0, "文件读取失败");
              }
              dismissAllowingStateLoss();
            }
          });
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
