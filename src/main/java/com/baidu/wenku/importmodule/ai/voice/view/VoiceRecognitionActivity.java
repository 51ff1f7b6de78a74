/*
 * Runs a voice-to-text screen: it starts the speech SDK's recognizer, shows its partial and final
 * results in an editable box, keeps the text in a draft file, and hands it to the presenter to
 * save and import under a title the user enters. Text state is shared across the methods:
 * confirmedText holds finished sentences, and recognizedText is that plus the current partial
 * sentence. showRecognitionState is the common stop path, used by buttons, timers, lifecycle and
 * recognizer errors. A layout listener detects the soft keyboard and swaps the bottom panel
 * between the voice controls and the edit-done bar. onResume arms a 150-second stop timer, onPause
 * stops recognition and saves, and finish records timings and deletes the draft only on an
 * explicit exit.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.speech.IEventListener;
import com.baidu.speech.SpeechEventManager;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.MsgRenameDialog;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.voice.callback.VoiceImportCallback;
import com.baidu.wenku.importmodule.ai.voice.speech.VoiceDraftPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.PermissionsListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the layout listener for keyboard detection, IEventListener for recognizer callbacks,
 * VoiceImportCallback so the presenter can read the text, open the save dialog, navigate and close
 * the screen, and ILoginListener to resume saving after login.
 */
public class VoiceRecognitionActivity extends BaseActivity implements View.OnLayoutChangeListener, IEventListener, VoiceImportCallback, ILoginListener {
    public ImageView backButton;//返回按钮
    public WKTextView titleView;//标题
    public WKEditText editText;//输入编辑框
    public WaveLoadingView waveLoadingView;//波浪动效
    public WKTextView leftButton;//左侧按钮
    public WKTextView rightButton;//右侧按钮
    public WKTextView editDoneButton;//编辑状态时的右侧按钮 完成
    public WKImageView voiceButton;//暂停功能按钮
    public View rootView;//页面根视图
    public RelativeLayout bottomRoot;//底部视图 包括操作按钮和波浪动效
    public RelativeLayout bottomGroup;
    public View editDoneRoot;//编辑状态时的底部视图
    public ScrollView scrollView;//滚动视图
    public WKImageView bottomBackground;//底部背景
    public View headerHolder, footerHolder;//视图中头部和底部占位view

    public GestureDetector mGestureDetector;

    /**
     * Set by every deliberate exit path; when true, onPause skips saving the draft and finish
     * deletes the draft file.
     */
    public boolean exitRequested = false;

    /**
     * Set in finish once asrDuration has become non-zero.
     */
    public boolean hasVoiceTime = false;//语音识别本次启动后，是否有语音识别

    /**
     * Set in finish once activeDuration has become non-zero.
     */
    public boolean hasActiveTime = false;

    public MessageDialog exitDialog = null;//退出对话框

    public MsgRenameDialog renameDialog = null;//保存对话框
    public VoiceDraftPresenter voicePresenter;//逻辑处理类

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that builds the
     * activity; all posts below run on the UI thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Holds only sentences that arrived as final results, or text reloaded from the box or the
     * draft; new partials are shown after it but never written into it.
     */
    public StringBuilder confirmedText = new StringBuilder(); //已确认识别文字
    public String partialResult;//临时识别文字
    /**
     * Always confirmedText plus the latest partial, so each partial replaces the previous partial
     * rather than piling up.
     */
    public String recognizedText; //识别到的文字 包含了临时文字与确认文字

    public String noInputTip = ServiceLocator.getInstance().getAppService()
            .getAppContext().getResources().getString(R.string.ai_voice_no_input);//未识别到语音时候的提示语
    public String networkErrorTip = ServiceLocator.getInstance().getAppService()
            .getAppContext().getResources().getString(R.string.ai_voice_network_error);//断网时候的提示语

    public boolean editDoneVisible = true;//编辑状态时是否显示完成按钮
    /**
     * Inverted meaning: false while the recognizer runs, true while it is stopped;
     * showRecognitionState only acts when it is false, so repeated stop calls do nothing.
     */
    public boolean recording = false;//为true时识别处于停止状态
    /**
     * Set when a grey network-error tip was appended to the box, or when the user declines the
     * permission dialog; the next setEditable(true) replaces the box text with recognizedText, and
     * while set the save dialog's dismiss handler does nothing.
     */
    public boolean restoreText = false;//控制恢复识别文字的开关

