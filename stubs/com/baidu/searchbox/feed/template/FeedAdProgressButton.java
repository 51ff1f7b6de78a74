// Stand-in for the feed framework's FeedAdProgressButton (com.baidu.searchbox.feed.template): an ad's
// download button, a text whose background fills from the left with the download progress.
package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FeedAdProgressButton extends TextView {
    private final Paint mProgressPaint = new Paint();
    private int mMax = 100;
    private int mProgress;

    public FeedAdProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAdProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        mProgressPaint.setColor(Color.argb(0x40, 0x38, 0x78, 0xF6));
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            canvas.drawRect(0, 0, getWidth() * (float) mProgress / mMax, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
