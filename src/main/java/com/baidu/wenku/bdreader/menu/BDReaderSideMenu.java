/*
 * Specialises SlidingMenu into the reader's side panel, with a BookMarkWidget as content and a
 * WKButton as the edge handle. onCreateView inflates the layout, registers the widget as a slide
 * listener, pins the handle to the right edge and applies the day theme. The listener and theme
 * methods cast mContentLayout to BookMarkWidget, so they rely on onCreateView having set it first.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.bdreader.ui.widget.BookMarkWidget;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;

public class BDReaderSideMenu extends SlidingMenu {

	public BDReaderSideMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BDReaderSideMenu(Context context) {
		super(context);
	}

	public BDReaderSideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener) {
		((BookMarkWidget) mContentLayout).setBookMarkCatalogListener(bookMarkCatalogListener);
	}

	/**
	 * Colours the handle and panel background here, then lets the widget restyle its own children.
	 */
	public void setUpNightTheme() {
		mBtnHandle.setBackgroundResource(R.drawable.bdreader_btn_night_handle);
		mContentLayout.setBackgroundResource(R.color.bdreader_catalogandbookmark_bgcolor_night);
		((BookMarkWidget) mContentLayout).setUpNightTheme();
	}

	public void setUpDayTheme() {
		mBtnHandle.setBackgroundResource(R.drawable.bdreader_btn_handle);
		mContentLayout.setBackgroundResource(R.color.bdreader_catalogandbookmark_background_color);
		((BookMarkWidget) mContentLayout).setUpDayTheme();
	}

	@Override
	public void onCreateView() {
		super.onCreateView();

		mRootView = LayoutInflater.from(mContext).inflate(R.layout.bdreader_widget_slide_menu, this, true);
		mContentLayout = (BookMarkWidget) mRootView.findViewById(R.id.content);
		// Registering the widget as a slide listener lets it react when the panel slides.
		addOnSlideListener((BookMarkWidget) mContentLayout);
		mBtnHandle = (WKButton) mRootView.findViewById(R.id.handle);
		// Changes the handle's existing RelativeLayout params in place so it sits at the right
		// edge, centred vertically.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnHandle.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnHandle.setLayoutParams(params);
		setUpDayTheme();
	}

	public void setNightModel(boolean isNightModel) {
		if (isNightModel) {
			setUpNightTheme();
		} else {
			setUpDayTheme();
		}
	}

	/**
	 * Passes anim unchanged to the inherited closeView.
	 */
	public void close(boolean anim) {
		closeView(anim);
	}
}
