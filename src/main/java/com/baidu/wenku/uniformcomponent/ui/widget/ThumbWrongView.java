/*
 * A toggle-style view that inflates a layout with an icon and a count label and reports taps to
 * one listener. The icon's selected flag is the only state: onClick and getWrongState read it, and
 * only setWrongState writes it. A tap never changes the display itself; it asks the listener to
 * check or uncheck.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;

public class ThumbWrongView extends FrameLayout implements View.OnClickListener {
    public static final String CLICKED_TEXT_COLOR = "#FF22CE89";
    public static final String UN_CLICKED_TEXT_COLOR = "#FF858585";

    public ImageView wrongIcon;
    public TextView wrongNumText;
    public IWrongClickListener wrongClickListener;

    public ThumbWrongView(Context context) {
        this(context, null);
    }

    public ThumbWrongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbWrongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the constructor. The click listener is set on the whole frame, so taps anywhere
     * route to onClick. Inflating with attach set to true returns this frame as root.
     */
    public void initView(Context context) {
        setOnClickListener(this);
        View root = LayoutInflater.from(context).inflate(R.layout.view_thumb_wrong, this, true);
        wrongIcon = root.findViewById(R.id.thumb_iv_wrong);
        wrongNumText = root.findViewById(R.id.thumb_num_tv_wrong);
    }

    @Override
    public void onClick(View v) {
        // A selected icon means currently checked, so a tap requests unchecking. Nothing visual
        // changes here.
        if (wrongIcon.isSelected()) {
            notifyWrongUnchecked();
        } else {
            notifyWrongChecked();
        }
    }

    private void notifyWrongChecked() {
        // With no listener set, the tap is silently dropped.
        if (wrongClickListener != null) {
            wrongClickListener.onWrongChecked();
        }
    }

    private void notifyWrongUnchecked() {
        if (wrongClickListener != null) {
            wrongClickListener.onWrongUnchecked();
        }
    }

    private IWrongClickListener getThumbClickListener() {
        return wrongClickListener;
    }

    /**
     * Updates the text colour and the icon flag together, so onClick and getWrongState see the
     * same state that is shown.
     */
    public void setWrongState(boolean checked) {
        if (checked) {
            wrongNumText.setTextColor(Color.parseColor(CLICKED_TEXT_COLOR));
            wrongIcon.setSelected(true);
        } else {
            wrongNumText.setTextColor(Color.parseColor(UN_CLICKED_TEXT_COLOR));
            wrongIcon.setSelected(false);
        }
    }

    public boolean getWrongState() {
        return wrongIcon.isSelected();
    }

    public void setWrongNum(long num) {
        // Negative counts clamp to zero. For example, -3 and 0 both show the bare label, while 5
        // shows the label plus "(5)".
        if (num < 0) {
            num = 0;
        }
        if (num == 0) {
            wrongNumText.setText("错");
        } else {
            wrongNumText.setText("错(" + num + ")");
        }
    }

    public void setWrongClickListener(IWrongClickListener listener) {
        this.wrongClickListener = listener;
    }

    public interface IWrongClickListener {
        void onWrongChecked();
        void onWrongUnchecked();
    }
}
