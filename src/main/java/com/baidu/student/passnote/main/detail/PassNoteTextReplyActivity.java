/*
 * Shows a screen that slides up from the bottom, where the user types a text reply to a pass note,
 * optionally above a zoomable and rotatable image loaded from a URL. launch packs the URL and note
 * id into the intent, and getExtraData reads them back into fields. initViews reads url to choose
 * the background and decide whether to load the image, so those fields must be filled first. Each
 * edit refreshes the character counter and the submit button. A successful submit broadcasts an
 * event, reports a task for the note and closes the screen.
 */
package com.baidu.student.passnote.main.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.detail.model.action.PassNoteSubmitReplyAction;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WKGestureImageView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import component.toolkit.utils.toast.WenkuToast;

import java.net.HttpURLConnection;

public class PassNoteTextReplyActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Maximum reply length in characters; the counter only appears once the text is longer than
     * this.
     */
    public final static int INPUTLIMIT = 100;
    public final static String KEY_PASS_NOTE_URL = "key_pass_note_url";
    public final static String KEY_PASS_NOTE_ID = "key_pass_note_id";
    public String url;
    public String noteId;
    public WKEditText editText;
    public WKTextView submitView;
    public View closeView;
    public ImageView downloadImage;
    public ImageView rotateImage;
    public WKTextView inputLimitView;
    public WKGestureImageView headerImage;
    public RelativeLayout headerLayout;


    /**
     * A null context is ignored. A context that is not an Activity, such as an application
     * context, needs FLAG_ACTIVITY_NEW_TASK to start an activity, and only an Activity can set the
     * slide-in transition.
     */
    public static void launch(Context context, String url, String noteId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PassNoteTextReplyActivity.class);
        intent.putExtra(KEY_PASS_NOTE_URL, url);
        intent.putExtra(KEY_PASS_NOTE_ID, noteId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On every keyboard show or hide, waits 100 ms for the layout to settle and then recenters
        // the image. The fit-to-width scale is applied only on the first change; clearing
        // scalePending keeps any zoom the user sets afterwards.
        SoftHideKeyBoardUtil.assistActivityWithListener(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChange(boolean isShown) {
                headerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        headerImage.requestCenter();
                        if (scalePending) {
                            headerImage.setScale(getScale());
                            scalePending = false;
                        }
                    }
                }, 100);
            }
        });
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_reply_passnot_text;
    }

    @Override
    public void initViews() {
        super.initViews();
        headerLayout = (RelativeLayout) findViewById(R.id.activity_reply_pass_note_header_layout);
        closeView = findViewById(R.id.activity_reply_pass_note_iv_close);
        downloadImage = (ImageView) findViewById(R.id.activity_reply_pass_note_iv_download_image);
        rotateImage = (ImageView) findViewById(R.id.activity_reply_pass_note_iv_rotate_image);
        submitView = (WKTextView) findViewById(R.id.activity_reply_pass_note_question_submit);
        downloadImage = (ImageView) findViewById(R.id.activity_reply_pass_note_iv_download_image);
        editText = (WKEditText) findViewById(R.id.activity_reply_pass_note_question_edit);
        inputLimitView = (WKTextView) findViewById(R.id.activity_reply_pass_note_question_input_limit);
        // Hidden until updateInputCount finds the text over the limit.
        inputLimitView.setVisibility(View.GONE);
        closeView.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        rotateImage.setOnClickListener(this);
        submitView.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text rather than the changed span, so pastes and
                // deletions both give the true length.
                updateInputCount(PassNoteTextReplyActivity.this.editText.getText().toString().length());
            }
        });
        headerImage = (WKGestureImageView) findViewById(R.id.activity_reply_pass_note_header_image);
        // With no image the background is translucent black; with an image it is a solid grey.
        getWindow().getDecorView().setBackgroundColor(TextUtils.isEmpty(url) ? Color.parseColor("#90000000") : Color.parseColor("#525252"));
        if (!TextUtils.isEmpty(url)) {
            headerImage.enableZoom();
            headerImage.enableRotate();
            // The first load fetches the bitmap only to learn its width and height; the second
            // load draws it into headerImage at that size. Errors are ignored, so a failed load
            // leaves the image empty.
            GlideImageLoader.getInstance().loadUrl(url, new ResultCallback() {
                @Override
                public void onSuccess(int status, Object data) {
                    if (data instanceof Bitmap) {
                        Bitmap bmp = (Bitmap) data;
                        GlideImageLoader.getInstance().loadSizedImage(PassNoteTextReplyActivity.this, url,
                                null,
                                headerImage,
                                6,
                                bmp.getWidth(),
                                bmp.getHeight());
                    }
                }

                @Override
                public void onError(int status, Object data) {

                }
            });
        } else {
            // Without a URL there is nothing to show, save or rotate.
            headerImage.setVisibility(View.GONE);
            downloadImage.setVisibility(View.GONE);
            rotateImage.setVisibility(View.GONE);
        }
    }

    /**
     * True until the first keyboard change has applied getScale.
     */
    public boolean scalePending = true;

    /**
     * Scales the bitmap to about 91.7% of the window width; for a 1080 px window and a 1000 px
     * bitmap, 1080 × 0.917 / 1000 ≈ 0.99. A zero bitmap width, or any exception while reading the
     * drawable, leaves the default of 1.
     */
    private float getScale() {
        float s = 1;
        try {
            int width = getWindow().getDecorView().getWidth();
            Bitmap bitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
            int containerWidth = bitmap.getWidth();
            if (containerWidth != 0) {
                s = width * 0.917f / (float) containerWidth;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * For 101 characters the counter shows "101/100" and submit is disabled. For 0 characters
     * submit is also disabled, and for 1 to 100 it is enabled with the counter hidden.
     */
    private void updateInputCount(int count) {
        inputLimitView.setVisibility(count > INPUTLIMIT ? View.VISIBLE : View.GONE);
        inputLimitView.setText(String.format("%d/100", count));
        submitView.setEnabled(count > 0 && count <= INPUTLIMIT);
    }

    @Override
    public void getExtraData(Intent data) {
        super.getExtraData(data);
        // Either value is null when the intent lacks that extra.
        url = data.getStringExtra(KEY_PASS_NOTE_URL);
        noteId = data.getStringExtra(KEY_PASS_NOTE_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_reply_pass_note_iv_close) {
            finish();
        } else if (id == R.id.activity_reply_pass_note_iv_download_image) {
            CtjManager.getInstance().addAct("50180");
            saveImage();
        } else if (id == R.id.activity_reply_pass_note_iv_rotate_image) {
            headerImage.autoRotate();
        } else if (id == R.id.activity_reply_pass_note_question_submit) {
            CtjManager.getInstance().addAct("50188");
            // Only empty text is filtered here; whitespace-only text reaches submit, which rejects
            // it.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                submit();
            }
        }
    }

    private void saveImage() {
        // Checks for a network connection before saving, showing the network-unavailable toast and
        // returning when there is none.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            WenkuToast.showShort(this, R.string.network_not_available);
            return;
        }
        BitmapDrawable d = (BitmapDrawable) headerImage.getDrawable();
        // No drawable means no image has loaded yet, so there is nothing to save.
        if (d == null) return;

        try {
            // The current time in the file name keeps repeated saves from clashing. Each storage
            // failure maps to its own toast.
            StorageUtils.saveImage2DCIM(PassNoteTextReplyActivity.this,
                    "题目图片" + System.currentTimeMillis(), d.getBitmap());
            WenkuToast.showShort(this, "已成功保存到相册");
        } catch (SDCardNotMountedException e) {
            e.printStackTrace();
            WenkuToast.showShort(this, "无法存储");
        } catch (NoEnoughMemoryException e) {
            e.printStackTrace();
            WenkuToast.showShort(this, "存储空间不足");
        }
    }

    private void submit() {
        final String content = editText.getText().toString();
        // The trim check rejects text made only of whitespace.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            WenkuToast.showShort(this, "请输入有效字符串");
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            WenkuToast.showShort(this, R.string.network_not_available);
            return;
        }
        PassNoteSubmitReplyAction action = new PassNoteSubmitReplyAction(content, null, null, noteId);
        // Posts the reply as a form asynchronously; the callbacks report the outcome.
        HttpRequestManager.getInstance().postFormAsync(action.buildRequestUrl(), action.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // A success callback with a status other than 200 does nothing. A parse error is
                // printed and swallowed, so the screen stays open with no toast.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        PassNoteSubmitReplyAction.Response response = JSON.parseObject(content, PassNoteSubmitReplyAction.Response.class);
                        // Status code 0 in the response body means the reply was accepted; any
                        // other code shows the failure toast and keeps the text for another try.
                        if (response.getStatus().getCode() == 0) {
                            WenkuToast.show("回复成功");
                            // Notifies other listeners through event 114 with value 1, then
                            // reports the task before closing.
                            Event event = new Event(114, 1);
                            EventDispatcher.getInstance().sendEvent(event);
                            reportTask();
                            finish();
                        } else {
                            WenkuToast.show("回复失败，稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Network or HTTP failures show the same retry toast as a rejected reply.
                WenkuToast.show("回复失败，稍后重试");
            }

        });
    }


    @Override
    public void finish() {
        // Replaces the default exit animation with a long fade-out. This applies to every close
        // path, including the close button and a successful submit.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_long);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void reportTask() {
        // The task report is keyed by note id, so it is skipped and only logged when the id is
        // missing.
        if (noteId == null) {
            LogUtils2.d("reply_debug", "mNoteId为空");
            return;
        }

        BusinessServiceHub.getInstance().getTaskService().reportTask("3", noteId,
                new TaskService.TaskCallback() {
                    @Override
                    public void onTaskResult(Object info) {
                        // The result arrives as Object and is cast to ReportTaskEntity before
                        // handling.
                        handleTaskReport((ReportTaskEntity) info);
                    }

                    public void handleTaskReport(ReportTaskEntity reportTaskEntity) {
                        // Acts only on a zero status with at least one task, and reads only the
                        // first task. For currentProcess "2", totalProcess "5" and dayComplete
                        // "0", it shows a toast saying 2 answers are completed.
                        if (reportTaskEntity != null && reportTaskEntity.mStatus.code == 0 && reportTaskEntity.mData.mTasks.size() > 0) {
                            ReportTaskEntity.Task task = reportTaskEntity.mData.mTasks.get(0);
                            int currentProcess = Integer.parseInt(task.currentProcess);
                            int totalProcess = Integer.parseInt(task.totalProcess);
                            int dayCompete = Integer.parseInt(task.dayComplete);
                            if (currentProcess <= totalProcess && dayCompete == 0) {
                                WenkuToast.showLong("已完成" + currentProcess + "次回答");
                            }

                            // The whole data block is serialized to JSON and handed to cancelTask
                            // whether or not the toast was shown.
                            String data = JSONObject.toJSONString(reportTaskEntity.mData);
                            BusinessServiceHub.getInstance().getTaskService().cancelTask(data);

                        }
                    }
                });

    }
}
