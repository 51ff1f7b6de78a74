/*
 * Touch listener shared by the indicator's four tabs. When a finger lifts, it asks the hosting
 * DocumentReaderActivity to release its header view.
 */
package com.baidu.wenku.documentreader.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;

public class DocumentReaderIndicator$1 implements View.OnTouchListener
{
    final DocumentReaderIndicator indicator;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if (this.indicator.getContext() != null && this.indicator.getContext() instanceof DocumentReaderActivity) 
            {
                ((DocumentReaderActivity) this.indicator.getContext()).releaseHeaderView();
            }
        }
        // Returning false leaves the touch unconsumed, so the same tab's click listener still
        // fires.
        return false;
    }

    public DocumentReaderIndicator$1(DocumentReaderIndicator indicator) {
        super();
    
        this.indicator = indicator;
    }
}
