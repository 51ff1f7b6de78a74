/*
 * Shows two image buttons that slide up on expand and back down on shrink, and reports taps on
 * them as integer type codes. The expanded flag gates expand and shrink so each runs its animation
 * only on a change of state. onClick maps the two view ids to CLICK_TYPE_CAPTURE or
 * CLICK_TYPE_TEXT before passing them to the listener set through setOnButtonListener.
 */
package com.baidu.student.passnote.main.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class PassNoteSearchExpandView extends RelativeLayout implements View.OnClickListener {

    public static final int CLICK_TYPE_CAPTURE = 1;
    public static final int CLICK_TYPE_TEXT = 2;

    public ImageView captureButton;
    public ImageView textButton;

    /**
     * Starts false, and a second expand or shrink in a row is ignored.
     */
    public boolean expanded = false;

    public PassNoteSearchExpandView.OnButtonListener buttonListener;

    public PassNoteSearchExpandView(Context context) {
        this(context, null);
    }

    public PassNoteSearchExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteSearchExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_pass_note_search_expand, this);
        captureButton = (ImageView) findViewById(R.id.iv_capture);
        textButton = (ImageView) findViewById(R.id.iv_text);

        captureButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            executeExpandAnim();
        }
    }

    public void shrink() {
        if (expanded) {
            expanded = false;
            executeShrinkAnim();
        }
    }

    public void executeExpandAnim() {
        AnimatorSet imageSet = new AnimatorSet();
        // Both buttons move together over 200 ms, the capture button rising 120 dp and the text
        // button 57 dp, so they end at different heights above their layout positions.
        imageSet.play(createAnim(captureButton, 0, DeviceInfoUtils.dp2px(-120.0F)))
                .with(createAnim(textButton, 0, DeviceInfoUtils.dp2px(-57.0F)));
        imageSet.setDuration(200);
        imageSet.start();
    }

    public void executeShrinkAnim() {
        AnimatorSet imageSet = new AnimatorSet();
        // Plays the expand offsets in reverse, from the raised positions back to zero, whatever
        // position the buttons are in when it starts.
        imageSet.play(createAnim(captureButton, DeviceInfoUtils.dp2px(-120.0F), 0))
                .with(createAnim(textButton, DeviceInfoUtils.dp2px(-57.0F), 0));
        imageSet.setDuration(200);
        imageSet.start();
    }

    public ObjectAnimator createAnim(View view, int start, int end) {
        // The int start and end are widened to float for the translationY property.
        return ObjectAnimator.ofFloat(view, "translationY", new float[]{start, end});
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_capture) {
            // With no listener set, taps are ignored.
            if (buttonListener != null) {
                buttonListener.onClick(CLICK_TYPE_CAPTURE);
            }
        } else if (id == R.id.iv_text) {
            if (buttonListener != null) {
                buttonListener.onClick(CLICK_TYPE_TEXT);
            }
        }
    }

    public void setOnButtonListener(PassNoteSearchExpandView.OnButtonListener listener) {
        buttonListener = listener;
    }

    public interface OnButtonListener {
        void onClick(int type);
    }
}
