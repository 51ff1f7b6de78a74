/*
 * A text-only download control with no bar. setProgress just switches the label between a
 * downloading string and an install string, by comparing the value with a stored max that starts
 * at 100. The download layer reaches it through RealViewProvider and the view tag.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.searchbox.ad.download.RealViewProvider;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;
import com.baidu.searchbox.feed.core.R;

public class CommonAdAppDownloadView extends AppCompatTextView implements RealViewProvider<CommonAdAppDownloadView>{

    /**
     * Threshold that setProgress compares against; only setMax changes it.
     */
    public int mMax = 100;

    public CommonAdAppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonAdAppDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setViewTag(Object tag) {
        this.setTag(tag);
    }

    @Override
    public Object getViewTag() {
        return this.getTag();
    }

    public void setProgress(int progress) {
        // With the default max, 99 shows the downloading text and 100 or more shows install;
        // calling setMax with 50 would show install from 50.
        if (progress < mMax) {
            setText(R.string.feed_ad_button_downloading);
        } else {
            setText(R.string.feed_ad_button_install);
        }
    }

    public void setMax(int max) {
        mMax = max;
    }

    /**
     * String overload called by the download layer; it passes the text straight to the TextView.
     */
    public void setText(String text) {
        super.setText(text);
    }

    public int getMax() {
        return mMax;
    }

    @Override
    public CommonAdAppDownloadView getRealView() {
        return this;
    }

    @Override
    public void onAppStateChange(AdDownloadExtra.STATUS status) {

    }
}
