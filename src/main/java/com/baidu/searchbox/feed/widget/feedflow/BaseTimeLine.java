/*
 * Builds the feed timeline row text, which is a "time ago" prefix followed by a label.
 * processOriginData copies the label text and a type code from a feed model into mText and mType.
 * processTime then combines them with the age of a timestamp given in epoch seconds. Subclasses
 * supply init, which each constructor calls last, along with night-mode styling and updateTime.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedModelHelper;
import com.baidu.searchbox.feed.template.FeedLinearLayout;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class BaseTimeLine extends FeedLinearLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View mBottomDivider;
    public ImageView mImageView;
    public LinearLayout mRootLinearLayout;
    public View mRoot;
    public String mText;
    public TextView mTextView;
    /**
     * Separator placed between the time prefix and the label; its field initializer runs before
     * the constructors call init.
     */
    public String mTextGap = " ";
    public String mType;

    @Override
    public abstract void applyFeedNightMode();

    public abstract void init();

    public abstract void updateTime(long timestamp, FeedModelHelper feedModelHelper);

    public BaseTimeLine(Context context) {
        super(context);
        init();
    }

    public BaseTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseTimeLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void processOriginData(FeedModelHelper feedModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, feedModel) == null) {
            // An invalid model is replaced by the default model, so the text and type are read
            // from the default's timeLineInfo instead.
            if (!FeedModelHelper.isValid(feedModel)) {
                feedModel = FeedModelHelper.getDefault();
            }
            this.mText = feedModel.timeLineInfo.text;
            this.mType = feedModel.timeLineInfo.type;
        }
    }

    public String processTime(long timestamp) {
        InterceptResult invokeJ;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeJ = interceptable.invokeJ(1048579, this, timestamp)) == null) {
            Resources res = getResources();
            // Age in seconds, so the timestamp must be in epoch seconds; a timestamp in the future
            // gives a negative gap, which falls into the first bucket.
            long gap = (System.currentTimeMillis() / 1000) - timestamp;
            // Type "0" shows the label exactly as given, with no time prefix.
            if ("0".equals(this.mType)) {
                if (!TextUtils.isEmpty(this.mText)) {
                    return this.mText;
                }
            } else if ("1".equals(this.mType)) {
                if (!TextUtils.isEmpty(this.mText)) {
                    if (gap < 600) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(res.getString(R.string.feed_time_line_text1));
                        sb.append(this.mTextGap);
                        sb.append(this.mText);
                        return sb.toString();
                    } else if (gap < 3600) {
                        StringBuilder sb = new StringBuilder();
                        // With a gap of 1500, the integer division gives 25, which is formatted
                        // into the minutes string.
                        sb.append(String.format(res.getString(R.string.feed_time_line_text2), new Object[]{Long.valueOf(gap / 60)}));
                        sb.append(this.mTextGap);
                        sb.append(this.mText);
                        return sb.toString();
                    } else if (gap < 86400) {
                        StringBuilder sb = new StringBuilder();
                        // With a gap of 7200, the value is 2; hours are truncated, so 7199 still
                        // gives 1.
                        sb.append(String.format(res.getString(R.string.feed_time_line_text3), new Object[]{Long.valueOf(gap / 3600)}));
                        sb.append(this.mTextGap);
                        sb.append(this.mText);
                        return sb.toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(res.getString(R.string.feed_time_line_text4));
                        sb.append(this.mTextGap);
                        sb.append(this.mText);
                        return sb.toString();
                    }
                }
            }
            // Reached for any other type, and for type "0" or "1" when the label is empty; a
            // default label chosen by free-traffic mode takes its place, with the same four age
            // buckets.
            String def;
            if (FeedUtils.isFreeTraffic()) {
                def = FeedAppContext.getAppContext().getResources().getString(R.string.feed_time_line_default_for_free_traffic);
            } else {
                def = FeedAppContext.getAppContext().getResources().getString(R.string.feed_time_line_default);
            }
            if (gap < 600) {
                StringBuilder sb = new StringBuilder();
                sb.append(res.getString(R.string.feed_time_line_text1));
                sb.append(this.mTextGap);
                sb.append(def);
                return sb.toString();
            } else if (gap < 3600) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format(res.getString(R.string.feed_time_line_text2), new Object[]{Long.valueOf(gap / 60)}));
                sb.append(this.mTextGap);
                sb.append(def);
                return sb.toString();
            } else if (gap < 86400) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format(res.getString(R.string.feed_time_line_text3), new Object[]{Long.valueOf(gap / 3600)}));
                sb.append(this.mTextGap);
                sb.append(def);
                return sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(res.getString(R.string.feed_time_line_text4));
                sb.append(this.mTextGap);
                sb.append(def);
                return sb.toString();
            }
        } else {
            // When the $ic hook returns a result, its object value is used as the string in place
            // of the computed text.
            return (String) invokeJ.objValue;
        }
    }
}
