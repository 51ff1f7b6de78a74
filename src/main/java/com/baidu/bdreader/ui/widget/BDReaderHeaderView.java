/*
 * Inflates a reader header layout into this frame and exposes its title text, time text and
 * battery bar so callers can set text, color, font and charge level. Inflation and view lookup
 * happen once, in the constructor, so every setter relies on the fields already being bound. The
 * battery bar's opacity follows night mode: 1.0 at night and 0.35 by day, both at start and after
 * each battery update. setHoleScreenStyle reads static cutout data from BDReaderActivity to push
 * the header down and narrow the title beside the cutout.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

import com.baidu.wenku.readermodule.R;

public class BDReaderHeaderView extends FrameLayout {
    public View mHeaderView;
    public YueduText titleText;
    public YueduText timeText;
    public LinearLayout batteryInfo;
    public ProgressBar batteryProgress;

    public BDReaderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With this frame as the root, the layout is attached here and the returned view is the
        // frame itself, so the lookups below search its new children.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.bdreader_pro_header_view, this);

        titleText = (YueduText) mHeaderView.findViewById(R.id.bdreader_title_textview);
        timeText = (YueduText) mHeaderView.findViewById(R.id.bdreader_time_textview);

        batteryInfo = (LinearLayout) mHeaderView.findViewById(R.id.ll_title_battery_info);
        batteryProgress = (ProgressBar) mHeaderView.findViewById(R.id.bdreader_battery_progressbar);
        if (ReaderFlags.isNightMode) {
            batteryProgress.setAlpha(1.0f);
        } else {
            batteryProgress.setAlpha(0.35f);
        }
        // The battery row starts hidden, and no method here makes it visible again.
        batteryInfo.setVisibility(View.GONE);
    }

    public void setHoleScreenStyle() {
        if (BDReaderActivity.isHoleScreen) {
            // The cast assumes this header sits in a RelativeLayout. If it has no params yet, the
            // top margin is skipped.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null){
                layoutParams.topMargin = (int) ScreenUtils2.dipToPx(getContext(),10);
            }
            if (titleText != null){
                titleText.setGravity(Gravity.LEFT);
                // The title width comes from the cutout position and may be 0 when the cutout data
                // is missing.
                int textWidth = getTextWidth();
                titleText.setWidth(textWidth);
            }
            if (timeText != null){
                // The cast assumes the time text's parent is a LinearLayout.
                LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) timeText.getLayoutParams();
                timeParams.gravity = Gravity.RIGHT;
            }
        }
    }

    /**
     * Takes half of the screen width left after the cutout's left edge, then subtracts 25dp and
     * 3dp. For example, a 1080px screen with holeLeft 480 gives 300, and at density 3 that leaves
     * 300 - 75 - 9 = 216. It returns 0 if holeSize has fewer than two entries or the result is not
     * positive.
     */
    private int getTextWidth() {
        if (BDReaderActivity.holeSize != null && BDReaderActivity.holeSize.length > 1){
            int holeLeft = BDReaderActivity.holeSize[0];
            int holeWidth = (ScreenUtils2.getScreenWidth(getContext()) - holeLeft) / 2;
            int TextWidth = holeWidth - (int) ScreenUtils2.dipToPx(getContext(), 15+10) - (int) ScreenUtils2.dipToPx(getContext(), 3);
            if (TextWidth > 0){
                return TextWidth;
            }
        }
        return 0;
    }

    /**
     * 重置字体
     */
    public void resetTypeface() {
        titleText.setNormalText();
        timeText.setNormalText();
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int color) {
        titleText.setTextColor(color);
        timeText.setTextColor(color);
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(final CharSequence text) {
        titleText.setText(text);
    }

    /**
     * 设置时间文本
     */
    public void setTimeText(final CharSequence text) {
        timeText.setText(text);
    }

    /**
     * 设置电量
     */
    public void setBatteryProgress(final float progress) {
        // A negative value marks charging: the charge background is shown and the fill is removed.
        // Otherwise the value is truncated, so 57.9 shows as 57.
        if (progress < 0) { // 充电
            batteryProgress.setBackgroundResource(R.drawable.bdreader_battery_charge_white);
            batteryProgress.setProgressDrawable(null);
        } else {
            batteryProgress.setBackgroundResource(R.drawable.bdreader_battery_white);
            batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_battery_drawable_white));
            batteryProgress.setProgress((int) progress);
        }
        // Reapplies alpha from the global night flag, not from the last argument passed to
        // setBatteryMode.
        setBatteryMode(ReaderFlags.isNightMode);
    }

    /**
     * 设置电量背景模式
     */
    public void setBatteryMode(boolean isNigthMode) {
        if (isNigthMode) {
            batteryProgress.setAlpha(1.0f);
        } else {
            batteryProgress.setAlpha(0.35f);
        }
    }


}
