/*
 * Abstract base for a circular download control. It inflates a layout holding a round progress
 * bar, a state icon and a label. Subclasses supply colours through initSkin and map task data onto
 * the views through updateUIStatus. The bar and the icon share one spot: setProgress shows the bar
 * and hides the icon, setStateImageRes does the reverse, so whichever of the two was called last
 * decides what is visible.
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
import com.baidu.searchbox.ad.download.data.DownloadTaskData;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.ui.RoundProgressBar;

public abstract class BaseCircularDownloadStateButton extends RelativeLayout implements RealViewProvider<BaseCircularDownloadStateButton> {

    public RoundProgressBar mDownloadProgressBar;
    public ImageView mStateImageView;
    public TextView mStateTextView;

    public BaseCircularDownloadStateButton(Context context) {
        super(context);
        init();
    }

    public BaseCircularDownloadStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCircularDownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the three child fields are bound before any setter can be
     * used. initSkin comes last because it styles these inflated views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_ad_app_download_circular_white_view, this, true);
        mDownloadProgressBar = findViewById(R.id.feed_ad_app_state_progress_bar);
        mStateImageView = findViewById(R.id.feed_ad_app_state_icon);
        mStateTextView = findViewById(R.id.feed_ad_app_state_text);

        // Progress is treated as a percentage by default; setMax can change the scale later.
        mDownloadProgressBar.setMax(100);
        // The ring stroke is 1 dp converted to pixels, for example 3 px on a screen of density 3.
        mDownloadProgressBar.setRoundWidth(DeviceDensityUtils.Screen.dp2px(getContext(), 1.0F));

        initSkin();
    }

    /**
     * Called from init during construction, once the child views are bound, to apply the subclass
     * colours.
     */
    public abstract void initSkin();

    @Override
    public void setViewTag(Object tag) {
        this.setTag(tag);
    }

    @Override
    public Object getViewTag() {
        return this.getTag();
    }

    /**
     * Shows the bar in place of the icon before setting the value, which is measured against the
     * current max.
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
     * Shows the icon in place of the bar; the drawable is loaded from resources on each call.
     */
    public void setStateImageRes(int res) {
        mStateImageView.setVisibility(VISIBLE);
        mDownloadProgressBar.setVisibility(GONE);
        mStateImageView.setImageDrawable(getResources().getDrawable(res));
    }

    @Override
    public BaseCircularDownloadStateButton getRealView() {
        return this;
    }

    @Override
    public void onAppStateChange(AdDownloadExtra.STATUS status) {

    }

    /**
     * Subclasses turn a task's data into bar progress, an icon and a label.
     */
    public abstract void updateUIStatus(DownloadTaskData data);
}
