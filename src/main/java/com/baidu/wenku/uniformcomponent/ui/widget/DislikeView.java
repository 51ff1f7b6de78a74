/*
 * Shows a popup with a single dislike button and a pointer arrow at a given touch point. The
 * constructors run initView, which inflates the layout and caches the views and pixel sizes that
 * setPosition needs. setPosition shows the view, puts the button card below or above the point,
 * and rebinds the touch and click handlers. A tap on the button hides the view and passes the
 * value to the listener; a touch anywhere else hides the view without calling the listener.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class DislikeView extends RelativeLayout {

    public View bottomArrow;
    public View topArrow;
    public WKTextView itemButton;
    public LinearLayout itemLayout;
    public int topMargin;
    public int layoutHeight;
    public int arrowWidth;
    public int arrowHeight;
    public int arrowGap;

    public DislikeView(Context context) {
        super(context);
        initView(context);
    }

    public DislikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DislikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_dislike_view, this);
        itemLayout = (LinearLayout) findViewById(R.id.h5_dislike_item_layout);
        bottomArrow = findViewById(R.id.h5_dislike_bottom_arrow);
        topArrow = findViewById(R.id.h5_dislike_top_arrow);
        itemButton = (WKTextView) findViewById(R.id.h5_dislike_item_button);

        // These pixel sizes are read only by setPosition, so it depends on this method having run
        // first.
        topMargin = DeviceInfoUtils.dp2px(getContext(), 40.0f);
        layoutHeight = (int)getContext().getResources().getDimension(R.dimen.dislike_dialog_layout_height);
        arrowWidth = (int)getContext().getResources().getDimension(R.dimen.dislike_dialog_arrow_width);
        arrowHeight = (int)getContext().getResources().getDimension(R.dimen.dislike_dialog_arrow_height);
        arrowGap = DeviceInfoUtils.dp2px(getContext(), 10.0f);
    }

    public void setPosition(String value, int x, int y, boolean top, DislikeListener listener) {
        setVisibility(VISIBLE);
        // With top set, the card goes below the point and the up-pointing arrow is shown;
        // otherwise the card goes above it.
        if(top) {
            bottomArrow.setVisibility(GONE);
            topArrow.setVisibility(VISIBLE);
            LayoutParams layoutParams =(LayoutParams) itemLayout.getLayoutParams();
            // The card starts below the arrow and the gap. For example, with y 100, topMargin 120,
            // arrowHeight 30 and arrowGap 30, the margin is 280.
            layoutParams.topMargin = y + topMargin + arrowHeight + arrowGap;
            itemLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topArrow.getLayoutParams();
            // The arrow's left edge sits one arrow width left of x. For example, x 300 with
            // arrowWidth 40 gives a margin of 260.
            topParams.leftMargin = x - arrowWidth;
            topArrow.setLayoutParams(topParams);
        }
        else {
            bottomArrow.setVisibility(VISIBLE);
            topArrow.setVisibility(GONE);
            LayoutParams layoutParams =(LayoutParams) itemLayout.getLayoutParams();
            // The card is lifted by its own height plus the arrow, so that together they end at y
            // + topMargin. For example, 500 + 120 - 30 - 150 gives 440.
            layoutParams.topMargin = y + topMargin - arrowHeight - layoutHeight;
            itemLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomArrow.getLayoutParams();
            bottomParams.leftMargin = x - arrowWidth;
            bottomArrow.setLayoutParams(bottomParams);
        }

        // Each call replaces the earlier handlers, so the newest value and listener are the ones
        // used. A null listener only hides the view.
        itemButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                if(listener != null) {
                    listener.onDislike(value);
                }
            }
        });

        // Touches on the card are consumed here so they never reach the outer handler that would
        // hide the view.
        itemLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Any touch outside the card dismisses the popup and consumes the event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setVisibility(GONE);
                return true;
            }
        });
    }

    public interface DislikeListener {
        void onDislike(String param);
    }

}
