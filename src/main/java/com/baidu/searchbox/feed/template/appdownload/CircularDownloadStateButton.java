/*
 * A concrete circular download control that stands apart from the abstract base. It inflates its
 * own layout of round progress bar, state icon and label, and colours them from fixed colour
 * resources. The download layer reaches it through RealViewProvider and the view tag. The bar and
 * the icon take turns: setProgress shows the bar and hides the icon, setStateImageRes shows the
 * icon and hides the bar.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.DeviceDensityUtils;
import com.baidu.searchbox.ad.download.RealViewProvider;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.ui.RoundProgressBar;

public class CircularDownloadStateButton extends RelativeLayout implements RealViewProvider<CircularDownloadStateButton> {

    public RoundProgressBar mDownloadProgressBar;
    public ImageView mStateImageView;
    public TextView mStateTextView;

    public CircularDownloadStateButton(Context context) {
        super(context);
        init();
    }

    public CircularDownloadStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularDownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the child fields are set before any public method can touch
     * them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_ad_app_download_circular_view, this, true);
        mDownloadProgressBar = findViewById(R.id.feed_ad_app_state_progress_bar);
        mStateImageView = findViewById(R.id.feed_ad_app_state_icon);
        mStateTextView = findViewById(R.id.feed_ad_app_state_text);

        // A max of 100 makes progress values percentages until setMax changes the scale.
        mDownloadProgressBar.setMax(100);

        // The ring stroke is 1 dp in pixels, for example 2 px at density 2.
        mDownloadProgressBar.setRoundWidth(DeviceDensityUtils.Screen.dp2px(getContext(), 1.0F));

        // Colours are applied only after the views are found, because initSkin writes to them
        // directly.
        initSkin();
    }

    /**
     * Public, so it can be called again to reload the ring, progress and text colours from
     * resources.
     */
    public void initSkin() {
        mDownloadProgressBar.setCircleColor(getResources().getColor(R.color.feed_video_download_btn_round_color));
        mDownloadProgressBar.setCircleProgressColor(getResources().getColor(R.color.feed_video_download_btn_progress_color));
        mStateTextView.setTextColor(getResources().getColor(R.color.feed_video_download_state_text_color));
    }

    @Override
    public void setViewTag(Object tag) {
        this.setTag(tag);
    }

    @Override
    public Object getViewTag() {
        return this.getTag();
    }

    /**
     * Showing the bar hides the state icon, so the two never show together after this call.
     */
    public void setProgress(int progress) {
        mDownloadProgressBar.setVisibility(VISIBLE);
        mStateImageView.setVisibility(GONE);
        mDownloadProgressBar.setProgress(progress);
    }

    public void setMax(int max) {
        mDownloadProgressBar.setMax(max);
    }

    public int getMax() {
        return mDownloadProgressBar.getMax();
    }

    public void setText(String text) {
        mStateTextView.setText(text);
    }

    /**
     * Showing the icon hides the bar; a later setProgress call brings the bar back.
     */
    public void setStateImageRes(int res) {
        mStateImageView.setVisibility(VISIBLE);
        mDownloadProgressBar.setVisibility(GONE);
        mStateImageView.setImageDrawable(getResources().getDrawable(res));
    }

    @Override
    public CircularDownloadStateButton getRealView() {
        return this;
    }

    @Override
    public void onAppStateChange(AdDownloadExtra.STATUS status) {

    }
}
