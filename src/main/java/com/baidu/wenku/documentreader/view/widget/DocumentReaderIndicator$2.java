/*
 * Click listener shared by the four tabs. It maps the clicked view's id to a tab code and passes
 * that code as the first argument of the indicator's ParamsBaseListener.onSuccess, with 0 as the
 * second.
 */
package com.baidu.wenku.documentreader.view.widget;

import android.view.View;

import com.baidu.wenku.documentreader.R;

public class DocumentReaderIndicator$2 implements View.OnClickListener 
{
    final DocumentReaderIndicator indicator;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // If no listener has been set, the click does nothing.
        if(DocumentReaderIndicator.getIndicatorClickListener(this.indicator) == null)
        {
        }
        else 
        {
            if (id == R.id.indicator_offline) 
            {
                // The codes match the page positions used by onFragmentPageChanged: offline 0,
                // collection 1, download 2, import 3. So import sends 3 even though it is checked
                // before download.
                DocumentReaderIndicator.getIndicatorClickListener(this.indicator).onSuccess(0, 0);
            }
            else if (id == R.id.indicator_collection) 
            {
                DocumentReaderIndicator.getIndicatorClickListener(this.indicator).onSuccess(1, 0);
            }
            else if (id == R.id.indicator_import) 
            {
                DocumentReaderIndicator.getIndicatorClickListener(this.indicator).onSuccess(3, 0);
            }
            else if (id == R.id.indicator_download) 
            {
                DocumentReaderIndicator.getIndicatorClickListener(this.indicator).onSuccess(2, 0);
            }

        }
    
    }

    public DocumentReaderIndicator$2(DocumentReaderIndicator indicator) {
        super();
    
        this.indicator = indicator;
    }
}
