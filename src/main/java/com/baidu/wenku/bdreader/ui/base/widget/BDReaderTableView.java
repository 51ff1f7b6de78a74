/*
 * A click target over a table in a reader page. It inflates bdreader_table_view and stores the
 * table's id, title, URL, type and file index. A click on the inflated shadow view passes these
 * values to the registered resource listener's onLinkAction. The layout-inflation constructors use
 * empty strings with type 1 and index 1.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.reader.R;

/**
 * 表格view 用于处理表格点击
 */
public class BDReaderTableView extends RelativeLayout implements View.OnClickListener {
    public int mFileIndex;

    public String mTableId;

    public String mTableTitle;

    public String mTableUrl;

    public int mTableType;

    public BDReaderTableView(Context context) {
        super(context);
        // With the default arguments, mFileIndex ends up as 2 after the increment in initView.
        initView(context, "", "", "", 1, 1);
    }

    public BDReaderTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, "", "", "", 1, 1);
    }

    public BDReaderTableView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, "", "", "", 1, 1);
    }

    public BDReaderTableView(Context context, String mTableId, String mTableTitle, String mTableUrl, int mTableType,
                             int mFileIndex) {
        super(context);
        initView(context, mTableId, mTableTitle, mTableUrl, mTableType, mFileIndex);
    }

    private void initView(Context context, String mTableId, String mTableTitle, String mTableUrl, int mTableType,
                          int mFileIndex) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_table_view, this);
        // Only the shadow view gets the click listener; the layout must contain table_shadow_view,
        // or setOnClickListener fails on null.
        View shadowView = findViewById(R.id.table_shadow_view);
        this.mTableId = mTableId;
        this.mTableTitle = mTableTitle;
        this.mTableUrl = mTableUrl;
        this.mTableType = mTableType;
        // The stored index is one more than the argument, so 0 becomes 1, and that value is what
        // onLinkAction receives.
        this.mFileIndex = mFileIndex + 1;
        shadowView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // When no bundle or no resource listener is registered, the click does nothing.
        if (ListenerRegistry.getInstance().getListenerBundle() != null &&
                ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onLinkAction(getContext(),
                    mTableId, mTableTitle, mTableUrl, mTableType, mFileIndex);
        }
    }
}
