/*
 * Hold-to-talk control that inflates a layout with a record button, a hint label and a delete
 * button, and turns touch gestures on the record button into VoiceControlListener calls. A press
 * starts recording. A move compares the finger's x with the press point to arm or disarm deletion,
 * and the release discards or completes by that same offset. lastX and lastClickTime carry state
 * between events, and lastClickTime rejects presses arriving under 200 ms after the last release.
 * Callbacks fire only after setListener has supplied a listener.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.importmodule.R;

/**
 * 语音识别控制部分View
 */
public class SpeechControlView extends RelativeLayout {

    private ImageView recordButton;

    private TextView hintText;

    private ImageView deleteButton;

    /**
     * Release time in milliseconds, also refreshed by a rejected press; it starts at 0, so the
     * first press is never rejected.
     */
    private long lastClickTime;

    /**
     * X of the accepted press, used as the origin for swipe offsets; it is set to -1 after a
     * release or cancel.
     */
    private int lastX;

    /**
     * start fires on an accepted press, complete or discard on release, discard on cancel while
     * pressed, and onShortPress on a press rejected by the 200 ms check.
     */
    public interface VoiceControlListener {

        void start();

        void complete();

        void discard();

        void onShortPress();
    }

    private VoiceControlListener listener;

    public SpeechControlView(Context context) {
        super(context);
        initView();
    }

    public SpeechControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpeechControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setListener(VoiceControlListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the hint only while the button is still held, so a hint already reset by a release
     * is not overwritten.
     */
    public void setReady() {
        if (recordButton.isPressed()) {
            hintText.setText("上滑取消");
        }
    }

    public void resetHint(String text) {
        hintText.setText(text);
    }

    /**
     * 根据参数切换录音按钮的背景样式
     */
    public void setStyle(boolean isCorrectMode) {
        recordButton.setBackgroundResource(isCorrectMode ? R.drawable.bg_voice_record_a : R.drawable.bg_voice_record);
    }

    /**
     * Every constructor calls this; the lookups must follow inflate, and the delete button stays
     * hidden until a press is accepted.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_voice_control, this);
        recordButton = (ImageView) findViewById(R.id.view_voice_input_record);
        hintText = (TextView) findViewById(R.id.view_voice_input_record_hint);
        deleteButton = (ImageView) findViewById(R.id.view_voice_input_recorddel);
        deleteButton.setVisibility(INVISIBLE);

        recordButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View button, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // 向右滑动超过110像素视为删除
                        if (event.getX() - lastX > 110) {
                            // Example: a press at x=40 and a move to x=160 give 120, which arms
                            // delete; a move to x=150 gives exactly 110, which does not.
                            deleteButton.setPressed(true);
                            hintText.setText("松手删除选中文字");
                        } else {
                            deleteButton.setPressed(false);
                            hintText.setText("松手完成");
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        hintText.setText("按住说话");

                        // Only the release position decides, so sliding back under 110 px before
                        // lifting completes instead of discarding.
                        if (event.getX() - lastX > 110) {
                            if (listener != null) {
                                listener.discard();
                            }
                        } else {
                            if (listener != null) {
                                listener.complete();
                            }
                        }

                        button.setPressed(false);
                        deleteButton.setPressed(false);

                        deleteButton.setVisibility(INVISIBLE);
                        lastX = -1;
                        lastClickTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        // 距上次松手不足200毫秒的按下不开始录音
                        if (System.currentTimeMillis() - lastClickTime < 200) {
                            // Example: a release at 1000 ms and a press at 1150 ms give 150 < 200,
                            // so recording is skipped; storing 1150 keeps rapid repeat taps
                            // rejected.
                            lastClickTime = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onShortPress();
                            }
                            // Returning false means this view gets none of the rest of this
                            // gesture.
                            return false;
                        }

                        try {
                            hintText.setText("准备中...");
                            deleteButton.setVisibility(VISIBLE);
                            button.setPressed(true);

                            // 通知监听器开始
                            if (listener != null) {
                                listener.start();
                            }

                            // Stored after start so that moves and the release measure from the
                            // press point.
                            lastX = (int) event.getX();
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 出现异常时把按钮恢复为未按下状态
                            button.setPressed(false);
                            return false;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        // 手势被取消时放弃本次录音
                        if (button.isPressed() && listener != null) {
                            listener.discard();
                        }
                        hintText.setText("按住说话");
                        deleteButton.setVisibility(INVISIBLE);
                        lastX = -1;
                        // falls through to clear the pressed states
                    // Cancel and any other action land here and the pressed states clear; only
                    // cancel ends the recording and hides the delete button.
                    default:
                        button.setPressed(false);
                        deleteButton.setPressed(false);
                        break;
                }

                // Only cancel and the unhandled actions reach this return.
                return false;
            }
        });
    }

}
