/*
 * Renders a like control made of an icon and a count label inflated from a layout, and reports
 * clicks to an optional listener. A click asks for the opposite of the current state: a selected
 * icon sends onUnlike, otherwise onLike. Clicks never change the view's own state, so the caller
 * must call setLikedState and setThumbNum to show the outcome.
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

public class ThumbView extends FrameLayout implements View.OnClickListener {
    /**
     * ARGB hex strings for Color.parseColor, used for the liked and not-liked label colors.
     */
    public static final String CLICKED_TEXT_COLOR = "#FF22CE89";
    public static final String UN_CLICKED_TEXT_COLOR = "#FF858585";
    public TextView numberText;
    public ImageView likeIcon;
    public IThumbClickListener clickListener;

    public ThumbView(Context context) {
        this(context, null);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private IThumbClickListener getThumbClickListener() {
        return clickListener;
    }

    public void setThumbClickListener(IThumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Negative counts are clamped to zero. Zero shows the label alone, and 5 shows the label
     * followed by "(5)".
     */
    public void setThumbNum(long num) {
        if (num < 0) {
            num = 0;
        }

        if (num == 0) {
            numberText.setText("对");
        } else {
            numberText.setText("对(" + num + ")");
        }
    }

    public void initView(Context context) {
        setOnClickListener(this);

        // Passing attachToRoot as true adds the inflated children to this FrameLayout and returns
        // this view, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_thumb, this, true);
        likeIcon = (ImageView) view.findViewById(R.id.thumb_iv);
        numberText = (TextView) view.findViewById(R.id.thumb_num_tv);
    }

    @Override
    public void onClick(View v) {
        // The icon's selected flag is the only record of the liked state, and only setLikedState
        // changes it.
        if (likeIcon.isSelected()) {
            performUnlike();
        } else {
            performLike();
        }
    }

    private void performLike() {
        if (getThumbClickListener() != null) {
            getThumbClickListener().onLike();
        }
    }

    private void performUnlike() {
        if (getThumbClickListener() != null) {
            getThumbClickListener().onUnlike();
        }
    }

    /**
     * Sets the text color and the icon selection together, so getLikedState and click routing
     * match what is shown.
     */
    public void setLikedState(boolean liked) {
        if (liked) {
            numberText.setTextColor(Color.parseColor(CLICKED_TEXT_COLOR));
            likeIcon.setSelected(true);
        } else {
            numberText.setTextColor(Color.parseColor(UN_CLICKED_TEXT_COLOR));
            likeIcon.setSelected(false);
        }
    }

    public boolean getLikedState() {
        return likeIcon.isSelected();
    }

    public interface IThumbClickListener {
        void onLike();

        void onUnlike();
    }
}
