/*
 * A four-tab header bar (offline, collection, import, download), inflated from a layout into this
 * RelativeLayout. Each constructor runs initView, which finds the tab containers, labels and
 * underline views and attaches one shared click listener and one shared touch listener to every
 * tab. Clicks go through the static getIndicatorClickListener accessor to whatever
 * ParamsBaseListener was given to setIndicatorClickListener. onFragmentPageChanged restyles the
 * tabs to mark the current page. The listener fields are set by field initialization, which runs
 * before initView, so they exist when they are attached.
 */
package com.baidu.wenku.documentreader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.documentreader.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class DocumentReaderIndicator extends RelativeLayout {
    private WKTextView collectionText;
    private WKTextView downloadText;

    private WKTextView importText;

    private WKTextView offlineText;
    private View headStroke;

    private View collectionLine;

    private View downloadLine;

    private View importLine;

    private View offlineLine;

    /**
     * Null until setIndicatorClickListener is called, and clicks are ignored while it is null.
     */
    private ParamsBaseListener indicatorClickListener;

    /**
     * One instance serves all four tabs; it keeps this indicator so it can reach its Context.
     */
    private View.OnTouchListener touchListener = new DocumentReaderIndicator$1(this);

    /**
     * Also shared by all tabs. It reads indicatorClickListener on every click, so a listener set
     * after construction still takes effect.
     */
    private View.OnClickListener mOnClickListener = new DocumentReaderIndicator$2(this);

    /**
     * Static accessor that lets the separate click-listener class read the private listener field.
     * It returns null if no listener was set.
     */
    public static ParamsBaseListener getIndicatorClickListener(DocumentReaderIndicator indicator) {
        return indicator.indicatorClickListener;
    }

    public DocumentReaderIndicator(Context context) {
        super(context);
        initView(context);
    }

    public DocumentReaderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocumentReaderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_document_reader_indicator, this);
        RelativeLayout offline = (RelativeLayout) findViewById(R.id.indicator_offline);
        RelativeLayout collection = (RelativeLayout) findViewById(R.id.indicator_collection);
        RelativeLayout importFile = (RelativeLayout) findViewById(R.id.indicator_import);
        RelativeLayout download = (RelativeLayout) findViewById(R.id.indicator_download);
        offlineText = (WKTextView) findViewById(R.id.indicator_offline_text);
        collectionText = (WKTextView) findViewById(R.id.indicator_collection_text);
        importText = (WKTextView) findViewById(R.id.indicator_import_text);
        downloadText = (WKTextView) findViewById(R.id.indicator_download_text);
        offlineLine = findViewById(R.id.indicator_offline_line);
        collectionLine = findViewById(R.id.indicator_collection_line);
        importLine = findViewById(R.id.indicator_import_line);
        downloadLine = findViewById(R.id.indicator_download_line);
		headStroke=findViewById(R.id.document_reader_indicator_head_stroke);
		// The head stroke starts hidden until a caller passes true to showHeadStroke. This call
		// must come after the lookup above, because showHeadStroke uses headStroke.
		showHeadStroke(false);

        offline.setOnClickListener(mOnClickListener);
        collection.setOnClickListener(mOnClickListener);
        importFile.setOnClickListener(mOnClickListener);
        download.setOnClickListener(mOnClickListener);

        offline.setOnTouchListener(touchListener);
        collection.setOnTouchListener(touchListener);
        importFile.setOnTouchListener(touchListener);
        download.setOnTouchListener(touchListener);
    }

	/**
	 * Hiding uses GONE rather than INVISIBLE, so the hidden stroke takes up no layout space.
	 */
	public void showHeadStroke(boolean flag)
	{
		if(flag)
		{
			headStroke.setVisibility(View.VISIBLE);
		}
		else
		{
			headStroke.setVisibility(View.GONE);
		}
	}

    public void setIndicatorClickListener(ParamsBaseListener listener) {
        indicatorClickListener = listener;
    }

    /**
     * Highlights exactly one tab: its label gets main_theme_color and its underline becomes
     * VISIBLE, while the other three labels get color_777777 and their underlines GONE. Position 1
     * selects collection, 2 download and 3 import; any other value, including 0 or a negative
     * number, selects offline. For example, onFragmentPageChanged(2) colors downloadText with the
     * theme color and shows only downloadLine.
     */
    public void onFragmentPageChanged(int position) {
        switch (position) {
            case 1:
                offlineText.setTextColor(getResources().getColor(R.color.color_777777));
                collectionText.setTextColor(getResources().getColor(R.color.main_theme_color));
                importText.setTextColor(getResources().getColor(R.color.color_777777));
                downloadText.setTextColor(getResources().getColor(R.color.color_777777));
                offlineLine.setVisibility(View.GONE);
                collectionLine.setVisibility(View.VISIBLE);
                importLine.setVisibility(View.GONE);
                downloadLine.setVisibility(View.GONE);
                break;
            case 2:
                offlineText.setTextColor(getResources().getColor(R.color.color_777777));
                collectionText.setTextColor(getResources().getColor(R.color.color_777777));
                importText.setTextColor(getResources().getColor(R.color.color_777777));
                downloadText.setTextColor(getResources().getColor(R.color.main_theme_color));
                offlineLine.setVisibility(View.GONE);
                collectionLine.setVisibility(View.GONE);
                importLine.setVisibility(View.GONE);
                downloadLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                offlineText.setTextColor(getResources().getColor(R.color.color_777777));
                collectionText.setTextColor(getResources().getColor(R.color.color_777777));
                importText.setTextColor(getResources().getColor(R.color.main_theme_color));
                downloadText.setTextColor(getResources().getColor(R.color.color_777777));
                offlineLine.setVisibility(View.GONE);
                collectionLine.setVisibility(View.GONE);
                importLine.setVisibility(View.VISIBLE);
                downloadLine.setVisibility(View.GONE);
                break;
            default:
                offlineText.setTextColor(getResources().getColor(R.color.main_theme_color));
                collectionText.setTextColor(getResources().getColor(R.color.color_777777));
                importText.setTextColor(getResources().getColor(R.color.color_777777));
                downloadText.setTextColor(getResources().getColor(R.color.color_777777));
                offlineLine.setVisibility(View.VISIBLE);
                collectionLine.setVisibility(View.GONE);
                importLine.setVisibility(View.GONE);
                downloadLine.setVisibility(View.GONE);
                break;
        }
    }
}
