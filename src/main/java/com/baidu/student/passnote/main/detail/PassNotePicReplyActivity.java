/*
 * Uploads a clipped picture. onCreate shows the upload dialog from the BOS protocol with this
 * activity as its listener. The listener callbacks close the dialog, broadcast the result as a
 * KeySignEntity event and finish the activity. Success and error both send the event, so
 * subscribers hear back whichever way the upload ends.
 */
package com.baidu.student.passnote.main.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.detail.model.entity.KeySignEntity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BosProtocol;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import component.toolkit.utils.toast.WenkuToast;

public class PassNotePicReplyActivity extends BaseFragmentActivity implements BosProtocol.UploadListener {
    public static final String TAG_UPLOAD_DIALOG = "tag_upload_dialog";

    public static final String KEY_SOURCE_IMAGE_PATH = "key_source_image_path";
    public static final String KEY_CLIP_IMAGE_PATH = "key_clip_image_path";

    /**
     * Both paths travel as intent extras, but only the clip path is read when the activity starts.
     */
    public static void launchNotify(Context context,
                                    String inputPath,
                                    String cachedClipPath) {
        Intent intent = new Intent(context, PassNotePicReplyActivity.class);
        intent.putExtra(KEY_SOURCE_IMAGE_PATH, inputPath);
        intent.putExtra(KEY_CLIP_IMAGE_PATH, cachedClipPath);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_reply_passnote_pic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra(KEY_CLIP_IMAGE_PATH);
        DialogFragment dialogFragment = BusinessServiceHub.getInstance().getBosProtocol()
                .showUploadDialog(filePath, this);
        // The tag lets dismissUploadDialog find the dialog again through the fragment manager.
        dialogFragment.show(getSupportFragmentManager(), TAG_UPLOAD_DIALOG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish(String savePath, String path) {
        dismissUploadDialog();
        // The listener's second argument is sent as the remote path and its first argument as the
        // local path.
        sendUploadResult(path, savePath);
        finish();
    }

    private void sendUploadResult(String bosPath, String localPath) {
        Event event = new Event(113,
                new KeySignEntity(bosPath, localPath));
        EventDispatcher.getInstance().sendEvent(event);
    }


    private void dismissUploadDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_UPLOAD_DIALOG);
        // dismissAllowingStateLoss closes the dialog even after the activity state has been saved,
        // where a plain dismiss would throw.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        WenkuToast.show(errorMsg);
        // Sends empty paths so that subscribers to the same event still learn the upload ended,
        // though without a result.
        sendUploadResult("", "");
        dismissUploadDialog();
        finish();
    }

    public void onProgress(String s, float v) {

    }
}