    /**
     * For example, a 1920-pixel-high display gives 480, so the bottom group shrinking by more than
     * 480 pixels counts as the keyboard opening.
     */
    public int keyHeight = 0;//判断软键盘弹出的高度阈值
    /**
     * onPause adds 1 while recognition runs and onSaveInstanceState adds 1, so leaving the screen
     * mid-recognition reaches 2 and onResume then resets it to 0; the deferred autosaves write
     * only while it is 0.
     */
    public int saveCount = 0;//保存次数 用于判断用户是否为切回前台
    public long resumeTime = System.currentTimeMillis();//本次启动时间点
    public long activeDuration = 0;//页面可见时间
    public long asrStartTime = System.currentTimeMillis();//识别开始时间点 用于记录一次均语音识别时间
    /**
     * Sum of all recognition sessions, updated in stopRecognition and in finish.
     */
    public long asrDuration = 0;//语音识别状态总时间

    /**
     * 启动语音识别界面
     */
    public static void startVoiceRecognitionActivity(Context context) {
        Intent intent = new Intent(context, VoiceRecognitionActivity.class);
        // Starting an activity from a non-Activity context outside a task requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_voice_recognition;
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = (ImageView) findViewById(R.id.backbutton);
        titleView = (WKTextView) findViewById(R.id.title);
        editText = (WKEditText) findViewById(R.id.voice_recognition_edit_text);
        waveLoadingView = (WaveLoadingView) findViewById(R.id.wave_loading_view);

        leftButton = (WKTextView) findViewById(R.id.voice_recognition_btn_left);
        rightButton = (WKTextView) findViewById(R.id.voice_recognition_btn_right);
        editDoneButton = (WKTextView) findViewById(R.id.voice_recognition_edit_done);
        voiceButton = (WKImageView) findViewById(R.id.voice_recognition_button);

        rootView = findViewById(R.id.voice_recognition_view_root);
        bottomRoot = (RelativeLayout) findViewById(R.id.voice_recognition_bottom_root);
        bottomGroup = (RelativeLayout) findViewById(R.id.voice_recognition_bottom_group);
        editDoneRoot = findViewById(R.id.voice_recognition_edit_done_root);
        scrollView = (ScrollView) findViewById(R.id.voice_recognition_scroll_view);
        bottomBackground = (WKImageView) findViewById(R.id.voice_recognition_bottom_background);
        headerHolder = findViewById(R.id.voice_recognition_header_holder);
        footerHolder = findViewById(R.id.voice_recognition_footer_holder);

        leftButton.setOnClickListener(mOnClickListener);
        rightButton.setOnClickListener(mOnClickListener);
        voiceButton.setOnClickListener(mOnClickListener);
        editDoneButton.setOnClickListener(mOnClickListener);

        voicePresenter = new VoiceDraftPresenter(this);
        // getHeight here is the full display height in pixels.
        keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 4;//软键盘弹出判断阈值为屏幕高度的四分之一
        backButton.setVisibility(View.GONE);//隐藏返回键，此页面页面不需要返回键
        titleView.setText(getText(R.string.voice_input));//设置标题为语音输入

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the edit box still receives the touch and places the cursor as
                // usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setEditable(true);//点击编辑框的时候恢复编辑位使用权限。
                }
                return false;
            }
        });

        //gestureDetector 滑动检测工具。用于检测文本框的滑动和单击事件
        mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                //发生滚动则禁用输入框编辑权限，保护现场
                setEditable(false);
                return false;
            }

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                setEditable(true);
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setEditable(true);
                return false;
            }
        });

        //设置scrollview的滑动监听，不监听可能出现无法滑动以至于看不到输入框中的文本是什么。
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决嵌套滚动冲突
                scrollView.requestDisallowInterceptTouchEvent(true);
                mGestureDetector.onTouchEvent(event);
                return false;
            }
        });

        //设置输入框文字变化的监听，监听后在文字发生变化后设置输入框光标到最后
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the cursor to the end after every change, including ones the user types in
                // the middle of the text.
                editText.setSelection(editable.toString().length());
            }
        });

        //统计数据
        resumeTime = System.currentTimeMillis();
        activeDuration = 0;
        asrStartTime = System.currentTimeMillis();
        asrDuration = 0;

        // Paired with animatMediaRelease in finish.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().animatMediaStop(this);

        initDraftState();
    }

    private void initDraftState() {
        //判断暂存文件是否存在
        if (FileUtils2.isFileExist(ImportDraftUtils.tempVoiceDraftPath)) {
            //加载暂存语音草稿
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    final String draftText = FileUtils2.readFileContent(ImportDraftUtils.tempVoiceDraftPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(draftText)) {
                                confirmedText.setLength(0);
                                confirmedText.append(draftText);
                                recognizedText = confirmedText.toString();
                                editText.setGravity(Gravity.TOP);//设置编辑框从头显示
                                editText.setText(recognizedText);//设置编辑框文字
                                editText.setSelection(recognizedText.length());//设置编辑框光标在文字最后

                                mHandler.removeCallbacks(timeoutRunnable);

                                //默认不自动开启语音识别，等待用户点击按钮后再开启识别
                                showRecognitionState(0);
                            }
                        }
                    });
                }
            });
        } else {
            // Posted so the voice panel is shown after the first layout pass; the stop call flips
            // recording to true, so the first voice-button tap starts recognition.
            bottomRoot.post(new Runnable() {
                @Override
                public void run() {
                    showVoiceState();
                }
            });
            showRecognitionState(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The wave animation is paused while state is saved and restarted in onResume.
        if (waveLoadingView != null) {
            waveLoadingView.setWaveLoadingAnimation(false);
        }
        if (!TextUtils.isEmpty(recognizedText)) {
            voicePresenter.saveDraftContent(recognizedText);
        }
        // Counts toward the value 2 that onResume checks.
        saveCount++;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Added here and removed in onPause, so keyboard detection only runs while the screen is
        // in the foreground.
        bottomGroup.addOnLayoutChangeListener(this);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                showVoiceState();
            }
        });

        // Reaches 2 when the activity was paused mid-recognition and its state was saved, which is
        // the case of coming back from the background; recording is true by then because onPause
        // stopped the recognizer.
        if (saveCount == 2) {
            if (recording) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showActionMenu(this, voiceButton, null);
            }
        }

        if (waveLoadingView != null) {
            waveLoadingView.setWaveLoadingAnimation(true);
        }
        saveCount = 0;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 150 × 1000 = 150000 ms, so recognition is stopped 2.5 minutes after each resume unless
        // onPause removes the task first.
        TaskExecutor2.scheduleTaskOnUiThread(timeoutRunnable, 150*1000);

        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bottomGroup != null) {
            bottomGroup.removeOnLayoutChangeListener(this);
        }
        // Checked before showRecognitionState below sets recording to true, so it counts only a
        // pause that interrupts recognition.
        if (!recording) {
            saveCount++;
        }
        // Skipped on an explicit exit because finish deletes the draft anyway.
        if (!TextUtils.isEmpty(recognizedText) && !exitRequested) {
            voicePresenter.saveDraftContent(recognizedText);
        }

        showRecognitionState(0);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TaskExecutor2.removeUiTask(timeoutRunnable);

        long nowTime = System.currentTimeMillis();
        // A negative interval, such as after the clock is set back, adds 0.
        activeDuration += nowTime - resumeTime > 0 ? nowTime - resumeTime : 0;
        resumeTime = nowTime;
    }

    /**
     * 子项点击处理方法
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v == leftButton) {
                // The edit-done bar being visible means the keyboard state is shown, so the left
                // button discards edits and returns to the voice panel instead of exiting.
                if (editDoneRoot.getVisibility() == View.VISIBLE) {
                    //处于编辑状态的左侧按钮为 丢弃修改
                    editDoneVisible = true;
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            showVoiceState();
                        }
                    });
                } else {//处于语音状态的左侧按钮为退出
                    showExitDialog();
                }
            } else if (v == rightButton) {
                // Recognition is stopped before the dialog so the saved text can't change
                // underneath it; with an empty box nothing opens.
                showRecognitionState(0);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return;
                }
                showSaveDialog();
            } else if (v == voiceButton) {
                restoreText = false;//只要发生语音控制操作  这个功能就必须关闭
                // recording false means the recognizer is running, so this tap stops it; otherwise
                // the start sequence below runs.
                if (!recording) {
                    setEditable(true);
                    waveLoadingView.showWaveLoadingView(false);
                    showRecognitionState(0);
                } else {
                    //识别过程中禁止编辑
                    setEditable(false);
                    voiceButton.setImageResource(R.drawable.voice_recognition_pause);
                    rightButton.setTextColor(getResources().getColor(R.color.import_text_color));
                    waveLoadingView.showWaveLoadingView(true);
                    // With an empty box the listening hint is centred; otherwise the box content,
                    // including user edits, becomes the new confirmedText so new sentences append
                    // after it, and the 5-second auto-stop is armed.
                    if (TextUtils.isEmpty(getDraftInfo())) {
                        editText.setGravity(Gravity.CENTER);
                    } else {
                        confirmedText.setLength(0);
                        confirmedText.append(getDraftInfo());
                        recognizedText = getDraftInfo();
                        editText.setGravity(Gravity.TOP);
                        mHandler.postDelayed(autoCancelRunnable, 5000);//识别过程中  5秒内无文字产生作为结束录音的标志
                    }
                    editText.setHint(R.string.ai_voice_listening);
                    editText.setHintTextColor(getResources().getColor(R.color.main_theme_color));
                    // Set before startRecognition because, when permission is missing, that method
                    // calls showRecognitionState(0), which only resets the UI while recording is
                    // false.
                    recording = false;
                    startRecognition();
                }
            } else if (v == editDoneButton) {
                showRecognitionState(0);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return;
                }
                editDoneVisible = false;
                showSaveDialog();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 111 is handled; a grant repeats the same start sequence as the voice
        // button, a refusal shows the permission message.
        if (requestCode == 111) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                // Guards against a result arriving when the views are not set up.
                if (editText == null) return;
                //识别过程中禁止编辑
                setEditable(false);
                voiceButton.setImageResource(R.drawable.voice_recognition_pause);
                rightButton.setTextColor(getResources().getColor(R.color.import_text_color));
                waveLoadingView.showWaveLoadingView(true);
                if (TextUtils.isEmpty(getDraftInfo())) {
                    editText.setGravity(Gravity.CENTER);
                } else {
                    confirmedText.setLength(0);
                    confirmedText.append(getDraftInfo());
                    recognizedText = getDraftInfo();
                    editText.setGravity(Gravity.TOP);
                    mHandler.postDelayed(autoCancelRunnable, 5000);//识别过程中  5秒内无文字产生作为结束录音的标志
                }
                editText.setHint(R.string.ai_voice_listening);
                editText.setHintTextColor(getResources().getColor(R.color.main_theme_color));
                recording = false;
                startRecognition();
            } else {
                PermissionsChecker.getInstance().showPermissionMessage(VoiceRecognitionActivity.this, getResources().getString(R.string.ai_voice_no_permission));
            }
        }
    }

    /**
     * 自动停止语音识别操作的Runnable，用来处理识别过程中自动结束识别的操作
     */
    public Runnable autoCancelRunnable = new Runnable() {
        @Override
        public void run() {
            showRecognitionState(0);
        }
    };

    /**
     * 退出当前页面，在退出时会判断输入框是否有文字，有则弹框提示，否则直接退出
     */
    private void showExitDialog() {
        // The check uses the trimmed box text, so a box holding only spaces exits at once as if
        // empty.
        if (TextUtils.isEmpty(getDraftInfo())) {
            exitRequested = true;
            finish();
        } else {
            /* 暂停语音识别 */
            showRecognitionState(0);
            if (exitDialog == null) {
                exitDialog = new MessageDialog(this);
                // The dialog is built once and reused; abandon exits with exitRequested set, so
                // the draft is deleted, while save goes through the presenter's save-or-login
                // flow.
                exitDialog.setListener(new MessageDialog.NegativeClickListener() {

                    @Override
                    public void onNegativeClick() {
                        exitDialog.dismiss();
                        exitRequested = true;
                        finish();
                    }

                    @Override
                    public void onPositiveClick() {
                        exitDialog.dismiss();
                        syncPresenterState();
                    }

                });
            }
            exitDialog.setMessageText(getString(R.string.is_voice_save_input_doc), getString(R.string.abandon),
                    getString(R.string.save));
            exitDialog.show();
        }
    }

    /**
     * 同步presenter中的登录状态
     */
    private void syncPresenterState() {
        if (voicePresenter == null)
            return;

        // The presenter chooses between saving and asking for login; onLoginSuccess calls this
        // again after a login.
        voicePresenter.saveDraftOrLogin(VoiceRecognitionActivity.this);
    }

    /**
     * 开启语音识别
     */
    private void startRecognition() {
        //检测是否开启录音权限
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.RECORD_AUDIO, AppOpsManager.OPSTR_RECORD_AUDIO)) {
            String[] tips = {getString(R.string.permission_tips_voice_header), getString(R.string.permission_tips_voice_content)};
            PermissionsChecker.getInstance().requestPermissionsWithDialog(VoiceRecognitionActivity.this, tips, new PermissionsChecker.OnNegativeClickListener() {
                @Override
                public void onNegativeClick() {
                    restoreText = true;
                }
            }, null, new String[]{Manifest.permission.RECORD_AUDIO});
            asrStartTime = System.currentTimeMillis();
            showRecognitionState(0);
            return;
        }

        // Recognizer settings are passed unchanged to startAsr as one JSON object, with this
        // activity as the event listener.
        Map<String, Object> tmpMap = new HashMap<String, Object>();
        tmpMap.put("decoder-server.pam", "");
        tmpMap.put("audio_compression_type", 2);
        tmpMap.put("vad", "dnn");
        tmpMap.put("enable-early-return", true);
        tmpMap.put("key", "com.baidu.wenku");
        tmpMap.put("pid", 401);
        tmpMap.put("vad.endpoint-timeout", 0);
        tmpMap.put("decoder-server.url", "https://vse.baidu.com/v2");
        tmpMap.put("trigger-mode", 1);
        tmpMap.put("log_level", 6);
        tmpMap.put("dec-type", 1);
        tmpMap.put("sample", 16000);
        tmpMap.put("decoder", 0);
        JSONObject jsonObject = new JSONObject(tmpMap);
        SpeechEventManager.startAsr(this, jsonObject, this);

        // Marks the session start that stopRecognition and finish subtract from.
        asrStartTime = System.currentTimeMillis();
    }

    /**
     * 停止语音识别
     */
    private void stopRecognition() {
        // Adds the elapsed session time to asrDuration and restarts the mark, so a second call
        // adds only the time since the first.
        SpeechEventManager.exitASR();

        long nowTime = System.currentTimeMillis();
        asrDuration += nowTime - asrStartTime > 0 ? nowTime - asrStartTime : 0;
        asrStartTime = nowTime;
    }

    /**
     * 停止识别并切换界面状态
     * @param state 0 停止识别；1 网络错误，在输入框中显示提示；2 达到最大字数，弹出提示；3 识别出错，未识别到文字时显示提示
     */
    private void showRecognitionState(int state) {
        // Only a running session is stopped; the state-specific hints and toasts below are shown
        // only on that first stop.
        if (!recording) {
            recording = true;
            voiceButton.setImageResource(R.drawable.voice_recognition_start);
            if (!TextUtils.isEmpty(recognizedText)) {
                rightButton.setTextColor(getResources().getColor(R.color.main_theme_color));
            }

            waveLoadingView.showWaveLoadingView(false);
            mHandler.removeCallbacks(autoCancelRunnable);

            editText.setHint("");
            editText.setHintTextColor(getResources().getColor(R.color.main_theme_color));

            //恢复识别文字到输入框
            if (recognizedText != null && getDraftInfo() != null) {
                editText.setText(recognizedText);
                editText.setSelection(getDraftInfo().length());

                //自动更新草稿
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeCallbacks(autoCancelRunnable);
                        if (saveCount == 0 && !TextUtils.isEmpty(recognizedText)) {
                            voicePresenter.saveDraftContent(recognizedText);
                        }
                    }
                });
            }

            // Runs for every state, so every error path also ends the recognizer session.
            stopRecognition();
            if (state == 1) {
                editText.setHintTextColor(getResources().getColor(R.color.import_gray));
                if (TextUtils.isEmpty(recognizedText)) {
                    editText.setGravity(Gravity.CENTER);
                    editText.setHint(R.string.ai_voice_network_error);
                } else {
                    editText.setGravity(Gravity.TOP);
                    // The tip goes on a new line and only it is greyed; e.g. text of length 3 and
                    // a tip of length 4 give a result of length 8 and a span from 4 to 8.
                    String result = recognizedText + "\n" + networkErrorTip;
                    Spannable spannable = new SpannableString(result);
                    int start = result.length() - networkErrorTip.length();
                    start = start > 0 ? start : 0;
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.import_gray)), start, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.setText(spannable);
                    editText.setSelection(getDraftInfo().length());

                    restoreText = true;//该标志位说明断网时输入框中出现了断网提示  需要在下次点击时把该提示清除
                }
            } else if (state == 2) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService()
                        .getAppContext(), R.string.ai_voice_max_length);
            } else if (state == 3) {
                //未识别到文字的时候给一个错误提示
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(recognizedText)) {
                            editText.setHint(noInputTip);
                            editText.setHintTextColor(getResources().getColor(R.color.import_gray));
                            editText.setSelection(getDraftInfo().length());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置是否可以编辑
     * @param editable true为需要恢复编辑 点击editview恢复选中  false为禁止编辑并隐藏输入法
     */
    private void setEditable(boolean editable) {
        if (editText != null) {
            //如果需要恢复编辑
            if (editable && recording) {
                if (!editText.hasFocus()) {
                    editText.setCursorVisible(true);
                    // Enabling focus in touch mode also makes the view focusable again after
                    // setFocusable(false).
                    editText.setFocusableInTouchMode(true);
                    editText.setHint("");
                }

                editText.setGravity(Gravity.TOP);
                // Replaces the box text with recognizedText, which drops a network-error tip
                // appended after it.
                if (restoreText) {
                    editText.setText(recognizedText);
                    restoreText = false;
                }
            } else {
                editText.setFocusable(false);
                hideInputMethod();
            }
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the IME is active and the edit box has a window token; the
        // token is null when the view is not attached.
        if (editText != null && inputMethodManager != null && inputMethodManager.isActive()) {
            IBinder iBinder = editText.getWindowToken();
            if (iBinder != null) {
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * 切换到编辑状态的界面
     */
    private void showEditState() {
        // The done bar is shown only when editDoneVisible is true; the scroll is posted so it uses
        // heights measured after the visibility change.
        bottomRoot.setVisibility(View.GONE);
        if (editDoneVisible) editDoneRoot.setVisibility(View.VISIBLE);
        bottomBackground.setVisibility(View.GONE);
        editText.setCursorVisible(true);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                //滑动到页面底部
                scrollView.smoothScrollTo(0, bottomRoot.getHeight());
            }
        });
    }

    /**
     * 切换到语音状态的界面
     */
    private void showVoiceState() {
        // Used on start, on resume, when the keyboard closes, when edits are discarded and when
        // the save dialog closes.
        bottomRoot.setVisibility(View.VISIBLE);
        editDoneRoot.setVisibility(View.GONE);
        bottomBackground.setVisibility(View.VISIBLE);
        editText.setCursorVisible(false);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                //滑动到页面底部
                scrollView.smoothScrollTo(0, editText.getHeight());
            }
        });
    }

    /**
     * @param ev 触摸事件
     * @return True if the event was handled by the activity, false otherwise
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch before normal dispatch and never consumes it.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only key-down opens the exit flow, but both down and up are consumed, so the
                // framework back handling is not reached through this path.
                if (action == KeyEvent.ACTION_DOWN) {
                    showExitDialog();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /************************************键盘监听*****************************************/
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldleft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped, e.g. the first layout; a drop from 1800 to 1200 is 600, above
        // a threshold of 480, so the keyboard is taken as open, and the reverse change as closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            showEditState();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            showVoiceState();
        }
    }

    @Override
    public void onBackPressed() {
        // Exits without the confirmation dialog and without saving.
        exitRequested = true;
        finish();
    }

    /************************************语音识别事件响应*****************************************/
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        // Events are matched with independent checks; most only log, while volume, partial and
        // finish events change the screen.
        if (name.equals("asr.error")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_ERROR");
        }
        if (name.equals("asr.ready")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_READY");
        }
        if (name.equals("asr.begin")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_BEGIN");
        }
        if (name.equals("asr.audio")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_AUDIO");
        }
        if (name.equals("asr.volume")) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A missing or malformed field is caught and printed, leaving the wave unchanged.
                int vol = jsonObject.getInt("volume-percent");
                if (waveLoadingView != null)
                    waveLoadingView.setAmplitude(vol); //设置与音波动画的振幅相关
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (name.equals("asr.end")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_END");
        }
        if (name.equals("asr.partial")) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String resultType = jsonObject.getString("result_type");
                if (resultType.equals("nlu_result")) {
                    LogUtils2.d("nlu: " + new String(data));
                }
                // Each partial is shown after the confirmed text, indented and on a new line when
                // confirmed text exists; e.g. confirmed "     A" and partial "B" show "     A\n
                // B".
                if (resultType.equals("partial_result")) {
                    partialResult = jsonObject.getString("best_result");
                    if (!TextUtils.isEmpty(partialResult)) {
                        if (TextUtils.isEmpty(confirmedText.toString()))
                        {
                            partialResult = "     " + partialResult;
                            recognizedText = partialResult;
                        }
                        else
                        {
                            partialResult = "\n     " + partialResult;
                            recognizedText = confirmedText.toString() + partialResult;
                        }

                        mHandler.removeCallbacks(autoCancelRunnable);

                        editText.setText(recognizedText);
                        editText.setGravity(Gravity.TOP);
                        editText.setSelection(getDraftInfo().length());

                        // At 20000 characters or more, recognition stops with the maximum-length
                        // toast.
                        if (recognizedText.length() >= 20000L) {
                            showRecognitionState(2);
                        }

                        //自动更新草稿
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (saveCount == 0 && !TextUtils.isEmpty(recognizedText)) {
                                    voicePresenter.saveDraftContent(recognizedText);
                                }
                            }
                        });
                        // Restarts the 5-second auto-stop after every new partial.
                        mHandler.postDelayed(autoCancelRunnable, 5000);
                    }
                    LogUtils2.d("partial partial_result: " + partialResult);
                }
                // A final result is displayed like a partial and then appended, with its prefix,
                // to confirmedText, so later partials start after it.
                if (resultType.equals("final_result")) {//一句话结束
                    partialResult = jsonObject.getString("best_result");
                    if (!TextUtils.isEmpty(partialResult)) {
                        if (TextUtils.isEmpty(confirmedText.toString()))
                        {
                            partialResult = "     " + partialResult;
                            recognizedText = partialResult;
                        }
                        else
                        {
                            partialResult = "\n     " + partialResult;
                            recognizedText = confirmedText.toString() + partialResult;
                        }

                        mHandler.removeCallbacks(autoCancelRunnable);

                        editText.setText(recognizedText);
                        editText.setGravity(Gravity.TOP);
                        editText.setSelection(getDraftInfo().length());

                        if (recognizedText.length() >= 20000L) {
                            showRecognitionState(2);
                        }

                        //自动更新草稿
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (saveCount == 0 && !TextUtils.isEmpty(recognizedText)) {
                                    voicePresenter.saveDraftContent(recognizedText);
                                }
                            }
                        });
                        mHandler.postDelayed(autoCancelRunnable, 5000);
                    }
                    LogUtils2.d("partial final_result: " + partialResult);
                    if (!TextUtils.isEmpty(partialResult))
                        confirmedText.append(partialResult);
                    // Cleared so an empty final result leaves no stale partial behind.
                    partialResult = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (name.equals("asr.finish")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_FINISH");
            try {
                JSONObject jsonObject = new JSONObject(params);
                int errorCode = jsonObject.getInt("error");
                LogUtils2.d("错误码:" + errorCode);
                // Codes 1 and 2 go to the network-error state, code 3 only with sub_error in 3001
                // to 3010 goes to the no-input state, codes 4, 5 and 9 stop plainly, and any other
                // code leaves the state as it is.
                if (errorCode == 1 || errorCode == 2) {
                    //网络错误
                    showRecognitionState(1);
                } else if (errorCode == 3) {
                    int subErrorCode = jsonObject.getInt("sub_error");
                    if (subErrorCode >= 3001 && subErrorCode <= 3010) {
                        showRecognitionState(3);
                    }
                } else if (errorCode == 4 || errorCode == 5 || errorCode == 9) {
                    showRecognitionState(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取编辑显示的当前内容
     *
     * @return 编辑显示的当前内容
     */
    @Override
    public String getDraftInfo() {
        // Trimmed, so emptiness checks, the exit check and the draft title ignore leading
        // indentation and trailing blank lines.
        return editText.getText().toString().trim();
    }

    /**
     * 暂存成功后直接显示保存对话框
     */
    @Override
    public void showSaveDialog() {
        /* 不显示完成按钮 */
        editDoneVisible = false;
        if (renameDialog == null) {
            renameDialog = new MsgRenameDialog(this);
        }
        showEditState();
        renameDialog.setCanceledOnTouchOutside(false);
        // The listeners are set again on each call on the single reused dialog; confirming a name
        // passes it to the presenter to save and import.
        renameDialog.setListener(new MsgRenameDialog.RenameListener() {
            @Override
            public void onNegativeClick() {
                renameDialog.dismiss();
            }

            @Override
            public void onNameConfirmed(String text) {
                renameDialog.dismiss();
                voicePresenter.saveDraftAndImport(VoiceRecognitionActivity.this, text);
            }

            @Override
            public void onNameEdited() {
            }
        });
        renameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Skipped while a network-error tip or declined permission is pending, so the
                // screen stays as it is; otherwise the upload flag is cleared and the voice panel
                // comes back.
                if (!restoreText) {
                    voicePresenter.setUploadWorking(false);
                    showVoiceState();
                }
            }
        });

        renameDialog.show();

        // The suggested title is made from the trimmed box text after the dialog is shown.
        String draftTitle = ImportDraftUtils.makeDraftTitle(getDraftInfo());
        renameDialog.setTitle(draftTitle, true);
    }

    /**
     * 导入成功后 跳转到空间列表界面
     */
    @Override
    public void goImportPage() {
        // Hands the activity below this one in the stack to the folder actions together with this
        // one.
        Activity activity = ActivityStack.getInstance().getSecondActivity();

        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, activity);
    }

    @Override
    public void finishCurrentActivity() {
        exitRequested = true;
        finish();
    }

    /**
     * 退出页面时停止识别并记录识别时长
     */
    @Override
    public void finish() {
        // Every exit, including a dialog or presenter close, releases media, destroys the wave
        // view, stops the recognizer and closes the timing counters.
        super.finish();

        BusinessServiceHub.getInstance().getWenkuBusinessManager().animatMediaRelease(this);

        if (waveLoadingView != null)
            waveLoadingView.destroyWaveLoadingView();
        SpeechEventManager.stopASR();

        // Adds the open session only when recognition is still running.
        if (!recording) {
            long nowTime = System.currentTimeMillis();
            asrDuration += nowTime - asrStartTime > 0 ? nowTime - asrStartTime : 0;
            asrStartTime = nowTime;
        }

        {
            long nowTime = System.currentTimeMillis();
            activeDuration += nowTime - resumeTime > 0 ? nowTime - resumeTime : 0;
            resumeTime = nowTime;
            if (activeDuration != 0 && !hasActiveTime) hasActiveTime = true;
            if (asrDuration != 0 && !hasVoiceTime) hasVoiceTime = true;
        }
        resumeTime = System.currentTimeMillis();
        asrStartTime = System.currentTimeMillis();

        //退出时清理暂存草稿
        if (exitRequested) {
            if (FileUtils2.isFileExist(ImportDraftUtils.tempVoiceDraftPath)) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        new File(ImportDraftUtils.tempVoiceDraftPath).delete();
                    }
                });
            }
        }

        hideInputMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 登录后处理登录前的数据  属于ILoginListener接口
     *
     * @param type 登录类型
     */
    @Override
    public void onLoginSuccess(int type) {
        // Only login type 5 resumes the save flow started from the exit dialog.
        if (5 == type) {
            syncPresenterState();
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Scheduled 150 seconds after each resume and removed in onPause; when it fires it stops a
     * running session.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showRecognitionState(0);
        }
    };
}
