/*
 * A download button for feed ads, built on a progress button, that the download layer reaches
 * through RealViewProvider. The download layer's tag is kept in the standard view tag. Any label
 * change resets the bar to zero, except when the new label is the continue text, so a resumed
 * download keeps its bar position.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.ad.download.RealViewProvider;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.template.FeedAdProgressButton;

public class AdAppDownloadView extends FeedAdProgressButton implements RealViewProvider<AdAppDownloadView> {

    public AdAppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdAppDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public void setText(String text) {
        // Any other label clears the bar: switching to an install label at 40 drops the bar to 0,
        // while showing continue after a pause leaves 40 in place.
        if (!TextUtils.equals(getResources().getString(R.string.feed_ad_button_continue), text)) {
            setProgress(0);
        }
        super.setText(text);
    }

    @Override
    public AdAppDownloadView getRealView() {
        return this;
    }

    @Override
    public void onAppStateChange(AdDownloadExtra.STATUS status) {

    }
}
